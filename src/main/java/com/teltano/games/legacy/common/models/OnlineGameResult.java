/*
 * Holds one entry of a player's online game history, built from a JSON object, with the player's
 * and the opponent's scores, durations and interruption states. jsonToResults turns a JSON array
 * into a list of these. The type (played, sent, received) is not read from JSON; callers set it
 * afterwards, and the static comparator groups results by type and then by date.
 */
package com.teltano.games.legacy.common.models;

import android.util.Log;

import java.util.ArrayList;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineGameResult {
    /**
     * Orders by type first (played, then sent, then received) and by date only within one type.
     */
    public static Comparator<OnlineGameResult> OnlineGameDateSort = (OnlineGameResult o1, OnlineGameResult o2) -> {
        Integer recip1 = o1.getType();
        Integer recip2 = o2.getType();

        if(!recip1.equals(recip2)){
            return recip1.compareTo(recip2);
        }

        String createDate1 = o1.getDate();
        String createDate2 = o2.getDate();
        // Dates are compared as text, so the order is chronological only when every date string
        // uses the same zero-padded, most-significant-first format.
        return createDate1.compareTo(createDate2);
    };

    /**
     * Values for the type field; a result whose type was never set stays at 0, the played type.
     */
    public static final int TYPE_PLAYED = 0;
    public static final int TYPE_SENT = 1;
    public static final int TYPE_RECEIVED = 2;

    private int gameId;
    private int score;
    private int scoreOpponent;
    private int gameDuration;
    private int gameDurationOpponent;
    private String pseudoOpponent;
    private String firstnameOpponent;
    private String nameOpponent;
    private int institutionIdOpponent;
    /**
     * Status codes read by the isGame... methods: 0 finished, 1 interrupted, 2 saved.
     */
    private int interrupted, interruptedOpponent;
    private String dateFR;
    private String date;
    private String gameMode;
    private String game;
    private boolean internGame;
    private int level;
    private int type;

    /**
     * The opt getters never throw: a missing key leaves 0, false or an empty string in the field.
     */
    public OnlineGameResult(JSONObject jsonObject) {
        this.gameId = jsonObject.optInt("gameId");
        this.score = jsonObject.optInt("score");
        this.scoreOpponent = jsonObject.optInt("scoreOpponent");
        this.gameDuration = jsonObject.optInt("gameDuration");
        this.pseudoOpponent = jsonObject.optString("pseudoOpponent");
        this.firstnameOpponent = jsonObject.optString("firstnameOpponent");
        this.nameOpponent = jsonObject.optString("nameOpponent");
        this.institutionIdOpponent = jsonObject.optInt("institutionIdOpponent");
        this.gameDurationOpponent = jsonObject.optInt("gameDurationOpponent");
        this.dateFR = jsonObject.optString("dateFR");
        this.date = jsonObject.optString("date");
        this.gameMode = jsonObject.optString("gameMode");
        this.game = jsonObject.optString("game");
        this.level = jsonObject.optInt("level");
        this.internGame = jsonObject.optBoolean("internGame");
        this.interrupted = jsonObject.optInt("interrupted");
        this.interruptedOpponent = jsonObject.optInt("interruptedOpponent");
        Log.d("OnlineGameResult", "create online result :"
        + "\npseudoOpponent : " + pseudoOpponent + ( internGame ? " | firstname and name opponent : " + firstnameOpponent + " " + nameOpponent :"" )
        + " | score : " + score + " | duration : " + gameDuration
        + " | scoreOpponent " + scoreOpponent + " | durationOpponent : " + gameDurationOpponent
        + " | interrupted : " + interrupted + " | interruptedOpponent : " + interruptedOpponent
        + " | internGame : " + internGame);
    }

    public int getGameId() {
        return gameId;
    }

    public int getScore() {
        return score;
    }

    public int getScoreOpponent() {
        return scoreOpponent;
    }

    public int getGameDuration() {
        return gameDuration;
    }

    public String getPseudoOpponent() {
        return pseudoOpponent;
    }

    public String getFirstnameOpponent() {
        return firstnameOpponent;
    }

    public String getNameOpponent() {
        return nameOpponent;
    }

    public int getGameDurationOpponent() {
        return gameDurationOpponent;
    }

    public String getDateFR() {
        return dateFR;
    }

    public String getDate() {
        return date;
    }

    public String getGame() {
        return game;
    }

    public String getGameMode() {
        return gameMode;
    }

    /**
     * Returns the same raw game value as getGame.
     */
    public String getGameFullName() {
        return game;
    }

    public int getLevel() {
        return level;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPseudoOpponent(String pseudoOpponent){
        this.pseudoOpponent = pseudoOpponent;
    }

    public boolean isInternGame() {
        return this.internGame;
    }

    /**
     * A missing interrupted key reads as 0, so such a result counts as finished.
     */
    public boolean isGameFinished() {
        return this.interrupted == 0;
    }

    public boolean isGameInterrupted() {
        return this.interrupted == 1;
    }

    public boolean isGameSaved() {
        return this.interrupted == 2;
    }

    public boolean isOpponentGameInterrupted() {
        return this.interruptedOpponent == 1;
    }

    public boolean isOpponentGameSaved() {
        return this.interruptedOpponent == 2;
    }

    /**
     * An element that is not a JSON object is logged and skipped, so the list can be shorter than
     * the array.
     */
    public static ArrayList<OnlineGameResult> jsonToResults(JSONArray jsonArray) {
        ArrayList<OnlineGameResult> onlineGameArray = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                onlineGameArray.add(new OnlineGameResult(jsonArray.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return onlineGameArray;
    }

}
