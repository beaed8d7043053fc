package com.teltano.stimart.common.models;

/**
 * What a game keeps for one person, level and language between sessions (info1, info2 are free
 * text, e.g. the hangman's words still to come).
 */
public class GamePersonInfo {

    /**
     * Only info1 can be changed after construction.
     */
    private final int id;
    private final int personId;
    private final int gameNumber;
    private final int level;
    private String info1;
    private String info2;
    private final String lang;

    /**
     * lang comes last in the arguments, after info1 and info2.
     */
    public GamePersonInfo(int id, int personId, int gameNumber, int level, String info1, String info2, String lang) {
        this.id = id;
        this.personId = personId;
        this.gameNumber = gameNumber;
        this.level = level;
        this.info1 = info1;
        this.info2 = info2;
        this.lang = lang;
    }

    public int getId() {
        return id;
    }

    public String getInfo1() {
        return info1;
    }

    public void setInfo1(String info1) {
        this.info1 = info1;
    }

    public String getInfo2() {
        return info2;
    }

    @Override
    public String toString() {
        // Lists every field, for logs.
        return "id:" + id + ", personId:" + personId + ", game:" + gameNumber + ", level:" + level
                + ", lang:" + lang + ", info1:" + info1 + ", info2:" + info2;
    }
}
