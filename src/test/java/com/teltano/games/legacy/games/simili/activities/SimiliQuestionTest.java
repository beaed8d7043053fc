/*
 * Checks SimiliQuestion's draw: redrawIndexList(4) yields eight indexes in two halves of four,
 * with one value shared by a position in each half, and isValid is true only at those two
 * positions. Buzzer options are null before a draw, then hold the second half's values as strings,
 * in order.
 */
package com.teltano.games.legacy.games.simili.activities;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SimiliQuestionTest {

    @Test
    public void oneDuplicatedPairAcrossTheTwoHalves() {
        SimiliQuestion question = new SimiliQuestion(20);
        assertNull(question.getOptionsForBuzzer());
        int[] indexes = question.redrawIndexList(4);
        int first = question.getPositionAnswer1();
        int second = question.getPositionAnswer2();
        assertEquals(8, indexes.length);
        assertTrue(first < 4 && second >= 4 && second < 8);
        assertEquals(indexes[first], indexes[second]);
        Set<Integer> distinct = new HashSet<>();
        for (int i = 0; i < 8; i++) {
            distinct.add(indexes[i]);
            assertEquals(i == first || i == second, question.isValid(i));
        }
        // Eight slots with a single duplicated pair leave seven distinct values.
        assertEquals(7, distinct.size());
        String[] buzzer = question.getOptionsForBuzzer();
        assertEquals(4, buzzer.length);
        for (int i = 0; i < 4; i++) {
            assertEquals(String.valueOf(indexes[4 + i]), buzzer[i]);
        }
    }
}
