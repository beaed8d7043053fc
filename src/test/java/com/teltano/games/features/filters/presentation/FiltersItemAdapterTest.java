/*
 * Checks that FiltersItemAdapter and FiltersViewModel keep the check boxes and the selected filter
 * list in step. A click on a box goes through the listener from FilterOnClickListener.selecting
 * into the view model. The box states follow the selection LiveData back. The selection is
 * compared by filter title, so a new Filter with the same title counts as the same filter. The
 * list is laid out at a fixed size so both rows exist as children, and selectedTitles idles the
 * main looper before reading the LiveData.
 */
package com.teltano.games.features.filters.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltano.games.features.filters.utils.Filter;
import com.teltano.games.features.filters.utils.FilterListProcessor;
import com.teltano.games.features.filters.utils.FilterOnClickListener;
import com.teltano.games.features.filters.utils.SectionItems;
import com.teltano.games.features.filters.view_model.FiltersViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FiltersItemAdapterTest {

    private FiltersViewModel viewModel;
    private RecyclerView recyclerView;

    @Before
    public void showFilters() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The view model is taken from the activity's provider, so the adapter and the test share
        // one instance.
        viewModel = new ViewModelProvider(activity).get(FiltersViewModel.class);
        FiltersItemAdapter adapter = new FiltersItemAdapter(activity, viewModel,
                Arrays.asList(new Filter("Memory"), new Filter("Attention")));
        adapter.setFilterOnClickListener(FilterOnClickListener.selecting(viewModel));
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        // The two rows are real children only after measure and layout; box(i) relies on child i
        // being the row at position i.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
    }

    private CheckBox box(int position) {
        return (CheckBox) recyclerView.getChildAt(position);
    }

    private List<String> selectedTitles() {
        // LiveData posts reach observers on the main looper, so it is idled before the value is
        // read and before the boxes are checked.
        shadowOf(Looper.getMainLooper()).idle();
        return FilterListProcessor.getFilterNameList(viewModel.getSelectedFilters().getValue());
    }

    @Test
    public void clickSelectsAndUnselectsTheFilterOnceByTitle() {
        assertEquals(2, recyclerView.getChildCount());
        assertEquals("Memory", box(0).getText().toString());
        assertEquals("Attention", box(1).getText().toString());

        box(0).performClick();
        assertEquals(Collections.singletonList("Memory"), selectedTitles());
        assertTrue(box(0).isChecked());
        assertFalse(box(1).isChecked());

        // Another instance of the same title is not added twice
        viewModel.addSelectedFiltersItem(new Filter("Memory"));
        assertEquals(Collections.singletonList("Memory"), selectedTitles());

        // Selections keep their order: Memory, then Attention.
        box(1).performClick();
        assertEquals(Arrays.asList("Memory", "Attention"), selectedTitles());

        // A second click on a selected box removes it, leaving only Attention.
        box(0).performClick();
        assertEquals(Collections.singletonList("Attention"), selectedTitles());
        assertFalse(box(0).isChecked());
        assertTrue(box(1).isChecked());
    }

    @Test
    public void aHolderBoundAgainFollowsOnlyItsNewFilter() {
        // Rebinding the first holder to position 1 makes it show Attention while still being the
        // view for Memory's row.
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(box(0));
        ((FiltersItemAdapter) recyclerView.getAdapter()).onBindViewHolder((FiltersItemAdapter.FilterViewHolder) holder, 1);
        List<Boolean> shown = new java.util.ArrayList<>();
        // Records every change pushed to the rebound box from now on.
        box(0).setOnCheckedChangeListener((view, checked) -> shown.add(checked));

        viewModel.addSelectedFiltersItem(new Filter("Memory"));
        selectedTitles();
        assertEquals("Attention", box(0).getText().toString());
        // Selecting Memory must not touch the box that now shows Attention, so no state change
        // reaches it.
        assertTrue(shown.toString(), shown.isEmpty());
    }

    @Test
    public void newSectionsClearTheSelectionAndRemovalMatchesByTitle() {
        box(0).performClick();
        box(1).performClick();
        // Removal matches by title: a fresh Filter named Attention removes the one added by the
        // click.
        viewModel.removeSelectedFiltersItem(new Filter("Attention"));
        assertEquals(Collections.singletonList("Memory"), selectedTitles());
        assertFalse(box(1).isChecked());

        List<SectionItems> sections = Collections.singletonList(
                new SectionItems("Functions", Collections.singletonList(new Filter("Language"))));
        // Setting new sections empties the selection and unchecks the boxes.
        viewModel.setSectionsItems(sections);
        assertTrue(selectedTitles().isEmpty());
        assertEquals(sections, viewModel.getSectionsItems().getValue());
        assertFalse(box(0).isChecked());
    }
}
