/*
 * Carries the inputs for scoring one game as plain fields with getters and setters and no logic of
 * its own. These are right and wrong answer counts, indications used against a maximum, clues,
 * elapsed time and a challenge count. A new instance starts with every field at Score.SCORE_NULL,
 * so unset values read as -1.
 */
package com.teltano.games.legacy.common.models;

public class ScoreParams {

  private int nbRightAnswers;
  private int nbWrongAnswers;
  private int indications;
  private int maxIndications;
  private int clues;
  private long time;
  /**
   * Stored as a float although the private constructor takes an int, so its default SCORE_NULL
   * becomes -1.0.
   */
  private float nbChallenges;

  private ScoreParams(int nbRightAnswers, int nbWrongAnswers, int indications, int maxIndications, int clues,
                      long time, int nbChallenges) {
    this.nbRightAnswers = nbRightAnswers;
    this.nbWrongAnswers = nbWrongAnswers;
    this.indications = indications;
    this.maxIndications = maxIndications;
    this.clues = clues;
    this.time = time;
    this.nbChallenges = nbChallenges;
  }

  /**
   * All seven values start at SCORE_NULL, including time, which becomes -1L.
   */
  public ScoreParams() {
    this(Score.SCORE_NULL, Score.SCORE_NULL, Score.SCORE_NULL, Score.SCORE_NULL, Score.SCORE_NULL, Score.SCORE_NULL,
        Score.SCORE_NULL);

  }

  public int getNbRightAnswers() {
    return nbRightAnswers;
  }

  public void setNbRightAnswers(int nbRightAnswers) {
    this.nbRightAnswers = nbRightAnswers;
  }

  public int getNbWrongAnswers() {
    return nbWrongAnswers;
  }

  public void setNbWrongAnswers(int nbWrongAnswers) {
    this.nbWrongAnswers = nbWrongAnswers;
  }

  /**
   * Sets both counts in one call, while the single setters still allow updating one side.
   */
  public void setAnswers(int rightAnswers, int wrongAnswers) {
    this.nbRightAnswers = rightAnswers;
    this.nbWrongAnswers = wrongAnswers;
  }

  public int getIndications() {
    return indications;
  }

  public int getMaxIndications() {
    return maxIndications;
  }

  /**
   * This is the only setter for these two fields, so indications and their maximum are always
   * updated together.
   */
  public void setIndications(int indications, int maxIndications) {
    this.indications = indications;
    this.maxIndications = maxIndications;
  }

  public int getClues() {
    return clues;
  }

  public void setClues(int clues) {
    this.clues = clues;
  }

  public long getTime() {
    return time;
  }

  public void setTime(long time) {
    this.time = time;
  }

  public float getNbChallenges() {
    return nbChallenges;
  }

  public void setNbChallenges(float nbChallenges) {
    this.nbChallenges = nbChallenges;
  }

  @Override
  public String toString() {
    return "ScoreParams{" +
        "nbRightAnswers=" + nbRightAnswers +
        ", nbWrongAnswers=" + nbWrongAnswers +
        ", indications=" + indications +
        ", maxIndications=" + maxIndications +
        ", clues=" + clues +
        ", time=" + time +
        ", nbChallenges=" + nbChallenges +
        '}';
  }
}
