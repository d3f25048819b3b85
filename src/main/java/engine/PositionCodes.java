package engine;

import java.io.IOException;
import java.io.InputStream;

/**
 * A xiangqi position on a 16x16 board: files 3-11, ranks 3-12, black at the top (ranks 3-7).
 * Piece codes are 8-14 for red and 16-22 for black, in the order king, advisor, bishop, knight,
 * rook, cannon, pawn; side 0 is red. A move is source + destination * 256.
 */
public class PositionCodes {
    private static final int KING = 0, ADVISOR = 1, BISHOP = 2, KNIGHT = 3, ROOK = 4, CANNON = 5, PAWN = 6;
    private static final int MATE_VALUE = 10000, BAN_VALUE = 9900, DRAW_VALUE = 20;
    public static final String START_FEN = "rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C5C1/9/RNBAKABNR w";
    /** Game plies plus the search height (at most 64) fit in the stacks. */
    private static final int MAX_PLIES = 1200;
    private static final String PIECE_CHARS = "KABNRCPKAEHRCP";
    private static final int[] ORTH = {-16, -1, 1, 16}, DIAG = {-17, -15, 15, 17};
    private static final int[] DIAG_H = {-1, 1, -1, 1}, DIAG_V = {-16, -16, 16, 16};
    /** Rough piece worth for ordering captures. */
    private static final int[] SIMPLE_VALUES = {5, 1, 1, 3, 4, 3, 1};
    private static final boolean[] IN_BOARD = new boolean[256], IN_PALACE = new boolean[256];
    /** Piece values by square, seen from red; black reads the square turned round (254 - sq). */
    private static final int[][] PST = new int[7][256];
    // Zobrist tables by piece code - 8 and square
    private static final int[][] KEYS = new int[15][256], LOCKS = new int[15][256];
    private static final int SIDE_KEY, SIDE_LOCK;
    public static final Rc4Random random = new Rc4Random(new byte[] {0});
    /** Book records sorted by lock: locks, moves, weights. */
    private static int[][] book = new int[3][0];

    static {
        for (int sq = 0; sq < 256; sq++) {
            int col = sq & 15, row = sq >> 4;
            IN_BOARD[sq] = col >= 3 && col <= 11 && row >= 3 && row <= 12;
            IN_PALACE[sq] = col >= 6 && col <= 8 && (row >= 3 && row <= 5 || row >= 10 && row <= 12);
            int ahead = 12 - row, centre = 4 - Math.abs(col - 7);
            PST[ADVISOR][sq] = PST[BISHOP][sq] = 20;
            PST[KNIGHT][sq] = 40 + 2 * centre + 2 * Math.min(ahead, 6);
            PST[ROOK][sq] = 90 + centre + (ahead >= 6 ? 4 : 0);
            PST[CANNON][sq] = 45 + (centre == 4 ? 3 : 0);
            PST[PAWN][sq] = ahead < 5 ? 10 : ahead == 9 ? 12 : 20 + 2 * centre + (ahead >= 6 ? 4 : 0);
            for (int pc = 0; pc < 15; pc++) {
                KEYS[pc][sq] = random.nextInt();
                LOCKS[pc][sq] = random.nextInt();
            }
        }
        SIDE_KEY = random.nextInt();
        SIDE_LOCK = random.nextInt();
    }

    public final int[] squares = new int[256];
    public int side, hashKey, hashLock, height;
    private final int[] material = new int[2], kings = new int[2];
    // one entry per ply; entry 0 is the starting position, keys are those before the move
    private final int[] moves = new int[MAX_PLIES], captures = new int[MAX_PLIES];
    private final int[] keys = new int[MAX_PLIES], locks = new int[MAX_PLIES];
    private final boolean[] checks = new boolean[MAX_PLIES];
    private int moveNum;

    public PositionCodes() {
        fromFen(START_FEN);
    }

    public static int toSquare(int col, int row) {
        return col + (row << 4);
    }

    public static int source(int mv) {
        return mv & 255;
    }

    public static int destination(int mv) {
        return mv >> 8;
    }

    public static int move(int src, int dst) {
        return src + (dst << 8);
    }

    /** Red's half is ranks 8-12, black's ranks 3-7. */
    public static boolean inHomeHalf(int sq, int side) {
        return ((sq & 0x80) != 0) == (side == 0);
    }

