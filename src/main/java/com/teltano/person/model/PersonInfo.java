package com.teltano.person.model;

/**
 * A player of a shared game with its score and the outcome of its last answer (null while it has
 * not answered yet).
 */
public class PersonInfo {

    private final Person person;
    private final int score;
    private final Boolean lastAnswerSuccessful;

    public PersonInfo(Person person, int score, Boolean lastAnswerSuccessful) {
        this.person = person;
        this.score = score;
        this.lastAnswerSuccessful = lastAnswerSuccessful;
    }

    public Person getPerson() {
        return person;
    }

    public int getScore() {
        return score;
    }

    /**
     * While no answer has been given, this and isLastAnswerFailure both return false.
     */
    public boolean isLastAnswerSuccessful() {
        return Boolean.TRUE.equals(lastAnswerSuccessful);
    }

    /**
     * True only for an explicit failed answer, never for null.
     */
    public boolean isLastAnswerFailure() {
        return Boolean.FALSE.equals(lastAnswerSuccessful);
    }
}
