/*
 * Holds a radius for each of four sides and a colour value, all plain ints with one getter and one
 * setter each, and nothing here reads, checks or converts them.
 */
package com.teltano.games.presentation.menu;

public class Background {
    private int topRadius;
    private int bottomRadius;
    private int leftRadius;
    private int rightRadius;
    private int backgroundColor;

    /**
     * Stores all five values as given, with no range checks, so negative radii or a zero colour
     * are kept unchanged.
     */
    public Background(int topRadius, int bottomRadius, int leftRadius, int rightRadius, int backgroundColor) {
        this.topRadius = topRadius;
        this.bottomRadius = bottomRadius;
        this.leftRadius = leftRadius;
        this.rightRadius = rightRadius;
        this.backgroundColor = backgroundColor;
    }

    public int getTopRadius() {
        return topRadius;
    }

    public void setTopRadius(int topRadius) {
        this.topRadius = topRadius;
    }

    public int getBottomRadius() {
        return bottomRadius;
    }

    public void setBottomRadius(int bottomRadius) {
        this.bottomRadius = bottomRadius;
    }

    public int getLeftRadius() {
        return leftRadius;
    }

    public void setLeftRadius(int leftRadius) {
        this.leftRadius = leftRadius;
    }

    public int getRightRadius() {
        return rightRadius;
    }

    public void setRightRadius(int rightRadius) {
        this.rightRadius = rightRadius;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
