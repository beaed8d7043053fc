/*
 * Drives BlockPuzzleGame through its public model: dealing pieces to each player, placing and
 * removing pieces on the 9×9 grid, clearing full lines, adding points and deciding when the game
 * ends. Both tests write cells directly into the array from getBoard().getGrid() or swap in a
 * whole grid with setGrid. They then expect placePiece, canPlacePiece and isGameOver to see those
 * cells.
 */
package com.teltano.games.legacy.games.block_puzzle.models;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.teltano.games.legacy.games.block_puzzle.PiecesManager.Shape;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlockPuzzleGameTest {

    /**
     * A 9×9 grid with every cell set to 1, standing for a board with no free cell.
     */
    private static int[][] fullGrid() {
        int[][] grid = new int[9][9];
        for (int[] row : grid) {
            Arrays.fill(row, 1);
        }
        return grid;
    }

    @Test
    public void twoPlayerGameDealsPlacesClearsScoresAndNamesWinner() {
        // Every dealt piece must avoid these shapes. The constructor's first argument matches the
        // three pieces each player is dealt, and the last matches the two players whose turns
        // alternate below.
        List<Shape> excluded = Arrays.asList(Shape.SQUARE_3, Shape.LINE_5, Shape.CORNER_3);
        BlockPuzzleGame game = new BlockPuzzleGame(3, excluded, 2);
        for (BlockPuzzlePlayer player : game.getPlayers()) {
            assertEquals(3, player.getPiecesToPlace().size());
            for (Piece piece : player.getPiecesToPlace()) {
                assertFalse(excluded.contains(piece.getShape()));
                assertSame(player, piece.getOwner());
            }
        }
        BlockPuzzlePlayer first = game.getCurrentPlayer();

        // Row 8 and column 8 full but for their shared corner: one dot clears both, a combo
        for (int i = 0; i < 8; i++) {
            game.getBoard().getGrid()[8][i] = 1;
            game.getBoard().getGrid()[i][8] = 1;
        }
        // Placing the dot at row 8, column 8 completes both lines. deleteFilledRowsAndColumns
        // reports them as a list of cleared rows and a list of cleared columns, [[8], [8]], and
        // empties row 8.
        assertTrue(game.placePiece(new Piece(new int[][]{{1}}, Shape.DOT), 8, 8));
        List<List<Integer>> cleared = game.getBoard().deleteFilledRowsAndColumns();
        assertEquals(Arrays.asList(Arrays.asList(8), Arrays.asList(8)), cleared);
        assertArrayEquals(new int[9], game.getBoard().getGrid()[8]);
        // Two additions for the current player: 9 + 34 gives 43 points and 1 + 2 gives 3 completed
        // lines. combosMax holds 34, the larger addition, and only the two-line call counts as a
        // combo.
        game.addPointToCurrentPlayer(9, 1);
        game.addPointToCurrentPlayer(34, 2);
        BlockPuzzleScoreInfo info = game.getPlayerScoreInfo(0);
        assertEquals(43, info.scorePoint);
        assertEquals(3, info.nbRowAndColumnCompleted);
        assertEquals(34, info.combosMax);
        assertEquals(1, info.nbCombos);

        // Turns pass in order and wrap; a full board ends a two-player game whatever the hints
        assertEquals(1, game.nextPlayer().getId());
        assertSame(first, game.nextPlayer());
        // Only the first player has points, so the first player is the sole winner.
        assertEquals(Arrays.asList(first), game.getWinnerPlayers());
        assertFalse(game.isGameOver());
        // The game still has hints left, yet with two players a full grid is enough to end it.
        game.getBoard().setGrid(fullGrid());
        assertTrue(game.isGameOver());
    }

    @Test
    public void placementIsAllOrNothingAndRotationFindsRoom() {
        BlockPuzzleGame game = new BlockPuzzleGame(3, new ArrayList<>(), 1);
        Piece corner = new Piece(new int[][]{{1, 0}, {1, 1}}, Shape.CORNER_2);
        assertTrue(game.placePiece(corner, 0, 0));
        Piece square = new Piece(new int[][]{{1, 1}, {1, 1}}, Shape.SQUARE_2);
        // The square at (1, 0) would cover the corner's cells (1, 0) and (1, 1). At (0, 8) its
        // second column would fall past index 8.
        assertFalse("collides", game.placePiece(square, 1, 0));
        assertFalse("spills over the edge", game.placePiece(square, 0, 8));
        assertFalse("not there", game.unplacePiece(square, 0, 0));
        // The sum is still the corner's three cells, so the failed placements wrote nothing.
        assertEquals(3, Arrays.stream(game.getBoard().getGrid()).flatMapToInt(Arrays::stream).sum());
        // a piece's empty cell may lie on a filled one
        assertTrue(game.placePiece(new Piece(new int[][]{{1, 1}, {0, 1}}, Shape.CORNER_2), 0, 1));
        assertTrue(game.unplacePiece(corner, 0, 0));
        assertEquals(3, Arrays.stream(game.getBoard().getGrid()).flatMapToInt(Arrays::stream).sum());

        Piece line = new Piece(new int[][]{{1, 1, 1}}, Shape.LINE_3);
        line.rotateToRight();
        assertArrayEquals(new int[][]{{1}, {1}, {1}}, line.getMatrix());
        // Only a vertical gap is left: a horizontal line fits once turned, a square never
        int[][] grid = fullGrid();
        // The only free cells are rows 2–4 of column 5, a one-wide vertical gap. canPlacePiece
        // accepts the horizontal 1×3 line here, so it tries the turned shape too.
        grid[2][5] = grid[3][5] = grid[4][5] = 0;
        game.getBoard().setGrid(grid);
        assertTrue(game.canPlacePiece(new Piece(new int[][]{{1, 1, 1}}, Shape.LINE_3)));
        assertFalse(game.canPlacePiece(square));

        // Hints keep a one-player game alive
        game.getBoard().setGrid(fullGrid());
        assertFalse(game.isGameOver());
        game.setHints(0);
        assertTrue(game.isGameOver());
    }
}
