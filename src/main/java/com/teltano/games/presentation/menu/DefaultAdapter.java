/*
 * Adapts a single Section into a RecyclerView that always shows exactly one row. That row is the
 * section's own header view from Section.getView. Binding fills the inner recycler it contains:
 * the shared layout manager is set, the nested DataAdapter receives the section, view model and
 * sliding mode, hidden sub-sections are filtered out, the nested adapter is attached, and a
 * start-gravity snap helper is added once.
 */
package com.teltano.games.presentation.menu;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.teltano.games.legacy.common.utils.DataAdapter;
import com.teltano.games.legacy.common.utils.TypeOfRecycler;
import com.teltano.games.presentation.menu.viewmodel.MenuViewModel;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

import java.util.ArrayList;
import java.util.List;

public class DefaultAdapter <T, A extends RecyclerView.Adapter<?> & DataAdapter<T>> extends RecyclerView.Adapter<DefaultAdapter<T, A>.ViewHolder>  implements DataAdapter<T> {

    private static final String TAG = DefaultAdapter.class.getSimpleName();

    private Section currentSection;
    /**
     * The nested adapter that fills the inner row; bind casts it to RecyclerView.Adapter, so the
     * object passed in must be both.
     */
    private DataAdapter adapter;
    private final RecyclerView.LayoutManager layoutManager;
    private MenuViewModel menuViewModel;
    private final Sliding sliding;


    public DefaultAdapter(Section currentSection, MenuViewModel menuViewModel,
                          DataAdapter adapter,
                          RecyclerView.LayoutManager layoutManager, Sliding sliding) {
        this.currentSection = currentSection;
        this.adapter = adapter;
        this.layoutManager = layoutManager;
        this.menuViewModel = menuViewModel;
        this.sliding = sliding;
    }

    @NonNull
    @Override
    public DefaultAdapter<T, A>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // No view model or fragment are passed, so the see-all view built inside gets null for
        // both.
        View view = currentSection.getView(inflater, parent, null, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DefaultAdapter<T, A>.ViewHolder holder, int position) {
        holder.bind(this.currentSection);
    }

    @Override
    public int getItemCount() {
        // One row for the whole section; its entries scroll inside the inner recycler.
        return 1;
    }

    @Override
    public TypeOfRecycler getRecyclerViewType() {
        return null;
    }

    @Override
    public Fragment getFragmentManager() {
        return null;
    }

    public DataAdapter<?> getSectionAdapter() {
        return this.adapter;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerView recyclerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The section layout must contain a view tagged section_recyclerview; the lookup is by
            // tag, not by id.
            recyclerView = itemView.findViewWithTag("section_recyclerview");
        }

        public void bind(Section section) {
            recyclerView.setLayoutManager(layoutManager);
            adapter.setData(section, menuViewModel, sliding);
            if (section.getSubSections() != null) {
                // The section's list is swapped for a filtered copy; the original list object is
                // left unchanged.
                List<Section> newSections = removeHideItem(section.getSubSections());
                section.setSubSections(newSections);
            }
            recyclerView.setAdapter((RecyclerView.Adapter) adapter);
            // The row keeps the snap helper of its first bind; another one would add its listeners
            // beside the first's.
            if (recyclerView.getOnFlingListener() == null) {
                SnapHelper startSnapHelper = new GravitySnapHelper(Gravity.START );
                startSnapHelper.attachToRecyclerView(recyclerView);
            }
        }

        /**
         * Keeps order and skips hidden sections: [a, hidden b, c] gives [a, c]; an empty list
         * gives an empty list.
         */
        private List<Section> removeHideItem(List<Section> sectionList) {
            List<Section> list = new ArrayList<>();
            for (Section s : sectionList) {
                if (!s.isHideCondition()) { list.add(s); }
            }
            return list;
        }
    }
}
