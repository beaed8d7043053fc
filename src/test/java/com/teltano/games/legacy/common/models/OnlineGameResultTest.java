package com.teltano.games.legacy.common.models;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class OnlineGameResultTest {

    @Test
    public void resultsFromJsonSkipNonObjectsAndSortByTypeThenDate() throws Exception {
        JSONArray array = new JSONArray()
                .put(new JSONObject().put("game", "MEMORY").put("date", "2024-03-02").put("score", 8)
                        .put("pseudoOpponent", "bob").put("interrupted", 2))
                .put("not a result")
                .put(new JSONObject().put("game", "GEO").put("date", "2024-01-15"))
                .put(new JSONObject().put("game", "COOK").put("date", "2023-12-31"));
        ArrayList<OnlineGameResult> results = OnlineGameResult.jsonToResults(array);
        assertEquals(3, results.size());
        OnlineGameResult memory = results.get(0);
        assertEquals(8, memory.getScore());
        assertEquals("bob", memory.getPseudoOpponent());
        assertTrue(memory.isGameSaved());

        results.get(2).setType(OnlineGameResult.TYPE_RECEIVED);
        Collections.sort(results, OnlineGameResult.OnlineGameDateSort);
        assertEquals("GEO", results.get(0).getGame());
        assertEquals("MEMORY", results.get(1).getGame());
        assertEquals("COOK", results.get(2).getGame());
    }

    @Test
    public void playersFromJsonLeaveNullSlotsAndInternPlayersShowTheirNames() throws Exception {
        JSONArray array = new JSONArray()
                .put(new JSONObject().put("id", 4).put("personId", 9).put("pseudo", "kiki"))
                .put(42)
                .put(new JSONObject().put("id", 5).put("internGame", true).put("firstname", "Anne")
                        .put("name", "Roy").put("pseudo", "ignored"));
        Player[] players = Player.jsonToPlayers(array);
        assertEquals(3, players.length);
        assertNull(players[1]);
        assertEquals(9, players[0].getPersonId());
        assertEquals("Anne Roy", players[2].getPseudo());
        assertTrue(players[2].isIntern());

        assertArrayEquals(new String[]{"kiki", "Anne Roy"},
                Player.getPlayersPseudos(new Player[]{players[0], players[2]}));
    }
}
