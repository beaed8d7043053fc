package com.brimevel.platform;

/**
 * Lets an app decide for itself which databases AppManager may synchronise.
 */
public interface AppManagerSpecializationInterface {

    /**
     * Returning false keeps AppManager from synchronising the database named dbName.
     */
    boolean authorizeSynchro(String dbName);
}
