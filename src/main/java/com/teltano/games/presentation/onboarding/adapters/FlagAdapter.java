/*
 * Binds a list of Flag to item_flag rows that show each flag's drawable and name. The row whose
 * code equals selectedCode is marked as selected, and a tap hands that row's Flag to the listener.
 * The list reference and the selected code are fixed at construction, so showing a different
 * selection needs a new adapter.
 */
package com.teltano.games.presentation.onboarding.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltano.games.R;
import com.teltano.games.presentation.onboarding.models.Flag;

import java.util.List;

/**
 * Shows flags with their names; a tap hands the flag to the listener. The flag whose code is
 * selectedCode (none when null) is shown selected.
 */
public class FlagAdapter extends RecyclerView.Adapter<FlagAdapter.FlagViewHolder> {

    private final List<Flag> flags;
    private final String selectedCode;
    private final Context context;
    private final OnFlagClickListener listener;

    public interface OnFlagClickListener {
        void onFlagClick(Flag flag);
    }

    public FlagAdapter(List<Flag> flags, String selectedCode, Context context, OnFlagClickListener listener) {
        this.flags = flags;
        this.selectedCode = selectedCode;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FlagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the parent's layout params;
        // RecyclerView attaches the row itself.
        return new FlagViewHolder(LayoutInflater.from(context).inflate(R.layout.item_flag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FlagViewHolder holder, int position) {
        Flag flag = flags.get(position);
        holder.icon.setImageResource(flag.getIcon());
        holder.name.setText(flag.getName());
        // This is set on every bind because rows are reused, so a recycled row never keeps the
        // selection of the flag it showed before. A null selectedCode matches no flag.
        holder.itemView.setSelected(flag.getCode().equals(selectedCode));
        // The lambda captures this position's flag and replaces whatever listener the reused row
        // had.
        holder.itemView.setOnClickListener(v -> listener.onFlagClick(flag));
    }

    @Override
    public int getItemCount() {
        return flags.size();
    }

    static class FlagViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        FlagViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.flag_icon);
            name = itemView.findViewById(R.id.flag_name);
        }
    }
}
