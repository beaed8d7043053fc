/*
 * Holds the text, size composer and action for a SeeAll, plus a hide flag that is false unless the
 * chainable hide call sets it, and hands all four to the SeeAll constructor when build is called.
 */
package com.teltano.games.presentation.menu;

import com.teltano.games.legacy.common.utils.IAction;

public class SeeAllBuilder {
    private final String text;
    private TextSizeComposer textSizeComposer;
    private IAction action;
    private boolean hideCondition;

    public SeeAllBuilder(final String text, final TextSizeComposer textSizeComposer, final IAction action) {
        this.text = text;
        this.textSizeComposer = textSizeComposer;
        this.action = action;
    }

    public static SeeAllBuilder create(final String text, final TextSizeComposer textSizeComposer,
                                       final IAction action) {
        return new SeeAllBuilder(text, textSizeComposer, action);
    }

    /**
     * Returns the same builder so it can sit between create and build; a later call overwrites an
     * earlier one.
     */
    public SeeAllBuilder hide(final boolean condition) {
        this.hideCondition = condition;

        return this;
    }

    /**
     * Each call makes a new SeeAll from the current field values, so one builder can produce
     * several.
     */
    public SeeAll build() {
        return new SeeAll(text, textSizeComposer, action, hideCondition);
    }
}
