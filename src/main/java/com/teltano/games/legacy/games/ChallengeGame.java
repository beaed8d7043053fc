/*
 * Tracks a multi-player quiz session. One ChallengePlayer per seat holds that player's round
 * counter, tallies and answers, while a single Challenge array set through setChallenges is shared
 * by every player. Each player walks the shared array on its own: getNextChallenge reads the
 * challenge at that player's current round and then advances the round, and isGameOver compares
 * that round with numRounds. Callers must call setChallenges before asking for challenges and
 * setNumRounds before testing for game over, because numRounds starts at 0 and would report every
 * player as finished. Every per-player method indexes the player list directly by playerNum.
 */
package com.teltano.games.legacy.games;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class contains the logic of the different games.
 *
 * It keeps the players and the challenges they go through round by round.
 */
public class ChallengeGame<S, T> implements Serializable {

    private static final long serialVersionUID = -7060210544600464481L;
    private static final String TAG = "ChallengeGame";
    public static int standardChallengeLength = 10;

    /**
     * Game style code, 1 unless changed through setStyleDeJeu; this class only stores it and
     * returns it.
     */
    private int style_de_jeu = 1;
    private ArrayList<ChallengePlayer> players = new ArrayList<>();

    private int nbPlayers;

    private Challenge[] challenges = null;
    private int numRounds;


    /**
     * Creates nbPlayers fresh players, each starting at round 0 with empty tallies; addPlayer can
     * append more later, reached at the next index.
     */
    public ChallengeGame(int nbPlayers) {
        super();

        this.nbPlayers = nbPlayers;
        for (int i = 0; i < this.nbPlayers; i++) {
            this.players.add(new ChallengePlayer());
        }

    }

    public void addPlayer() {
        this.players.add(new ChallengePlayer());
    }

    /**
     * Get the next challenge to ask one of the players and move that player to the next round.
     *
     * @param playerNum
     * @return the challenge, or null if no challenges are set
     */
    public Challenge getNextChallenge(int playerNum) {
        // Returns the challenge at the player's round, then stores round+1, so two calls for
        // player 0 starting at round 0 return challenges[0] and then challenges[1]. The round is
        // used as an array index as it is, so callers keep it below challenges.length, for
        // instance by checking isGameOver first.
        if(challenges != null ) {
            int roundPlayer = getRoundPlayer(playerNum);
            Challenge challenge = challenges[roundPlayer];
            roundPlayer++;
            setRoundPlayer(playerNum, roundPlayer);
            return challenge;
        }

        return null;
    }

    public void setAnswers(int playerNum, ArrayList<T> answers) {
        this.players.get(playerNum).setAnswers(answers);
    }

    public void addAnswer(int playerNum, T answer) {
        Log.d(TAG, "addAnswer: " + answer);
        this.players.get(playerNum).addAnswer(answer);
    }

    /**
     * A playerNum outside the list counts as a finished game rather than an error. Otherwise the
     * player is done once its round reaches numRounds, for example round 10 with numRounds 10.
     */
    public boolean isGameOver(int playerNum) {
        try {
            ChallengePlayer p = this.players.get(playerNum);
            if (p == null ) {
                return true;
            }
            return p.getCurrentRound() >= this.numRounds;
        } catch (IndexOutOfBoundsException e) {
            // unknown player: game considered over
        }
        return true;
    }

    public int getNbRightAnswers(int playerNum) {
        return this.players.get(playerNum).getNbRightAnswers();
    }

    public void setNbRightAnswers(int playerNum, int nb) {
        this.players.get(playerNum).setNbRightAnswers(nb);
    }

    public int getNbWrongAnswers(int playerNum) {
        return this.players.get(playerNum).getNbWrongAnswers();
    }

    public void setNbWrongAnswers(int playerNum, int nb) {
        this.players.get(playerNum).setNbWrongAnswers(nb);
    }

    public void incrementNbRightAnswers(int playerNum) {
        this.players.get(playerNum).incrementNbRightAnswers();

    }

    public void incrementNbWrongAnswers(int playerNum) {
        this.players.get(playerNum).incrementNbWrongAnswers();
    }



    public ArrayList<T> getAnswers(int playerNum) {
        return this.players.get(playerNum).getAnswers();
    }

    public int getRoundPlayer(int playerNum) {
        return this.players.get(playerNum).getCurrentRound();
    }

    public void setRoundPlayer(int playerNum, int roundID) {
        this.players.get(playerNum).setCurrentRound(roundID);
    }

    public Challenge[] getChallenges() {
        return challenges;
    }

    public void setChallenges(Challenge[] challenges) {
        this.challenges = challenges;
    }

    public int getNumRounds() {
        return numRounds;
    }

    public void setNumRounds(int numRounds) {
        this.numRounds = numRounds;
    }

    public int getStyleDeJeu() {
        return style_de_jeu;
    }

    public void setStyleDeJeu(int style_de_jeu) {
        this.style_de_jeu = style_de_jeu;
    }

}
