/*
 * Holds pages in place and turns them about the vertical axis by 180 degrees per page of offset,
 * like a flipping card. A page is hidden once it has turned past 90 degrees, that is beyond half a
 * page, so only the page facing forward is visible.
 */
package com.draromex.utillib.widget.transformer;

import android.view.View;

public class FlipTransformer extends BaseTransformer {
    @Override
    public void transformLeft(View view, float position) {
        view.setTranslationX(-view.getWidth() * position);
        view.setRotationY(180 * position);
        if (position > -0.5f)
            view.setVisibility(View.VISIBLE);
        else
            view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void transformRight(View view, float position) {
        view.setTranslationX(-view.getWidth() * position);
        view.setRotationY(180 * position);
        if (position < 0.5f)
            view.setVisibility(View.VISIBLE);
        else
            view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void transformOutside(View view, float position) {
    }
}
