package game;

/**
 * Callbacks of GameLogic; they may come from the thread that found the computer's move.
 */
public interface GameListener {
    /** soundId is an index into PieceResources.sounds. */
    void onPlaySound(int soundId);

    void onMessage(String msg);

    /** The game has ended. */
    void onGameEvent();

    /** The board has changed. */
    void onGameUpdate();
}
