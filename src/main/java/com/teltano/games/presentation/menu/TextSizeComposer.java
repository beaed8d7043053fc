package com.teltano.games.presentation.menu;

/**
 * The text sizes of a section or a link (only stored by Section and SeeAll).
 */
public class TextSizeComposer {
}
