/*
 * Cancels the scroll offset of the page to the right so it stays in place while the current page
 * slides away. All other pages move normally.
 */
package com.draromex.utillib.widget.transformer;

import android.view.View;

public class StackTransformer extends BaseTransformer {
    @Override
    public void transformRight(View view, float position) {
        view.setTranslationX(-view.getWidth() * position);
    }

    @Override
    public void transformOutside(View view, float position) {

    }

    @Override
    public void transformLeft(View view, float position) {

    }
}
