package com.teltano.games.legacy.common.models;

/**
 * Row values for images laid out on a game screen; the model row is apart from the play rows,
 * which count from 0.
 */
public class UIPositioner {
    /**
     * Negative, so it can never equal a play row, which starts at 0.
     */
    public static final int IN_MODEL = -1;
}
