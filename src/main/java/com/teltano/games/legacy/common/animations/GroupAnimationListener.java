/*
 * Hides each view when its animation ends and, for a group of view or property animations, counts
 * the endings so a single callback fires when the last one finishes. The counter, its target and
 * the requester are static, so every instance shares them and one group can be tracked at a time.
 * Before starting a group, call setFinalCounter with the group size, setCurrentCounter(0) and
 * setAnimationRequester; give each instance its own view with setView.
 */
package com.teltano.games.legacy.common.animations;

import android.animation.Animator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

import com.teltano.stimart.common.animations.AnimationInterface;

public class GroupAnimationListener implements Animation.AnimationListener, Animator.AnimatorListener {
    /**
     * Shared target count; while it is 0, endings only hide views and nothing is counted.
     */
    private static int finalCounter;
    private static int currentCounter;

    private View view;

    private static AnimationInterface animInterfaceRequester;

    public static void setFinalCounter(int nbAnimation) {
        finalCounter = nbAnimation;
    }

    public static void setCurrentCounter(int nbAnimation) {
        currentCounter = nbAnimation;
    }

    public static void setAnimationRequester(AnimationInterface requester) {
        animInterfaceRequester = requester;
    }

    public void setView(View view) {
        this.view = view;
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view must have been set through setView before the animation ends, or this call
        // fails on null.
        view.setVisibility(View.INVISIBLE);
        if (finalCounter != 0 && animInterfaceRequester != null) {
            currentCounter++;
            Log.d("Scrolandcatchanimation", " " + currentCounter);
            // Strict equality fires the callback once. With a target of 3 and a counter reset to
            // 0, the third ending triggers it; any further ending moves the counter past 3 and
            // never matches again.
            if (currentCounter == finalCounter) {
                Log.d("Scrollandcatch2", "finalcounter");
                animInterfaceRequester.onGroupOfAnimationsEnd();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Same counting path as the view-animation ending above, so mixed groups share one
        // counter.
        view.setVisibility(View.INVISIBLE);
        if (finalCounter != 0 && animInterfaceRequester != null) {
            currentCounter++;
            Log.d("Scrolandcatchanimation", " " + currentCounter);
            if (currentCounter == finalCounter) {
                Log.d("Scrollandcatch2", "finalcounter");
                animInterfaceRequester.onGroupOfAnimationsEnd();
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
