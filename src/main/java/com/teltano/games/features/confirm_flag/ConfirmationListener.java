package com.teltano.games.features.confirm_flag;

/**
 * Answer of FlagConfirmationFragment: true for yes, false for no.
 */
public interface ConfirmationListener {
    /**
     * In CountryConfirmation, this first closes the dialog and then acts on the answer.
     */
    void onListener(boolean confirmed);
}
