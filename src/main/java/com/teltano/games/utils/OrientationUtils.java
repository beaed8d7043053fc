package com.teltano.games.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen shape helpers.
 */
public class OrientationUtils {

    /**
     * A tablet is a screen at least 600dp wide in its smallest side.
     */
    public static boolean isTabletInLandscape(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // Both conditions are needed: a phone turned to landscape stays below 600dp and gives
        // false.
        return configuration.smallestScreenWidthDp >= 600
                && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
