/*
 * ExtendedImageView pairs an ImageView with an index, a row and a column. It applies the layout
 * params set once through the static setImageParams. A new image starts in the
 * UIPositioner.IN_MODEL row. swap exchanges row and column between two objects while each keeps
 * its own index and image.
 */
package com.teltano.games.legacy.games.furious;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.RelativeLayout;

import com.teltano.games.R;
import com.teltano.games.legacy.common.models.UIPositioner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExtendedImageViewTest {

    @Test
    public void imagesStartInTheModelRowAndSwapPlaces() {
        Context context = RuntimeEnvironment.getApplication();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(60, 60);
        // Static: the same params object ends up on every image built afterwards.
        ExtendedImageView.setImageParams(params);
        ExtendedImageView first = new ExtendedImageView(context);
        ExtendedImageView second = new ExtendedImageView(context);
        // The arguments are the index, the drawable and the starting column: 4, the icon, and
        // column 0.
        first.initWithId(4, R.drawable.icon_furious, 0);
        second.initWithId(7, R.drawable.icon_memory, 2);
        assertEquals(UIPositioner.IN_MODEL, first.getRow());
        assertEquals(R.drawable.icon_furious, shadowOf(first.getImageView().getDrawable()).getCreatedFromResId());
        assertSame(params, first.getImageView().getLayoutParams());
        // Both are in the model row but in columns 0 and 2, so they are not at the same place.
        assertFalse(first.isAtSameRowCol(second));

        second.setRow(1);
        // swap reports true and trades positions: first moves to row 1, column 2, and second to
        // the model row, column 0.
        assertTrue(first.swap(second));
        assertEquals(1, first.getRow());
        assertEquals(2, first.getCol());
        assertEquals(UIPositioner.IN_MODEL, second.getRow());
        assertEquals(0, second.getCol());
        // The images and indexes stay with their objects
        assertEquals(4, first.getIndex());
    }
}
