/*
 * Holds one move found by Direction.evaluateDirection: a unit step per axis, each -1, 0 or 1, and
 * how many cells the move spans.
 */
package com.teltano.games.legacy.games.snowball_effect.models;

public class Move {

    private int xFactor;
    private int yFactor;
    private int nbOfSteps; // distance in cells

    public Move(int xFactor, int yFactor, int nbOfSteps) {
        this.xFactor = xFactor;
        this.yFactor = yFactor;
        this.nbOfSteps = nbOfSteps;
    }

    public int getxFactor() {
        return xFactor;
    }

    public int getyFactor() {
        return yFactor;
    }

    public int getNbOfSteps() {
        return nbOfSteps;
    }
}
