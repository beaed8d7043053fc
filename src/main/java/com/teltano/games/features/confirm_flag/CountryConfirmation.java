package com.teltano.games.features.confirm_flag;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.teltano.games.presentation.onboarding.fragments.dialog.RegionsDialogFragment;
import com.teltano.games.presentation.onboarding.models.Flag;

/**
 * Starts the country choice from this package, where FlagConfirmationFragment's listener can be
 * set: "no" closes the dialog; "yes" hands the country on, or, when an array regions_<code>
 * exists, opens RegionsDialogFragment and hands on the chosen region.
 */
public class CountryConfirmation {
    public static final String TAG = "CountryConfirmation";

    public static void ask(Context context, FragmentManager fragmentManager, Flag country,
                           RegionsDialogFragment.OnRegionSelectedListener listener) {
        FlagConfirmationFragment confirmation = new FlagConfirmationFragment(country.getName());
        confirmation.setListener(confirmed -> {
            // The dialog is dismissed for both answers, so the regions dialog never opens on top
            // of it.
            confirmation.dismiss();
            if (!confirmed) {
                return;
            }
            // An id of 0 means there is no regions_<code> array, and the country itself is handed
            // on as the answer.
            if (context.getResources().getIdentifier("regions_" + country.getCode(), "array",
                    context.getPackageName()) == 0) {
                listener.onRegionSelected(country);
                return;
            }
            // The country code travels in the arguments.
            RegionsDialogFragment regions = new RegionsDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putString("country_code", country.getCode());
            regions.setArguments(arguments);
            // The same listener receives either the country or the chosen region, so it must
            // handle both.
            regions.setOnRegionSelectedListener(listener);
            regions.show(fragmentManager, RegionsDialogFragment.class.getSimpleName());
        });
        confirmation.show(fragmentManager, TAG);
    }
}
