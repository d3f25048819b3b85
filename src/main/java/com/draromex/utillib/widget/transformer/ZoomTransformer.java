/*
 * Shrinks and fades pages as they move off centre, down to minScale and minAlpha. Each page is
 * also shifted toward the centre to close part of the gap the shrinking opens.
 */
package com.draromex.utillib.widget.transformer;

import android.view.View;

public class ZoomTransformer extends BaseTransformer {

    private float minScale = 0.85f;
    private float minAlpha = 0.65f;

    @Override
    public void transformOutside(View view, float position) {
        view.setAlpha(0);
    }

    @Override
    public void transformLeft(View view, float position) {
        // Scale shrinks with the offset but never drops below minScale: at -0.1 it is 0.9, and at
        // -0.5 it is clamped to 0.85.
        float scaleFactor = Math.max(minScale, 1 + position);
        float vertical = (float) view.getHeight() * (1 - scaleFactor) / 2;
        float horizontal = (float) view.getWidth() * (1 - scaleFactor) / 2;

        // The positive shift moves the left page rightward toward the centre, less a quarter of
        // the height it lost.
        view.setTranslationX(horizontal - vertical / 2);
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
        // Alpha maps the scale range [minScale, 1] linearly onto [minAlpha, 1]; at scale 0.9 it is
        // 0.65 + (0.05 / 0.15) × 0.35 ≈ 0.767.
        view.setAlpha(minAlpha + (scaleFactor - minScale) / (1 - minScale) * (1 - minAlpha));
    }

    @Override
    public void transformRight(View view, float position) {
        float scaleFactor = Math.max(minScale, 1 - position);
        float vertical = (float) view.getHeight() * (1 - scaleFactor) / 2;
        float horizontal = (float) view.getWidth() * (1 - scaleFactor) / 2;

        // This mirrors the left-side shift, moving the right page leftward toward the centre.
        view.setTranslationX(-horizontal + vertical / 2);
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
        view.setAlpha(minAlpha + (scaleFactor - minScale) / (1 - minScale) * (1 - minAlpha));
    }
}
