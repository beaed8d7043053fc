/*
 * Tests animals and environments read from JSON in a given language: the name is taken from the
 * key for that language, sub-categories are split on commas, and building an environment records
 * its name in a static map keyed by mnemonic.
 */
package com.teltano.games.legacy.games.animals.models;

import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AnimalTest {

    @Test
    public void animalsAndEnvironmentsReadInTheLanguage() throws Exception {
        // With "fr" the name comes from name_fr, and "forest,mountain" splits into two
        // sub-categories.
        Animal fox = new Animal(new JSONObject().put("mnemo", "fox").put("category", "mammal")
                .put("name_en", "Fox").put("name_fr", "Renard").put("subCategory", "forest,mountain")
                .put("file_name", "fox.png"), "fr");
        assertEquals("Renard", fox.getName());
        assertEquals(Arrays.asList("forest", "mountain"), fox.getSubCategory());
        assertTrue(fox.hasCategory() && fox.hasSubCategory());
        // With only a mnemonic there is no category or sub-category, and the name is empty rather
        // than null.
        Animal bare = new Animal(new JSONObject().put("mnemo", "x"), "en");
        assertFalse(bare.hasCategory() || bare.hasSubCategory());
        assertEquals("", bare.getName());

        Environment forest = new Environment(new JSONObject().put("mnemo", "forest")
                .put("name_en", "Forest"), "en");
        // The environment constructor fills the static name map, so its name is found there by
        // mnemonic, and an unknown mnemonic gives an empty name.
        assertEquals("Forest", Environment.environmentNamesByMnemo.get("forest"));
        assertEquals("Forest", forest.getName("forest"));
        assertEquals("", forest.getName("sea"));
    }
}
