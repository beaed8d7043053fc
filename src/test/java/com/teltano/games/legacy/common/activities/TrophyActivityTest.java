/*
 * Checks TrophyActivity and Trophy.updateAwards against memory game results stored in the app
 * database for Person.currentPerson. Results are written through ExtractorGames as Result rows
 * holding a Score. updateAwards reads them to set each trophy's awarded flag in Trophy.trophyMap.
 * The activity lists every trophy with its name and state, and colours each row by whether it is
 * won. The assertions show that a finished game at or above MIN_SUCCESS_RATE at some level wins
 * that level's trophy and the ones below it, and that later weaker games do not take a trophy
 * back.
 */
package com.teltano.games.legacy.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltano.games.R;
import com.teltano.games.legacy.common.dao.ExtractorGames;
import com.teltano.games.legacy.common.models.Result;
import com.teltano.games.legacy.common.models.Score;
import com.teltano.games.legacy.common.models.Trophy;
import com.teltano.games.legacy.games.memory.MemoryActivity;
import com.teltano.stimart.common.dao.Extractor;
import com.teltano.stimart.common.models.Person;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrophyActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Results are filtered by the current person's id, so the person is stored first to get
        // one.
        Person.currentPerson = storedPerson("Ada");
    }

    /**
     * Adds the person through Extractor, whose open and close surround the write.
     */
    private Person storedPerson(String firstname) {
        Extractor extractor = new Extractor(context);
        extractor.open();
        Person person = new Person(firstname, "Lovelace");
        extractor.addPerson(person);
        extractor.close();
        return person;
    }

    /** Stores a memory game of the person at that level and success rate. */
    private void storeMemoryResult(Person person, int level, int successRate, boolean finished) {
        Score score = new Score();
        score.setSuccessRate(successRate);
        // An unfinished game is flagged as interrupted on its score rather than stored as
        // finished.
        if (!finished) {
            score.setGameInterrupted();
        }
        ExtractorGames extractorGames = new ExtractorGames(context);
        extractorGames.open();
        // The second Result argument, 1, is the game these tests treat as memory.
        extractorGames.insertResult(new Result(person.getId(), 1, level, score, 0));
        extractorGames.close();
    }

    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void listsTheTrophiesWonByTheCurrentPersonThenQuits() {
        // A single 80 % game at level 2 wins the level 1 and level 2 trophies but not level 3.
        storeMemoryResult(Person.currentPerson, 2, 80, true);
        TrophyActivity activity = Robolectric.buildActivity(TrophyActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.atrohy_line);
        // Each row's children exist only after the looper has run the layout, hence the idle just
        // above.
        assertEquals(3, list.getChildCount());
        String[] names = {"Memory – level 1", "Memory – level 2", "Memory – level 3"};
        String[] states = {"Won", "Won", "Not won yet"};
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.trophy_name)).getText().toString());
            assertEquals(states[i], ((TextView) row.findViewById(R.id.trophy_state)).getText().toString());
        }
        View easyRow = list.getChildAt(0);
        assertEquals(R.drawable.trophy_icon_memory_easy,
                shadowOf(easyRow.findViewById(R.id.round_easy).getBackground()).getCreatedFromResId());
        View hardRow = list.getChildAt(2);
        // The level 3 row is not won, so its round view gets the not-awarded colour and its ring
        // the dark game background instead of an icon.
        assertEquals(context.getColor(R.color.trophy_not_awarded), color(hardRow.findViewById(R.id.round_easy)));
        assertEquals(context.getColor(R.color.game_background_dark), color(hardRow.findViewById(R.id.ring_easy)));

        // init() shows each trophy on the views named after its level: the won level 1 trophy on
        // the first round_easy view, which the others leave alone.
        easyRow.findViewById(R.id.round_easy).setBackgroundResource(0);
        activity.init();
        assertEquals(R.drawable.trophy_icon_memory_easy,
                shadowOf(easyRow.findViewById(R.id.round_easy).getBackground()).getCreatedFromResId());

        // The quit button closes the activity.
        activity.findViewById(R.id.quit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void trophiesAreWonByAnyFinishedGameOfTheCurrentPersonAndKept() {
        Trophy easy = Trophy.trophyMap.get("Memory-Easy");
        Trophy hard = Trophy.trophyMap.get("Memory-Hard");
        // With no results stored yet, no trophy is awarded.
        Trophy.updateAwards(context);
        assertFalse(easy.isAwarded());

        // Another person's game counts for nobody else.
        storeMemoryResult(storedPerson("Grace"), 3, 100, true);
        Trophy.updateAwards(context);
        assertFalse(easy.isAwarded());

        // One point below MIN_SUCCESS_RATE is not enough, even at the top level.
        storeMemoryResult(Person.currentPerson, 3, Trophy.MIN_SUCCESS_RATE - 1, true);
        Trophy.updateAwards(context);
        assertFalse(easy.isAwarded());

        storeMemoryResult(Person.currentPerson, 3, Trophy.MIN_SUCCESS_RATE, true);
        // Exactly MIN_SUCCESS_RATE at level 3 wins both the easy and hard trophies, and the
        // interrupted level 1 game stored beside it does not stop this.
        storeMemoryResult(Person.currentPerson, 1, 0, false);
        Trophy.updateAwards(context);
        assertTrue(easy.isAwarded());
        assertTrue(hard.isAwarded());

        // A weaker game later, or a two-player one (no success rate), takes nothing away.
        storeMemoryResult(Person.currentPerson, 1, 60, true);
        storeMemoryResult(Person.currentPerson, 3, MemoryActivity.NO_PERFORMANCE_SET, true);
        Trophy.updateAwards(context);
        assertTrue(easy.isAwarded());
        assertTrue(hard.isAwarded());
    }
}
