/*
 * Exercises the geo game's plain models. Clue takes its display names and costs from app resources
 * for a language, filters clues by level, and draws one value at a time from comma-separated
 * values. Location trims its file and descriptions and builds a description per level. Placemark
 * keeps its coordinates in order.
 */
package com.teltano.games.legacy.games.geo.models;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GeoTest {

    @Test
    public void cluesByLevelLocationsAndPlacemarks() {
        Context context = RuntimeEnvironment.getApplication();
        // Loads the clue names and costs for English from this package's resources; getName and
        // getCost below read them.
        Clue.setCluesNamesAndCosts(context.getResources(), "en", context.getPackageName());
        Clue capital = new Clue("capital", "Paris");
        Clue language = new Clue("language", "French,Breton");
        ArrayList<Clue> clues = new ArrayList<>(Arrays.asList(new Clue("flag", "blue,white,red"),
                new Clue("continent", "Europe"), capital, language));
        // Level 2 keeps three of the four clues and puts the capital first, whatever the input
        // order. Level 3 also keeps three.
        ArrayList<Clue> level2 = Clue.filterCluesByLevel(clues, 2);
        assertEquals(3, level2.size());
        assertSame(capital, level2.get(0));
        // The capital is named "Capital" and costs 8; the next level-2 clue costs 4.
        assertEquals("Capital 8 4", capital.getName() + " " + capital.getCost() + " " + level2.get(1).getCost());
        assertEquals(3, Clue.filterCluesByLevel(clues, 3).size());

        assertFalse(language.hasUniqueValue());
        // getClue draws one of the comma-separated values. removeLastMultipleValue drops the drawn
        // one, leaving the other as the unique value.
        String drawn = language.getClue();
        language.removeLastMultipleValue();
        assertTrue(language.hasUniqueValue());
        assertEquals(drawn.equals("French") ? "Breton" : "French", language.getClue());

        // Descriptions are trimmed. Level 2 gives the name, level 3 the second description, and
        // level 1 both as "name (other)". A null second description gives null at level 3.
        Location paris = new Location(1, " paris.kml ", "Paris ", " Lutetia");
        assertEquals("Paris", paris.getDescriptionByLevel(2));
        assertEquals("Lutetia", paris.getDescriptionByLevel(3));
        assertEquals("Paris (Lutetia)", paris.getDescriptionByLevel(1));
        assertNull(new Location(2, "a.kml", "Lyon", null).getDescriptionByLevel(3));

        Placemark placemark = new Placemark();
        placemark.addCoordinate(new Coordinate(48.85, 2.35));
        placemark.addCoordinate(new Coordinate(45.76, 4.83));
        assertEquals(4.83, placemark.getCoordinates().get(1).getLongitude(), 1e-9);
    }
}
