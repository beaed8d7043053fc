/*
 * Checks the static counters GroupAnimationListener shares across its instances. Each listener
 * hides its view when its animation ends. The requester is called once, when the number of ends
 * reaches the final counter. Both the animator end callback and the view animation end callback
 * count toward the same total.
 */
package com.teltano.games.legacy.common.animations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GroupAnimationListenerTest {

    private int groupEnds;

    @Test
    public void aGroupHidesEachViewAndTellsTheRequesterOnce() {
        // The counters and requester are static, so they are set before any listener is built;
        // they are shared by all three listeners.
        GroupAnimationListener.setFinalCounter(3);
        GroupAnimationListener.setCurrentCounter(0);
        GroupAnimationListener.setAnimationRequester(() -> groupEnds++);
        View[] views = new View[3];
        for (int i = 0; i < 2; i++) {
            views[i] = new View(RuntimeEnvironment.getApplication());
            GroupAnimationListener listener = new GroupAnimationListener();
            listener.setView(views[i]);
            // The two animators run for 100 ms and 200 ms, so both have ended after the 300 ms
            // idle.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(100 * (i + 1));
            animator.addListener(listener);
            animator.start();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.INVISIBLE, views[0].getVisibility());
        // Two of the three ends have happened, so the requester has not been called yet.
        assertEquals(0, groupEnds);

        views[2] = new View(RuntimeEnvironment.getApplication());
        GroupAnimationListener last = new GroupAnimationListener();
        last.setView(views[2]);
        // The third end comes through the view animation overload, which counts toward the same
        // total of 3.
        last.onAnimationEnd(new AlphaAnimation(1f, 0f));
        assertEquals(View.INVISIBLE, views[2].getVisibility());
        assertEquals(1, groupEnds);

        // An extra end after the total is reached does not call the requester again.
        last.onAnimationEnd(new AlphaAnimation(1f, 0f));
        assertEquals(1, groupEnds);
    }
}
