/*
 * Holds a geo location's id, KML file name, name and optional alternative name, trimming them on
 * construction. getDescriptionByLevel picks the displayed text: the name at level 2, the
 * alternative name at level 3, and "name (alternative)" at any other level.
 */
package com.teltano.games.legacy.games.geo.models;

public class Location {

	private int id;
	private String name;
	private String alternativeName;
	private String kmlFileName;

	public Location(int id_, String kmlFileName_, String name_, String alternativeName_) {
		id = id_;
		kmlFileName = kmlFileName_.trim();
		name = name_.trim();
		// Only the alternative name is allowed to be null. The KML file name and the name are
		// trimmed without a check, so they must be non-null.
		alternativeName = alternativeName_;
		if (alternativeName_ != null) {
			alternativeName = alternativeName_.trim();
		}
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getKmlFileName() {
		return kmlFileName;
	}

	public String getAlternativeName() {
		return this.alternativeName;
	}

	private String getNameAndAlternativeName() {
		return name + " (" + alternativeName + ")";
	}

	/*
	 * Return a description of the name depending on the level
	 * level 2 : default
	 * level 3 : alternative
	 * other levels : both
	 */
	String getDescriptionByLevel(int level) {
		if (level == 2) {
			return name;
		} else if (level == 3) {
			return alternativeName;
		} else return getNameAndAlternativeName();
		
	}
}
