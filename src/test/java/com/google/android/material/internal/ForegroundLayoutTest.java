/*
 * Robolectric tests that build the layout from an attribute set, give it padding and exact 100x80
 * measure specs, lay it out and draw it once onto a bitmap canvas, then compare the foreground
 * drawable's bounds and the willNotDraw flag with fixed expectations. The helper drawn runs
 * measure, layout and draw in the order a view needs, so the bounds are read only after a full
 * pass.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.weltadex.bpe.presentation.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ForegroundLayoutTest {
    /** A 100x80 layout with padding 10, 10, 20, 20, made from attrs, laid out and drawn. */
    private static d drawn(AttributeSet attrs) {
        // The activity from buildActivity(...).get() serves only as a Context; no lifecycle step
        // is run on it.
        d layout = new d(Robolectric.buildActivity(MainActivity.class).get(), attrs);
        layout.setPadding(10, 10, 20, 20);
        // EXACTLY specs ask for 100x80, the same size the layout call and the bitmap use.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 80);
        layout.draw(new Canvas(Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888)));
        return layout;
    }

    @Test
    public void foregroundCoversTheWholeViewAndNullTurnsDrawingOff() {
        d layout = drawn(Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.foreground, "@android:color/black").build());
        // A color foreground given without a gravity is expected to span the full 100x80, padding
        // included.
        assertEquals(new Rect(0, 0, 100, 80), layout.getForeground().getBounds());
        assertFalse(layout.willNotDraw());
        // Clearing the foreground is expected to turn willNotDraw back on.
        layout.setForeground(null);
        assertTrue(layout.willNotDraw());
    }

    @Test
    public void foregroundOutsidePaddingIsPlacedByGravityInsideThePadding() {
        // With padding 10, 10, 20, 20 the right edge is 100-20=80 and the bottom 80-20=60, so the
        // icon's left is 80-24=56 and its top 60-24=36.
        d layout = drawn(Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.foreground, "@drawable/ic_add")
                .addAttribute(android.R.attr.foregroundGravity, "bottom|right")
                .addAttribute(com.google.android.material.R.attr.foregroundInsidePadding, "false").build());
        // Inside the padding the area is 10..80 by 10..60; the 24x24 icon sits at its bottom right.
        assertEquals(new Rect(56, 36, 80, 60), layout.getForeground().getBounds());
    }
}
