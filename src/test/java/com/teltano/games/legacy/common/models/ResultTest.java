/*
 * Tests results and the related list models: a result built from server JSON, date parsing with
 * its fallbacks, the points comparator and game names, time formatting of result elements, online
 * results read from JSON and sorted, and players read from JSON.
 */
package com.teltano.games.legacy.common.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teltano.games.legacy.common.dao.ExtractorGames;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    @Test
    public void serverResultTakesItsGameNumberFromTheCatalogue() throws Exception {
        // The lower-case "geo" is looked up in the game catalogue, giving game number 6 and the
        // upper-case name, and the context string becomes the enum constant.
        Result result = new Result(new JSONObject()
                .put("serverId", 91).put("game", "geo").put("personId", 12).put("level", 2)
                .put("date", "2024-05-03 14:20:05").put("context", "AFTER_GAME")
                .put("points", 55));
        assertEquals(6, result.getGameId());
        assertEquals("GEO", result.getGameName());
        assertEquals("2024-05-03 14:20:05", result.getDate());
        assertEquals(ExtractorGames.ContextBreakTime.AFTER_GAME, result.getContext());
        assertEquals(55, result.getScore().getNbPoints());

        // Without date or context keys, both come back null rather than defaulted.
        Result noContext = new Result(new JSONObject()
                .put("serverId", 1).put("game", "MOOD").put("personId", 1).put("level", 1));
        assertNull(noContext.getContext());
        assertNull(noContext.getCreationDate());
    }

    /**
     * A context name that matches no constant makes the constructor throw.
     */
    @Test(expected = IllegalArgumentException.class)
    public void unknownContextIsRefused() throws Exception {
        new Result(new JSONObject().put("serverId", 1).put("game", "MEMORY").put("personId", 1)
                .put("level", 1).put("context", "NOWHERE"));
    }

    @Test
    public void creationDateFallsBackToMinutesThenToNow() {
        // Three cases: a full "yyyy-MM-dd HH:mm:ss" date is kept, a date with minutes only gets
        // ":00" seconds, and text that parses as neither becomes the current time.
        assertEquals("2023-01-02 03:04:05", new Result(10, "2023-01-02 03:04:05", 5).getDate());
        assertEquals("2023-01-02 03:04:00", new Result(10, "2023-01-02 03:04", 5).getDate());
        // One second of slack lets the "now" fallback be checked without a fixed clock.
        long before = System.currentTimeMillis() - 1000;
        assertTrue(new Result(10, "yesterday", 5).getCreationDate().getTime() >= before);
    }

    @Test
    public void pointsComparatorPutsTheBestFirstAndGameNameNeedsAGame() {
        // Same date for both, so only the points (10 and 90) decide the order.
        Result low = new Result(0, "2023-01-01 00:00", 10);
        Result high = new Result(0, "2023-01-01 00:00", 90);
        List<Result> results = new ArrayList<>(Arrays.asList(low, high));
        Collections.sort(results, Result.resultPointComparator);
        assertEquals(Arrays.asList(high, low), results);

        // A result built without a game has an empty name, while one built with a game number gets
        // its catalogue name.
        assertEquals("", low.getGameName());
        assertEquals("TANGRAM", new Result(3, 17, new Score()).getGameName());
    }

    @Test
    public void resultElementShowsItsTimeAsMinutesAndSeconds() {
        // 65 s gives "01:05" and 3607 s gives "1:00:07": the hour part appears only from one hour
        // up and is not padded.
        assertEquals("01:05", new ResultElement("2023-01-01", "ann", null, 10, 65, 1).getTimeAsString());
        assertEquals("1:00:07", new ResultElement("2023-01-01", "ann", null, 10, 3607, 1).getTimeAsString());
    }
    @Test
    public void resultsFromJsonSkipNonObjectsAndSortByTypeThenDate() throws Exception {
        // The plain string in the second slot is skipped, leaving three results.
        JSONArray array = new JSONArray()
                .put(new JSONObject().put("game", "MEMORY").put("date", "2024-03-02").put("pseudoOpponent", "bob").put("interrupted", 2))
                .put("not a result")
                .put(new JSONObject().put("game", "GEO").put("date", "2024-01-15"))
                .put(new JSONObject().put("game", "COOK").put("date", "2023-12-31"));
        ArrayList<OnlineGameResult> results = OnlineGameResult.jsonToResults(array);
        assertEquals(3, results.size());
        assertEquals("bob", results.get(0).getPseudoOpponent());
        // An "interrupted" value of 2 reads as a saved game.
        assertTrue(results.get(0).isGameSaved());

        // Trace of the sort: COOK, now of the received type, goes last although its date is
        // oldest; the other two keep ascending date order, GEO on 15 January before MEMORY on 2
        // March.
        results.get(2).setType(OnlineGameResult.TYPE_RECEIVED);
        Collections.sort(results, OnlineGameResult.OnlineGameDateSort);
        assertEquals("GEO", results.get(0).getGame());
        assertEquals("MEMORY", results.get(1).getGame());
        assertEquals("COOK", results.get(2).getGame());
    }

    @Test
    public void playersFromJsonLeaveNullSlotsAndInternPlayersShowTheirNames() throws Exception {
        // The bare 42 is not an object, so its slot stays null while the array keeps the input's
        // length of 3.
        JSONArray array = new JSONArray()
                .put(new JSONObject().put("id", 4).put("personId", 9).put("pseudo", "kiki"))
                .put(42)
                .put(new JSONObject().put("id", 5).put("internGame", true).put("firstname", "Anne")
                        .put("name", "Roy").put("pseudo", "ignored"));
        Player[] players = Player.jsonToPlayers(array);
        assertEquals(3, players.length);
        assertNull(players[1]);
        assertEquals(9, players[0].getPersonId());
        // An intern player shows "firstname name" and ignores its "pseudo" key.
        assertEquals("Anne Roy", players[2].getPseudo());
        assertTrue(players[2].isIntern());
    }
}
