/*
 * Lists eight grid directions plus a NOT_AVAILABLE marker, each with a unit step per axis, a color
 * resource and an angle in degrees. evaluateDirection finds free cells along a ray, allocatePath
 * reserves the cells a chosen move crosses, and createSnowballTrigger passes the same values to a
 * view-backed trigger.
 */
package com.teltano.games.legacy.games.snowball_effect.models;

import android.widget.RelativeLayout;

import com.teltano.games.R;

import java.util.ArrayList;
import java.util.List;

public enum Direction {

    UP(0, -1, R.color.snowball_effect_color_up, 0),
    DOWN(0, 1, R.color.snowball_effect_color_down, 180),
    LEFT(-1, 0, R.color.snowball_effect_color_left, -90),
    RIGHT(1, 0, R.color.snowball_effect_color_right, 90),
    DIAGONAL_LEFT_UP(-1, -1, R.color.snowball_effect_color_left_up, -45),
    DIAGONAL_RIGHT_DOWN(1, 1, R.color.snowball_effect_color_right_down, 135),
    DIAGONAL_LEFT_DOWN(-1, 1, R.color.snowball_effect_color_left_down, -135),
    DIAGONAL_RIGHT_UP(1, -1, R.color.snowball_effect_color_right_up, 45),
    /**
     * allocatePath writes this value as the reserved-cell marker, while free cells are null.
     */
    NOT_AVAILABLE(-255, -255, -1, 0);

    private int xFactor;
    private int yFactor;
    private int colorId;
    private int angle;

    Direction(int xFactor, int yFactor, int colorId, int angle) {
        this.xFactor = xFactor;
        this.yFactor = yFactor;
        this.colorId = colorId;
        this.angle = angle;
    }

    public int getxFactor() {
        return xFactor;
    }

    public int getyFactor() {
        return yFactor;
    }

    public SnowballTrigger createSnowballTrigger(RelativeLayout relativeLayout, int x, int y, int size) {
        return new SnowballTrigger(relativeLayout, x, y, size, 1,
                R.drawable.snowball_effect_player_animation, xFactor, yFactor, colorId, angle);
    }

    public List<Integer> nextPosition(int x, int y, int nbOfSteps) {
        List<Integer> nextPosition = new ArrayList<>();
        nextPosition.add(x + xFactor * nbOfSteps);
        nextPosition.add(y + yFactor * nbOfSteps);
        return nextPosition;
    }

    /**
     * Marks only the cells between the origin and the end cell as NOT_AVAILABLE and leaves both
     * ends alone: RIGHT from (2, 3) with 3 steps marks (3, 3) and (4, 3). Every marked index must
     * lie inside grid.
     */
    public Direction[][] allocatePath(int x, int y, int nbOfSteps, Direction[][] grid) {
        int index = 1;
        while (index < nbOfSteps) {
            grid[x + (xFactor * index)][y + (yFactor * index)] = NOT_AVAILABLE;
            index += 1;
        }
        return grid;
    }

    /**
     * Returns one Move per null cell up to the grid edge. Filled cells are skipped without ending
     * the walk, so RIGHT from (0, 0) on a 4-wide grid with only [2][0] filled gives steps 1 and 3.
     */
    public List<Move> evaluateDirection(int originX, int originY, Direction[][] grid) {

        List<Move> moveList = new ArrayList<>();

        int gridWidth = grid.length;
        int gridHeight = grid[0].length;

        int x = originX + xFactor;
        int y = originY + yFactor;
        int nbOfSteps = 1;

        while (x <= gridWidth - 1 && y <= gridHeight - 1
                && x >= 0 && y >= 0) {
            if (grid[x][y] == null) {
                moveList.add(new Move(xFactor, yFactor, nbOfSteps));
            }
            x += xFactor;
            y += yFactor;
            nbOfSteps += 1;
        }

        return moveList;
    }
}
