/*
 * Exercises SlideMaze on a hand-built four-by-five board. A move slides until an obstacle, an edge
 * or the end cell stops it, and a trap sends the player back to the start. getLegalMoves reports
 * which directions are open. A second test draws DrawView into a bitmap and samples pixels to see
 * when the player and coach paths appear.
 */
package com.teltano.games.legacy.games.slide_maze.models;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import androidx.core.util.Pair;

import com.teltano.games.R;
import com.teltano.games.legacy.games.slide_maze.models.SlideMaze.CellContent;
import com.teltano.games.legacy.games.slide_maze.models.SlideMaze.Direction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideMazeTest {

    // S . . . #
    // . # . X .      X: death trap at column 3, row 1
    // . . . . E
    // # . . . .
    private static SlideMaze maze() {
        CellContent P = CellContent.PATH, V = CellContent.VOID, O = CellContent.OBSTACLE;
        SlideMaze maze = new SlideMaze();
        // The outer index is the row, while the Pairs are (column, row), so the end in row 2,
        // column 4 is Pair(4, 2).
        maze.mazeBoard = new CellContent[][]{
                {CellContent.START, P, P, V, O},
                {P, O, V, CellContent.DEATH_TRAP, V},
                {P, P, P, V, CellContent.END},
                {O, V, V, V, V}};
        maze.startPoint = new Pair<>(0, 0);
        maze.endPoint = new Pair<>(4, 2);
        maze.resetPlayer();
        return maze;
    }

    @Test
    public void playerSlidesFallsInATrapAndReachesTheEnd() {
        SlideMaze maze = maze();
        // Flags run up, right, down, left: at (0, 0) the top and left edges block, while right and
        // down are open.
        assertArrayEquals(new boolean[]{false, true, true, false}, maze.getLegalMoves());
        assertSame(maze.getPlayerPosition(), maze.move(Direction.LEFT));   // illegal: stays put

        // Trace: (1, 0) and (2, 0) are paths, (3, 0) is VOID yet still crossed, and (4, 0) is an
        // obstacle, so the slide halts in column 3.
        assertEquals(new Pair<>(3, 0), maze.move(Direction.RIGHT));   // stopped by the obstacle
        // At (3, 0): the top edge is above, an obstacle to the right, the trap below and a path to
        // the left.
        assertArrayEquals(new boolean[]{false, false, true, true}, maze.getLegalMoves());
        assertEquals(new Pair<>(3, 1), maze.move(Direction.DOWN));    // the trap cell is reported
        assertTrue(maze.isReset());
        assertSame(maze.getStartPoint(), maze.getPlayerPosition());

        // Down from (0, 0) crosses two paths and halts above the obstacle in row 3.
        assertEquals(new Pair<>(0, 2), maze.move(Direction.DOWN));
        assertFalse(maze.isFinish());
        assertEquals(new Pair<>(4, 2), maze.move(Direction.RIGHT));   // stops on the end
        assertTrue(maze.isFinish());
        // From (2, 3) going up: path, void, path, then the top edge.
        assertEquals(new Pair<>(2, 0), SlideMazeMovement.moveUp(maze.getMazeBoard(), new Pair<>(2, 3)));  // top edge
    }

    @Test
    public void drawViewDrawsPlayerAndCoachPaths() {
        Context context = RuntimeEnvironment.getApplication();
        DrawView view = new DrawView(context);
        view.setStrokeWidth(10);
        view.setCoachPtsLines(new float[]{10, 60, 90, 60});
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        assertEquals("no coach path without a player path", 0, bitmap.getPixel(50, 60));

        // Floats go in fours, one segment each: (10, 20)–(90, 20), which covers pixel (50, 20),
        // then (90, 20)–(90, 40).
        view.setPtsLines(new float[]{10, 20, 90, 20, 90, 20, 90, 40});
        view.draw(new Canvas(bitmap));
        assertEquals(Color.BLACK, bitmap.getPixel(50, 20));
        // The coach segment set earlier now shows as well, in the buttons_right colour.
        assertEquals(context.getResources().getColor(R.color.buttons_right), bitmap.getPixel(50, 60));
    }
}
