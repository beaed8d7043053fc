/*
 * Describes a puzzle piece as an int matrix of cells, along with its shape, anchor coordinates,
 * owner and state flags. Rotation writes a turned copy into temp and then copies it into a fresh
 * matrix array, so arrays returned earlier by getMatrix keep their old contents. generateRotations
 * uses this to snapshot all four orientations for placement checks, and clone gives each player
 * its own copy.
 */
package com.teltano.games.legacy.games.block_puzzle.models;

import com.teltano.games.legacy.games.block_puzzle.PiecesManager;

import java.util.ArrayList;
import java.util.List;

public class Piece implements Cloneable {

    private int x;
    private int y;
    private int[][] matrix;
    private int[][] temp;
    private boolean placed = false;
    private boolean tempPlaced = false;
    private boolean intact = true;
    private boolean isPlaceable = true;
    private int frameNumber;
    private PiecesManager.Shape shape;
    private BlockPuzzlePlayer owner = null;


    public Piece(int[][] matrix, PiecesManager.Shape shape) {
        this.matrix = matrix;
        // temp starts as the same array as matrix, and rotateToRight replaces it before writing.
        this.temp = matrix;
        this.shape = shape;
        this.x = 0;
        this.y = 0;
        this.frameNumber = 0;
    }

    public BlockPuzzlePlayer getOwner() {
        return owner;
    }

    public void setOwner(BlockPuzzlePlayer owner) {
        this.owner = owner;
    }

    public PiecesManager.Shape getShape() {
        return shape;
    }

    public int[][] getMatrix() {
        return matrix;
    }

    public boolean isPlaceable() {
        return isPlaceable;
    }

    public void setPlaceable(boolean placeable) {
        isPlaceable = placeable;
    }

    public boolean isIntact() {
        return intact;
    }

    public void setIntact(boolean intact) {
        this.intact = intact;
    }

    public int getX() {
        return x;
    }
    public int getY() {
        return y;
    }
    public void setX(int x) {
        this.x = x;
    }
    public void setY(int y) {
        this.y = y;
    }

    public int getFrameNumber() {
        return frameNumber;
    }

    public void setFrameNumber(int frameNumber) {
        this.frameNumber = frameNumber;
    }
    public boolean isTempPlaced() {
        return tempPlaced;
    }

    public void setTempPlaced(boolean tempPlaced) {
        this.tempPlaced = tempPlaced;
    }

    public boolean isPlaced() {
        return placed;
    }

    public void setPlaced(boolean placed) {
        this.placed = placed;
    }
    /**
     * Each snapshot shares the current matrix array and carries only the matrix and shape, with
     * default flags and no owner. After four right turns this piece is back in its starting
     * orientation, on a new array.
     */
    public List<Piece> generateRotations() {
        List<Piece> rotations = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            rotations.add(new Piece(this.matrix, this.shape));
            rotateToRight();
        }
        return rotations;
    }
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("Piece:");
        s.append("\n");
        int[][] temp = this.getMatrix();
        for (int i = 0; i < temp.length; i++) {
            for (int j = 0; j < temp[i].length; j++) {
                s.append(temp[i][j]);
                s.append(" ");
            }
            s.append("\n");
        }
        return s.toString();
    }

    public void rotateToRight() {
        int n = matrix.length;
        int m = matrix[0].length;
        // A clockwise turn makes an n-by-m matrix m-by-n. For a 2x3 matrix, cell (0,0) moves to
        // (0,1) and cell (1,2) moves to (2,0).
        temp = new int[m][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                temp[j][n - 1 - i] = matrix[i][j];
            }
        }
        copyTempToMatrix();
    }
    public void copyTempToMatrix() {
        // Row length comes from the first row, so temp is expected to be rectangular.
        matrix = new int[temp.length][temp[0].length];
        for (int i = 0; i < matrix.length; i++) {
            System.arraycopy(temp[i], 0, matrix[i], 0, matrix[0].length);
        }
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        try {
            // Object.clone makes a shallow copy, so matrix, temp and owner are shared with the
            // source until a rotation replaces the arrays. Because the class implements Cloneable,
            // the exception cannot occur.
            return super.clone();
        } catch (CloneNotSupportedException e) {
           throw new AssertionError();
        }
    }
}
