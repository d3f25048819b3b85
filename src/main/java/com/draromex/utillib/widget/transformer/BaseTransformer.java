/*
 * Sorts ViewPager2's page offset into ranges and hands each page to exactly one abstract hook.
 * Pages at or left of the current position go to transformLeft, pages up to one page to the right
 * go to transformRight, and pages farther away on either side go to transformOutside.
 */
package com.draromex.utillib.widget.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public abstract class BaseTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Position is counted in page widths from the current page, and position 0, the fully
        // shown page, falls to transformLeft.
        if (position < -1) {
            transformOutside(page, position);
        } else if (position <= 0) { // [-1,0]
            transformLeft(page, position);
        } else if (position <= 1) { // (0,1]
            transformRight(page, position);
        } else { // (1,+Infinity]
            transformOutside(page, position);
        }
    }

    public abstract void transformOutside(View view, float position);

    public abstract void transformLeft(View view, float position);

    public abstract void transformRight(View view, float position);
}
