package com.teltano.stimart.utils;

/**
 * The kind of change a DatabaseObserver is told about.
 */
public enum ObserverType {
    PERSON_ADDED,
    /**
     * Sent even when no row matched the person's id.
     */
    PERSON_UPDATED
}
