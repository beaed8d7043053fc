package com.teltano.games.legacy.common.utils;

import androidx.fragment.app.Fragment;

import com.teltano.games.presentation.menu.Section;
import com.teltano.games.presentation.menu.Sliding;
import com.teltano.games.presentation.menu.viewmodel.MenuViewModel;

/**
 * An adapter that shows the items of a menu section.
 */
public interface DataAdapter<T> {

    /**
     * Hands the adapter its section's items; an adapter that holds its section already (as
     * DefaultAdapter does) keeps it.
     */
    default void setData(Section section, MenuViewModel menuViewModel, Sliding sliding) {
    }

    /**
     * Tells whether the section lists its items horizontally or vertically.
     */
    TypeOfRecycler getRecyclerViewType();

    /**
     * Returns a Fragment, not a FragmentManager.
     */
    Fragment getFragmentManager();
}
