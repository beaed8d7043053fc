package com.teltano.games.legacy.games.block_puzzle;

import com.teltano.games.legacy.games.block_puzzle.models.Piece;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Holds the catalogue of pieces, one per shape in its first orientation, and deals random pieces
 * from it. Dealt pieces are meant to be cloned by the caller, never changed in place.
 */
public class PiecesManager {

    public enum Shape {
        DOT, LINE_2, LINE_3, LINE_4, LINE_5, SQUARE_2, SQUARE_3, CORNER_2, CORNER_3, L, J, T, S, Z
    }

    private static PiecesManager instance;
    /**
     * EnumMap keeps shapes in declaration order, one piece per shape.
     */
    private final Map<Shape, Piece> catalogue = new EnumMap<>(Shape.class);
    /**
     * One Random shared by every draw from the single instance.
     */
    private final Random random = new Random();

    private PiecesManager() {
        // 1 marks a filled cell, each inner array is a row: T is three cells over one centred
        // cell.
        add(Shape.DOT, new int[][]{{1}});
        add(Shape.LINE_2, new int[][]{{1, 1}});
        add(Shape.LINE_3, new int[][]{{1, 1, 1}});
        add(Shape.LINE_4, new int[][]{{1, 1, 1, 1}});
        add(Shape.LINE_5, new int[][]{{1, 1, 1, 1, 1}});
        add(Shape.SQUARE_2, new int[][]{{1, 1}, {1, 1}});
        add(Shape.SQUARE_3, new int[][]{{1, 1, 1}, {1, 1, 1}, {1, 1, 1}});
        add(Shape.CORNER_2, new int[][]{{1, 0}, {1, 1}});
        add(Shape.CORNER_3, new int[][]{{1, 0, 0}, {1, 0, 0}, {1, 1, 1}});
        add(Shape.L, new int[][]{{1, 0}, {1, 0}, {1, 1}});
        add(Shape.J, new int[][]{{0, 1}, {0, 1}, {1, 1}});
        add(Shape.T, new int[][]{{1, 1, 1}, {0, 1, 0}});
        add(Shape.S, new int[][]{{0, 1, 1}, {1, 1, 0}});
        add(Shape.Z, new int[][]{{1, 1, 0}, {0, 1, 1}});
    }

    /**
     * synchronized so two first calls cannot build two catalogues.
     */
    public static synchronized PiecesManager getInstance() {
        if (instance == null) {
            instance = new PiecesManager();
        }
        return instance;
    }

    private void add(Shape shape, int[][] matrix) {
        catalogue.put(shape, new Piece(matrix, shape));
    }

    /**
     * Draws a random catalogue piece whose shape is not excluded; up to maxAttempts draws are made
     * to find a shape the hand does not hold yet, after which the last draw is kept.
     */
    public Piece getRandomPieceWithShapeExclusion(List<Shape> excluded, List<Piece> hand, int maxAttempts) {
        List<Shape> allowed = new ArrayList<>();
        for (Shape shape : Shape.values()) {
            // A null excluded list allows every shape.
            if (excluded == null || !excluded.contains(shape)) {
                allowed.add(shape);
            }
        }
        Shape drawn;
        int attempts = 0;
        do {
            // If every shape is excluded, allowed is empty and nextInt(0) throws
            // IllegalArgumentException.
            drawn = allowed.get(random.nextInt(allowed.size()));
            attempts++;
        } while (isInHand(drawn, hand) && attempts < maxAttempts);
        // The shared catalogue piece itself, not a copy.
        return catalogue.get(drawn);
    }

    private boolean isInHand(Shape shape, List<Piece> hand) {
        for (Piece piece : hand) {
            // Null slots in the hand are skipped.
            if (piece != null && piece.getShape() == shape) {
                return true;
            }
        }
        return false;
    }
}
