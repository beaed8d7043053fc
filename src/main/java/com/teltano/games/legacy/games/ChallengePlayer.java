/*
 * Holds one player's progress in a challenge game: the index of the next round, the counts of
 * right and wrong answers, and the answers given so far. ChallengeGame reads and updates it by
 * player number, and nothing here checks the values.
 */
package com.teltano.games.legacy.games;

import java.io.Serializable;
import java.util.ArrayList;

public class ChallengePlayer<T> implements Serializable {

    private int nbRightAnswers = 0;
    private int nbWrongAnswers = 0;
    private int currentRound = 0;
    private ArrayList<T> answers = new ArrayList<>();

    public ChallengePlayer() {

    }

    public int getCurrentRound() {
        return currentRound;
    }

    public void setCurrentRound(int currentRound) {
        this.currentRound = currentRound;
    }

    public int getNbRightAnswers() {
        return nbRightAnswers;
    }

    public void setNbRightAnswers(int nbRightAnswers) {
        this.nbRightAnswers = nbRightAnswers;
    }

    public void incrementNbRightAnswers() {
        this.nbRightAnswers++;
    }

    public int getNbWrongAnswers() {
        return nbWrongAnswers;
    }

    public void setNbWrongAnswers(int nbWrongAnswers) {
        this.nbWrongAnswers = nbWrongAnswers;
    }

    public void incrementNbWrongAnswers() {
        this.nbWrongAnswers++;
    }

    public ArrayList<T> getAnswers() {
        return answers;
    }

    /**
     * Replaces the list reference itself, so later addAnswer calls append to the caller's list.
     */
    public void setAnswers(ArrayList<T> answers) {
        this.answers = answers;
    }

    public void addAnswer(T answer) {
        this.answers.add(answer);
    }

}
