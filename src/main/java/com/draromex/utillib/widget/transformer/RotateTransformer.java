/*
 * Swings pages about their bottom centre by maxAngle degrees per page of offset. At -0.5 a page is
 * tilted -7.5 degrees, and at 1 it is tilted 15 degrees. Pages out of range keep the same pivot
 * but get zero rotation, which clears any tilt left from before.
 */
package com.draromex.utillib.widget.transformer;

import android.view.View;

public class RotateTransformer extends BaseTransformer {

    private float maxAngle = 15f;

    @Override
    public void transformOutside(View view, float position) {
        view.setPivotX(view.getMeasuredWidth() * 0.5f);
        view.setPivotY(view.getMeasuredHeight() * 1.0f);
        view.setRotation(0);
    }

    @Override
    public void transformLeft(View view, float position) {
        view.setPivotX(view.getMeasuredWidth() * 0.5f);
        view.setPivotY(view.getMeasuredHeight() * 1.0f);
        view.setRotation(maxAngle * position);
    }

    @Override
    public void transformRight(View view, float position) {
        view.setPivotX(view.getMeasuredWidth() * 0.5f);
        view.setPivotY(view.getMeasuredHeight() * 1.0f);
        view.setRotation(maxAngle * position);
    }
}
