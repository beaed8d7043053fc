package com.teltano.games.presentation.menu;

/**
 * Names a section; SectionFactory tags the section's view with it.
 */
public enum SectionTag {
    DAILY_GAME,
    ALL_GAMES,
    COGNITIVE_FUNCTIONS,
    MULTIPLAYER,
    MOOD,
    GOOD_HABIT,
    TROPHIES,
    COUNTRY,
    GAMES,
    FILTERS
}
