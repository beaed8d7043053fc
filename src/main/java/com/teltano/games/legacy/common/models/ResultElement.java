/*
 * Holds one row of a results list with date, player name, icon, points, time and level, and turns
 * the time into display text.
 */
package com.teltano.games.legacy.common.models;

import com.brimevel.tools.Tools;

public class ResultElement {
    int time, points, level;
    String date, pseudo, icon;

    public ResultElement(String date, String pseudo, String icon, int points, int time, int level) {
        this.date = date;
        this.pseudo = pseudo;
        this.icon = icon;
        this.points = points;
        this.time = time;
        this.level = level;
    }

    public String getDate() {
        return date;
    }

    public String getPseudo() {
        return pseudo;
    }

    public String getIcon() {
        return icon;
    }

    public int getPoints() {
        return points;
    }

    public int getTime() {
        return time;
    }

    /**
     * The text form comes from Tools.timeToString, using the same time value that getTime returns.
     */
    public String getTimeAsString() {
        return Tools.timeToString(time);
    }

    public int getLevel() {
        return level;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPseudo(String pseudo) {
        this.pseudo = pseudo;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setTime(int time) {
        // Only the time changes; getTimeAsString reflects it on the next call.
        this.time = time;
    }
}
