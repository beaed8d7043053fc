/*
 * Holds the timing and target of one snowball flight and plays it. A trigger supplies the snowball
 * view, a pixel distance, a duration and a callback that builds the translation. animateSnowball
 * turns that callback's AnimatorSet into a linear, fixed-length run, then swaps the trigger view
 * for the rotated snowball. snowballTriggerToReach is null when the flight ends at a wall.
 */
package com.teltano.games.legacy.games.snowball_effect.models;

import android.animation.AnimatorSet;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SnowballAnimator {
    private SnowballTrigger originSnowballTrigger;
    private ImageView target;
    private double distance;
    private long initialTime;
    private long duration;
    /**
     * Keeps -1 until a constructor or setInitialTime derives it from the start time and duration.
     */
    private long finalTime = -1;
    private SnowballTrigger snowballTriggerToReach;
    private SnowballAnimationInterface snowballAnimationInterface;
    private AnimatorSet animator;
    private AnimationDrawable frameAnimation;

    public SnowballAnimator(SnowballTrigger originSnowballTrigger, ImageView target, double distance,
                            long initialTime, long duration, SnowballTrigger snowballTriggerToReach,
                            SnowballAnimationInterface snowballAnimationInterface) {
        this.originSnowballTrigger = originSnowballTrigger;
        this.target = target;
        this.distance = distance;
        this.initialTime = initialTime;
        this.duration = duration;
        this.finalTime = this.initialTime + this.duration;
        this.snowballTriggerToReach = snowballTriggerToReach;
        this.animator = new AnimatorSet();
        this.snowballAnimationInterface = snowballAnimationInterface;
    }

    /**
     * Sets only timing and destination, so the view, origin trigger, animator and callback stay
     * null.
     */
    public SnowballAnimator(long initialTime, long duration, SnowballTrigger snowballTriggerToReach) {
        this.initialTime = initialTime;
        this.duration = duration;
        this.finalTime = this.initialTime + this.duration;
        this.snowballTriggerToReach = snowballTriggerToReach;
    }

    /**
     * Leaves initialTime at 0 and finalTime at -1. setInitialTime supplies both later, as
     * hitSnowballTrigger does.
     */
    public SnowballAnimator(SnowballTrigger originSnowballTrigger, ImageView target, double distance,
                            long duration, SnowballTrigger snowballTriggerToReach,
                            SnowballAnimationInterface snowballAnimationInterface) {
        this.originSnowballTrigger = originSnowballTrigger;
        this.target = target;
        this.distance = distance;
        this.duration = duration;
        this.snowballTriggerToReach = snowballTriggerToReach;
        this.animator = new AnimatorSet();
        this.snowballAnimationInterface = snowballAnimationInterface;
    }

    public ImageView getTarget() {
        return target;
    }

    public double getDistance() {
        return distance;
    }

    public long getInitialTime() {
        return initialTime;
    }

    /**
     * Recomputes finalTime from the stored duration, so start 200 with duration 300 gives 500.
     * setFinalTime alone does not move initialTime.
     */
    public void setInitialTime(long initialTime) {
        this.initialTime = initialTime;
        setFinalTime(initialTime + duration);
    }

    public long getFinalTime() {
        return finalTime;
    }

    public void setFinalTime(long finalTime) {
        this.finalTime = finalTime;
    }

    public long getDuration() {
        return duration;
    }

    public SnowballTrigger getSnowballTriggerToReach() {
        return snowballTriggerToReach;
    }

    public AnimationDrawable getFrameAnimation() {
        return frameAnimation;
    }

    /**
     * configureAnimation must run first because it replaces the animator built in the constructor.
     * The target's drawable must be an AnimationDrawable or the cast fails.
     */
    public void animateSnowball() {

        configureAnimation();

        this.frameAnimation = (AnimationDrawable) target.getDrawable();
        target.setRotation(originSnowballTrigger.getAngle());
        originSnowballTrigger.getSnowballTriggerView().setVisibility(View.INVISIBLE);
        target.setVisibility(View.VISIBLE);

        animator.start();
        frameAnimation.start();
    }

    /**
     * A duration set on the AnimatorSet applies to every child animator, and the linear
     * interpolator keeps the snowball at a constant speed.
     */
    public void configureAnimation() {
        this.animator = this.snowballAnimationInterface.specifyAnimation(target, distance);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.setDuration(duration);
    }

    public interface SnowballAnimationInterface {
        AnimatorSet specifyAnimation(ImageView target, double distance);
    }
}
