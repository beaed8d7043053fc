package com.teltano.games.legacy.games.cook.models;

import java.util.ArrayList;

/**
 * One instruction of a recipe as shown: its fragments joined in order, highlighted when it is the
 * line being played.
 */
public class Line {

    private String text = "";
    private boolean active = false;

    public void editLine(ArrayList<String> fragments) {
        // Replaces the text; fragments are joined with no separator, and an empty list gives "".
        text = String.join("", fragments);
    }

    public void setActive() {
        // Nothing here unsets it: a line stays active once set.
        active = true;
    }

    public String getText() {
        return text;
    }

    public boolean isActive() {
        return active;
    }
}
