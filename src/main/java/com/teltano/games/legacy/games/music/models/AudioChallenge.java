package com.teltano.games.legacy.games.music.models;

import com.teltano.games.legacy.games.ChallengeQuestion;

/**
 * A question whose options each carry a text in the app's extra language; randomizeAnswers swaps
 * these extras together with their options.
 */
public class AudioChallenge extends ChallengeQuestion {

    /**
     * One extra text per option, indexed like the options, 0 to NB_OPTIONS - 1.
     */
    private String[] optionsLangExtra = new String[NB_OPTIONS];

    public String getOptionLangExtra(int i) {
        return optionsLangExtra[i];
    }

    public void setOptionLangExtra(int i, String optionLangExtra) {
        optionsLangExtra[i] = optionLangExtra;
    }
}
