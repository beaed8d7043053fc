/*
 * Holds the state of one block puzzle match: the players, the shared board, whose turn it is, and
 * the hint and undo counters. Each player keeps a hand of pieces that generatePlayerPieces fills
 * with clones from PiecesManager, and hand refreshes and game-over checks re-run canPlacePiece
 * against the current grid. placePiece and unplacePiece build a full copy of the grid and copy it
 * back only when every cell fits, so a rejected move leaves the board untouched. Turns rotate
 * through nextPlayer, scores build up through addPointToCurrentPlayer, and getWinnerPlayers picks
 * the top scorers.
 */
package com.teltano.games.legacy.games.block_puzzle.models;

import android.util.Log;

import com.teltano.games.legacy.games.block_puzzle.PiecesManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BlockPuzzleGame {

    private static final String TAG = "BlockPuzzleGame";
    public static final int PLAYER_TURN_MAX_DURATION = 30000;
    private final List<BlockPuzzlePlayer> players = new ArrayList<>();
    private final Board board;
    private BlockPuzzlePlayer currentPlayer;
    private final int nbPlayerPieces;
    private final PiecesManager piecesManager;
    private final List<PiecesManager.Shape> shapesToExclude;
    private int hints = 3;
    private int undo = 3;

    /**
     * Player ids run from 0 to nbPlayers - 1 in list order, and getPlayerScoreInfo(int) relies on
     * this because it uses an id as a list index. nbPlayers must be at least one, since with zero
     * players.get(0) throws.
     */
    public BlockPuzzleGame(int nbPlayerPieces, List<PiecesManager.Shape> shapesToExclude, int nbPlayers) {
        this.nbPlayerPieces = nbPlayerPieces;
        this.shapesToExclude = shapesToExclude;
        piecesManager = PiecesManager.getInstance();
        board = new Board();

        for (int i = 0; i < nbPlayers; i++) {
            BlockPuzzlePlayer blockPuzzlePlayer = new BlockPuzzlePlayer(i);
            players.add(blockPuzzlePlayer);
            generatePlayerPieces(blockPuzzlePlayer);
        }

        currentPlayer = players.get(0);
    }

    public List<BlockPuzzlePlayer> getPlayers() {
        return players;
    }

    public Board getBoard() {
        return board;
    }

    public BlockPuzzlePlayer getCurrentPlayer() {
        return currentPlayer;
    }

    public int getHints() {
        return hints;
    }

    public void setHints(int hints) {
        this.hints = hints;
    }

    public int getUndo() {
        return undo;
    }

    public void setUndo(int undo) {
        this.undo = undo;
    }

    public BlockPuzzleScoreInfo getPlayerScoreInfo() {
        return getCurrentPlayer().getScoreInfo();
    }

    public BlockPuzzleScoreInfo getPlayerScoreInfo(int playerId) {
        return players.get(playerId).getScoreInfo();
    }

    public int getTotalScore() {
        int totalScore = 0;

        for (BlockPuzzlePlayer player : players) {
            totalScore += getPlayerScoreInfo(player.getId()).scorePoint;
        }
        return totalScore;
    }

    /**
     * If the hand is short, clones are inserted at index i. If it is full, only null slots are
     * refilled in place, so kept pieces keep their positions: with three slots and a hand of [A,
     * null, C], only slot 1 changes. Owner and flags are set on the clone, so the manager's piece
     * is not touched.
     */
    public void generatePlayerPieces(BlockPuzzlePlayer player) {
        Piece nextPiece;

        for (int i = 0; i < nbPlayerPieces; i++) {
            if (player.getPiecesToPlace().size() < nbPlayerPieces) {
                //put new pieces without any null slots
                nextPiece = piecesManager.getRandomPieceWithShapeExclusion(shapesToExclude, player.getPiecesToPlace(), 3);
                Piece pieceClone;
                try {
                    pieceClone = (Piece) nextPiece.clone();
                    pieceClone.setPlaceable(canPlacePiece(pieceClone));
                    pieceClone.setOwner(player);
                    player.getPiecesToPlace().add(i, pieceClone);
                } catch (CloneNotSupportedException e) {
                    throw new RuntimeException(e);
                }

            } else if (player.getPiecesToPlace().get(i) == null) {
                //replace null slots with new pieces
                nextPiece = piecesManager.getRandomPieceWithShapeExclusion(shapesToExclude, player.getPiecesToPlace(), 4);
                Piece pieceClone;
                try {
                    pieceClone = (Piece) nextPiece.clone();
                    pieceClone.setOwner(player);
                    player.getPiecesToPlace().set(i, pieceClone);
                } catch (CloneNotSupportedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        // The refill branch does not set the placeable flag, so this pass recomputes it for every
        // non-null piece against the current grid.
        updateCanPlacePieceForEachPieceOfPlayer(player);
    }

    /**
     * Places the given piece on the board at the given coordinates
     *
     * @param piece The piece to place
     * @param x     The x coordinate of the top left cell of the piece
     * @param y     The y coordinate of the top left cell of the piece
     * @return True if the piece was placed successfully, false otherwise
     */
    public boolean placePiece(Piece piece, int x, int y) {
        // x is used as the row (first grid index) and y as the column. Only non-zero piece cells
        // are checked, so a piece whose empty matrix cells overhang the edge can still be placed.
        Log.i(TAG, "placePiece: ");
        boolean isPlaced = false;
        if (x >= 0 && y >= 0 && x < board.getGrid().length && y < board.getGrid().length) {
            int[][] pieceMatrix = piece.getMatrix();
            // All writes go to this copy. The early returns below therefore leave the real grid
            // unchanged.
            int[][] boardDuplicate = new int[board.getGrid().length][board.getGrid().length];
            for (int i = 0; i < board.getGrid().length; i++) {
                boardDuplicate[i] = Arrays.copyOf(board.getGrid()[i], board.getGrid().length);
            }

            for (int i = 0; i < pieceMatrix.length; i++) {
                for (int j = 0; j < pieceMatrix[i].length; j++) {

                        if (pieceMatrix[i][j] != 0) {
                            if (x + i >= boardDuplicate.length) {
                                return false;
                            }
                            // On the 9x9 board, a 1x2 piece at x=2, y=8 puts its second cell at
                            // column 9, so the move is rejected.
                            if (y + j >= boardDuplicate[0].length) {
                                return false;
                            }
                            if (boardDuplicate[x + i][y + j] != 0) {
                                return false;
                            } else {//put piece cell in board
                                boardDuplicate[x + i][y + j] += pieceMatrix[i][j];
                            }
                        }

                }
            }
            // Each row is replaced with a new array, so a row array taken from getGrid() before
            // the call no longer shows the board afterwards.
            for (int i = 0; i < board.getGrid().length; i++) {
                board.getGrid()[i] = Arrays.copyOf(boardDuplicate[i], board.getGrid().length);
            }
            isPlaced = true;
            piece.setTempPlaced(true);
            piece.setX(x);
            piece.setY(y);
        }
        return isPlaced;
    }

    /**
     * Reverses placePiece by subtracting the piece's cell values at the same anchor, again working
     * on a copy. Coordinates must be non-negative, because nothing checks the lower bound before
     * indexing. The x and y stored on the piece are left as they are.
     */
    public boolean unplacePiece(Piece piece, int x, int y) {
        Log.i(TAG, "unplacePiece: ");

        int[][] pieceMatrix = piece.getMatrix();
        int[][] boardDuplicate = new int[board.getGrid().length][board.getGrid().length];
        for (int i = 0; i < board.getGrid().length; i++) {
            boardDuplicate[i] = Arrays.copyOf(board.getGrid()[i], board.getGrid().length);
        }

        for (int i = 0; i < pieceMatrix.length; i++) {
            for (int j = 0; j < pieceMatrix[i].length; j++) {

                // Every matrix cell, zero or not, must fall inside the grid, so the whole bounding
                // box has to fit.
                if (x + i >= boardDuplicate.length) {
                    return false;
                }
                if (y + j >= boardDuplicate[0].length) {
                    return false;
                }

                // If a cell would drop below zero, the piece is not there, and the whole removal
                // is refused.
                if ((boardDuplicate[x + i][y + j] - pieceMatrix[i][j]) < 0) {
                    return false;
                } else {
                    boardDuplicate[x + i][y + j] -= pieceMatrix[i][j];
                }
            }
        }
        for (int i = 0; i < board.getGrid().length; i++) {
            board.getGrid()[i] = Arrays.copyOf(boardDuplicate[i], board.getGrid().length);
        }
        piece.setTempPlaced(false);

        return true;
    }

    /**
     * Checks if a piece can be placed on the board
     *
     * @param piece The piece to check
     * @return True if the piece can be placed, false otherwise
     */
    public boolean canPlacePiece(Piece piece) {
        // Tries each of the four rotations at every anchor where the rotated bounding box fits. It
        // stops at the first anchor whose non-zero cells all land on cells that are zero or less.
        // For example, a 3x1 rotation is tried for rows 0 to 6 and columns 0 to 8. The result is
        // also stored on the piece.
        int[][] grid = board.getGrid();
        List<Piece> rotations = piece.generateRotations();
        for (Piece rotation : rotations) {
            int[][] matrix = rotation.getMatrix();
            for (int i = 0; i <= grid.length - matrix.length; i++) {
                for (int j = 0; j <= grid[0].length - matrix[0].length; j++) {
                    boolean canPlace = true;
                    for (int k = 0; k < matrix.length; k++) {
                        for (int l = 0; l < matrix[0].length; l++) {
                            if (matrix[k][l] != 0 && grid[i + k][j + l] > 0) {
                                canPlace = false;
                                break;
                            }
                        }
                        if (!canPlace) {
                            break;
                        }
                    }
                    if (canPlace) {
                        piece.setPlaceable(true);
                        return true;
                    }
                }
            }
        }
        piece.setPlaceable(false);
        return false;
    }

    public boolean isGameOver() {
        // Check if the game is over
        // game is over if the player can't place any piece on the board
        if (hints > 0 && players.size() == 1) {
            return false;
        } else {
            updateCanPlacePieceForEachPieceOfPlayer(currentPlayer);
            for (Piece piece : currentPlayer.getPiecesToPlace()) {
                if (piece != null) {
                    if (piece.isPlaceable()) {
                        return false;
                    }
                }
            }
            return true;
        }
    }

    /**
     * A move that completes more than one row or column counts as a combo. maximumCombo stores the
     * move's score, not its line count: scoring 30 on two lines raises it to 30 if it was lower,
     * and adds one to the combo count.
     */
    public void addPointToCurrentPlayer(int score, int rowAndColumnCount) {
        currentPlayer.addScorePoint(score);
        currentPlayer.setTotalLineAndColumnCount(currentPlayer.getTotalLineAndColumnCount() + rowAndColumnCount);
        if (rowAndColumnCount > 1) {
            if (currentPlayer.getMaximumCombo() < score) {
                currentPlayer.setMaximumCombo(score);
            }
            currentPlayer.increaseTotalComboCount();
        }
    }

    public void updateCanPlacePieceForEachPieceOfPlayer(BlockPuzzlePlayer player) {
        for (Piece piece : player.getPiecesToPlace()) {
            if (piece != null) {
                boolean canPlace = canPlacePiece(piece);
                if (canPlace != piece.isPlaceable()) {
                    piece.setPlaceable(canPlace);
                }
            }
        }
    }

    public BlockPuzzlePlayer nextPlayer() {
        // indexOf matches by equals, which BlockPuzzlePlayer does not override, so currentPlayer
        // must be one of the listed instances. With three players, index 2 wraps back to 0.
        int indexCurrentPlayer = players.indexOf(currentPlayer);
        if (indexCurrentPlayer == players.size() - 1) {
            currentPlayer = players.get(0);
        } else {
            currentPlayer = players.get(indexCurrentPlayer + 1);
        }
        return currentPlayer;
    }


    public List<BlockPuzzlePlayer> getWinnerPlayers() {
        // A higher score replaces all current winners and an equal score joins them, so a tie
        // returns several players in list order.
        List<BlockPuzzlePlayer> winners = new ArrayList<>();
        winners.add(players.get(0));
        for (int i = 1; i < players.size(); i++) {
            BlockPuzzlePlayer player = players.get(i);
            BlockPuzzlePlayer winner = winners.get(0);
            if (player.getScorePoint() > winner.getScorePoint()) {
                winners.clear();
                winners.add(player);
            } else {
                if (player.getScorePoint() == winner.getScorePoint()) {
                    winners.add(player);
                }
            }

        }
        return winners;
    }
}
