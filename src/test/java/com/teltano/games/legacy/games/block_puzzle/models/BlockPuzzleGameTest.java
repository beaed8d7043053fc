package com.teltano.games.legacy.games.block_puzzle.models;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.teltano.games.legacy.games.block_puzzle.PiecesManager;
import com.teltano.games.legacy.games.block_puzzle.PiecesManager.Shape;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlockPuzzleGameTest {

    private static int[][] copy(int[][] grid) {
        int[][] copy = new int[grid.length][];
        for (int i = 0; i < grid.length; i++) {
            copy[i] = grid[i].clone();
        }
        return copy;
    }

    @Test
    public void twoPlayerGameDealsPlacesClearsScoresAndNamesWinner() {
        List<Shape> excluded = Arrays.asList(Shape.SQUARE_3, Shape.LINE_5, Shape.CORNER_3);
        BlockPuzzleGame game = new BlockPuzzleGame(3, excluded, 2);
        for (BlockPuzzlePlayer player : game.getPlayers()) {
            assertEquals(3, player.getPiecesToPlace().size());
            for (Piece piece : player.getPiecesToPlace()) {
                assertFalse(excluded.contains(piece.getShape()));
                assertSame(player, piece.getOwner());
                assertTrue(piece.isPlaceable());
            }
        }
        BlockPuzzlePlayer first = game.getCurrentPlayer();
        assertEquals("Player 0", first.getName());

        // Fill row 0 with two lines of four and a dot: the row is cleared
        assertTrue(game.placePiece(new Piece(new int[][]{{1, 1, 1, 1}}, Shape.LINE_4), 0, 0));
        assertTrue(game.placePiece(new Piece(new int[][]{{1, 1, 1, 1}}, Shape.LINE_4), 0, 4));
        assertTrue(game.placePiece(new Piece(new int[][]{{1}}, Shape.DOT), 0, 8));
        List<List<Integer>> cleared = game.getBoard().deleteFilledRowsAndColumns();
        assertEquals(Arrays.asList(0), cleared.get(0));
        assertEquals(0, cleared.get(1).size());
        assertArrayEquals(new int[9], game.getBoard().getGrid()[0]);
        game.addPointToCurrentPlayer(9, 1);
        assertEquals(0, game.getPlayerScoreInfo().nbCombos);

        // Row 8 and column 8 full but for their shared corner: one dot clears both, a combo
        for (int i = 0; i < 8; i++) {
            game.getBoard().getGrid()[8][i] = 1;
            game.getBoard().getGrid()[i][8] = 1;
        }
        Piece dot = new Piece(new int[][]{{1}}, Shape.DOT);
        assertTrue(game.placePiece(dot, 8, 8));
        assertEquals(8, dot.getX());
        assertTrue(dot.isTempPlaced());
        cleared = game.getBoard().deleteFilledRowsAndColumns();
        assertEquals(Arrays.asList(8), cleared.get(0));
        assertEquals(Arrays.asList(8), cleared.get(1));
        game.addPointToCurrentPlayer(34, 2);
        BlockPuzzleScoreInfo info = game.getPlayerScoreInfo(0);
        assertEquals(43, info.scorePoint);
        assertEquals(3, info.nbRowAndColumnCompleted);
        assertEquals(34, info.combosMax);
        assertEquals(1, info.nbCombos);

        // Turns pass in order and wrap; the board is shared
        assertEquals(1, game.nextPlayer().getId());
        assertSame(first, game.nextPlayer());
        assertEquals(43, game.getTotalScore());
        assertEquals(Arrays.asList(first), game.getWinnerPlayers());
        assertFalse(game.isGameOver());

        // A full board ends a two-player game whatever the hints
        int[][] full = new int[9][9];
        for (int[] row : full) {
            Arrays.fill(row, 1);
        }
        game.getBoard().setGrid(full);
        assertTrue(game.isGameOver());
        for (Piece piece : first.getPiecesToPlace()) {
            assertFalse(piece.isPlaceable());
        }
    }

    @Test
    public void placementIsAllOrNothing() {
        BlockPuzzleGame game = new BlockPuzzleGame(3, new ArrayList<>(), 1);
        Piece corner = new Piece(new int[][]{{1, 0}, {1, 1}}, Shape.CORNER_2);
        assertTrue(game.placePiece(corner, 0, 0));
        int[][] before = copy(game.getBoard().getGrid());

        Piece square = new Piece(new int[][]{{1, 1}, {1, 1}}, Shape.SQUARE_2);
        assertFalse("collides with the corner", game.placePiece(square, 1, 0));
        assertFalse("spills over the right edge", game.placePiece(square, 0, 8));
        assertFalse("spills over the bottom edge", game.placePiece(square, 8, 3));
        assertFalse("anchor off the board", game.placePiece(square, -1, 0));
        assertArrayEquals(before, game.getBoard().getGrid());

        // The corner's empty cell may sit on a filled one
        game.getBoard().getGrid()[4][5] = 1;
        assertTrue(game.placePiece(new Piece(new int[][]{{1, 0}, {1, 1}}, Shape.CORNER_2), 4, 4));

        // Unplacing what is not there fails and leaves the grid alone
        before = copy(game.getBoard().getGrid());
        assertFalse(game.unplacePiece(square, 2, 2));
        assertArrayEquals(before, game.getBoard().getGrid());
        assertTrue(game.unplacePiece(corner, 0, 0));
        assertFalse(corner.isTempPlaced());
        assertEquals(0, game.getBoard().getGrid()[0][0] + game.getBoard().getGrid()[1][0] + game.getBoard().getGrid()[1][1]);
    }

    @Test
    public void rotationTurnsTheMatrixAndFindsRoomForAPiece() {
        Piece line = new Piece(new int[][]{{1, 1, 1}}, Shape.LINE_3);
        line.rotateToRight();
        assertArrayEquals(new int[][]{{1}, {1}, {1}}, line.getMatrix());
        Piece l = new Piece(new int[][]{{1, 0}, {1, 0}, {1, 1}}, Shape.L);
        l.rotateToRight();
        assertArrayEquals(new int[][]{{1, 1, 1}, {1, 0, 0}}, l.getMatrix());

        // Only a vertical gap is left: the horizontal line fits once turned, and keeps its shape
        BlockPuzzleGame game = new BlockPuzzleGame(1, new ArrayList<>(), 1);
        int[][] grid = new int[9][9];
        for (int[] row : grid) {
            Arrays.fill(row, 1);
        }
        grid[2][5] = grid[3][5] = grid[4][5] = 0;
        game.getBoard().setGrid(grid);
        Piece horizontal = new Piece(new int[][]{{1, 1, 1}}, Shape.LINE_3);
        assertTrue(game.canPlacePiece(horizontal));
        assertArrayEquals(new int[][]{{1, 1, 1}}, horizontal.getMatrix());
        assertFalse(game.canPlacePiece(new Piece(new int[][]{{1, 1}, {1, 1}}, Shape.SQUARE_2)));
    }

    @Test
    public void hintsKeepAOnePlayerGameAliveAndHandsAreRefilled() {
        BlockPuzzleGame game = new BlockPuzzleGame(3, Arrays.asList(Shape.DOT), 1);
        int[][] full = new int[9][9];
        for (int[] row : full) {
            Arrays.fill(row, 1);
        }
        game.getBoard().setGrid(full);
        assertFalse(game.isGameOver());
        game.setHints(0);
        assertTrue(game.isGameOver());

        // An emptied slot is refilled in place, the other pieces stay where they are
        BlockPuzzlePlayer player = game.getCurrentPlayer();
        Piece kept = player.getPiecesToPlace().get(2);
        player.getPiecesToPlace().set(1, null);
        game.getBoard().setGrid(new int[9][9]);
        game.generatePlayerPieces(player);
        assertEquals(3, player.getPiecesToPlace().size());
        assertNotNull(player.getPiecesToPlace().get(1));
        assertSame(kept, player.getPiecesToPlace().get(2));
        assertTrue(player.getPiecesToPlace().get(1).isPlaceable());
        assertFalse(game.isGameOver());
    }

    @Test
    public void excludedShapesAreNeverDealtAndHandsAvoidRepeats() {
        PiecesManager manager = PiecesManager.getInstance();
        List<Shape> excluded = new ArrayList<>(Arrays.asList(Shape.values()));
        excluded.remove(Shape.T);
        excluded.remove(Shape.S);
        List<Piece> hand = new ArrayList<>();
        hand.add(null);
        hand.add(new Piece(new int[][]{{1, 1, 1}, {0, 1, 0}}, Shape.T));
        for (int i = 0; i < 40; i++) {
            Shape shape = manager.getRandomPieceWithShapeExclusion(excluded, new ArrayList<>(), 3).getShape();
            assertTrue(shape == Shape.T || shape == Shape.S);
        }
        int repeats = 0;
        for (int i = 0; i < 40; i++) {
            if (manager.getRandomPieceWithShapeExclusion(excluded, hand, 4).getShape() == Shape.T) {
                repeats++;
            }
        }
        // four draws each: a repeat of the hand's T needs four T draws in a row
        assertTrue("repeats: " + repeats, repeats < 15);
    }
}
