/*
 * Represents one player by a numeric id, a hand of pieces and a BlockPuzzleScoreInfo. Every score
 * accessor reads and writes that object directly, so the object returned by getScoreInfo shows the
 * latest totals.
 */
package com.teltano.games.legacy.games.block_puzzle.models;

import java.util.ArrayList;
import java.util.List;

public class BlockPuzzlePlayer {
    private final int id;
    private String name;
    private BlockPuzzleScoreInfo scoreInfo;
    private final List<Piece> piecesToPlace;

    public BlockPuzzlePlayer(int id) {
        this.id = id;
        this.name = getName();
        scoreInfo = new BlockPuzzleScoreInfo();
        piecesToPlace = new ArrayList<>();
    }

    public int getId() {
        return id;
    }

    /**
     * Built from the id on each call, so id 0 gives "Player 0".
     */
    public String getName() {
        return "Player " + id;
    }

    /**
     * Adds to the score rather than replacing it.
     */
    public void addScorePoint(int scorePoint) {
        scoreInfo.scorePoint += scorePoint;
    }

    public int getScorePoint() {
        return scoreInfo.scorePoint;
    }

    /**
     * Returns the live list, which BlockPuzzleGame fills and updates in place. It may hold null
     * slots, which generatePlayerPieces refills.
     */
    public List<Piece> getPiecesToPlace() {
        return piecesToPlace;
    }

    public int getTotalLineAndColumnCount() {
        return scoreInfo.nbRowAndColumnCompleted;
    }

    public void setTotalLineAndColumnCount(int totalLineAndColumnCount) {
        scoreInfo.nbRowAndColumnCompleted = totalLineAndColumnCount;
    }

    public int getMaximumCombo() {
        return scoreInfo.combosMax;
    }

    public void setMaximumCombo(int maximumCombo) {
        scoreInfo.combosMax = maximumCombo;
    }

    public void increaseTotalComboCount() {
        scoreInfo.nbCombos++;
    }

    public BlockPuzzleScoreInfo getScoreInfo() {
        return scoreInfo;
    }
}
