/*
 * Tests GameLogic with a fake board view and listener that only record what they receive: drawn
 * pieces and markers, sound ids, messages and a count of game events. Taps go in as square codes,
 * using the same offset of 3 that the view applies. setUp trampolines the computation scheduler,
 * so the computer's reply is finished when onSquareTouched returns, and tearDown resets it. The
 * book is loaded once for the class, so the first reply can come from it.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import engine.PositionCodes;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class GameLogicTest {
    /**
     * JUnit builds a new instance for each test, so these recorders start empty every time.
     */
    private final List<String> drawn = new ArrayList<>();
    private final List<Integer> sounds = new ArrayList<>();
    private final List<String> messages = new ArrayList<>();
    private int ended;
    private GameLogic logic;

    @BeforeClass
    public static void loadBook() throws Exception {
        PositionCodes.loadBook(new FileInputStream("src/main/assets/draromex/xiangqi/book.dat"));
    }

    @Before
    public void setUp() {
        // the computer's answer then comes before the user's touch returns
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        logic = new GameLogic(new BoardView() {
            public void drawPiece(int pieceCode, int col, int row) {
                drawn.add(pieceCode + "@" + col + "," + row);
            }

            public void drawMarker(int col, int row) {
                drawn.add("marker@" + col + "," + row);
            }

            public void requestRedraw() {
            }
        });
        logic.setListener(new GameListener() {
            public void onPlaySound(int soundId) {
                sounds.add(soundId);
            }

            public void onMessage(String msg) {
                messages.add(msg);
            }

            public void onGameEvent() {
                ended++;
            }

            public void onGameUpdate() {
            }
        });
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** A tap on a view cell (0-8, 0-9), as XiangqiView reports it. */
    private void tap(int col, int row) {
        // Adding 3 moves view cells onto the engine's board, whose playable squares start at
        // column and row 3.
        logic.onSquareTouched(PositionCodes.toSquare(col + 3, row + 3));
    }

    @Test
    public void userMovesAndTheComputerAnswers() {
        logic.newGame(false, 0);
        tap(0, 9);
        // The a0 rook cannot reach a4 past its own pawn on a3, so the FEN must still be the start
        // position.
        tap(0, 5); // the rook is blocked by its own pawn
        assertEquals(PositionCodes.START_FEN, logic.getFen());
        tap(7, 7);
        tap(4, 7); // cannon h2-e2
        String fen = logic.getFen();
        assertTrue(fen, fen.endsWith("/P1P1P1P1P/1C2C4/9/RNBAKABNR w"));
        assertTrue(fen, !fen.startsWith("rnbakabnr/9/1c5c1/"));
        assertEquals(List.of(0, 0, 1, 1), sounds);
        logic.draw();
        // One drawPiece call for each of the 32 pieces, none captured yet, plus two markers.
        assertEquals(32 + 2, drawn.size());
        assertTrue(drawn.contains("13@4,7"));
    }

    @Test
    public void restoredGameEndsInWinOrLoss() {
        String fen = "3k5/4R4/9/R8/9/9/9/9/9/5K3 w";
        logic.restoreGame(false, fen);
        assertEquals(fen, logic.getFen());
        tap(0, 3);
        // The mate must produce exactly one win message and one game event, with sound 4 as the
        // last sound played.
        tap(0, 0); // rook a6-a9 mates
        assertEquals(List.of("你赢了！"), messages);
        assertEquals(1, ended);
        assertEquals(4, (int) sounds.get(sounds.size() - 1));
        fen = logic.getFen();
        // Once the game is over, a tap leaves the position unchanged.
        tap(4, 1);
        assertEquals(fen, logic.getFen());

        // Black is to move in this restored position, so the computer's mating reply is played at
        // once. That leaves red to move and a loss message.
        logic.restoreGame(false, "5k3/9/9/9/9/9/r8/9/4r4/3K5 b");
        assertTrue(logic.getFen().endsWith(" w"));
        assertEquals("你输了！", messages.get(messages.size() - 1));
        assertEquals(2, ended);
    }
}
