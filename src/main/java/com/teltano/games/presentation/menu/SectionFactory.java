/*
 * Rebuilds a page's sections_container from a list of sections. The container is emptied first,
 * then each section that is not hidden gets its own RecyclerView, added in list order. The outer
 * list always lays out vertically. The section's own orientation goes into a second
 * LinearLayoutManager, which is handed to DefaultAdapter along with the section, the view model
 * and the sliding mode.
 */
package com.teltano.games.presentation.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltano.games.R;
import com.teltano.games.legacy.common.utils.DataAdapter;
import com.teltano.games.legacy.common.utils.TypeOfRecycler;
import com.teltano.games.presentation.menu.viewmodel.MenuViewModel;

import java.util.List;

/**
 * Builds the sections of a page into its sections_container: one RecyclerView per shown section,
 * holding the section through a DefaultAdapter around the section's own adapter.
 */
public class SectionFactory {

    public static void createSection(LayoutInflater inflater, View view, List<Section> sections,
                                     MenuViewModel model, Sliding sliding) {
        ViewGroup container = view.findViewById(R.id.sections_container);
        // Emptying first lets the method run again on the same view without stacking the old
        // sections; a null list leaves the container empty.
        container.removeAllViews();
        if (sections == null) {
            return;
        }
        for (Section section : sections) {
            if (section.isHideCondition()) {
                continue;
            }
            DataAdapter adapter = section.getAdapter();
            // Only TypeOfRecycler.VERTICAL gives a vertical inner list; any other type gives a
            // horizontal one.
            int orientation = adapter.getRecyclerViewType() == TypeOfRecycler.VERTICAL
                    ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL;
            RecyclerView recyclerView = new RecyclerView(inflater.getContext());
            // The tag lets the section's view be looked up later by its SectionTag.
            recyclerView.setTag(section.getTag());
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
            recyclerView.setAdapter(new DefaultAdapter(section, model, adapter,
                    new LinearLayoutManager(inflater.getContext(), orientation, false), sliding));
            container.addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
