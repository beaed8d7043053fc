/*
 * Holds one latitude and longitude pair, fixed at construction and only readable afterwards.
 */
package com.teltano.games.legacy.games.geo.models;

/**
 * One point of a placemark, in degrees.
 */
public class Coordinate {

    private final double latitude;
    private final double longitude;

    public Coordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
