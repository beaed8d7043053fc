package com.teltano.games.legacy.common.utils;

/**
 * How a section lays out its items.
 */
public enum TypeOfRecycler {
    /**
     * HORIZONTAL lays items in a row, VERTICAL in a column.
     */
    HORIZONTAL,
    VERTICAL
}
