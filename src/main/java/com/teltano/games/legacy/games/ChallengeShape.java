/*
 * Adapts Challenge to shape questions. The question and the options are Shape objects, and
 * correctness is decided by the chosen option itself, given the question and the current mode. The
 * text-based members return null, false or an empty array because a shape has no text form here.
 */
package com.teltano.games.legacy.games;

public class ChallengeShape extends Challenge<Shape, Shape> {

    private int mode;

    public ChallengeShape(Shape question, Shape options[], int mode) {
        super();
        this.question = question;
        this.options = options;
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }


    @Override
    public boolean isValid(int optionId) {
        // The mode is passed in on each call, so setMode changes how the next check is made.
        return getOption(optionId).isValidAnswer(getQuestion(),getMode());
    }

    @Override
    public String[] getOptionsString() {
        return new String[0];
    }

    @Override
    public void setOption(int i, Shape option) {
        this.options[i] = option;
    }

    @Override
    public String getAnswerString() {
        return null;
    }

    @Override
    public String getImageFileName() {
        return null;
    }

    @Override
    public String getQuestionString() {
        return null;
    }

    @Override
    public boolean isValid(String answer) {
        return false;
    }
}
