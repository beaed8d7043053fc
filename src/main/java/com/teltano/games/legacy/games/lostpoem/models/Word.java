package com.teltano.games.legacy.games.lostpoem.models;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A word to find in a lost text, with its column among the text's fragments and the fake words
 * offered beside it. Two words are equal when they have the same name.
 */
public class Word {

    private final String name;
    /**
     * Column among the text's fragments; 0 until setColumn.
     */
    private int column;
    private int position;
    /**
     * Returned as is, so callers add fakes to this list directly.
     */
    private final ArrayList<Word> fakes = new ArrayList<>();

    public Word(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ArrayList<Word> getFakes() {
        return fakes;
    }

    @Override
    public boolean equals(Object o) {
        // Only the name counts: column, position and fakes are ignored, and two null names are
        // equal.
        return o instanceof Word && Objects.equals(name, ((Word) o).name);
    }

    @Override
    public int hashCode() {
        // Built from the name alone, to agree with equals.
        return Objects.hashCode(name);
    }
}
