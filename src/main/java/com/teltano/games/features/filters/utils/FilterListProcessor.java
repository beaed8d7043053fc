package com.teltano.games.features.filters.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Title lookups in a list of filters: a filter counts as selected when one of the same title is.
 */
public class FilterListProcessor {

    public static List<String> getFilterNameList(List<Filter> filters) {
        List<String> titles = new ArrayList<>();
        for (Filter filter : filters) {
            titles.add(filter.getTitle());
        }
        return titles;
    }

    public static boolean filterAlreadySelected(List<String> filterTitles, String title) {
        // Exact, case-sensitive match; a null title matches a null entry.
        return filterTitles.contains(title);
    }

    public static boolean filterInstanceAlreadySelected(List<Filter> selectedFilters, Filter filter) {
        // The title list is rebuilt on every call, so checking many filters repeats the work each
        // time.
        return filterAlreadySelected(getFilterNameList(selectedFilters), filter.getTitle());
    }
}