    private static int sideTag(int side) {
        return 8 + (side << 3);
    }

    private static int forward(int side) {
        return side == 0 ? -16 : 16;
    }

    private void addPiece(int sq, int pc) {
        int s = pc >> 4;
        squares[sq] = pc;
        material[s] += PST[pc & 7][s == 0 ? sq : 254 - sq];
        hashKey ^= KEYS[pc - 8][sq];
        hashLock ^= LOCKS[pc - 8][sq];
        if ((pc & 7) == KING) kings[s] = sq;
    }

    private void delPiece(int sq) {
        int pc = squares[sq], s = pc >> 4;
        squares[sq] = 0;
        material[s] -= PST[pc & 7][s == 0 ? sq : 254 - sq];
        hashKey ^= KEYS[pc - 8][sq];
        hashLock ^= LOCKS[pc - 8][sq];
    }

    private void changeSide() {
        side ^= 1;
        hashKey ^= SIDE_KEY;
        hashLock ^= SIDE_LOCK;
    }

    public void fromFen(String fen) {
        java.util.Arrays.fill(squares, 0);
        side = hashKey = hashLock = height = material[0] = material[1] = 0;
        int col = 3, row = 3, i = 0;
        for (; i < fen.length() && fen.charAt(i) != ' '; i++) {
            char c = fen.charAt(i);
            if (c == '/') {
                col = 3;
                row++;
            } else if (c >= '1' && c <= '9') {
                col += c - '0';
            } else {
                int type = PIECE_CHARS.indexOf(Character.toUpperCase(c)) % 7;
                if (type >= 0 && col <= 11 && row <= 12) {
                    addPiece(toSquare(col, row), type + (Character.isUpperCase(c) ? 8 : 16));
                }
                col++;
            }
        }
        if (i + 1 < fen.length() && fen.charAt(i + 1) == 'b') changeSide();
        moveNum = 1;
        checks[0] = checked(side);
    }

    public String getFen() {
        StringBuilder sb = new StringBuilder();
        for (int row = 3; row <= 12; row++) {
            int empty = 0;
            for (int col = 3; col <= 11; col++) {
                int pc = squares[toSquare(col, row)];
                if (pc == 0) {
                    empty++;
                    continue;
                }
                if (empty > 0) sb.append(empty);
                empty = 0;
                char c = PIECE_CHARS.charAt(pc & 7);
                sb.append(pc < 16 ? c : Character.toLowerCase(c));
            }
            if (empty > 0) sb.append(empty);
            if (row < 12) sb.append('/');
        }
        return sb.append(side == 0 ? " w" : " b").toString();
    }

    /** Whether a piece of side by could move to sq (flying kings count against a king on sq). */
    private boolean attacked(int sq, int by) {
        int tag = sideTag(by);
        for (int k = 0; k < 4; k++) {
            int d = ORTH[k], s = sq + d;
            while (IN_BOARD[s] && squares[s] == 0) s += d;
            if (!IN_BOARD[s]) continue;
            int pc = squares[s];
            if (pc == tag + ROOK || pc == tag + KING && (s == sq + d && IN_PALACE[sq]
                    || (d == 16 || d == -16) && squares[sq] == 24 - tag + KING)) {
                return true;
            }
            for (s += d; IN_BOARD[s] && squares[s] == 0; s += d);
            if (IN_BOARD[s] && squares[s] == tag + CANNON) return true;
        }
        for (int k = 0; k < 4; k++) {
            int e = DIAG[k];
            if (squares[sq + e] == 0 && (squares[sq + e + DIAG_H[k]] == tag + KNIGHT
                    || squares[sq + e + DIAG_V[k]] == tag + KNIGHT)) return true;
            if (IN_PALACE[sq] && squares[sq + e] == tag + ADVISOR) return true;
            if (inHomeHalf(sq, by) && squares[sq + e] == 0 && squares[sq + 2 * e] == tag + BISHOP) return true;
        }
        return squares[sq - forward(by)] == tag + PAWN || !inHomeHalf(sq, by)
                && (squares[sq - 1] == tag + PAWN || squares[sq + 1] == tag + PAWN);
    }

    private boolean checked(int side) {
        return attacked(kings[side], side ^ 1);
    }

