/*
 * Exercises the xiangqi engine's position class and searcher through FEN strings and algebraic
 * moves. It covers per-piece move rules, checks and facing kings, mate and stalemate, repetition
 * scoring, FEN and hash round trips, capture values, the opening book and the transposition table.
 * sq and mv turn each move string into the engine's square codes, and a move is played only if
 * both legalMove and makeMove accept it. The book is read from the assets folder by a relative
 * path, so tests must run from the module directory.
 */
package engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.FileInputStream;
import java.lang.reflect.Method;

public class PositionCodesTest {
    /** "b0c2": files a-i, ranks 0 (red's back rank) to 9. */
    static int mv(String s) {
        return PositionCodes.move(sq(s.charAt(0), s.charAt(1)), sq(s.charAt(2), s.charAt(3)));
    }

    static int sq(char file, char rank) {
        // Files a-i map to columns 3-11 and rank 0 maps to row 12, so b0 becomes toSquare(4, 12)
        // and e9 becomes toSquare(7, 3).
        return PositionCodes.toSquare(3 + file - 'a', 12 - (rank - '0'));
    }

    static PositionCodes pos(String fen) {
        PositionCodes pos = new PositionCodes();
        pos.fromFen(fen);
        return pos;
    }

    static boolean plays(PositionCodes pos, String move) {
        // A move counts only if legalMove accepts it and makeMove then returns true; the && skips
        // makeMove when the first check fails.
        return pos.legalMove(mv(move)) && pos.makeMove(mv(move));
    }

    /** Each move is tried on a fresh copy of fen. */
    static void check(String fen, String legal, String illegal) {
        // Each move gets a fresh position, so a legal move never changes the board seen by the
        // next one.
        for (String m : legal.split(" ")) assertTrue(m, plays(pos(fen), m));
        for (String m : illegal.split(" ")) assertFalse(m, plays(pos(fen), m));
    }

    @Test
    public void piecesMoveByTheirRules() {
        String start = PositionCodes.START_FEN;
        // knight leg (c0 blocks b0-d1), bishop, advisor and king in the palace, rook, cannon screen
        check(start, "b0c2 b0a2 c0e2 d0e1 e0e1 a0a2 b2b6 b2b9 c3c4",
                "b0d1 c0c2 d0c1 e0d0 a0a4 b2b7 b2b0 c3b3 c3c2");
        // blocked elephant eye, no bishop across the river, pawns sideways only after crossing
        check("3k5/9/9/2P6/9/4B4/9/9/3N5/4K4 w", "e4c2 c6b6 c6d6 c6c7", "e4c6 e4g6 c6c5");
        // The elephant on c0 may go to a2 because b1 is empty, but the knight on d1 blocks the eye
        // for c0-e2.
        check("3k5/9/9/9/9/9/9/9/3N5/2B1K4 w", "c0a2", "c0e2");
    }

    @Test
    public void ownKingMayNotBeLeftInCheckNorFaceTheOther() {
        PositionCodes pos = pos("3k5/9/4r4/9/9/9/9/4R4/9/4K4 w");
        String fen = pos.getFen();
        int key = pos.hashKey;
        // The rook on e2 screens the king on e0 from black's rook on e7, so e2d2 is refused and
        // neither the FEN nor the hash key may change; taking e7 keeps the file safe.
        assertFalse(plays(pos, "e2d2"));
        assertEquals(fen, pos.getFen());
        assertEquals(key, pos.hashKey);
        assertTrue(plays(pos, "e2e7"));
        // flying kings
        check("4k4/9/9/9/9/9/9/9/9/3K5 w", "d0d1", "d0e0");
        check("4k4/9/9/9/9/4R4/9/9/9/4K4 w", "e4e5", "e4d4");
    }

    @Test
    public void mateAndStalemateLeaveNoMove() {
        PositionCodes mate = pos("3k5/4R4/3R5/9/9/9/9/9/9/5K3 b");
        assertTrue(mate.inCheck());
        assertTrue(mate.isMate());
        PositionCodes stalemate = pos("3k5/2R6/4R4/9/9/9/9/9/9/5K3 b");
        assertFalse(stalemate.inCheck());
        assertTrue(stalemate.isMate());
        // isMate is true whenever the side to move has no legal move, in check or not; the start
        // position has moves.
        assertFalse(new PositionCodes().isMate());
    }

