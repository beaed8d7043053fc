package com.teltano.games.legacy.common.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.teltano.games.presentation.menu.viewmodel.MenuViewModel;

/**
 * A part of the menu that builds its own view.
 */
public interface IComponent {

    /**
     * Builds the component's view for parent, given the menu's view model and fragment.
     */
    View getView(LayoutInflater inflater, ViewGroup parent, MenuViewModel menuViewModel, Fragment fragment);
}
