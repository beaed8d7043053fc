package com.teltano.games.features.filters.utils;

import com.teltano.games.features.filters.view_model.FiltersViewModel;

/**
 * Told when a filter's checkbox is clicked, after the filter's checked flag was flipped.
 */
public interface FilterOnClickListener {
    void FilterListener(Filter filter);

    /**
     * The listener the filters list uses: a checked filter is added to the selection, an unchecked
     * one removed from it.
     */
    static FilterOnClickListener selecting(FiltersViewModel filtersViewModel) {
        return filter -> {
            // The flag has already been flipped by the click, so checked means it was just ticked.
            if (filter.isChecked()) {
                filtersViewModel.addSelectedFiltersItem(filter);
            } else {
                filtersViewModel.removeSelectedFiltersItem(filter);
            }
        };
    }
}
