/*
 * Shows each Filter of a list as a checkbox row. The checked state of a row does not come from the
 * Filter itself: each bound holder observes the view model's selected-filters LiveData and ticks
 * its box when its filter is in that list. A click flips the filter's own flag and hands the
 * filter to the click listener.
 */
package com.teltano.games.features.filters.presentation;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.teltano.games.R;
import com.teltano.games.features.filters.utils.Filter;
import com.teltano.games.features.filters.utils.FilterListProcessor;
import com.teltano.games.features.filters.utils.FilterOnClickListener;
import com.teltano.games.features.filters.view_model.FiltersViewModel;

import java.util.List;

public class FiltersItemAdapter extends RecyclerView.Adapter<FiltersItemAdapter.FilterViewHolder> {
    private static final String TAG = FiltersItemAdapter.class.getSimpleName();

    private final Context context;
    private final FiltersViewModel filtersViewModel;
    /**
     * Kept by reference, not copied; the item count and each bind read it directly.
     */
    private final List<Filter> filtersList;
    /**
     * Null until set, and clicks are ignored while it is null.
     */
    private FilterOnClickListener filterOnClickListener;

    public void setFilterOnClickListener(FilterOnClickListener filterOnClickListener) {
        this.filterOnClickListener = filterOnClickListener;
    }

    public FiltersItemAdapter(Context context, FiltersViewModel filtersViewModel,  List<Filter> filterList) {
        this.context = context;
        this.filtersViewModel = filtersViewModel;
        this.filtersList = filterList;
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        Filter filter = filtersList.get(position);
        holder.bind(filter);
    }

    @Override
    public int getItemCount() {
        return filtersList.size();
    }

    public  class FilterViewHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        /** Follows the selection for the filter bound last. */
        private Observer<List<Filter>> selectionObserver;

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.check_box);
        }

        public void bind(Filter filter) {
            // Cleared first, so a check-change listener left from an earlier bind is not fired
            // when the observer below sets the box.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setText(filter.getTitle());

            // Logs the whole selection at error level on every bind.
            Log.e(TAG, "selectedFilters : " + filtersViewModel.getSelectedFilters().getValue());

            // The context must be a LifecycleOwner or this cast throws. The observer of the filter
            // bound before is removed, so a recycled holder follows only its current filter.
            if (selectionObserver != null) {
                filtersViewModel.getSelectedFilters().removeObserver(selectionObserver);
            }
            // Decides membership with FilterListProcessor.filterInstanceAlreadySelected; LiveData
            // sends the current list as soon as the owner is active, so the box reflects the
            // selection without waiting for a change.
            selectionObserver = selectedFiltersItems -> {
                boolean itemIsChecked = FilterListProcessor.filterInstanceAlreadySelected(selectedFiltersItems, filter);
                checkBox.setChecked(itemIsChecked);
            };
            filtersViewModel.getSelectedFilters().observe((LifecycleOwner) context, selectionObserver);

            checkBox.setOnClickListener(v -> {
                if (filterOnClickListener != null) {
                    // The flag is flipped only when a listener is present, so the filter and its
                    // listener stay in step.
                    filter.setChecked(!filter.isChecked());
                    filterOnClickListener.FilterListener(filter);
                }
            });
        }
    }
}
