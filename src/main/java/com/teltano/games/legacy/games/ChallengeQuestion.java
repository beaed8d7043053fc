/*
 * Models a multiple-choice question whose options are strings and whose correct option is tracked
 * by answerIndex. Questions come either from explicit constructors or from a JSON object; in the
 * JSON case the right answer is stored first in options and answerIndex stays 0. randomizeAnswers
 * then moves that first option into a shuffled slot and records the slot in both answerIndex and
 * swapIndex. getOriginalPositionOfChosenAnswer uses swapIndex to map the player's chosenAnswer
 * back to its position before the shuffle. Several methods work with exactly four options.
 */
package com.teltano.games.legacy.games;

import com.teltano.games.legacy.games.music.models.AudioChallenge;
import com.teltano.stimart.utils.MathRandom;

import org.json.JSONObject;

public class ChallengeQuestion extends Challenge<String, String> {

    /**
     * Sentinel for chosenAnswer before the player picks; it is not a valid index into options.
     */
    public static final int NOT_ANSWERED_YET = -1;
    protected int serverId;
    /** id of the true answer in the list of answers */
    protected int answerIndex;
    protected int chosenAnswer = NOT_ANSWERED_YET; // by default challenge not chosen, -1
    /** used to correct answer after swapping */
    protected int swapIndex;

    protected String explanation; // explanation of the correct answer
    protected String category;
    protected String audioFileName;  // audio file name
    protected String imageFileName; // image file name
    protected String belongsTo;
    protected int id;

    /**
     * Constructor
     *
     * @param question the question
     * @param idRightAnswer : the id of the right option
     */
    public ChallengeQuestion(String question, String options[], int idRightAnswer) {
        super();
        this.question = question;
        this.options = options;
        this.answerIndex = idRightAnswer;
    }

    /**
     * Sizes options from the shared static NB_OPTIONS at construction time, so a later
     * setNbOptions call does not resize questions that already exist.
     */
    public ChallengeQuestion() {
        super();
        this.options = new String[NB_OPTIONS];
    }

    public ChallengeQuestion(String question, String options[], int answerIndex, String category, String audiofileName, String imageFileName) {
        this(question, options, answerIndex, category);
        this.audioFileName = audiofileName;
        this.imageFileName = imageFileName;
    }

    public ChallengeQuestion(String question, String options[], int answerIndex, String category) {
        this(question, options, answerIndex);
        this.category = category;
    }

    /**
     * Reads the label, then places theAnswer in slot 0 and answer1 through answerN-1 in the
     * following slots, N being NB_OPTIONS. answerIndex keeps its default of 0, which is the layout
     * randomizeAnswers expects. Missing keys give null strings and 0 for level and serverId, and
     * an empty explanation, because that lookup has no null fallback.
     */
    public ChallengeQuestion(JSONObject jsonObject) {
        this.question = jsonObject.optString("label", null);
        options = new String[NB_OPTIONS];
        options[0] = jsonObject.optString("theAnswer", null);
        for (int i=1; i<options.length; i++) {
            options[i] = jsonObject.optString("answer"+i, null);
        }
        // The single file key goes to the audio field or the image field depending on type; any
        // other type leaves both unset.
        final String theType = jsonObject.optString("type", null);
        if (theType != null) {
            if (theType.equals("Audio"))
                this.audioFileName = jsonObject.optString("file", null);
            else if (theType.equals("Image"))
                this.imageFileName = jsonObject.optString("file", null);
        }
        this.category = jsonObject.optString("category", null);
        this.level = jsonObject.optInt("level");
        this.belongsTo = jsonObject.optString("belongsTo", null);
        this.lang = jsonObject.optString("lang", null);
        this.explanation = jsonObject.optString("explanation");
        this.serverId = jsonObject.optInt("serverId");
    }

    public void setAudioFileName(String fileName) {
        this.audioFileName = fileName;
    }

    public void setImageFileName(String imageFileName) { this.imageFileName = imageFileName; }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setAnswerIndex(int answerIndex) {
        this.answerIndex = answerIndex;
    }

