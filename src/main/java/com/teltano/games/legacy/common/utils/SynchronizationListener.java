package com.teltano.games.legacy.common.utils;

/**
 * Suit une synchronisation automatique des ressources : début, progression, fin et erreur.
 */
public interface SynchronizationListener {

    /**
     * Starts the sequence the class lists: progress, then end or error.
     */
    void startSynchro();

    void setProgress(int progress);

    void onProgressFinished();

    void onError();
}
