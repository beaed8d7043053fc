/*
 * Builds one arrow button and its snowball views inside a RelativeLayout and picks where its
 * snowball flies when hit. The constructor creates the views, adds the button, measures the pixel
 * run to the container wall and installs a default animator toward that wall. hitSnowballTrigger
 * fixes the start time, then replaces the first animator with one aimed at the nearest untriggered
 * trigger that lies exactly on the arrow's ray.
 */
package com.teltano.games.legacy.games.snowball_effect.models;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teltano.games.R;
import com.teltano.games.legacy.games.snowball_effect.activities.SnowballEffectActivity;
import com.brimevel.tools.ui.ColorizableButton;

import java.util.ArrayList;
import java.util.List;

public class SnowballTrigger {
    private RelativeLayout parentView;
    private int colorId;
    /**
     * Top-left position in pixels, used both as view margins and in the ray and distance checks.
     */
    private double x;
    private double y;
    private int sizeSnowballTrigger;
    private View snowballTriggerView;
    private int nbOfTriggeredSnowball;
    private boolean isTriggered;
    private List<ImageView> snowballs = new ArrayList<>();
    private List<SnowballAnimator> snowballAnimators = new ArrayList<>();
    private int snowballImageResource;
    private int xFactor;
    private int yFactor;
    private int angle;
    private int distanceToWall;

    public SnowballTrigger(RelativeLayout parentView, double x, double y, int sizeSnowballTrigger,
                           int nbOfTriggeredSnowball, int snowballImageResource, int xFactor, int yFactor,
                           int colorId, int angle) {
        this.parentView = parentView;
        this.x = x;
        this.y = y;
        this.colorId = colorId;
        this.nbOfTriggeredSnowball = nbOfTriggeredSnowball;
        this.snowballImageResource = snowballImageResource;
        this.sizeSnowballTrigger = sizeSnowballTrigger;
        this.isTriggered = false;
        this.xFactor = xFactor;
        this.yFactor = yFactor;
        this.angle = angle;

        // The order matters: setDefaultAnimation reads snowballs.get(0) and distanceToWall, so
        // both must exist first, and nbOfTriggeredSnowball must be at least 1.
        createGameLayout();
        inflateSnowballTriggerLayout();
        computeDistanceToWall();
        setDefaultAnimation();
    }

    /**
     * Moves the trigger's center one step at a time until it leaves the container, which is shrunk
     * by half a trigger on each side and offset by the margins, then scales the count by the step
     * length. With size 100, MARGIN_LEFT 0, width 500, x 300 and RIGHT, the center runs from 350
     * to 450: 101 steps, so 101 px. A diagonal count is multiplied by about 1.414.
     */
    private void computeDistanceToWall() {
        int xSnowball = (int) x + sizeSnowballTrigger / 2;
        int ySnowball = (int) y + sizeSnowballTrigger / 2;

        while (xSnowball >= (sizeSnowballTrigger / 2) + SnowballEffectActivity.MARGIN_LEFT
                && xSnowball <= SnowballEffectActivity.CONTAINER_WIDTH - (sizeSnowballTrigger / 2)
                + SnowballEffectActivity.MARGIN_LEFT
                && ySnowball >= (sizeSnowballTrigger / 2) + SnowballEffectActivity.MARGIN_TOP
                && ySnowball <= SnowballEffectActivity.CONTAINER_HEIGHT - (sizeSnowballTrigger / 2)
                + SnowballEffectActivity.MARGIN_TOP) {
            this.distanceToWall += 1;
            xSnowball += xFactor;
            ySnowball += yFactor;
        }

        double unitPaceDistance = Math.sqrt(Math.pow(xFactor, 2) + Math.pow(yFactor, 2));
        this.distanceToWall = (int) (distanceToWall * unitPaceDistance);
    }

    /**
     * The default flight has no target trigger. Its duration is SPEED per trigger size travelled,
     * so 300 px with size 100 gives 3 × SPEED.
     */
    private void setDefaultAnimation() {
        snowballAnimators.add(new SnowballAnimator(this, snowballs.get(0),
                distanceToWall,
                SnowballEffectActivity.SPEED * distanceToWall / sizeSnowballTrigger,
                null,
                this::specifyAnimation));
    }

    /**
     * Splits the distance along the unit direction vector: 141.4 on (1, 1) gives about 100 px
     * right and 100 px down.
     */
    private AnimatorSet specifyAnimation(ImageView target, double distance) {
        AnimatorSet animator = new AnimatorSet();
        double x = distance * xFactor / Math.sqrt(Math.pow(xFactor, 2) + Math.pow(yFactor, 2));
        double y = distance * yFactor / Math.sqrt(Math.pow(xFactor, 2) + Math.pow(yFactor, 2));

        animator.playTogether(
                ObjectAnimator.ofFloat(target, "translationX", (float) x),
                ObjectAnimator.ofFloat(target, "translationY", (float) y));

        return animator;
    }

