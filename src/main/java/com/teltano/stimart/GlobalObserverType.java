package com.teltano.stimart;

/**
 * The app-wide events.
 */
public enum GlobalObserverType {
    COUNTRY_CHANGED
}
