package com.teltano.games.legacy.games.timeline.utils;

/**
 * An event of the timeline: its title, its year and its picture (null when it has none).
 */
public class Card {

    private final String title;
    /**
     * This holds only the event's year, despite the name, so events compare by whole years.
     */
    private final int date;
    private final String fileName;

    public Card(String title, int date, String fileName) {
        this.title = title;
        this.date = date;
        this.fileName = fileName;
    }

    public String getTitle() {
        return title;
    }

    public int getDate() {
        return date;
    }

    public String getFileName() {
        return fileName;
    }
}
