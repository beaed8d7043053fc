/*
 * Accumulates a name and an ordered list of Coordinate points, both starting empty. getCoordinates
 * returns the live list, so changes made by callers show up in the placemark.
 */
package com.teltano.games.legacy.games.geo.models;

import java.util.ArrayList;

public class Placemark {

	private String name;
	private ArrayList<Coordinate> coordinates;

	public Placemark() {
		super();
		name = "";
		coordinates = new ArrayList<>();
	}

	public void setName(String name) {
		this.name = name;
	}

	public void addCoordinate(Coordinate coordinate) {
		coordinates.add(coordinate);
	}

	public String getName() {
		return this.name;
	}

	public ArrayList<Coordinate> getCoordinates() {
		return this.coordinates;
	}
}
