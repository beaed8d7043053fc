package com.teltano.games.legacy.games.slide_maze.models;

import androidx.core.util.Pair;

import com.teltano.games.legacy.games.slide_maze.models.SlideMaze.CellContent;
import com.teltano.games.legacy.games.slide_maze.models.SlideMaze.Direction;

/**
 * Sliding rules of the maze: the player slides cell by cell in one direction until an obstacle or
 * the board edge is next, or it lands on a death trap or the end. Positions are (column, row) and
 * the board is indexed [row][column].
 */
public class SlideMazeMovement {

    /**
     * Legal moves in order UP, RIGHT, DOWN, LEFT.
     */
    public static boolean[] getLegalMoves(CellContent[][] board, Pair<Integer, Integer> pos) {
        // legalMoves[i] matches Direction.values()[i].
        Direction[] directions = Direction.values();
        boolean[] legalMoves = new boolean[directions.length];
        for (int i = 0; i < directions.length; i++) {
            legalMoves[i] = isMoveLegal(board, directions[i], pos);
        }
        return legalMoves;
    }

    /**
     * A move is legal when the next cell in that direction is on the board and not an obstacle.
     */
    public static boolean isMoveLegal(CellContent[][] board, Direction direction, Pair<Integer, Integer> pos) {
        // pos.first is the column and pos.second the row.
        int col = pos.first + columnStep(direction);
        int row = pos.second + rowStep(direction);
        // The row is checked before board[row] is read; rows may differ in length.
        return row >= 0 && row < board.length && col >= 0 && col < board[row].length
                && board[row][col] != CellContent.OBSTACLE;
    }

    public static Pair<Integer, Integer> moveUp(CellContent[][] board, Pair<Integer, Integer> pos) {
        return slide(board, Direction.UP, pos);
    }

    public static Pair<Integer, Integer> moveDown(CellContent[][] board, Pair<Integer, Integer> pos) {
        return slide(board, Direction.DOWN, pos);
    }

    public static Pair<Integer, Integer> moveLeft(CellContent[][] board, Pair<Integer, Integer> pos) {
        return slide(board, Direction.LEFT, pos);
    }

    public static Pair<Integer, Integer> moveRight(CellContent[][] board, Pair<Integer, Integer> pos) {
        return slide(board, Direction.RIGHT, pos);
    }

    /**
     * Returns the given position itself when the move is not legal.
     */
    private static Pair<Integer, Integer> slide(CellContent[][] board, Direction direction, Pair<Integer, Integer> pos) {
        Pair<Integer, Integer> current = pos;
        // Each step checks the next cell again, so the slide stops beside an obstacle or the edge.
        while (isMoveLegal(board, direction, current)) {
            // A new Pair each step, so pos itself is returned when no step is legal.
            current = new Pair<>(current.first + columnStep(direction), current.second + rowStep(direction));
            CellContent content = board[current.second][current.first];
            // Stops on the trap or end cell itself, not beside it.
            if (content == CellContent.DEATH_TRAP || content == CellContent.END) {
                break;
            }
        }
        return current;
    }

    private static int columnStep(Direction direction) {
        // RIGHT adds a column, LEFT takes one away; UP and DOWN keep the column.
        return direction == Direction.RIGHT ? 1 : direction == Direction.LEFT ? -1 : 0;
    }

    private static int rowStep(Direction direction) {
        // Rows grow downward: DOWN from row 2 goes to row 3.
        return direction == Direction.DOWN ? 1 : direction == Direction.UP ? -1 : 0;
    }
}
