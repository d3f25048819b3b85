/*
 * Pages on the left slide normally at full size. The incoming page on the right is held in place,
 * fades in and grows from minScale as it is uncovered.
 */
package com.draromex.utillib.widget.transformer;

import android.view.View;

public class DepthTransformer extends BaseTransformer {

    private float minScale = 0.8f;

    @Override
    public void transformOutside(View view, float position) {
        view.setAlpha(0);
    }

    @Override
    public void transformLeft(View view, float position) {
        // These reset any alpha, shift and scale left over from the time the page spent on the
        // right.
        view.setAlpha(1);
        view.setTranslationX(0);
        view.setScaleX(1);
        view.setScaleY(1);
    }

    @Override
    public void transformRight(View view, float position) {
        view.setAlpha(1 - position);
        view.setTranslationX(-(view.getWidth() * position));
        // At position 0.5 this gives 0.8 + 0.2 × 0.5 = 0.9.
        float scaleFactor = minScale + (1 - minScale) * (1 - position);
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
    }
}
