/*
 * Keeps the filter sections and the current selection as LiveData for the screens to observe. A
 * selected filter is identified by its title, so two Filter objects with the same title count as
 * one. Every change is published with postValue, which delivers on the main thread later, and
 * getValue shows a posted list only once it has been delivered.
 */
package com.teltano.games.features.filters.view_model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.teltano.games.features.filters.utils.Filter;
import com.teltano.games.features.filters.utils.FilterListProcessor;
import com.teltano.games.features.filters.utils.SectionItems;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FiltersViewModel extends AndroidViewModel {
    private final MutableLiveData<List<SectionItems>> sectionsItems;
    private final MutableLiveData<List<Filter>> selectedFilters;

    public FiltersViewModel(@NonNull Application application) {
        super(application);
        sectionsItems = new MutableLiveData<>(new ArrayList<>());
        selectedFilters = new MutableLiveData<>(new ArrayList<>());
    }

    /**
     * Works on a copy, removes the first filter whose title matches and posts the copy; nothing is
     * posted when the title is absent.
     */
    public void removeSelectedFiltersItem(Filter filter) {
        List<Filter> currentSelectedFilters = selectedFilters.getValue();
        if (currentSelectedFilters != null) {
            List<Filter> newList = new ArrayList<>(currentSelectedFilters);
            List<String> currentFilterTitles = FilterListProcessor.getFilterNameList(newList);
            if (FilterListProcessor.filterAlreadySelected(currentFilterTitles, filter.getTitle()))
                for (Iterator<Filter> iterator = newList.iterator(); iterator.hasNext(); ) {
                    Filter currentFilter = iterator.next();
                    if (currentFilter.getTitle().equals(filter.getTitle())) {
                        iterator.remove();
                        selectedFilters.postValue(newList);
                        break;
                    }
                }
        }
    }

    /**
     * Unlike removal, appends to the very list observers already hold and posts that same
     * instance; a title already present is ignored.
     */
    public void addSelectedFiltersItem(Filter newFilter) {
        List<Filter> currentSelectedFilters = selectedFilters.getValue();
        if (currentSelectedFilters != null) {
            List<String> currentFilterTitles = FilterListProcessor.getFilterNameList(currentSelectedFilters);
            // Calls in a row read the last delivered list: with [A, B] delivered, remove(A) posts
            // [B], and an add(C) before that delivery appends to [A, B] and posts [A, B, C].
            if (!FilterListProcessor.filterAlreadySelected(currentFilterTitles, newFilter.getTitle())) {
                currentSelectedFilters.add(newFilter);
                selectedFilters.postValue(currentSelectedFilters);
            }
        }
    }

    public MutableLiveData<List<SectionItems>> getSectionsItems() {
        return sectionsItems;
    }

    private void resetFilters() {
        sectionsItems.postValue(new ArrayList<>());
        selectedFilters.postValue(new ArrayList<>());
    }
    /**
     * Both empty lists and then the new sections are posted; pending posts collapse to the last
     * one, so observers of the sections may never see the empty list, while the selection ends up
     * empty.
     */
    public void setSectionsItems(List<SectionItems> sectionItemsList) {
        resetFilters();
        sectionsItems.postValue(sectionItemsList);
    }

    public MutableLiveData<List<Filter>> getSelectedFilters() {
        return selectedFilters;
    }


    public void resetSelectedFilters() {
        selectedFilters.postValue(new ArrayList<>());
    }

}
