package com.teltano.games.legacy.common.models;

/**
 * Barème des points : maxScoreByLevel[level - 1] est le maximum de points d'une partie de ce
 * niveau (niveaux 1 à 3 ; Score borne les points à 100).
 */
public class ScoreManager {

    /**
     * Level 2 reads maxScoreByLevel[1], so 80 points at most.
     */
    public static final int[] maxScoreByLevel = {60, 80, 100};
}
