/*
 * Tests the score model: unset counters, clamping of points and success rate, and the display
 * string chosen by the type of score, including a resource override that shows points against the
 * current level's maximum.
 */
package com.teltano.games.legacy.common.models;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.teltano.games.ResourceOverrideContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

    @Test
    public void countersStartUnsetAndCountFromZeroWhilePointsAndRateClamp() {
        Score score = new Score();
        assertEquals(Score.SCORE_NULL, score.getScore1());
        // The first increment starts from 0, not from SCORE_NULL, so two increments give 2.
        score.incrementScore1();
        score.incrementScore1();
        assertEquals(2, score.getScore1());

        // Points are capped at 100 and the success rate is floored at 0.
        score.setNbPoints(130);
        assertEquals(100, score.getNbPoints());
        score.setSuccessRate(-5);
        assertEquals(0, score.getSuccessRate());
    }

    @Test
    public void scoreStringFollowsTheTypeOfScore() {
        Context c = RuntimeEnvironment.getApplication();
        Score score = new Score();
        // With no type set the string is empty.
        assertEquals("", score.getScoreString(c));

        score.setScores(7, 3);
        score.setType(Score.GRADE_SCORE);
        // Grade type: 7 right out of 7+3 scaled to 10 gives 7; 0 and 0 give 0 instead of failing
        // on a zero total; 6 right with an unset second counter counts as 6 out of 6, so 10.
        assertEquals("Score\n7 / 10", score.getScoreString(c));
        score.setScores(0, 0);
        assertEquals("Score\n0 / 10", score.getScoreString(c));
        // no wrong answer counted: score2 is still unset
        score.setScores(6, Score.SCORE_NULL);
        assertEquals("Score\n10 / 10", score.getScoreString(c));

        score.setScores(4, 2);
        score.setType(Score.NO_LIMIT_SCORE);
        // No-limit type shows right over right plus wrong, 4 / 6; with the second counter unset, 3
        // / 3.
        assertEquals("Score : 4 / 6", score.getScoreString(c));
        score.setScores(3, Score.SCORE_NULL);
        assertEquals("Score : 3 / 3", score.getScoreString(c));

        score.setTime(125);
        score.setType(Score.TIME_SCORE);
        // 125 seconds shows as 02:05.
        assertEquals("Time\n02:05", score.getScoreString(c));

        score.setNbPoints(35);
        score.setType(Score.NB_POINTS_SCORE);
        assertEquals("Score: 35 points", score.getScoreString(c));
    }

    @Test
    public void pointsAppsShowPointsAgainstTheMaximumOfTheCurrentLevel() {
        // With the "score_nbPoints" resource forced true the points display wins even though the
        // type is time-based, and level 2 reads index 1 of maxScoreByLevel.
        Context c = new ResourceOverrideContext(RuntimeEnvironment.getApplication(), "score_nbPoints", "true");
        Game.currentGame = Game.getGameByMnemo("MEMORY");
        Game.currentGame.level = 2;
        Score score = new Score();
        score.setType(Score.TIME_SCORE);
        score.setNbPoints(45);
        try {
            assertEquals("Score : 45 / " + ScoreManager.maxScoreByLevel[1], score.getScoreString(c));
        } finally {
            // Game.currentGame is shared static state, so its level is restored even when the
            // assertion fails.
            Game.currentGame.level = 1;
        }
    }
}
