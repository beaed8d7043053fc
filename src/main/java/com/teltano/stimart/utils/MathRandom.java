package com.teltano.stimart.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Tirages aléatoires d'entiers (bornes incluses) et mélanges de tableaux.
 */
public class MathRandom {

    /**
     * One generator is shared by every draw and shuffle.
     */
    private static final Random random = new Random();

    /**
     * Un entier entre min et max inclus.
     */
    public static int chooseRandom(int min, int max) {
        // For min 3 and max 5, nextInt(3) gives 0 to 2, so the result is 3 to 5. max below min
        // makes the bound non-positive and nextInt throws.
        return min + random.nextInt(max - min + 1);
    }

    /**
     * n tirages entre min et max inclus, répétitions possibles.
     */
    public static int[] chooseRandomN(int min, int max, int n) {
        int[] result = new int[n];
        for (int i = 0; i < n; i++) {
            result[i] = chooseRandom(min, max);
        }
        return result;
    }

    /**
     * n entiers distincts entre min et max inclus.
     */
    public static int[] chooseUniqueRandomArray(int min, int max, int n) {
        // max + 1 lies outside the range, so nothing is dropped.
        return randomArrayWithDrop(min, max, n, max + 1);
    }

    /**
     * n entiers distincts entre min et max inclus (sans doublon).
     */
    public static int[] randomArray(int min, int max, int n) {
        return chooseUniqueRandomArray(min, max, n);
    }

    /**
     * n entiers distincts entre min et max inclus, jamais drop ; null si c'est impossible.
     */
    public static int[] randomArrayWithDrop(int min, int max, int n, int drop) {
        List<Integer> values = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            if (i != drop) {
                values.add(i);
            }
        }
        // For 1 to 5 dropping 3, four values remain, so n = 5 gives null.
        if (n > values.size()) {
            return null;
        }
        // Shuffling the whole list and taking the first n keeps every result distinct.
        Collections.shuffle(values, random);
        int[] result = new int[n];
        for (int i = 0; i < n; i++) {
            result[i] = values.get(i);
        }
        return result;
    }

    public static void shuffleArray(int[] array) {
        // Swaps in place, each index with one at or below it, so every order is equally likely.
        for (int i = array.length - 1; i > 0; i--) {
            int j = random.nextInt(i + 1);
            int tmp = array[i];
            array[i] = array[j];
            array[j] = tmp;
        }
    }

    public static void shuffleArray(String[] array) {
        for (int i = array.length - 1; i > 0; i--) {
            int j = random.nextInt(i + 1);
            String tmp = array[i];
            array[i] = array[j];
            array[j] = tmp;
        }
    }
}
