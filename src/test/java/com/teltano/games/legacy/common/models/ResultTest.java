package com.teltano.games.legacy.common.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teltano.games.legacy.common.dao.ExtractorGames;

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
        Result result = new Result(new JSONObject()
                .put("serverId", 91).put("game", "geo").put("personId", 12).put("level", 2)
                .put("date", "2024-05-03 14:20:05").put("context", "AFTER_GAME")
                .put("score1", 6).put("points", 55).put("interrupted", 1));
        assertEquals(6, result.getGameId());
        assertEquals("GEO", result.getGameName());
        assertEquals(12, result.getPersonServerId());
        assertEquals(2, result.getLevel());
        assertEquals(91, result.getServerId());
        assertEquals("2024-05-03 14:20:05", result.getDate());
        assertEquals(ExtractorGames.ContextBreakTime.AFTER_GAME, result.getContext());
        assertEquals(55, result.getScore().getNbPoints());
        assertEquals(6, result.getScore().getScore1());
        assertTrue(!result.getScore().isGameCompleted());

        Result noContext = new Result(new JSONObject()
                .put("serverId", 1).put("game", "MOOD").put("personId", 1).put("level", 1));
        assertEquals(11, noContext.getGameId());
        assertNull(noContext.getContext());
        assertNull(noContext.getCreationDate());
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownContextIsRefused() throws Exception {
        new Result(new JSONObject().put("serverId", 1).put("game", "MEMORY").put("personId", 1)
                .put("level", 1).put("context", "NOWHERE"));
    }

    @Test
    public void creationDateFallsBackToMinutesThenToNow() {
        assertEquals("2023-01-02 03:04:05", new Result(10, "2023-01-02 03:04:05", 5).getDate());
        assertEquals("2023-01-02 03:04:00", new Result(10, "2023-01-02 03:04", 5).getDate());
        long before = System.currentTimeMillis() - 1000;
        Result malformed = new Result(10, "yesterday", 5);
        assertTrue(malformed.getCreationDate().getTime() >= before);
    }

    @Test
    public void pointsComparatorPutsTheBestFirstAndGameNameNeedsAGame() {
        Result low = new Result(0, "2023-01-01 00:00", 10);
        Result high = new Result(0, "2023-01-01 00:00", 90);
        Result mid = new Result(0, "2023-01-01 00:00", 40);
        List<Result> results = new ArrayList<>(Arrays.asList(low, high, mid));
        Collections.sort(results, Result.resultPointComparator);
        assertEquals(Arrays.asList(high, mid, low), results);

        assertEquals("", low.getGameName());
        assertEquals("TANGRAM", new Result(3, 17, new Score()).getGameName());
    }

    @Test
    public void resultElementShowsItsTimeAsMinutesAndSeconds() {
        assertEquals("01:05", new ResultElement("2023-01-01", "ann", null, 10, 65, 1).getTimeAsString());
        assertEquals("1:00:07", new ResultElement("2023-01-01", "ann", null, 10, 3607, 1).getTimeAsString());
    }
}
