package com.teltano.stimart.common.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.teltano.stimart.common.dao.Extractor;
import com.teltano.stimart.utils.DatabaseObserver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonTest {

    @Test
    public void personGoesToJsonAndBack() throws Exception {
        Person person = new Person(new JSONObject().put("name", "Martin").put("firstname", "Lea")
                .put("birthdate", "1950-03-07").put("serverId", "81").put("role", "P"));
        assertEquals("M", person.getSex());

        Person back = new Person(person.toJSON());
        assertEquals("Martin", back.getName());
        assertEquals("81", back.getServerId());
        assertEquals("1950-03-07", back.getBirthdateStrFormatDatabase(null));
        assertEquals("Roy", new Person(new Person(null, "Roy").toJSON()).getName());
    }

    @Test
    public void namesSexFavouritesAndAnimators() {
        Context context = RuntimeEnvironment.getApplication();
        Person person = new Person("Lea", "Martin", "1950-03-07", Person.sexf, "81");
        assertEquals("Lea Martin", person.getNameAndFirstname(context));
        assertEquals("Martin", new Person(null, "Martin").getNameAndFirstname(context));
        assertEquals("Woman", person.getSexString(context));
        person.setSex("X");
        assertNull(person.getSexString(context));

        assertNull(person.getFavoriteGamesString());
        person.setFavoriteGames("MEMORY,GEO,");
        person.addFavoriteGame("COOK");
        person.removeFavoriteGame("GEO");
        assertEquals("MEMORY,COOK", person.getFavoriteGamesString());

        assertFalse(person.isAnimator());
        person.setRole("A");
        assertTrue(person.isAnimator());
        assertTrue(new Person("a", "b", (String) null, null, "-1").isAnimator());
    }

    @Test
    public void savedPersonIsUpdatedAndObserversAreTold() {
        Extractor extractor = new Extractor(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        DatabaseObserver observer = (event, changed) -> events.add(event + " " + changed.getFirstName());
        extractor.addObserver(observer);
        extractor.open();
        Person person = new Person("Lea", "Martin", "1950-03-07", Person.sexf, "81");
        person.setFavoriteGames("MEMORY,GEO");
        extractor.addPerson(person);
        assertTrue(person.getId() > 0);

        person.setFirstname("Leonie");
        person.removeFavoriteGame("GEO");
        extractor.updatePerson(person);
        extractor.removeObserver(observer);
        extractor.updatePerson(person);
        extractor.close();

        assertEquals(Arrays.asList("PERSON_ADDED Lea", "PERSON_UPDATED Leonie"), events);
        extractor.open();
        List<Person> stored = extractor.getPersons();
        extractor.close();
        assertEquals(1, stored.size());
        assertEquals("Leonie", stored.get(0).getFirstName());
        assertEquals("MEMORY", stored.get(0).getFavoriteGamesString());
        assertEquals("1950-03-07", stored.get(0).getBirthdateStrFormatDatabase(null));
    }
}
