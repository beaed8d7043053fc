/*
 * Tests the games database accessor on the Robolectric application: results are inserted and read
 * back through the finished-only and any-status lookups, and per-person game info rows are
 * created, read per language and updated. Each test opens the extractor before its first query and
 * closes it after the last. The result helper fixes the second constructor argument to 11, and the
 * lookups pass 11 and the person id 3 so that only person 3's rows match.
 */
package com.teltano.games.legacy.common.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.teltano.games.legacy.common.models.Result;
import com.teltano.games.legacy.common.models.Score;
import com.teltano.stimart.common.models.GamePersonInfo;
import com.teltano.stimart.common.models.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExtractorGamesTest {

    /**
     * Builds a points-type result; game status 0 marks a finished game and 1 an unfinished one,
     * which is what the finished-only lookup below filters on.
     */
    private static Result result(int personId, int points, String date, boolean finished) {
        Score score = new Score();
        score.setNbPoints(points);
        score.setType(Score.NB_POINTS_SCORE);
        score.setGameStatus(finished ? 0 : 1);
        Result result = new Result(personId, 11, 2, score, 0);
        result.setCreationDate(date);
        result.setContext(ExtractorGames.ContextBreakTime.MENU);
        return result;
    }

    @Test
    public void lastResultComesBackFromTheDatabase() {
        ExtractorGames extractor = new ExtractorGames(RuntimeEnvironment.getApplication());
        extractor.open();
        // With nothing inserted yet the lookup gives null rather than an empty result.
        assertNull(extractor.getLastResult(11, 3, true));
        extractor.insertResult(result(3, 20, "2024-01-01 10:00:00", true));
        extractor.insertResult(result(3, 70, "2024-01-02 10:00:00", true));
        // The 90-point row is person 3's newest but unfinished, and the later person 4 row must
        // not match at all.
        extractor.insertResult(result(3, 90, "2024-01-03 10:00:00", false));
        extractor.insertResult(result(4, 10, "2024-01-04 10:00:00", true));
        // Dates and insertion order agree, so the trace is: finished only gives the 70-point row
        // of the second day, any status gives the 90-point row of the third day.
        Result last = extractor.getLastResult(11, 3, true);
        Result lastAny = extractor.getLastResult(11, 3, false);
        extractor.close();
        assertEquals(70, last.getScore().getNbPoints());
        // Score type, date and context must come back from the row, not just the points.
        assertEquals(Score.NB_POINTS_SCORE, last.getScore().getTypeOfScore());
        assertEquals("2024-01-02 10:00:00", last.getDate());
        assertEquals(ExtractorGames.ContextBreakTime.MENU, last.getContext());
        assertEquals(90, lastAny.getScore().getNbPoints());
    }

    @Test
    public void gamePersonInfoIsCreatedThenUpdated() {
        Person person = new Person("Lea", "Martin");
        person.setId(5);
        ExtractorGames extractor = new ExtractorGames(RuntimeEnvironment.getApplication());
        extractor.open();
        assertNull(extractor.getGamePersonInfo(person, 2, 1, "en"));
        // The -1 first argument creates a row and the returned object carries its new id; the "fr"
        // call makes a second row, so language is part of the lookup key.
        GamePersonInfo created = extractor.setGamePersonInfo(-1, person, 2, 1, "3,1,2", null, "en");
        extractor.setGamePersonInfo(-1, person, 2, 1, "9", null, "fr");

        GamePersonInfo read = extractor.getGamePersonInfo(person, 2, 1, "en");
        assertEquals(created.getId(), read.getId());
        assertEquals("3,1,2", read.getInfo1());
        read.setInfo1("2");
        // The object overload writes back to the same id, changing only the "en" row while "fr"
        // keeps "9".
        extractor.setGamePersonInfo(read);
        assertEquals("2", extractor.getGamePersonInfo(person, 2, 1, "en").getInfo1());
        assertEquals("9", extractor.getGamePersonInfo(person, 2, 1, "fr").getInfo1());
        extractor.close();
    }
}