    private int add(int src, int dst, int[] mvs, int[] vls, int n) {
        int pc = squares[dst];
        if ((pc & sideTag(side)) != 0) return n;
        if (vls == null) {
            mvs[n++] = move(src, dst);
        } else if (pc != 0) {
            // an undefended piece is always worth taking; a defended one by the trade
            int v = SIMPLE_VALUES[pc & 7], a = SIMPLE_VALUES[squares[src] & 7];
            mvs[n] = move(src, dst);
            vls[n++] = attacked(dst, side ^ 1) ? 10 * (1 + v - a) : 20 + 8 * v - a;
        }
        return n;
    }

    /** Appends the moves of the piece on sq (captures only when vls is given). */
    private int genPiece(int sq, int[] mvs, int[] vls, int n) {
        switch (squares[sq] & 7) {
            case KING:
            case ADVISOR:
                int[] steps = (squares[sq] & 7) == KING ? ORTH : DIAG;
                for (int d : steps) {
                    if (IN_PALACE[sq + d]) n = add(sq, sq + d, mvs, vls, n);
                }
                break;
            case BISHOP:
                for (int e : DIAG) {
                    int dst = sq + 2 * e;
                    if (IN_BOARD[dst] && inHomeHalf(dst, side) && squares[sq + e] == 0) n = add(sq, dst, mvs, vls, n);
                }
                break;
            case KNIGHT:
                for (int d : ORTH) {
                    if (squares[sq + d] != 0) continue;
                    int p = d == 1 || d == -1 ? 16 : 1;
                    if (IN_BOARD[sq + 2 * d + p]) n = add(sq, sq + 2 * d + p, mvs, vls, n);
                    if (IN_BOARD[sq + 2 * d - p]) n = add(sq, sq + 2 * d - p, mvs, vls, n);
                }
                break;
            case ROOK:
            case CANNON:
                for (int d : ORTH) {
                    int dst = sq + d;
                    for (; IN_BOARD[dst] && squares[dst] == 0; dst += d) {
                        if (vls == null) mvs[n++] = move(sq, dst);
                    }
                    if ((squares[sq] & 7) == CANNON && IN_BOARD[dst]) {
                        for (dst += d; IN_BOARD[dst] && squares[dst] == 0; dst += d);
                    }
                    if (IN_BOARD[dst] && squares[dst] != 0) n = add(sq, dst, mvs, vls, n);
                }
                break;
            default:
                if (IN_BOARD[sq + forward(side)]) n = add(sq, sq + forward(side), mvs, vls, n);
                if (!inHomeHalf(sq, side)) {
                    if (IN_BOARD[sq - 1]) n = add(sq, sq - 1, mvs, vls, n);
                    if (IN_BOARD[sq + 1]) n = add(sq, sq + 1, mvs, vls, n);
                }
        }
        return n;
    }

    private int generate(int[] mvs, int[] vls) {
        int n = 0;
        for (int sq = 0; sq < 256; sq++) {
            if ((squares[sq] & 24) == sideTag(side)) n = genPiece(sq, mvs, vls, n);
        }
        return n;
    }

    /** Moves that follow the pieces' rules; makeMove refuses those leaving the own king in check. */
    public int generateMoves(int[] mvs) {
        return generate(mvs, null);
    }

    /** Captures, each with a value: below 10 a losing trade, 20 and up a safe or winning one. */
    public int generateCaptures(int[] mvs, int[] vls) {
        return generate(mvs, vls);
    }

    public boolean legalMove(int mv) {
        int src = source(mv), mvs[] = new int[32];
        if ((squares[src] & 24) != sideTag(side)) return false;
        for (int i = genPiece(src, mvs, null, 0) - 1; i >= 0; i--) {
            if (mvs[i] == mv) return true;
        }
        return false;
    }

    public boolean makeMove(int mv) {
        int key = hashKey, lock = hashLock, src = source(mv), dst = destination(mv), cap = squares[dst];
        if (cap != 0) delPiece(dst);
        int pc = squares[src];
        delPiece(src);
        addPiece(dst, pc);
        if (checked(side)) {
            delPiece(dst);
            addPiece(src, pc);
            if (cap != 0) addPiece(dst, cap);
            return false;
        }
        changeSide();
        push(mv, cap, key, lock);
        checks[moveNum - 1] = checked(side);
        return true;
    }

