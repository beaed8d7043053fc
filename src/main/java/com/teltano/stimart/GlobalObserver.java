/*
 * Holds the registered listeners and tells each of them, in registration order, of an app-wide
 * event.
 */
package com.teltano.stimart;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide events (see GlobalObserverType), told to every registered listener.
 */
public class GlobalObserver {

    private final List<GlobalObserverListener> listeners = new ArrayList<>();

    public void addObserver(GlobalObserverListener listener) {
        // A listener is kept only once, so it hears each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeObserver(GlobalObserverListener listener) {
        listeners.remove(listener);
    }

    public void notifyObservers(GlobalObserverType type) {
        // Looping over a copy lets a listener remove itself while it is being told.
        for (GlobalObserverListener listener : new ArrayList<>(listeners)) {
            listener.OnChange(type);
        }
    }
}
