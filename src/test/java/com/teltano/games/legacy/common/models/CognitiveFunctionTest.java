/*
 * Tests a cognitive function's per-game intensities: setting, case-insensitive lookup, the
 * maximum, a mean weighted by how often each game was played, the descending order of games, and
 * the comparator that orders functions.
 */
package com.teltano.games.legacy.common.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CognitiveFunctionTest {

    @Test
    public void intensitiesGiveTheWeightedMeanAndTheOrders() {
        CognitiveFunction memory = new CognitiveFunction("MEM", "Memory", 2, "Remember");
        memory.setIntensityForCognitiveFun("MEMORY", 1);
        // The second value for the same game replaces the first, so "memory" reads 3, and a game
        // never set reads 0.
        memory.setIntensityForCognitiveFun("MEMORY", 3);
        memory.setIntensityForCognitiveFun("GEO", 1);
        memory.setIntensityForCognitiveFun("TIMELINE", 2);
        assertEquals(3, memory.getIntensity("memory"));
        assertEquals(0, memory.getIntensity("TANGRAM"));
        assertEquals(3, memory.getMaxIntensity());

        HashMap<String, Integer> played = new HashMap<>();
        played.put("memory", 2);
        played.put("geo", 2);
        played.put("tangram", 4);
        // Weighted by play counts: (2×3 for memory + 2×1 for geo + 4×0 for tangram) / (2+2+4) =
        // 8/8 = 1.0; an empty map divides 0 by 0 and gives NaN.
        assertEquals(1.0f, memory.getIntensity(played), 0.0001f);
        assertTrue(Float.isNaN(memory.getIntensity(new HashMap<>())));

        assertEquals(Arrays.asList("MEMORY", "TIMELINE", "GEO"),
                new ArrayList<>(memory.sortedByIntensityDesc().keySet()));

        CognitiveFunction attention = new CognitiveFunction("ATT", "Attention", 1, "Focus");
        List<CognitiveFunction> functions = new ArrayList<>(Arrays.asList(memory, attention));
        // The comparator puts attention, built with 1 as its third argument, before memory, built
        // with 2.
        Collections.sort(functions, CognitiveFunction.cognitiveFunctionRankSort);
        assertEquals("ATT", functions.get(0).getMnemonic());
    }
}
