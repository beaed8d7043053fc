/*
 * Tests the pausable count-down timer on Robolectric's main looper with a 1000 ms run and 100 ms
 * ticks, recording each tick value, counting finishes and noting whether the timer reports itself
 * active inside onFinish. Time moves only when idle advances the looper clock, so every check is
 * deterministic.
 */
package com.teltano.games.legacy.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountDownTimerPausableTest {

    /**
     * Ticks, the finish count and the active flag are filled by the timer's callbacks and read by
     * the assertions.
     */
    private final List<Long> ticks = new ArrayList<>();
    private int finishes;
    private boolean activeDuringFinish;

    private final CountDownTimerPausable timer = new CountDownTimerPausable(1000, 100) {
        @Override
        public void onTick(long millisUntilFinished) {
            ticks.add(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            finishes++;
            activeDuringFinish = isActive();
        }
    };

    /**
     * Advances the paused main looper's clock and runs every message that falls due within that
     * time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void pausesResumesFromTheLastTickAndFinishes() {
        // A timer that has not been started reports itself paused.
        assertTrue(timer.isPaused());
        timer.start();
        idle(250);
        // The first tick arrives at once with 1000; after 250 ms the ticks were 1000, 900 and 800.
        assertEquals(Long.valueOf(1000), ticks.get(0));
        assertEquals(Long.valueOf(800), ticks.get(ticks.size() - 1));

        // Pausing keeps the timer active, and no tick arrives while 500 ms pass.
        timer.pause();
        assertTrue(timer.isPaused());
        assertTrue(timer.isActive());
        int ticksAtPause = ticks.size();
        idle(500);
        assertEquals(ticksAtPause, ticks.size());

        timer.start();
        idle(0);
        // Resuming restarts from the last ticked 800, not from the 750 actually left.
        assertEquals(Long.valueOf(800), ticks.get(ticks.size() - 1));
        idle(1000);
        assertEquals(1, finishes);
        // Inside onFinish the timer still reports active; afterwards it is inactive and paused
        // again.
        assertTrue(activeDuringFinish);
        assertFalse(timer.isActive());
        assertTrue(timer.isPaused());
    }

    @Test
    public void cancelStopsAndResetStartsAgainFromTheFullTime() {
        timer.start();
        idle(350);
        // After cancel no more ticks and no finish arrive, even after 2000 ms.
        timer.cancel();
        int ticksAtCancel = ticks.size();
        idle(2000);
        assertEquals(ticksAtCancel, ticks.size());
        assertEquals(0, finishes);

        // Reset restores the full 1000 ms, so the next start ticks 1000 first.
        timer.reset();
        timer.start();
        idle(0);
        assertEquals(Long.valueOf(1000), ticks.get(ticks.size() - 1));
        timer.start(); // already running: no second timer
        idle(1100);
        // A single finish shows the repeated start did not add a second run.
        assertEquals(1, finishes);
    }
}
