/*
 * Draws outlined text. A second text view renders the same text with a stroke-style paint beneath
 * this view's normal fill. The measure, layout, enable, layout-params and setText(String)
 * overrides forward each call to that inner view, which keeps the two texts aligned. Stroke colour
 * and width come from the StrokeTextView styleable attributes, and onDraw paints the outline first
 * and the fill on top of it.
 */
package com.draromex.utillib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.draromex.utillib.R;

public class StrokeTextView extends AppCompatTextView {

    /**
     * This view is never added to a view tree; the outer view measures, lays out and draws it by
     * hand.
     */
    private final AppCompatTextView innerText;
    @ColorInt
    private int strokeColor;
    private int strokeWidth;

    public StrokeTextView(@NonNull Context context) {
        this(context, null);
    }

    public StrokeTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Built from the same attributes and style, so its text size and font match the fill text.
        innerText = new AppCompatTextView(context, attrs, defStyleAttr);
        // Without attributes, strokeColor stays 0 (fully transparent), so no outline shows.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
            strokeColor = typedArray.getColor(R.styleable.StrokeTextView_strokeColor, Color.BLACK);
            // The width defaults to 0 pixels when the attribute is absent.
            strokeWidth = typedArray.getDimensionPixelSize(R.styleable.StrokeTextView_strokeWidth, 0);
            typedArray.recycle();
        }
        applyStroke();
    }

    /**
     * Gravity is read at call time, so a later gravity change on this view reaches the outline
     * only if this method runs again.
     */
    public void applyStroke() {
        TextPaint tp = innerText.getPaint();
        tp.setStrokeWidth(strokeWidth);
        tp.setStyle(Paint.Style.STROKE);
        innerText.setTextColor(strokeColor);
        innerText.setGravity(getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn first so the fill from super.onDraw covers the inner half of the
        // stroke and leaves only the outer edge visible.
        innerText.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Gives the outline view the same size as this view so its text wraps and aligns
        // identically.
        innerText.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measured with the same specs so the outline breaks lines exactly where the fill text
        // does.
        innerText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        innerText.setEnabled(enabled);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        innerText.setLayoutParams(params);
    }

    /**
     * Only this String overload forwards text to the outline view.
     */
    public void setText(String text) {
        super.setText(text);
        innerText.setText(text);
    }
}
