package com.teltano.games.presentation.menu;

import androidx.fragment.app.Fragment;

/**
 * The page the menu shows and the one it came from.
 */
public class MenuNavigationState {

    private final Fragment fragment;
    private final Fragment previousFragment;

    /**
     * The shown page comes first, then the one it came from; both are kept as given.
     */
    public MenuNavigationState(Fragment fragment, Fragment previousFragment) {
        this.fragment = fragment;
        this.previousFragment = previousFragment;
    }
}