    @Test
    public void repetitionIsDrawnUnlessOneSideKeepsChecking() {
        PositionCodes pos = new PositionCodes();
        // Both knights go out, then red's returns; only g7h9 recreates an earlier position, so
        // repStatus moves from 0 to 1, which scores as a draw.
        for (String m : "h0g2 h9g7 g2h0".split(" ")) assertTrue(plays(pos, m));
        assertEquals(0, pos.repStatus());
        assertTrue(plays(pos, "g7h9"));
        assertEquals(1, pos.repStatus());
        assertEquals(pos.drawValue(), pos.repValue(pos.repStatus()));

        pos = pos("3k5/9/R8/9/9/9/9/9/9/5K3 w");
        // Every red rook move checks the king along its rank while the king steps between d9 and
        // d8. After a8a9, the position reached after a7a9 recurs with black to move.
        for (String m : "a7a9 d9d8 a9a8 d8d9 a8a9".split(" ")) {
            assertEquals(0, pos.repStatus());
            assertTrue(m, plays(pos, m));
        }
        // black to move, red gave check with every move: red loses
        assertEquals(5, pos.repStatus());
        // A score above 9800 for black, the side to move, marks red's perpetual check as lost.
        // repStatusRecur(2) reports 0 for this single cycle.
        assertTrue(pos.repValue(5) > 9800);
        assertEquals(0, pos.repStatusRecur(2));
    }

    @Test
    public void fenRoundTripKeepsPositionAndHash() {
        PositionCodes pos = new PositionCodes();
        assertEquals(PositionCodes.START_FEN, pos.getFen());
        for (String m : "h2e2 h9g7 e2e6 g6g5 b0c2".split(" ")) assertTrue(plays(pos, m));
        String fen = pos.getFen();
        // e2e6 takes black's pawn on e6, which leaves the red cannon on e6 in the sixth-rank row
        // of the FEN.
        assertEquals("rnbakab1r/9/1c4nc1/p1p1C3p/6p2/9/P1P1P1P1P/1CN6/9/R1BAKABNR b", fen);
        PositionCodes copy = pos(fen);
        assertEquals(fen, copy.getFen());
        // The parsed copy's hash key and lock must equal those makeMove kept up to date move by
        // move; side 1 is black.
        assertEquals(pos.hashKey, copy.hashKey);
        assertEquals(pos.hashLock, copy.hashLock);
        assertEquals(1, copy.side);
    }

    @Test
    public void capturesAreValuedByTheTrade() {
        // red rook takes an undefended cannon, or a pawn defended by the knight
        PositionCodes pos = pos("3k5/9/9/9/9/2c3p2/9/7n1/9/2R1K1R2 w");
        int[] mvs = new int[128], vls = new int[128];
        int n = pos.generateCaptures(mvs, vls);
        assertEquals(2, n);
        for (int i = 0; i < n; i++) {
            // Only two captures exist: c0c4 takes the undefended cannon, valued at least 20, and
            // g0g4 takes the pawn covered by the knight on h2, valued below 10.
            assertTrue(mvs[i] == mv("c0c4") ? vls[i] >= 20 : mvs[i] == mv("g0g4") && vls[i] < 10);
        }
    }

    @Test
    public void bookGivesTheFirstMoves() throws Exception {
        PositionCodes.loadBook(new FileInputStream("src/main/assets/draromex/xiangqi/book.dat"));
        PositionCodes pos = new PositionCodes();
        int mv = pos.bookMove();
        assertTrue(mv != 0 && pos.legalMove(mv));
        assertTrue(pos.makeMove(mv));
        assertNotEquals(0, pos.bookMove());
        // A bare-kings position has no book entry, which bookMove reports as 0.
        assertEquals(0, pos("4k4/9/9/9/9/9/9/9/9/4K4 w").bookMove());
    }

    @Test
    public void tableKeepsEntriesAsStored() throws Exception {
        PositionCodes pos = pos("3k5/4R4/9/R8/9/9/9/9/9/5K3 w");
        Searcher searcher = new Searcher(pos, 4);
        // storeEntry and probeEntry are private, so reflection reaches them; invoke boxes the int
        // result before comparison.
        Method store = Searcher.class.getDeclaredMethod("storeEntry", int.class, int.class, int.class, int.class);
        Method probe = Searcher.class.getDeclaredMethod("probeEntry", int.class, int.class, int.class, int[].class);
        store.setAccessible(true);
        probe.setAccessible(true);
        pos.height = 2;
        // A mate lower bound reads back the same on every probe.
        store.invoke(searcher, 2, 9990, 3, mv("a6a9"));
        assertEquals(9990, probe.invoke(searcher, 0, 9000, 3, new int[1]));
        assertEquals(9990, probe.invoke(searcher, 0, 9000, 3, new int[1]));
        // A draw without a best move is not stored, so the entry stays a lower bound.
        store.invoke(searcher, 0, pos.drawValue(), 5, 0);
        assertEquals(-10000, probe.invoke(searcher, 0, 10000, 3, new int[1]));
    }

    @Test
    public void searchFindsMateInOne() {
        PositionCodes pos = pos("3k5/4R4/9/R8/9/9/9/9/9/5K3 w");
        Searcher searcher = new Searcher(pos, 12);
        searcher.reset();
        // Rook a6-a9 mates: the rook on e8 covers both d8 and e9. The move returned by the search
        // must be playable and leave black with no move.
        assertTrue(pos.makeMove(searcher.iterativeDeepening(1000)));
        assertTrue(pos.isMate());
    }
}
