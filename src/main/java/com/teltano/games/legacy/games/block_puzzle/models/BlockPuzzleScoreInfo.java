package com.teltano.games.legacy.games.block_puzzle.models;

/**
 * Score figures of one block puzzle player, read and changed directly by BlockPuzzlePlayer.
 */
public class BlockPuzzleScoreInfo {
    /**
     * Plain public fields, all 0 until BlockPuzzlePlayer changes them.
     */
    public int scorePoint;
    public int nbRowAndColumnCompleted;
    public int combosMax;
    public int nbCombos;
}
