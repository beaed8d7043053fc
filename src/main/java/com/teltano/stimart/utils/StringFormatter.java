package com.teltano.stimart.utils;

/**
 * Mise en forme des noms selon le format localisé (local_name_format).
 */
public class StringFormatter {

    /**
     * format reçoit le nom en premier argument et le prénom en second, par exemple "%2$s %1$s"
     * donne "Jean Dupont" ; une partie absente est omise.
     */
    public static String nameFormat(String format, String name, String firstname) {
        // trim removes the space a missing part leaves. "%2$s %1$s" with no first name gives "
        // Dupont", then "Dupont".
        return String.format(format, name != null ? name : "", firstname != null ? firstname : "").trim();
    }
}
