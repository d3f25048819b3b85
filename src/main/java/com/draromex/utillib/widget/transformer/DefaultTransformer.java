/*
 * Leaves every page untouched in all three ranges, which gives ViewPager2's plain sliding
 * animation with no added effect.
 */
package com.draromex.utillib.widget.transformer;

import android.view.View;

public class DefaultTransformer extends BaseTransformer {

    @Override
    public void transformOutside(View view, float position) {

    }

    @Override
    public void transformLeft(View view, float position) {
        // do nothing
    }

    @Override
    public void transformRight(View view, float position) {
        // do nothing
    }
}
