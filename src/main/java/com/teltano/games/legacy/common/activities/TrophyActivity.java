package com.teltano.games.legacy.common.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltano.games.R;
import com.teltano.games.legacy.common.adapters.TrophyAdapter;
import com.teltano.games.legacy.common.models.Trophy;

/**
 * Lists trophies in a RecyclerView, and can also color trophy images looked up by resource name.
 */
public class TrophyActivity extends Activity{

    /**
     * A static reference to the activity, from its onCreate to its onDestroy.
     */
    private static Context mContext;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter mAdapter;

    public static Context getContext() {
        return mContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whole_trophy_layout);


        recyclerView = findViewById(R.id.atrohy_line);
        mContext = this;



        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // specify an adapter
        mAdapter = new TrophyAdapter(this);
        recyclerView.setAdapter(mAdapter);


    }

    /**
     * Each trophy is shown on the "round_<level>" and "ring_<level>" views, the level being the
     * last part of its mnemonic; a trophy without such views is skipped.
     */
    public void init() {
        //Iterate through awards
        int id = 0;
        for (Trophy trophy : Trophy.trophyMap.values()) {
            String mnemonic = trophy.getMnemonic();
            // The mnemonic is normalised to match drawable names, for example "Round-Easy" becomes
            // "round_easy", giving "trophy_icon_round_easy".
            mnemonic = mnemonic.toLowerCase();
            mnemonic = mnemonic.replace("-", "_");
            Log.d("TROPHY", "  "+mnemonic);
            String[] multiPartMnemonic = mnemonic.split("_");
            String level = multiPartMnemonic[multiPartMnemonic.length-1];
            id = getResources().getIdentifier("round_" + level, "id", getPackageName());
            Log.d("TROPHYLAYOUT", " "+level);
            ImageView groundImg = findViewById(id);
            if (groundImg != null) {
                //If yet awarded, show the picture
                if (trophy.isAwarded()) {
                    // getIdentifier returns 0 when no drawable has that name, and a 0 resource
                    // clears the background.
                    groundImg.setBackgroundResource(getResources().getIdentifier("trophy_icon_"+ mnemonic, "drawable", getPackageName()));
                } else {
                    //If reachable, color the trophy
                    if (trophy.getAssocGame() != null) {
                        Log.d("the_id_is: ", String.valueOf(getResources().getIdentifier("sudoku_correct_digit", "color", getPackageName())));
                        trophy.colorTrophy(this, groundImg, findViewById(getResources().getIdentifier("ring_" + level, "id", getPackageName())));
                    }
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mContext == this) {
            mContext = null;
        }
    }

    /**
     * Only the quit view closes the activity, with a fade transition.
     */
    public void onClick(View v) {
        Log.d("TROPHYCLICK", "CLICK");
        if (v.getId() == R.id.quit) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            this.finish();
        }
    }


}
