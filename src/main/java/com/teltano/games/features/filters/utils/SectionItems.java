/*
 * Groups a titled section with its Filter list, the unit FiltersViewModel publishes as sections;
 * the list is kept by reference and the getter and setter use the name FilterItemList for it.
 */
package com.teltano.games.features.filters.utils;

import java.util.List;

public class SectionItems {
    private String title;
    private List<Filter> filtersItemList;

    public SectionItems() {
    }

    public SectionItems(String title, List<Filter> filtersItemList) {
        this.title = title;
        this.filtersItemList = filtersItemList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Filter> getFilterItemList() {
        return filtersItemList;
    }

    public void setFilterItemList(List<Filter> filterItemList) {
        this.filtersItemList = filterItemList;
    }
}
