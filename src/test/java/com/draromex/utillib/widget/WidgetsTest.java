/*
 * Checks under Robolectric that each ViewPager2 page transformer sets alpha, scale, translation,
 * rotation, pivot and visibility to exact values at chosen positions, and that StrokeTextView
 * paints a stroke colour and a fill colour. The page helper measures and lays out a 1000 by 2000
 * view before calling transformPage, so values that depend on page size, such as translationX and
 * pivots, have real sizes to work from. The stroke test renders the view into a bitmap and counts
 * pixels by colour.
 */
package com.draromex.utillib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.draromex.utillib.R;
import com.draromex.utillib.widget.transformer.*;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The ViewPager2 page transformers (left, right, outside) and StrokeTextView's outline. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * Tolerance for float comparisons: tight enough to tell 0.7667 from nearby values, yet loose
     * enough to absorb rounding in the transformers' arithmetic.
     */
    private static final float E = 0.001f;

    /** A fresh 1000 x 2000 page, transformed at position. */
    private static View page(ViewPager2.PageTransformer transformer, float position) {
        View page = new View(RuntimeEnvironment.getApplication());
        page.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        // Without layout, getWidth and getHeight stay 0, and every expected value derived from the
        // page size below (for example -500 or pivot 1000) would come out as 0.
        page.layout(0, 0, 1000, 2000);
        transformer.transformPage(page, position);
        return page;
    }

    @Test
    public void transformersSetPagesAsTheirCommentsSay() {
        // The expected values fit 1 - 0.6 × |position| inside [-1, 1]: 0.5 gives 0.7 and 1 gives
        // 0.4. Beyond that range, as at -1.5, the page is fully transparent.
        assertEquals(0.7f, page(new AlphaTransformer(), -0.5f).getAlpha(), E);
        assertEquals(0.4f, page(new AlphaTransformer(), -1f).getAlpha(), E);
        assertEquals(0.7f, page(new AlphaTransformer(), 0.5f).getAlpha(), E);
        assertEquals(0f, page(new AlphaTransformer(), -1.5f).getAlpha(), E);

        View depth = page(new DepthTransformer(), 0.5f);
        assertEquals(0.5f, depth.getAlpha(), E);
        assertEquals(0.9f, depth.getScaleX(), E);
        // -500 is the 1000-px width times -0.5, which cancels the half-page offset of a page to
        // the right.
        assertEquals(-500f, depth.getTranslationX(), E);
        // Only a page on the right, with a positive position, shrinks; a page at -0.5 keeps full
        // scale.
        assertEquals(1f, page(new DepthTransformer(), -0.5f).getScaleY(), E);

        View accordion = page(new AccordionTransformer(), -0.25f);
        assertEquals(0.75f, accordion.getScaleX(), E);
        // Pivot 1000 is the page's right edge, and scale 0.75 is 1 + position for the page at
        // -0.25.
        assertEquals(1000f, accordion.getPivotX(), E);

        View fade = page(new FadeTransformer(), -0.3f);
        assertEquals(0.7f, fade.getAlpha(), E);
        // At -0.3, alpha is 1 - 0.3, and translation 300 is -width × position, which holds the
        // page over its slot while it fades.
        assertEquals(300f, fade.getTranslationX(), E);

        View flip = page(new FlipTransformer(), -0.6f);
        assertEquals(View.INVISIBLE, flip.getVisibility());
        // -108 degrees is 180 × -0.6. Past half a turn (|position| > 0.5) the page is hidden,
        // while a page at 0.4 stays visible.
        assertEquals(-108f, flip.getRotationY(), E);
        assertEquals(View.VISIBLE, page(new FlipTransformer(), 0.4f).getVisibility());

        View rotate = page(new RotateTransformer(), -0.5f);
        // -7.5 degrees is 15 × -0.5, turned about the bottom edge (pivotY 2000). A position
        // outside [-1, 1], such as 2, gets no rotation.
        assertEquals(-7.5f, rotate.getRotation(), E);
        assertEquals(2000f, rotate.getPivotY(), E);
        assertEquals(0f, page(new RotateTransformer(), 2f).getRotation(), E);

        // -400 = -1000 × 0.4, so a page to the right is held in place instead of sliding in.
        assertEquals(-400f, page(new StackTransformer(), 0.4f).getTranslationX(), E);

        View zoom = page(new ZoomTransformer(), -0.1f);
        // Scale 0.9 is 1 - |position| at -0.1. At 0.5 the scale stops at a floor of 0.85 rather
        // than 0.5, and at -2 the page is fully faded.
        assertEquals(0.9f, zoom.getScaleY(), E);
        assertEquals(0f, zoom.getTranslationX(), E);
        assertEquals(0.7667f, zoom.getAlpha(), E);
        assertEquals(0.85f, page(new ZoomTransformer(), 0.5f).getScaleX(), E);
        assertEquals(0f, page(new ZoomTransformer(), -2f).getAlpha(), E);

        View plain = page(new DefaultTransformer(), 0.5f);
        // DefaultTransformer leaves the page untouched: alpha stays 1 and translation stays 0.
        assertEquals(1f, plain.getAlpha(), E);
        assertEquals(0f, plain.getTranslationX(), E);
    }

    /**
     * Native graphics mode makes Canvas rasterise the text; in the legacy mode the bitmap stays
     * blank and both counts would be 0.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void strokeTextViewDrawsOutlineInStrokeColor() {
        // Attributes are supplied as raw strings, as if inflated from XML, so the constructor's
        // attribute parsing runs: a red stroke 8 px wide around blue text 80 px high.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.text, "田")
                .addAttribute(android.R.attr.textSize, "80px")
                .addAttribute(android.R.attr.textColor, "#0000FF")
                .addAttribute(R.attr.strokeColor, "#FF0000")
                .addAttribute(R.attr.strokeWidth, "8px")
                .build();
        StrokeTextView view = new StrokeTextView(RuntimeEnvironment.getApplication(), attrs);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Counts strongly red and strongly blue pixels separately. The thresholds of 200 and 60
        // leave out anti-aliased edges where the two colours blend, and requiring more than 50 of
        // each shows the stroke was drawn without hiding the fill.
        int red = 0;
        int blue = 0;
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.red(pixel) > 200 && Color.blue(pixel) < 60) red++;
                if (Color.blue(pixel) > 200 && Color.red(pixel) < 60) blue++;
            }
        }
        assertTrue("outline pixels: " + red, red > 50);
        assertTrue("fill pixels: " + blue, blue > 50);
    }
}
