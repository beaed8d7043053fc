/*
 * Keeps a 9x9 int grid in which 0 means empty and any other value counts as filled. It clears full
 * rows and columns after a move and reports their indexes.
 */
package com.teltano.games.legacy.games.block_puzzle.models;

import java.util.ArrayList;
import java.util.List;

public class Board {
    private final int GRID_SIZE = 9;
    private int[][] grid;
    public Board() {
        grid = new int[GRID_SIZE][GRID_SIZE];
        for (int i = 0; i < GRID_SIZE; i++) {
            for (int j = 0; j < GRID_SIZE; j++) {
                grid[i][j] = 0;
            }
        }
    }

    /**
     * The loops in this class all use GRID_SIZE, so a replacement grid must be at least 9x9.
     */
    public void setGrid(int[][] grid) {
        this.grid = grid;
    }


    public int[][] getGrid() {
        return grid;
    }

    // delete the filled rows and columns; return[0] contains the list of filled row indexes
// and return[1] contains the list of filled column indexes
    public List<List<Integer>> deleteFilledRowsAndColumns() {
        // when the piece is placed, then the filled row and column should be deleted with their indexes

        List<Integer> filledRowNumbers = new ArrayList<>();
        List<Integer> filledColumnNumbers = new ArrayList<>();

        // All full rows and columns are found before anything is cleared, so a cell where a full
        // row crosses a full column counts toward both. With row 3 and column 5 full, the result
        // is [[3], [5]] and both lines are emptied. Clearing row 3 first would have left column 5
        // looking unfilled.
        for (int i = 0; i < GRID_SIZE; i++) {
            if (isFilledRow(i)) {
                filledRowNumbers.add(i);
            }
            if (isFilledColumn(i)) {
                filledColumnNumbers.add(i);
            }
        }
        for (int i = 0; i < filledRowNumbers.size(); i++) {
            deleteRow(filledRowNumbers.get(i));
        }
        for (int i = 0; i < filledColumnNumbers.size(); i++) {
            deleteColumn(filledColumnNumbers.get(i));
        }
        List<List<Integer>> result = new ArrayList<>();
        result.add(filledRowNumbers);
        result.add(filledColumnNumbers);
        return result;
    }

    public boolean isFilledRow(int row) {
        for (int i = 0; i < GRID_SIZE; i++) {
            if (grid[row][i] == 0) {
                return false;
            }
        }
        return true;
    }

    public boolean isFilledColumn(int column) {
        for (int i = 0; i < GRID_SIZE; i++) {
            if (grid[i][column] == 0) {
                return false;
            }
        }
        return true;
    }

    public void deleteRow(int row) {
        for (int i = 0; i < GRID_SIZE; i++) {
            grid[row][i] = 0;
        }
    }

    public void deleteColumn(int column) {
        for (int i = 0; i < GRID_SIZE; i++) {
            grid[i][column] = 0;
        }
    }
}
