/*
 * Squeezes each neighbouring page horizontally toward the edge it shares with the current page, so
 * a page at offset 0.5 is drawn at half width. Pages more than one page away are left unchanged.
 */
package com.draromex.utillib.widget.transformer;

import android.view.View;

public class AccordionTransformer extends BaseTransformer {
    @Override
    public void transformLeft(View view, float position) {
        view.setPivotX(view.getWidth());
        view.setScaleX(1 + position);
    }

    @Override
    public void transformRight(View view, float position) {
        view.setPivotX(0);
        view.setScaleX(1 - position);
        view.setAlpha(1);
    }

    @Override
    public void transformOutside(View view, float position) {
    }
}
