package com.brimevel.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Outils communs : dates, ressources et messages.
 */
public class Tools {

    private static final String TAG = "Tools";

    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Date et heure ("yyyy-MM-dd HH:mm:ss") ; null si la chaîne est nulle ou illisible.
     */
    public static Date parseDateComplete(String dateString) {
        return parse(dateString, DATE_TIME_FORMAT);
    }

    /**
     * Date seule ("yyyy-MM-dd") ; null si la chaîne est nulle ou illisible.
     */
    public static Date parseDate(String dateString) {
        return parse(dateString, DATE_FORMAT);
    }

    private static Date parse(String dateString, String format) {
        if (dateString == null) {
            return null;
        }
        try {
            // A new formatter is made on each call, because a SimpleDateFormat must not be shared
            // between threads. Parsing starts at the first character and ignores trailing text, so
            // a date-time string also parses as a plain date (midnight of that day).
            return new SimpleDateFormat(format, Locale.US).parse(dateString);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * null pour une date nulle.
     */
    public static String dateTimeToString(Date date) {
        // Uses Locale.US, like the parsers, so the text can be parsed back.
        return date == null ? null : new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).format(date);
    }

    /**
     * Vrai si date précède reference de plus de days jours.
     */
    public static boolean isOlderThan(Date date, Date reference, int days) {
        // The comparison is strict. With days = 1, a gap of exactly 24 h gives false and 24 h plus
        // 1 ms gives true. Both dates must be non-null.
        return reference.getTime() - date.getTime() > TimeUnit.DAYS.toMillis(days);
    }

    public static boolean isResourceTrue(Context context, int stringId) {
        // Only the exact text "true" counts; "True" or " true" gives false.
        return context.getString(stringId).equals("true");
    }

    /**
     * Durée en secondes vers "mm:ss", ou "h:mm:ss" à partir d'une heure.
     */
    public static String timeToString(int seconds) {
        // For example, 3725 gives "1:02:05" and 125 gives "02:05". Minutes are not capped below an
        // hour's worth once hours are shown.
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * "external" ou "internal" selon la ressource optionnelle app_source_dir (interne par défaut).
     */
    public static String getAppSourceDir(Context context) {
        // The lookup is by name because the resource may not exist; an id of 0 means it is absent.
        int id = context.getResources().getIdentifier("app_source_dir", "string", context.getPackageName());
        return id != 0 ? context.getString(id) : "internal";
    }

    /**
     * Identifiant de la ressource prefix_name (en minuscules), 0 si elle n'existe pas.
     */
    public static int getIdentifier(Context context, String type, String prefix, String name) {
        // For example, prefix "title_game" and name "MEMORY" give "title_game_memory".
        return context.getResources().getIdentifier((prefix + "_" + name).toLowerCase(Locale.US), type, context.getPackageName());
    }

    public static void showToastBackgroundWhite(Activity activity, String message) {
        TextView text = new TextView(activity);
        text.setText(message);
        text.setTextColor(Color.BLACK);
        text.setBackgroundColor(Color.WHITE);
        // These values are in pixels, not dp.
        text.setPadding(24, 16, 24, 16);
        Toast toast = new Toast(activity);
        toast.setView(text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
