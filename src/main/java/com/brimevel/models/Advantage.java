/*
 * Holds one advantage as three integer ids plus a float effect ratio. Each has* check treats an id
 * of zero as absent. The ratio starts at 1 and is the only value that can change after
 * construction.
 */
package com.brimevel.models;

public class Advantage {

    // Indicates if pro subscription is needed
    private final int isProId;

    private final int iconId;

    // Represents the text id associated with the advantage
    private final int textId;

    private float effectRatio = 1;

    public Advantage(int isProId, int iconId, int textId) {
        this.isProId = isProId;
        this.iconId = iconId;
        this.textId = textId;
    }

    public float getEffectRatio() {
        return effectRatio;
    }

    public void setEffectRatio(float effectRatio) {
        this.effectRatio = effectRatio;
    }

    public final int getIsProId() {
        return isProId;
    }

    public final int getIconId() {
        return iconId;
    }

    public final int getTextId() {
        return textId;
    }

    public final boolean hasIsProId() {
        return isProId != 0;
    }

    public final boolean hasIcon() {
        return iconId != 0;
    }

    public final boolean hasText() {
        return textId != 0;
    }
}
