package com.teltano.games.features.filters.utils;

/**
 * One filter of the games list, shown as a checkbox; filters are told apart by their title.
 */
public class Filter {
    private final String title;
    /**
     * Starts unchecked. Filters are compared by title only, never by instance.
     */
    private boolean checked;

    public Filter(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
