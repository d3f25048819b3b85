/*
 * Fades pages in proportion to their offset, from full opacity at the centre down to minAlpha at
 * one page away, and hides pages beyond that.
 */
package com.draromex.utillib.widget.transformer;

import android.view.View;

public class AlphaTransformer extends BaseTransformer {

    private float minAlpha = 0.4f;

    @Override
    public void transformOutside(View view, float position) {
        view.setAlpha(0);
    }

    @Override
    public void transformLeft(View view, float position) {
        // At -0.5 this gives 0.4 + 0.6 × 0.5 = 0.7.
        view.setAlpha(minAlpha + (1 - minAlpha) * (1 + position));
    }

    @Override
    public void transformRight(View view, float position) {
        view.setAlpha(minAlpha + (1 - minAlpha) * (1 - position));
    }
}
