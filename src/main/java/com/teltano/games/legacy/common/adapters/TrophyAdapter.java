/*
 * Lists every trophy in a RecyclerView. The constructor first refreshes award states through
 * Trophy.updateAwards, then copies the values of Trophy.trophyMap. Rows therefore follow the map's
 * iteration order, and entries added to or removed from the map later stay unseen until a new
 * adapter is built. Each bound row is filled by showTrophy and gets a won or not-won label.
 */
package com.teltano.games.legacy.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brimevel.tools.Tools;
import com.teltano.games.R;
import com.teltano.games.legacy.common.models.Trophy;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per trophy of Trophy.trophyMap: its icon when won, else its colours, and its name.
 */
public class TrophyAdapter extends RecyclerView.Adapter<TrophyAdapter.TrophyViewHolder> {

    private final Context context;
    private final List<Trophy> trophies;

    public TrophyAdapter(Context context) {
        this.context = context;
        // Runs before the copy so that isAwarded already holds the updated state when rows are
        // bound.
        Trophy.updateAwards(context);
        trophies = new ArrayList<>(Trophy.trophyMap.values());
    }

    static class TrophyViewHolder extends RecyclerView.ViewHolder {
        final ImageView ground;
        final ImageView ring;
        final TextView name;
        final TextView state;

        TrophyViewHolder(View view) {
            super(view);
            ground = view.findViewById(R.id.round_easy);
            ring = view.findViewById(R.id.ring_easy);
            name = view.findViewById(R.id.trophy_name);
            state = view.findViewById(R.id.trophy_state);
        }
    }

    @Override
    public TrophyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves it to RecyclerView to add the row to the list.
        return new TrophyViewHolder(LayoutInflater.from(context).inflate(R.layout.trophy_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TrophyViewHolder holder, int position) {
        Trophy trophy = trophies.get(position);
        showTrophy(context, trophy, holder.ground, holder.ring, holder.name);
        holder.state.setText(trophy.isAwarded() ? R.string.trophy_awarded : R.string.trophy_not_awarded);
    }

    /**
     * Shows the trophy's name, and its icon when won, else its colours (the menu's trophies too).
     */
    public static void showTrophy(Context context, Trophy trophy, ImageView ground, ImageView ring, TextView name) {
        // Looks up the string resource title_game_ followed by the lowercased mnemonic, so MEMORY
        // gives title_game_memory. A missing resource gives id 0, which getString rejects with an
        // exception.
        String gameTitle = context.getString(Tools.getIdentifier(context, "string", "title_game",
                trophy.getAssocGame().mnemonic));
        name.setText(context.getString(R.string.trophy_name, gameTitle, trophy.getLevel()));
        if (trophy.isAwarded()) {
            // Hyphens become underscores so that the result is a valid resource name, e.g. A-B
            // gives trophy_icon_a_b.
            String mnemonic = trophy.getMnemonic().toLowerCase().replace("-", "_");
            ground.setBackgroundResource(Tools.getIdentifier(context, "drawable", "trophy_icon", mnemonic));
            ring.setBackgroundColor(context.getResources().getColor(R.color.trophy_awarded));
        } else {
            // For a trophy not yet won, Trophy chooses the colours of both layers.
            trophy.colorTrophy(context, ground, ring);
        }
    }

    @Override
    public int getItemCount() {
        return trophies.size();
    }
}
