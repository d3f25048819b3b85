/*
 * Cancels the scroll offset of pages within one page of the current one, so they stay stacked in
 * place and cross-fade. Alpha falls linearly to 0 at one page away.
 */
package com.draromex.utillib.widget.transformer;

import android.view.View;

public class FadeTransformer extends BaseTransformer {
    @Override
    public void transformLeft(View view, float position) {
        view.setTranslationX(-view.getWidth() * position);
        view.setAlpha(position + 1);
    }

    @Override
    public void transformRight(View view, float position) {
        view.setTranslationX(-view.getWidth() * position);
        view.setAlpha(1 - position);
    }

    @Override
    public void transformOutside(View view, float position) {
    }
}
