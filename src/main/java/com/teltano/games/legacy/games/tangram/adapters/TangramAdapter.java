/*
 * Shows each Tangram of a list as a thumbnail with its name inside a RecyclerView.
 * onCreateViewHolder inflates the item layout, and the holder it returns sends item clicks to the
 * adapter's listener together with the item's position. onBindViewHolder clears the holder's
 * drawing space and rebuilds the thumbnail through TangramBuilder on an 80 by 80 grid that spans
 * that space. The click listener is optional and can be set or replaced at any time through
 * setClickListener.
 */
package com.teltano.games.legacy.games.tangram.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.teltano.games.R;
import com.teltano.games.legacy.games.tangram.models.GridPositioner;
import com.teltano.games.legacy.games.tangram.models.Tangram;
import com.teltano.games.legacy.games.tangram.models.TangramBuilder;

import java.util.List;

public class TangramAdapter extends RecyclerView.Adapter<TangramAdapter.TangramViewHolder> {

    /**
     * Stored as passed in, so getItemCount and getItem read the caller's list.
     */
    private List<Tangram> tangramList;
    private ItemClickListener clickListener;
    private Context context;

    public TangramAdapter(List<Tangram> tangramList, Context context) {
        this.tangramList = tangramList;
        this.context = context;
    }

    public class TangramViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public RelativeLayout tangramSpace;
        public AppCompatTextView tangramName;

        public TangramViewHolder(View view) {
            super(view);
            tangramName = view.findViewById(R.id.tangram_name);
            tangramSpace = view.findViewById(R.id.tangram_space);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener is null until setClickListener is called, and clicks are ignored until
            // then.
            if (clickListener != null)
                clickListener.onItemClick(view, getAdapterPosition());
        }
    }

    @Override
    public void onBindViewHolder(TangramViewHolder holder, int position) {
        // Holders are recycled, so the shapes drawn for a previous position must be removed before
        // the new thumbnail is built, or they would pile up.
        holder.tangramSpace.removeAllViews();
        Tangram tangram = tangramList.get(position);
        holder.tangramName.setText(tangram.getName());
        // The grid has 80 rows and 80 columns from 0 to the space's layout width and height; with
        // a width of 240 each case is 3 wide.
        GridPositioner tangramThumbGridPositioner = new GridPositioner(80,
                80,
                0,
                holder.tangramSpace.getLayoutParams().width,
                0,
                holder.tangramSpace.getLayoutParams().height);

        TangramBuilder tangramBuilder = new TangramBuilder(holder.tangramSpace, null, tangram, this.context, tangramThumbGridPositioner);
        tangramBuilder.buildTangram();

    }

    @Override
    public int getItemCount() {
        return tangramList.size();
    }

    public Tangram getItem(int id)
    {
        return tangramList.get(id);
    }

    @Override
    public TangramViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context)
                .inflate(R.layout.game_tangram_view_holder, parent, false);

        return new TangramViewHolder(itemView);
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives the clicked view and its adapter position.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
