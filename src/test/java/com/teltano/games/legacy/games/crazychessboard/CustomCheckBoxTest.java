/*
 * Covers two crazychessboard view helpers. CustomCheckBox wraps a View and switches its background
 * between two drawables registered once through the static configure. ViewAdapter fills a GridView
 * with square cells of a given size and drawable. The background helper reads, through
 * Robolectric's shadow, which resource a view's background drawable was created from.
 */
package com.teltano.games.legacy.games.crazychessboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.teltano.games.R;
import com.teltano.games.legacy.games.crazychessboard.adapters.ViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomCheckBoxTest {

    /**
     * Returns the resource id the view's background was inflated from, so drawables can be
     * compared by id.
     */
    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void checkBoxesToggleTheirBackground() {
        Context context = RuntimeEnvironment.getApplication();
        // Static, so every CustomCheckBox shares these two backgrounds: the first for checked, the
        // second for unchecked.
        CustomCheckBox.configure(R.drawable.memory_back, R.drawable.memory_back2);
        View view = new View(context);
        view.setSelected(true);
        CustomCheckBox box = new CustomCheckBox(view, true);
        assertTrue(box.isModelCheckBox());

        // check toggles the state. Checking sets the first background and also clears the view's
        // selected flag.
        box.check();
        assertTrue(box.isChecked());
        assertEquals(R.drawable.memory_back, background(view));
        assertFalse(view.isSelected());
        box.check();
        assertFalse(box.isChecked());
        assertEquals(R.drawable.memory_back2, background(view));

        view.setSelected(true);
        // Unlike check, setChecked only sets the state and background; the selected flag set just
        // before stays true.
        box.setChecked(true);
        assertEquals(R.drawable.memory_back, background(view));
        assertTrue(view.isSelected());
    }

    @Test
    public void viewAdapterGivesSquareCells() {
        Context context = RuntimeEnvironment.getApplication();
        // 40 is the side of each cell and 16 the number of cells.
        ViewAdapter adapter = new ViewAdapter(context, 40, 16, R.drawable.memory_back2);
        assertEquals(16, adapter.getCount());
        GridView grid = new GridView(context);
        View cell = adapter.getView(3, null, grid);
        assertEquals(40, cell.getLayoutParams().width);
        assertEquals(40, cell.getLayoutParams().height);
        assertEquals(R.drawable.memory_back2, background(cell));
        // A recycled view passed back in is reused as the same object, not rebuilt.
        assertSame(cell, adapter.getView(5, cell, grid));
    }
}
