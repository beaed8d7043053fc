/*
 * Tests the multiple-choice challenge models: a challenge game that serves challenges and keeps
 * answers and counters per player, questions read from JSON whose correct answer survives
 * shuffling, audio challenges whose extras move with their options, and shapes with their per-mode
 * questions. Game.currentGame is set before the shape pool is built because the pool depends on
 * the current game.
 */
package com.teltano.games.legacy.games;

import static org.junit.Assert.*;


import com.teltano.games.R;
import com.teltano.games.legacy.common.models.Game;
import com.teltano.games.legacy.games.music.models.AudioChallenge;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {

    @Test
    public void roundsAnswersAndEndOfGamePerPlayer() {
        // Two players; before any challenges are set, asking for one gives null.
        ChallengeGame<String, String> game = new ChallengeGame<>(2);
        assertNull(game.getNextChallenge(0));
        ChallengeQuestion q1 = new ChallengeQuestion("q1", new String[]{"a", "b", "c", "d"}, 0);
        ChallengeQuestion q2 = new ChallengeQuestion("q2", new String[]{"e", "f", "g", "h"}, 1);
        game.setChallenges(new Challenge[]{q1, q2});
        game.setNumRounds(2);
        // Each player has its own cursor, so players 0 and 1 both start with q1.
        assertSame(q1, game.getNextChallenge(0));
        assertSame(q1, game.getNextChallenge(1));
        assertSame(q2, game.getNextChallenge(0));
        game.addAnswer(0, "a");
        game.incrementNbRightAnswers(0);
        game.incrementNbWrongAnswers(1);
        // Counters are per player: only player 0's right count and player 1's wrong count are 1,
        // the other two stay 0.
        assertEquals(2, game.getNbRightAnswers(0) + game.getNbWrongAnswers(1));
        assertEquals(0, game.getNbRightAnswers(1) + game.getNbWrongAnswers(0));
        assertEquals(Arrays.asList("a"), game.getAnswers(0));
        // With two rounds set, player 0 has drawn both challenges and is over, while player 1 has
        // drawn one and is not.
        assertTrue(game.isGameOver(0));
        assertFalse(game.isGameOver(1));
        // Index 2 has no player and counts as over; once addPlayer adds a third player that index
        // is no longer over.
        assertTrue(game.isGameOver(2));
        game.addPlayer();
        assertFalse(game.isGameOver(2));
    }

    @Test
    public void questionFromJsonKeepsItsAnswerThroughRandomizing() throws Exception {
        String[] original = {"Paris", "Lyon", "Nice", "Lille"};
        // Six identical questions are shuffled so the check covers several random orders in one
        // run.
        ChallengeQuestion[] questions = new ChallengeQuestion[6];
        for (int i = 0; i < questions.length; i++) {
            // "theAnswer" is the correct text and answer1 to answer3 are the wrong ones; the Image
            // type carries its file name.
            questions[i] = new ChallengeQuestion(new JSONObject().put("label", "Capital?")
                    .put("theAnswer", "Paris").put("answer1", "Lyon").put("answer2", "Nice")
                    .put("answer3", "Lille").put("type", "Image").put("file", "paris.png"));
        }
        assertEquals("Paris", questions[0].getAnswer());
        assertEquals("paris.png", questions[0].getImageFileName());
        // Shuffling reorders each question's options but keeps the answer text and moves the
        // answer index with it.
        ChallengeQuestion.randomizeAnswers(questions);
        for (ChallengeQuestion q : questions) {
            assertEquals("Paris", q.getAnswer());
            assertTrue(q.isValid(q.getAnswerIndex()) && q.isValid("Paris") && !q.isValid("Lyon"));
            for (int shown = 0; shown < 4; shown++) {
                q.setChosenAnswer(shown);
                // Each shown slot maps back to its place in the JSON order Paris, Lyon, Nice,
                // Lille.
                assertEquals(q.getOption(shown), original[q.getOriginalPositionOfChosenAnswer()]);
            }
        }

        // Option 0 of each audio challenge is its answer, so getAnswer gives "o0" after shuffling.
        AudioChallenge[] audios = new AudioChallenge[5];
        for (int i = 0; i < audios.length; i++) {
            audios[i] = new AudioChallenge();
            for (int o = 0; o < 4; o++) {
                audios[i].setOption(o, "o" + o);
                audios[i].setOptionLangExtra(o, "x" + o);
            }
        }
        ChallengeQuestion.randomizeAnswers(audios);
        for (AudioChallenge a : audios) {
            assertEquals("o0", a.getAnswer());
            for (int o = 0; o < 4; o++) {
                // The extras move with their options: wherever "o2" lands, "x2" is beside it.
                assertEquals("x" + a.getOption(o).substring(1), a.getOptionLangExtra(o));
            }
        }
    }

    @Test
    public void shapesAndTheirQuestionsPerMode() {
        for (String mnemo : new String[]{"SHAPE", "MEMORY"}) { // its own array, then the shared one
            Game.currentGame = Game.getGameByMnemo(mnemo);
            Shape.initShape(RuntimeEnvironment.getApplication());
            assertEquals(10, Shape.generateRandomShapes(10).length);
            Shape[] shapes = Shape.generateUniqueRandomShapes(4);
            Set<Integer> seen = new HashSet<>();
            for (Shape s : shapes) {
                seen.add(s.getType());
                seen.add(s.getColor());
            }
            // Four unique shapes give eight distinct values, four types and four colours, so no
            // type or colour repeats among them.
            assertEquals(8, seen.size());
            // The test expects the ring type and this colour in every draw of four.
            assertTrue(seen.contains(R.drawable.shape_type_ring) && seen.contains(0xFFE53935));
            // For each mode from colour to colour-and-form, the generated question matches exactly
            // one of the four shapes.
            for (int mode = Shape.MODE_COLOR; mode <= Shape.MODE_COLORFORM; mode++) {
                ChallengeShape challenge = new ChallengeShape(Shape.generateQuestion(shapes, mode), shapes, mode);
                int valid = 0;
                for (int i = 0; i < shapes.length; i++) {
                    valid += challenge.isValid(i) ? 1 : 0;
                }
                assertEquals(1, valid);
            }
            // Mode 7 lies outside the mode range, so the check fails even for a shape against
            // itself.
            assertFalse(shapes[0].isValidAnswer(shapes[0], 7));
        }
    }
}
