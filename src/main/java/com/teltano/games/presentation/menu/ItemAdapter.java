/*
 * Generic RecyclerView adapter that shows a section's item list, one row per item, each row
 * inflated from a layout holding item_icon and item_text. A Binder supplied by the caller fills
 * those two views. setData takes the items and the tap action from the Section and refreshes the
 * whole list. onBindViewHolder passes each item to the binder and wires a click that hands the
 * item to that action. The adapter reports the recycler type it was built with and returns no
 * fragment.
 */
package com.teltano.games.presentation.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.teltano.games.R;
import com.teltano.games.legacy.common.utils.DataAdapter;
import com.teltano.games.legacy.common.utils.IAction;
import com.teltano.games.legacy.common.utils.TypeOfRecycler;
import com.teltano.games.presentation.menu.viewmodel.MenuViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a section's items (its custom data) as an icon and a text each; a tap runs the section's
 * action with the item.
 */
public class ItemAdapter<T> extends RecyclerView.Adapter<ItemAdapter<T>.ViewHolder> implements DataAdapter<T> {

    /**
     * Puts one item into its icon and text.
     */
    public interface Binder<T> {
        /**
         * Called on every bind, so it should set both views each time; a recycled row keeps
         * whatever an earlier item put there.
         */
        void bind(T item, ImageView icon, TextView text);
    }

    private final TypeOfRecycler typeOfRecycler;
    private final int layout;
    private final Binder<T> binder;
    /**
     * Starts empty so getItemCount works before setData; setData replaces the reference rather
     * than copying the list.
     */
    private List<T> items = new ArrayList<>();
    /**
     * Null until setData, or when the section has no action; taps are ignored then.
     */
    private IAction action;

    public ItemAdapter(TypeOfRecycler typeOfRecycler, Binder<T> binder) {
        // Rows use the default item_menu layout.
        this(typeOfRecycler, R.layout.item_menu, binder);
    }

    /**
     * Items in a layout of their own, which holds item_icon and item_text too.
     */
    public ItemAdapter(TypeOfRecycler typeOfRecycler, int layout, Binder<T> binder) {
        this.typeOfRecycler = typeOfRecycler;
        this.layout = layout;
        this.binder = binder;
    }

    @Override
    public void setData(Section section, MenuViewModel menuViewModel, Sliding sliding) {
        List<T> data = section.getCustomData();
        // A null list becomes an empty one, so the adapter shows no rows instead of failing in
        // getItemCount.
        items = data != null ? data : new ArrayList<>();
        action = section.getAction();
        // The whole list is redrawn, because the new list may differ in any row.
        notifyDataSetChanged();
    }

    @Override
    public TypeOfRecycler getRecyclerViewType() {
        return typeOfRecycler;
    }

    @Override
    public Fragment getFragmentManager() {
        return null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching, so its layout params suit the
        // parent type while RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        T item = items.get(position);
        binder.bind(item, holder.icon, holder.text);
        // The listener captures this row's item and is replaced on every bind, so a recycled row
        // never acts on its old item; action is read when the tap happens, so the action from a
        // later setData applies.
        holder.itemView.setOnClickListener(v -> {
            if (action != null) {
                action.action(IAction.TouchType.SOFT, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView text;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both ids have to exist in any layout passed to the constructor; otherwise
            // findViewById gives null and the binder receives null views.
            icon = itemView.findViewById(R.id.item_icon);
            text = itemView.findViewById(R.id.item_text);
        }
    }
}
