/*
 * Renders a Xiangqi board nine cells wide and ten high as a custom view, and creates a GameLogic
 * with itself as the BoardView. Each onDraw stores the canvas and calls gameLogic.draw. drawPiece
 * and drawMarker paint a bitmap into one square cell, but only while a canvas has been stored.
 * Taps are turned into cell coordinates and passed to GameLogic as a square code.
 */
package com.draromex.xiangqilib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import game.BoardView;
import game.GameLogic;
import game.PieceResources;
import engine.PositionCodes;

/**
 * Xiangqi View
 */
public class XiangqiView extends View implements BoardView {
    /**
     * Side of one square cell in pixels, set in onSizeChanged to a ninth of the view width.
     */
    private float cellSize;
    /**
     * One rectangle is reused as the target of every bitmap draw, so drawing a cell allocates no
     * new RectF.
     */
    private RectF cellRect;
    private Bitmap[] pieceBitmaps;
    /**
     * Canvas from the latest onDraw; drawPiece and drawMarker do nothing while it is null.
     */
    private Canvas canvas;
    private GameLogic gameLogic;

    public XiangqiView(Context context) {
        this(context, null);
    }

    public XiangqiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XiangqiView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public XiangqiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize();
    }

    private void initialize() {
        gameLogic = new GameLogic(this);
        cellRect = new RectF();
        loadBitmaps();
    }

    /**
     * Decodes one bitmap per resource id in PieceResources.PIECE_RES_IDS, in the same order, so an
     * index into pieceBitmaps matches an index into that array.
     */
    private void loadBitmaps() {
        int[] resIds = PieceResources.PIECE_RES_IDS;
        pieceBitmaps = new Bitmap[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            if (pieceBitmaps[i] != null && !pieceBitmaps[i].isRecycled()) {
                pieceBitmaps[i].recycle();
            }
            pieceBitmaps[i] = BitmapFactory.decodeResource(getResources(), resIds[i]);
        }
    }

    @Override
    public void drawPiece(int pieceCode, int col, int row) {
        if (canvas != null) {
            float left = col * cellSize;
            float top = row * cellSize;
            // Piece codes start at 8; code 15 is unused, so later codes shift down by one
            int index = pieceCode - 8;
            // For example, code 9 gives index 1, while code 16 gives 8 and then 7, taking the slot
            // code 15 would have used.
            if (index > 6) {
                index--;
            }
            cellRect.set(left, top, left + cellSize, top + cellSize);
            // A null source rectangle draws the whole bitmap, scaled to fit the cell.
            canvas.drawBitmap(pieceBitmaps[index], null, cellRect, null);
        }
    }

    @Override
    public void requestRedraw() {
        // postInvalidate schedules a redraw on the UI thread, so this may be called from any
        // thread.
        postInvalidate();
    }

    @Override
    public void drawMarker(int col, int row) {
        if (canvas != null) {
            float left = col * cellSize;
            float top = row * cellSize;
            cellRect.set(left, top, left + cellSize, top + cellSize);
            // The marker uses the bitmap at index 14 of the loaded list, drawn into the same cell
            // rectangle a piece would use.
            canvas.drawBitmap(pieceBitmaps[14], null, cellRect, null);
        }
    }

    public GameLogic getGameLogic() {
        return gameLogic;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas is stored before gameLogic.draw so that any drawPiece or drawMarker call made
        // during it has a target.
        this.canvas = canvas;
        gameLogic.draw();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        float gridWidth = w * 1.0f / 9;
        float gridHeight = h * 1.0f / 10;
        float size;
        // If either cell size is below 0.1, as with a zero size from an unconstrained spec, the
        // larger one is used. For example, width 0 and height 1000 give size 100 and a 900 by 1000
        // view.
        if (gridWidth < 0.1f || gridHeight < 0.1f) {
            size = Math.max(gridWidth, gridHeight);
        } else {
            // Otherwise the smaller size keeps the board inside both bounds: 900 by 1200 gives
            // cells of 100 and 120, so size 100 and a 900 by 1000 view.
            size = Math.min(gridWidth, gridHeight);
        }

        int width = (int) (size * 9);
        int height = (int) (size * 10);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the width is used, because onMeasure requests a width of exactly nine cells.
        cellSize = w * 1.0f / 9;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger release acts, but returning true for every event keeps the gesture's later
        // events, including ACTION_UP, coming to this view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Both cell coordinates are shifted by 3 before PositionCodes.toSquare builds the
            // square code; a tap at x 250 with cell size 100 gives column 5.
            int col = (int) (event.getX() / cellSize) + 3;
            int row = (int) (event.getY() / cellSize) + 3;
            int square = PositionCodes.toSquare(col, row);
            gameLogic.onSquareTouched(square);
        }

        return true;
    }
}
