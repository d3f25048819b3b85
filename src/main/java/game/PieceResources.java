package game;

import com.draromex.xiangqilib.R;

/**
 * Images in piece code order (red king to pawn, black king to pawn) followed by the marker, and
 * the sounds GameLogic plays by index.
 */
public class PieceResources {
    public static final int[] PIECE_RES_IDS = {
            R.drawable.xiangqi_rk, R.drawable.xiangqi_ra, R.drawable.xiangqi_rb, R.drawable.xiangqi_rn,
            R.drawable.xiangqi_rr, R.drawable.xiangqi_rc, R.drawable.xiangqi_rp,
            R.drawable.xiangqi_bk, R.drawable.xiangqi_ba, R.drawable.xiangqi_bb, R.drawable.xiangqi_bn,
            R.drawable.xiangqi_br, R.drawable.xiangqi_bc, R.drawable.xiangqi_bp,
            R.drawable.xiangqi_marker};

    // indices: 0 select, 1 move, 2 capture, 3 check, 4 win, 5 loss, 6 draw
    public static final int[] sounds = {
            R.raw.xiangqi_select, R.raw.xiangqi_move, R.raw.xiangqi_capture, R.raw.xiangqi_check,
            R.raw.xiangqi_win, R.raw.xiangqi_loss, R.raw.xiangqi_draw};
}