    public void setChosenAnswer(int chosenAnswer) {
        this.chosenAnswer = chosenAnswer;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBelongsTo(String belongsTo) {
        this.belongsTo = belongsTo;
    }

    public int getAnswerIndex() {
        return answerIndex;
    }

    public int getChosenAnswer() { return chosenAnswer; }

    @Override
    public boolean isValid(int optionId) {
        return optionId == answerIndex;
    }

    @Override
    public boolean isValid(String answer) {
        // Compares the text with the option at answerIndex, so the check still holds after
        // randomizeAnswers has moved the answer.
        return answer.equals(options[answerIndex]);
    }

    /**
     * Rebuilds the one swap that randomizeAnswers applied. With swapIndex 2 the table becomes
     * {2,1,0,3}, so a chosenAnswer of 2 maps back to 0, the original right answer, and 0 maps to
     * 2. chosenAnswer must already be an index from 0 to 3, not NOT_ANSWERED_YET.
     */
    public int getOriginalPositionOfChosenAnswer() {
        int[] indexes = new int[] {0, 1, 2, 3};
        if (swapIndex != 0) {
            int temp = indexes[swapIndex];
            indexes[swapIndex] = 0;
            indexes[0] = temp;
        }

        return indexes[chosenAnswer];
    }

    public String getAudioFileName() {
        return audioFileName;
    }

    @Override
    public String getImageFileName() {
        return imageFileName;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getAnswer() {
        return options[answerIndex];
    }

    public String getCategory() {
        return category;
    }

    public String getBelongsTo() {
        return belongsTo;
    }

    public int getServerId() {
        return serverId;
    }

    public int getId() {
        return id;
    }

    /**
     * Pipe-separated dump of id, category, answer index and the first four options; it needs at
     * least four options.
     */
    public String toStringWithOptions() {
        return id + "|" + category + "|" + answerIndex + "|" + options[0] + "|" + options[1] + "|" + options[2] + "|" + options[3];
    }


    /**
     * Walks the array in blocks of four. Each block draws one shuffled permutation of 0..3 and
     * gives each challenge one value from it, so within a block every slot is used once. A
     * challenge with a value s other than 0 has options[0] and options[s] exchanged and
     * answerIndex set to s; a value of 0 leaves options and answerIndex as they are. For example,
     * a shuffle {2,0,3,1} over four challenges puts their right answers in slots 2, 0 (unchanged),
     * 3 and 1. The array is changed in place and returned, and null is returned as it is.
     */
    public static ChallengeQuestion[] randomizeAnswers(ChallengeQuestion[] challenges) {
        if (challenges != null) {
            int nbChallenges = challenges.length;
            int nbSortedChallenges = 0;
            while (nbSortedChallenges < nbChallenges) {
                // use swap index
                int[] newIds = new int[]{0, 1, 2, 3};
                MathRandom.shuffleArray(newIds);
                int swapIndex = 0;
                for (int i = 0; i < 4; i++) {
                    swapIndex = newIds[i];
                    // Stored even when it is 0, so that getOriginalPositionOfChosenAnswer can
                    // later undo the move.
                    challenges[nbSortedChallenges].swapIndex = swapIndex;
                    // swap the first option with the one at swapIndex if needed
                    if (swapIndex != 0) {
                        challenges[nbSortedChallenges].answerIndex = swapIndex; // answer changes here
                        String swap = challenges[nbSortedChallenges].options[challenges[nbSortedChallenges].answerIndex];
                        challenges[nbSortedChallenges].options[challenges[nbSortedChallenges].answerIndex] = challenges[nbSortedChallenges].options[0];
                        challenges[nbSortedChallenges].options[0] = swap;
                    }

                    nbSortedChallenges++;
                    System.out.println(" {{{{ nbSortedChallenges :" + nbSortedChallenges + ", " + challenges[nbSortedChallenges - 1].answerIndex);

                    // Stops partway through a block when the array length is not a multiple of
                    // four.
                    if (nbSortedChallenges == nbChallenges) {
                        break;
                    }
                }
            }
        }
        return challenges;
    }

    /**
     * Runs the same block-of-four shuffle as the other overload, for AudioChallenge items, which
     * are returned as ChallengeQuestion elements. Besides the option strings, it also exchanges
     * the per-option language extras of slot 0 and slot s, so each extra stays with its option.
     */
    public static ChallengeQuestion[] randomizeAnswers(AudioChallenge[] challenges) {
        if (challenges != null) {
            int nbChallenges = challenges.length;
            int nbSortedChallenges = 0;
            while (nbSortedChallenges < nbChallenges) {
                // use swap index
                int[] newIds = new int[]{0, 1, 2, 3};
                MathRandom.shuffleArray(newIds);
                int swapIndex = 0;
                for (int i = 0; i < 4; i++) {
                    swapIndex = newIds[i];
                    challenges[nbSortedChallenges].swapIndex = swapIndex;
                    // swap the first option with the one at swapIndex if needed
                    if (swapIndex != 0) {
                        challenges[nbSortedChallenges].answerIndex = swapIndex; // answer changes here
                        String swap = challenges[nbSortedChallenges].options[challenges[nbSortedChallenges].answerIndex];
                        challenges[nbSortedChallenges].options[challenges[nbSortedChallenges].answerIndex] = challenges[nbSortedChallenges].options[0];

                        // Both extras are read before either one is written; otherwise the first
                        // write would overwrite the value needed for the second.
                        String swapLangExtra = challenges[nbSortedChallenges].getOptionLangExtra(challenges[nbSortedChallenges].answerIndex);
                        String swapLangExtra0 = challenges[nbSortedChallenges].getOptionLangExtra(0);
                        challenges[nbSortedChallenges].setOptionLangExtra(challenges[nbSortedChallenges].answerIndex, swapLangExtra0);

                        challenges[nbSortedChallenges].options[0] = swap;
                        challenges[nbSortedChallenges].setOptionLangExtra(0, swapLangExtra);

                    }

                    nbSortedChallenges++;
                    System.out.println(" {{{{ nbSortedChallenges2 :" + nbSortedChallenges + ", " + challenges[nbSortedChallenges - 1].answerIndex);

                    if (nbSortedChallenges == nbChallenges) {
                        break;
                    }

                }
            }
        }
        return challenges;
    }


    // inherited methods

    @Override
    public String getQuestionString() {
        return this.question;
    }

    @Override
    public String getAnswerString() { return this.options[answerIndex]; }

    @Override
    public String[] getOptionsString() {
        return this.options;
    }

}