    public View getSnowballTriggerView() {
        return snowballTriggerView;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public boolean isTriggered() {
        return isTriggered;
    }

    public List<SnowballAnimator> getSnowballAnimations() {
        return snowballAnimators;
    }

    public List<ImageView> getSnowballs() {
        return snowballs;
    }

    public int getAngle() {
        return angle;
    }

    private void createGameLayout() {
        createSnowballTriggerView();
        createSnowballs();
    }

    private void inflateSnowballTriggerLayout() {
        parentView.addView(snowballTriggerView);
    }

    /**
     * Snowballs are added only here, apart from the button. Each stays hidden at the trigger's
     * top-left until animateSnowball shows it.
     */
    public void inflateSnowballsLayout() {
        for (ImageView snowball : snowballs) {
            parentView.addView(snowball);
        }
    }

    private void createSnowballTriggerView() {
        int color = parentView.getContext().getResources().getColor(colorId);
        ColorizableButton snowballTriggerButton = new ColorizableButton(parentView.getContext(), color);
        snowballTriggerButton.configureButton(R.drawable.arrow, angle);

        snowballTriggerButton.setLayoutParams(
                new RelativeLayout.LayoutParams(sizeSnowballTrigger, sizeSnowballTrigger));
        setMargins(snowballTriggerButton, x, y);
        snowballTriggerView = snowballTriggerButton;
    }

    private void createSnowballs() {
        for (int i = 0; i < nbOfTriggeredSnowball; i++) {
            ImageView snowball = createSnowballImageView();
            setMargins(snowball, x, y);
            snowballs.add(snowball);
            snowballs.get(i).setVisibility(View.INVISIBLE);
        }
    }

    private ImageView createSnowballImageView() {
        ImageView snowball = new ImageView(parentView.getContext());
        snowball.setImageResource(snowballImageResource);
        snowball.setLayoutParams(
                new RelativeLayout.LayoutParams(sizeSnowballTrigger, sizeSnowballTrigger));
        return snowball;
    }

    /**
     * Only the first hit sets each animator's start time to delay. Later hits keep those times but
     * still re-run target selection.
     */
    public void hitSnowballTrigger(List<SnowballTrigger> snowballTriggers, double delay) {
        if (!isTriggered) {
            for (SnowballAnimator snowballAnimator : snowballAnimators) {
                snowballAnimator.setInitialTime((long) delay);
            }
        }
        isTriggered = true;
        evaluateAllSnowballTrigger(snowballTriggers, delay);
    }

    private void evaluateAllSnowballTrigger(List<SnowballTrigger> snowballTriggers, double delay) {
        for (int i = 0; i < snowballTriggers.size(); i++) {
            SnowballTrigger snowballTrigger = snowballTriggers.get(i);
            double distance = computeDistance(this.x, this.y, snowballTrigger);
            evaluateSnowballTrigger(distance, snowballTrigger, delay);
        }
    }

    private void evaluateSnowballTrigger(double distance, SnowballTrigger snowballTrigger, double delay) {
        // A candidate is skipped if it is not nearer than the current target, sits at distance 0
        // (this trigger itself), is already triggered, or lies off the ray.
        if (!isLowestDistance(distance, 0)
                || distance == 0
                || snowballTrigger.isTriggered()
                || !isReachable(snowballTrigger)) {
            return;
        }

        // Only animator 0 is replaced. The cast applies to distance alone, so fractions of a pixel
        // are dropped before the duration is scaled.
        snowballAnimators.set(0, new SnowballAnimator(this, snowballs.get(0),
                distance, (long) delay, (long) distance * SnowballEffectActivity.SPEED / sizeSnowballTrigger,
                snowballTrigger, this::specifyAnimation));
    }

    private boolean isReachable(SnowballTrigger snowballTrigger) {
        return analyseSignalX(snowballTrigger)
                && analyseSignalY(snowballTrigger)
                && analyseAngle(snowballTrigger);
    }

    /**
     * With no target chosen yet, any candidate passes, even one farther away than the wall.
     */
    private boolean isLowestDistance(double distance, int index) {
        return snowballAnimators.get(index).getSnowballTriggerToReach() == null
                || distance < snowballAnimators.get(index).getDistance();
    }

    /**
     * The x offset must share xFactor's sign or be zero, so with xFactor 0 every candidate passes.
     */
    private boolean analyseSignalX(SnowballTrigger snowballTrigger) {
        return (snowballTrigger.getX() - this.x) * xFactor >= 0;
    }

    private boolean analyseSignalY(SnowballTrigger snowballTrigger) {
        return (snowballTrigger.getY() - this.y) * yFactor >= 0;
    }

    /**
     * A cross-product test for lying on the ray's line. From (0, 0) facing (1, 1), an offset of
     * (150, 150) passes but (150, 151) fails. The doubles are compared exactly.
     */
    private boolean analyseAngle(SnowballTrigger snowballTrigger) {
        return (snowballTrigger.getX() - this.x) * yFactor == (snowballTrigger.getY() - this.y) * xFactor;
    }

    private double computeDistance(double x, double y, SnowballTrigger snowballTrigger) {
        return Math.sqrt(Math.pow(x - snowballTrigger.getX(), 2) + Math.pow(y - snowballTrigger.getY(), 2));
    }

    private void setMargins(View view, double x, double y) {
        ViewGroup.MarginLayoutParams lp
                = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        lp.leftMargin = (int) x;
        lp.topMargin = (int) y;

        view.setLayoutParams(lp);
    }
}
