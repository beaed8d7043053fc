package com.teltano.stimart.utils;

import com.teltano.stimart.common.models.Person;

/**
 * Told by the Extractor each time a person is stored or changed.
 */
public interface DatabaseObserver {

    /**
     * Called on the thread that wrote to the database, after the write.
     */
    void onDatabaseChanged(ObserverType event, Person person);
}
