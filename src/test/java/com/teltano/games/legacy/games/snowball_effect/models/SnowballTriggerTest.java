/*
 * Tests the snowball Direction helpers on a grid, and how a SnowballTrigger picks its target and
 * animates. Before any hit, each trigger aims at the wall. hitSnowballTrigger then finds the
 * nearest trigger along its ray that isn't yet triggered, and fixes start, distance and end time
 * on its first call only. animateSnowball hides the trigger's button, shows a rotated snowball and
 * moves it by that distance.
 */
package com.teltano.games.legacy.games.snowball_effect.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brimevel.tools.ui.ColorizableButton;
import com.teltano.games.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SnowballTriggerTest {

    @Test
    public void directionsStepAllocatePathsAndListMoves() {
        // RIGHT adds the step count to the first coordinate: (2, 3) moved 4 gives (6, 3).
        assertEquals(Arrays.asList(6, 3), Direction.RIGHT.nextPosition(2, 3, 4));

        Direction[][] grid = new Direction[5][5];
        // Marks the cells passed and returns the same array: for length 3 from (0, 0), cells (1,
        // 1) and (2, 2) are taken while the end (3, 3) stays null.
        assertSame(grid, Direction.DIAGONAL_RIGHT_DOWN.allocatePath(0, 0, 3, grid));
        assertSame(Direction.NOT_AVAILABLE, grid[1][1]);
        assertSame(Direction.NOT_AVAILABLE, grid[2][2]);
        assertNull(grid[3][3]);

        // Taken cells are skipped, not walls: steps 1 and 4 remain to the right of (0, 2)
        grid[3][2] = Direction.UP;
        // Right from (0, 2) checks grid[1..4][2]: [2][2] was taken by the diagonal and [3][2] just
        // above, so only 1 and 4 steps come back, shortest first.
        List<Move> moves = Direction.RIGHT.evaluateDirection(0, 2, grid);
        assertEquals(2, moves.size());
        assertEquals(1, moves.get(0).getNbOfSteps());
        assertEquals(4, moves.get(1).getNbOfSteps());
    }

    @Test
    public void hitTriggerAimsAtNearestReachableUntriggeredTriggerAndAnimates() {
        Context context = RuntimeEnvironment.getApplication();
        RelativeLayout layout = new RelativeLayout(context);
        // container 800 x 800 px at (0, 0), triggers 100 px wide
        SnowballTrigger shooter = Direction.RIGHT.createSnowballTrigger(layout, 100, 350, 100);
        SnowballTrigger behind = Direction.LEFT.createSnowballTrigger(layout, 0, 350, 100);
        SnowballTrigger triggered = Direction.UP.createSnowballTrigger(layout, 200, 350, 100);
        SnowballTrigger target = Direction.DOWN.createSnowballTrigger(layout, 400, 350, 100);
        SnowballTrigger offRay = Direction.RIGHT.createSnowballTrigger(layout, 300, 0, 100);
        SnowballTrigger diagonal = Direction.DIAGONAL_RIGHT_DOWN.createSnowballTrigger(layout, 0, 0, 100);
        List<SnowballTrigger> all = Arrays.asList(shooter, behind, triggered, target, offRay, diagonal);
        // Each creation adds its view to the layout.
        assertEquals(6, layout.getChildCount());

        ColorizableButton button = (ColorizableButton) shooter.getSnowballTriggerView();
        assertEquals(context.getResources().getColor(R.color.snowball_effect_color_right),
                ((ColorDrawable) button.getBackground().getCurrent()).getColor());

        // Before any hit each trigger flies to the wall
        SnowballAnimator toWall = shooter.getSnowballAnimations().get(0);
        // With no trigger to reach yet, the distance is the one to the wall.
        assertNull(toWall.getSnowballTriggerToReach());
        assertEquals(601, toWall.getDistance(), 0);
        assertEquals(991, diagonal.getSnowballAnimations().get(0).getDistance(), 0);

        triggered.hitSnowballTrigger(all, 100);
        assertEquals(100, triggered.getSnowballAnimations().get(0).getInitialTime());
        shooter.hitSnowballTrigger(all, 0);
        SnowballAnimator animator = shooter.getSnowballAnimations().get(0);
        // Along row 350 to the right, behind lies on the other side, triggered at x 200 is already
        // hit and offRay is on another row, so target at x 400 wins: 400 − 100 = 300 px, ending at
        // 600 from start time 0.
        assertSame(target, animator.getSnowballTriggerToReach());
        assertEquals(300, animator.getDistance(), 0);
        assertEquals(600, animator.getFinalTime());
        // A later hit keeps the first timing
        shooter.hitSnowballTrigger(all, 500);
        assertSame(animator, shooter.getSnowballAnimations().get(0));

        // Creates the snowball image views that are read next.
        shooter.inflateSnowballsLayout();
        ImageView snowball = shooter.getSnowballs().get(0);
        animator.animateSnowball();
        assertEquals(View.INVISIBLE, button.getVisibility());
        assertEquals(View.VISIBLE, snowball.getVisibility());
        assertEquals(90, snowball.getRotation(), 0);
        assertTrue(animator.getFrameAnimation().isRunning());
        // Running the main looper past the 600 ms end lets the flight cover the whole 300 px.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertEquals(300, snowball.getTranslationX(), 0.5);
    }
}
