package com.teltano.stimart;

/**
 * Told by the GlobalObserver of each app-wide event.
 */
public interface GlobalObserverListener {

    /**
     * Called synchronously on whichever thread calls notifyObservers.
     */
    void OnChange(GlobalObserverType globalObserverType);
}
