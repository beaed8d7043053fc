/*
 * Holds one game score for a person, with game number, level, optional break-time context and
 * creation date. It can be built from server JSON, for a local game, from a time, date text and
 * point count, or for an online game. The date is parsed from and formatted to one text pattern,
 * and a static comparator orders results by points from highest to lowest.
 */
package com.teltano.games.legacy.common.models;

import android.util.Log;

import com.teltano.games.legacy.common.dao.ExtractorGames;
import com.brimevel.tools.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Result {

    /**
     * Pattern shared by getDate and the first parse attempt in setCreationDate.
     */
    public static String dateFormatStr = "yyyy-MM-dd HH:mm:ss";

    private Score score;

    private int id = 0;
    String status;

    private int personId;
    private int personServerId;

    private int gameId;
    private int level;


    private Date creationDate;

    public static Comparator<Result> resultPointComparator = new Comparator<Result>() {
        @Override
        public int compare(Result r1, Result r2) {
            int result1 = r1.score.getNbPoints();
            int result2 = r2.score.getNbPoints();
            // Higher points sort first; equal points compare as 0.
            return (result1 == result2) ? 0 : (result1 < result2) ? 1 : -1;
        }
    };
    private ExtractorGames.ContextBreakTime context;
    int serverId;
    int onlineGameId;


    public Result() {
    }

    /**
     * getInt and getString throw JSONException when serverId, game, personId or level is missing;
     * a missing date is passed on as null.
     */
    public Result(JSONObject json) throws JSONException {
        score = new Score(json);
        serverId = json.getInt("serverId");
        creationDate = Tools.parseDateComplete(json.optString("date", null));
        gameId = Game.getGameByMnemo(json.getString("game")).gameNumber;
        personServerId = json.getInt("personId");
        level = json.getInt("level");
        String contextStr = json.optString("context", "");
        // An empty or missing context leaves the field null; any other text must match a constant
        // name exactly, or valueOf throws IllegalArgumentException.
        if (!contextStr.isEmpty()) {
            context = ExtractorGames.ContextBreakTime.valueOf(contextStr);
        }
    }

    /**
     * Creation time is the moment of construction; level and context stay at their defaults.
     */
    public Result(int personId, int gameNumber, Score score) {
        this.creationDate = new Date();

        // Set Utilisateur
        this.personId = personId;

        // Set Jeu
        this.gameId = gameNumber;
        this.score = score;
    }

    /**
     * Only time, points and date are set; the game number stays 0, so getGameName returns an empty
     * string.
     */
    public Result (long time, String date, int points) {
        this.setCreationDate(date);
        score = new Score();
        score.setTime(time);
        score.setNbPoints(points);
    }

    // Object below is used for online game score
    public Result(int personId, int gameNumber, int level, Score score, int onlineGameId) {
        this.creationDate = new Date();
        this.personId = personId;
        this.gameId = gameNumber;
        this.level = level;
        this.score = score;
        this.onlineGameId = onlineGameId;
    }


    /**
     * Numbers of 0 or below mean no game and give an empty string instead of a lookup.
     */
    public String getGameName() {
        return (gameId > 0) ? Game.getGameMnemoByNumber(gameId) : "";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public int getPersonId() {
        return personId;
    }

    public int getPersonServerId() {
        return personServerId;
    }

    public void setPersonServerId(int personServerId) {
        this.personServerId = personServerId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public int getServerId() {
        return serverId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public int getGameId() {
        return gameId;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    /**
     * Needs creationDate to be set; a result made with the empty constructor has none, and
     * formatting fails.
     */
    public String getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatStr);
        return sdf.format(this.creationDate);
    }


    public ExtractorGames.ContextBreakTime getContext() {
        return context;
    }

    public void setContext(ExtractorGames.ContextBreakTime context) {
        this.context = context;
    }

    /**
     * Tries the full pattern, then one without seconds, and falls back to the current time when
     * both fail, so creationDate is never left null here.
     */
    public void setCreationDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatStr);
        try {
            this.creationDate = sdf.parse(date);
        } catch (ParseException ex) {
            Log.d("RESULT_DATE", "format of data \"" + dateFormatStr + "\" incorrect");
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                this.creationDate = sdf.parse(date);
            } catch (ParseException exc) {
                Log.d("RESULT_DATE", "format of data \"yyyy-MM-dd HH:mm\" incorrect");
                this.creationDate = new Date();
            }

        }


    }

    public int getLevel() {
        return level;
    }

    public Score getScore() {
        return score;
    }

    public int getOnlineGameId() {
        return onlineGameId;
    }

    @Override
    public String toString() {
        return personId + ", " + personServerId + ", " + gameId + "(" + score + ")";
    }
}
