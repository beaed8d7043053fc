package com.brimevel.platform;

/**
 * Told whether the device serial number could be saved.
 */
public interface SaveSerialInterface {

    /**
     * Called with the serial number once it was saved.
     */
    void onSuccess(String serialNumber);

    /**
     * Called when saving failed; no number is passed.
     */
    void onError();
}
