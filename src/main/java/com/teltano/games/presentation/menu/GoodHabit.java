package com.teltano.games.presentation.menu;

/**
 * One good-habit advice: its category (which gives its icon), title and message.
 */
public class GoodHabit {

    /**
     * The category picks the icon; the menu passes it to getGoodHabitIcon.
     */
    private final String category;
    private final String title;
    private final String message;

    public GoodHabit(String category, String title, String message) {
        this.category = category;
        this.title = title;
        this.message = message;
    }

    public String getCategory() {
        return category;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
