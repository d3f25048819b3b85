package game;

import engine.PositionCodes;
import engine.Searcher;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * A game of the user against Searcher. The user taps a piece, then its destination; the computer
 * answers off the main thread. With duixian the computer takes red and moves first, and the board
 * is shown turned round so the user's side stays at the bottom.
 */
public class GameLogic {
    // indices into PieceResources.sounds
    private static final int SOUND_SELECT = 0, SOUND_MOVE = 1, SOUND_CAPTURE = 2, SOUND_CHECK = 3,
            SOUND_WIN = 4, SOUND_LOSS = 5, SOUND_DRAW = 6;
    /** Thinking time by level (xiangqi_setting_level_value). */
    private static final int[] LEVEL_MILLIS = {100, 500, 1500, 4000};
    /** The computer's back rank by rangzi (xiangqi_setting_rangzi_value): none, left knight, both knights, both rooks. */
    private static final String[] BACK_RANKS = {"rnbakabnr", "r1bakabnr", "r1bakab1r", "1nbakabn1"};
    private static final String MIDDLE = "/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C5C1/9/";
    /** A game this long is drawn; it also keeps the position's stacks from filling. */
    private static final int MAX_GAME_PLIES = 1000;

    private final BoardView view;
    private GameListener listener;
    private final PositionCodes pos = new PositionCodes();
    private final List<Integer> moves = new ArrayList<>();
    private String startFen = PositionCodes.START_FEN;
    private int computerSide = 1, selected, lastMove, millis = LEVEL_MILLIS[0], generation;
    private boolean thinking, over;

    public GameLogic(BoardView view) {
        this.view = view;
    }

    public void setListener(GameListener listener) {
        this.listener = listener;
    }

    public synchronized void setLevel(int level) {
        millis = LEVEL_MILLIS[level];
    }

    /** rangzi takes pieces off the computer's side, see BACK_RANKS. */
    public synchronized void newGame(boolean duixian, int rangzi) {
        String back = BACK_RANKS[rangzi];
        start(duixian, duixian ? "rnbakabnr" + MIDDLE + back.toUpperCase() + " w" : back + MIDDLE + "RNBAKABNR w");
    }

    public synchronized void restoreGame(boolean duixian, String fen) {
        start(duixian, fen);
    }

    public synchronized String getFen() {
        return pos.getFen();
    }

    private void start(boolean duixian, String fen) {
        // a search still running for the old game is answered into nothing
        generation++;
        thinking = over = false;
        computerSide = duixian ? 0 : 1;
        startFen = fen;
        pos.fromFen(fen);
        moves.clear();
        selected = lastMove = 0;
        if (pos.isMate()) judge(false);
        update();
        if (!over && pos.side == computerSide) think();
    }

    /** sq is a board square as XiangqiView gives it. */
    public synchronized void onSquareTouched(int sq) {
        if (thinking || over || pos.side == computerSide) return;
        sq = turned(sq);
        if ((pos.squares[sq] & 24) == 8 + 8 * pos.side) {
            selected = sq;
            sound(SOUND_SELECT);
            view.requestRedraw();
        } else if (selected != 0) {
            int mv = PositionCodes.move(selected, sq);
            boolean capture = pos.squares[sq] != 0;
            if (pos.legalMove(mv) && pos.makeMove(mv)) afterMove(mv, capture);
        }
    }

    /** Takes back the user's last move and the computer's answer to it. */
    public synchronized void undo() {
        int count = pos.side == computerSide ? 1 : 2;
        if (moves.size() < count) return;
        generation++;
        thinking = over = false;
        for (int i = 0; i < count; i++) {
            pos.undoMakeMove();
            moves.remove(moves.size() - 1);
        }
        selected = 0;
        lastMove = moves.isEmpty() ? 0 : moves.get(moves.size() - 1);
        update();
    }

    private void afterMove(int mv, boolean capture) {
        moves.add(mv);
        lastMove = mv;
        selected = 0;
        judge(capture);
        update();
        if (!over && pos.side == computerSide) think();
    }

    /** Tells check and the end of the game: mate and stalemate lose, perpetual check loses. */
    private void judge(boolean capture) {
        boolean userToMove = pos.side != computerSide;
        int rep = pos.repStatusRecur(3);
        if (pos.isMate()) {
            end(userToMove ? SOUND_LOSS : SOUND_WIN, userToMove ? "你输了！" : "你赢了！");
        } else if (rep > 0 && pos.repValue(rep) == pos.drawValue() || moves.size() >= MAX_GAME_PLIES) {
            end(SOUND_DRAW, "和棋！");
        } else if (rep > 0) {
            boolean userWins = pos.repValue(rep) > 0 == userToMove;
            end(userWins ? SOUND_WIN : SOUND_LOSS, userWins ? "对方长将，你赢了！" : "长将判负，你输了！");
        } else if (pos.inCheck()) {
            sound(SOUND_CHECK);
            message("将军！");
        } else {
            sound(capture ? SOUND_CAPTURE : SOUND_MOVE);
        }
    }

    private void end(int sound, String msg) {
        over = true;
        sound(sound);
        message(msg);
        if (listener != null) listener.onGameEvent();
    }

    private void think() {
        thinking = true;
        int gen = generation, time = millis;
        String fen = startFen;
        int[] history = new int[moves.size()];
        for (int i = 0; i < history.length; i++) history[i] = moves.get(i);
        Observable.fromCallable(() -> search(fen, history, time))
                .subscribeOn(Schedulers.computation())
                .subscribe(mv -> reply(gen, mv));
    }

    /** Searches on a position of its own, played up from the game's start, so drawing goes on meanwhile. */
    private static int search(String fen, int[] history, int millis) {
        PositionCodes board = new PositionCodes();
        board.fromFen(fen);
        for (int mv : history) board.makeMove(mv);
        int mv = board.bookMove();
        if (mv == 0) {
            Searcher searcher = new Searcher(board, 16);
            searcher.reset();
            mv = searcher.iterativeDeepening(millis);
        }
        return mv;
    }

    private synchronized void reply(int gen, int mv) {
        if (gen != generation) return;
        thinking = false;
        boolean capture = pos.squares[PositionCodes.destination(mv)] != 0;
        pos.makeMove(mv);
        afterMove(mv, capture);
    }

    /** Draws the pieces, then markers on the selected piece and on both ends of the last move. */
    public synchronized void draw() {
        for (int sq = 0; sq < 256; sq++) {
            if (pos.squares[sq] != 0) {
                int shown = turned(sq);
                view.drawPiece(pos.squares[sq], (shown & 15) - 3, (shown >> 4) - 3);
            }
        }
        marker(selected);
        if (lastMove != 0) {
            marker(PositionCodes.source(lastMove));
            marker(PositionCodes.destination(lastMove));
        }
    }

    private void marker(int sq) {
        if (sq != 0) {
            int shown = turned(sq);
            view.drawMarker((shown & 15) - 3, (shown >> 4) - 3);
        }
    }

    /** A board square as shown, or a shown square as on the board: with duixian the board is turned round. */
    private int turned(int sq) {
        return computerSide == 0 ? 254 - sq : sq;
    }

    private void update() {
        view.requestRedraw();
        if (listener != null) listener.onGameUpdate();
    }

    private void sound(int index) {
        if (listener != null) listener.onPlaySound(index);
    }

    private void message(String msg) {
        if (listener != null) listener.onMessage(msg);
    }
}
