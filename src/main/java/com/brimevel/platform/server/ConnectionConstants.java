package com.brimevel.platform.server;

/**
 * Address of the app's server. It comes from the system property "server.base.url" and points at
 * this machine by default (the stand-in of stubs/, see README); services are appended as
 * "&service=...".
 */
public class ConnectionConstants {

    /**
     * Read once, when the class loads; setting the property later changes nothing unless this
     * field is assigned again.
     */
    public static String BASE_URL = System.getProperty("server.base.url", "http://localhost:8080/server?app=games");
}
