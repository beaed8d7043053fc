package com.teltano.games.legacy.common.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Outils des jeux : filtre gris des images et marquage HTML des mots à trouver dans un texte
 * découpé en fragments (un fragment par colonne).
 */
public class Tools {

    /** Shown in place of the word the player must find now. */
    public static final String NEXT_TO_FIND = "<img src=\"next_to_find.png\">";

    public static void setGrayFilter(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 drops all colour, so the image is drawn in greys.
        matrix.setSaturation(0);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * Adds a hidden word as one more fragment: the original list gets the word, the shown list an
     * image in the given colour in its place, so both lists keep the same columns.
     */
    public static void replaceStringWithImage(String word, String color, ArrayList<String> shownList,
                                              ArrayList<String> originalList) {
        // Both lists grow by one together, so a fragment index names the same column in each.
        originalList.add(word);
        shownList.add("<font color='" + color + "'><img src=\"to_find.png\"></font>");
    }

    public static void nextStringToFind(ArrayList<String> shownList, int column) {
        // The column must already exist, or set throws IndexOutOfBoundsException.
        shownList.set(column, NEXT_TO_FIND);
    }

    public static void nextStringToFind(ArrayList<ArrayList<String>> lines, int line, int column) {
        // lines holds one shown list per line; line picks it.
        nextStringToFind(lines.get(line), column);
    }
}
