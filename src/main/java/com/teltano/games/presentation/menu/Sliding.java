package com.teltano.games.presentation.menu;

/**
 * Whether the pages slide beside the menu (a tablet in landscape) and so show no app bar of their
 * own.
 */
public enum Sliding {
    SLIDING_ACTIVE,
    SLIDING_INACTIVE
}
