package com.teltano.games.legacy.games;

import java.io.Serializable;

/**
 * The Challenge class corresponds to the Questions and its possible Answers.
 * It also gives the level of difficulty to which belongs the Challenge.
 */
public abstract class Challenge<S, T> implements Serializable {

    public  static int DEFAULT_NB_OPTIONS = 4; // default number of options in challenge
    /**
     * NB_OPTIONS is static, so setNbOptions on any instance changes the option count for every
     * challenge created afterwards.
     */
    public static int NB_OPTIONS = DEFAULT_NB_OPTIONS; // number of options in challenge

    protected S question;
    /**
     * The array is stored as passed, not copied, so edits through setOption are visible to whoever
     * supplied it.
     */
    protected T options[];
    protected int level;
    protected String lang;

    public Challenge() {
        super();
    }

    /**
     * Constructor
     */
    public Challenge(S question, T options[], int level) {
        super();
        this.question = question;
        this.options = options;
        this.level = level;
    }


    public void setQuestion(S question) {
        this.question = question;
    }

    public void setOption(int i, T option) {
        this.options[i] = option;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * This writes the shared static NB_OPTIONS, not a per-instance value.
     */
    public void setNbOptions(int nbOptions){
        NB_OPTIONS = nbOptions;
    }

    public S getQuestion() {
        return question;
    }

    public T getOption(int i) {
        return options[i];
    }

    public T[] getOptions() {
        return options;
    }

    public int getLevel() {
        return level;
    }

    // abstract methods
    public abstract boolean isValid(int optionId);

    public abstract boolean isValid(String answer);

    public abstract String getQuestionString();

    public abstract String[] getOptionsString();

    public abstract String getAnswerString();

    public abstract String getImageFileName();

    public String getLang() {
        return lang;
    }

}