    private void push(int mv, int cap, int key, int lock) {
        moves[moveNum] = mv;
        captures[moveNum] = cap;
        keys[moveNum] = key;
        locks[moveNum] = lock;
        checks[moveNum] = false;
        moveNum++;
        height++;
    }

    public void undoMakeMove() {
        moveNum--;
        height--;
        changeSide();
        int mv = moves[moveNum], pc = squares[destination(mv)];
        delPiece(destination(mv));
        addPiece(source(mv), pc);
        if (captures[moveNum] != 0) addPiece(destination(mv), captures[moveNum]);
    }

    public void nullMove() {
        int key = hashKey, lock = hashLock;
        changeSide();
        push(0, 0, key, lock);
    }

    public void undoNullMove() {
        moveNum--;
        height--;
        changeSide();
    }

    /** Whether the side to move is in check. */
    public boolean inCheck() {
        return checks[moveNum - 1];
    }

    /** True when the side to move has no legal move: mated or stalemated, both lost. */
    public boolean isMate() {
        int[] mvs = new int[128];
        for (int i = generateMoves(mvs) - 1; i >= 0; i--) {
            if (makeMove(mvs[i])) {
                undoMakeMove();
                return false;
            }
        }
        return true;
    }

    public boolean nullOkay() {
        return material[side] > 200;
    }

    public boolean nullSafe() {
        return material[side] > 300;
    }

    public int evaluate() {
        return material[side] - material[side ^ 1] + 3;
    }

    public int matedValue() {
        return height - MATE_VALUE;
    }

    /** Draws count a little against the side to move at the root, so the engine avoids them. */
    public int drawValue() {
        return (height & 1) == 0 ? -DRAW_VALUE : DRAW_VALUE;
    }

    public int repStatus() {
        return repStatusRecur(1);
    }

    /**
     * 0 unless the position has occurred recur times since the last capture; otherwise 1, plus 2
     * when every move of the side to move gave check meanwhile, plus 4 when every move of the
     * other side did.
     */
    public int repStatusRecur(int recur) {
        boolean self = false, selfCheck = true, oppCheck = true;
        for (int i = moveNum - 1; moves[i] > 0 && captures[i] == 0; i--) {
            if (self) {
                selfCheck &= checks[i];
                if (keys[i] == hashKey && locks[i] == hashLock && --recur == 0) {
                    return 1 + (selfCheck ? 2 : 0) + (oppCheck ? 4 : 0);
                }
            } else {
                oppCheck &= checks[i];
            }
            self = !self;
        }
        return 0;
    }

    /** Perpetual check loses; otherwise a repetition is a draw. */
    public int repValue(int status) {
        int value = ((status & 2) == 0 ? 0 : height - BAN_VALUE) + ((status & 4) == 0 ? 0 : BAN_VALUE - height);
        return value == 0 ? drawValue() : value;
    }

    public int historyIndex(int mv) {
        return ((squares[source(mv)] - 8) & 15) << 8 | destination(mv);
    }

    /** Reads a count, then per position its hash lock (ascending), a move and a weight. */
    public static void loadBook(InputStream is) throws IOException {
        int n = IntArrays.readInt(is);
        int[][] records = new int[3][n];
        for (int i = 0; i < n; i++) {
            records[0][i] = IntArrays.readInt(is);
            records[1][i] = IntArrays.readShort(is);
            records[2][i] = IntArrays.readShort(is);
        }
        is.close();
        book = records;
    }

    /** A legal book move picked by weight, or 0 when the book does not know the position. */
    public int bookMove() {
        int[][] records = book;
        int i = IntArrays.binarySearch(hashLock, records[0], 0, records[0].length), total = 0, n = 0;
        if (i < 0) return 0;
        while (i > 0 && records[0][i - 1] == hashLock) i--;
        int[] mvs = new int[16], weights = new int[16];
        for (; i < records[0].length && records[0][i] == hashLock && n < 16; i++) {
            int mv = records[1][i];
            if (legalMove(mv) && makeMove(mv)) {
                undoMakeMove();
                mvs[n] = mv;
                weights[n++] = records[2][i];
                total += records[2][i];
            }
        }
        if (total == 0) return 0;
        int r = (random.nextInt() & 0x7fffffff) % total;
        for (i = 0; r >= weights[i]; i++) r -= weights[i];
        return mvs[i];
    }
}
