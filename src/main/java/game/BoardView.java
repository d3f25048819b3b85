package game;

/**
 * The surface GameLogic draws on; columns 0-8 and rows 0-9 are view cells.
 */
public interface BoardView {
    void drawPiece(int pieceCode, int col, int row);

    void drawMarker(int col, int row);

    /** May be called from any thread. */
    void requestRedraw();
}
