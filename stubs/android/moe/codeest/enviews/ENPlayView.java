package moe.codeest.enviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for ENPlayView of ENViews (moe.codeest), not served here: a plain view in the player
 * layout (its start button).
 */
public class ENPlayView extends View {

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
