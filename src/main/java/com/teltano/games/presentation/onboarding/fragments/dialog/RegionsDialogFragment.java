/*
 * Dialog that shows the regions of the country passed in the "country_code" argument as a
 * two-column grid of flags; tapping one reports it to OnRegionSelectedListener and closes the
 * dialog. onCreate builds the region list from a string-array resource, and onCreateDialog then
 * lays that list out in a RecyclerView. The listener has to be set before onCreate runs; otherwise
 * the dialog dismisses itself.
 */
package com.teltano.games.presentation.onboarding.fragments.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltano.games.presentation.onboarding.adapters.FlagAdapter;
import com.teltano.games.presentation.onboarding.models.Flag;
import com.teltano.games.utils.GridSpacingItemDecoration;
import com.teltano.stimart.R;

import java.util.ArrayList;
import java.util.List;

public class RegionsDialogFragment extends DialogFragment {

    /**
     * Filled once in onCreate and handed to the adapter in onCreateDialog, which the
     * DialogFragment calls after onCreate.
     */
    private final List<Flag> regions = new ArrayList<>();
    private OnRegionSelectedListener mListener;

    public void setOnRegionSelectedListener(OnRegionSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments must be set and must contain "country_code"; e.g. "fr" selects the array
        // resource "regions_fr". If that array does not exist, getIdentifier returns 0 and
        // getStringArray throws Resources.NotFoundException.
        String countryCode = getArguments().getString("country_code");
        String [] regionEntries = getResources().getStringArray(getResources().getIdentifier("regions_" + countryCode, "array", getContext().getPackageName()));
        for (String entry : regionEntries) {
            // Each entry has the form "code,name": text after a second comma is dropped, and an
            // entry without a comma throws ArrayIndexOutOfBoundsException on split[1].
            String[] split = entry.split(",");
            String regionCode = split[0];
            String regionName = split[1];

            // The icon id is 0 when no "flag_" drawable exists for the region code.
            int icon = getResources().getIdentifier("flag_" + regionCode,
                    "drawable", getContext().getPackageName());

            this.regions.add(new Flag(regionCode, regionName, icon));
        }
        // Recreated by the system, it has no listener: it closes, and the country is asked again.
        if (mListener == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setContentView(R.layout.dialog_regions);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        // Starts from the window's current attributes so only width and height change, letting the
        // dialog size itself to its content.
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);
        // A transparent window background leaves only the layout's own drawing visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RecyclerView recyclerView = dialog.findViewById(R.id.recycler_view_regions);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));

        // mListener is called without a null check; onCreate dismisses the dialog when no listener
        // was set.
        FlagAdapter adapter = new FlagAdapter(regions, null, requireContext(), flag -> {
            mListener.onRegionSelected(flag);
            dismiss();
        });

        recyclerView.setAdapter(adapter);

        // Afficher la liste des régions dans une boîte de dialogue
        return dialog;
    }

    // Interface de rappel pour communiquer la sélection de la région
    public interface OnRegionSelectedListener {
        void onRegionSelected(Flag region);
    }
}
