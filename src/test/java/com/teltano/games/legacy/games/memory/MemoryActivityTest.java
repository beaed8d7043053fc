/*
 * Runs MemoryActivity under Robolectric with the game and person that MemoryTestSupport sets. The
 * tests tap cards in the memory_grid view and advance the paused main looper so delayed flips run.
 * They then check card states, toasts, the end dialog and the Result stored for the person.
 */
package com.teltano.games.legacy.games.memory;

import static com.teltano.games.legacy.games.memory.MemoryTestSupport.findAllPairs;
import static com.teltano.games.legacy.games.memory.MemoryTestSupport.lastStoredResult;
import static com.teltano.games.legacy.games.memory.MemoryTestSupport.lastToast;
import static com.teltano.games.legacy.games.memory.MemoryTestSupport.notPartner;
import static com.teltano.games.legacy.games.memory.MemoryTestSupport.partner;
import static com.teltano.games.legacy.games.memory.MemoryTestSupport.setUpMemoryGame;
import static com.teltano.games.legacy.games.memory.MemoryTestSupport.turn;
import static com.teltano.games.legacy.games.memory.MemoryTestSupport.waitMs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.teltano.games.R;
import com.teltano.games.legacy.common.models.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MemoryActivityTest {

    /**
     * Resource id of the drawable that the grid cell at this index shows.
     */
    private static int shownImage(GridLayout grid, int index) {
        return shadowOf(((ImageView) grid.getChildAt(index)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void onePlayerGameToTheEnd() {
        setUpMemoryGame(1);
        MemoryActivity activity = Robolectric.buildActivity(MemoryActivity.class).setup().get();
        GridLayout grid = activity.findViewById(R.id.memory_grid);
        // Level 1 deals 12 cards, 6 pairs, and announces the count in a toast.
        assertEquals(12, grid.getChildCount());
        assertEquals("Find the 6 pairs!", lastToast());

        // A mismatch is shown, then turned back after secondFlipDelay.
        int other = notPartner(activity, 0);
        grid.getChildAt(0).performClick();
        grid.getChildAt(other).performClick();
        // Until the delay passes, the second card shows its face image.
        assertEquals(activity.cards.get(other).getImageId(), shownImage(grid, other));
        waitMs(activity.secondFlipDelay);
        assertEquals(R.drawable.memory_back, shownImage(grid, 0));
        assertTrue(activity.cards.get(other).isOnRecto());

        // A pair stays gone.
        int pair = partner(activity, 0);
        turn(activity, 0, pair);
        assertEquals(View.INVISIBLE, grid.getChildAt(pair).getVisibility());
        assertEquals(Card.Status.GONE, activity.cards.get(0).getStatus());

        findAllPairs(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // 6 pairs in 7 turns: 85 % of successful turns, 85 % of level 1's 60 points.
        assertEquals("Score: 51 points", shadowOf(dialog).getMessage().toString());
        // Stored result: level 1, 6 pairs in score1, and 1 in score2, matching the one mismatched
        // turn. 6 of 7 turns is 85.7 %, kept as 85.
        Result result = lastStoredResult();
        assertEquals(1, result.getLevel());
        assertEquals(6, result.getScore().getScore1());
        assertEquals(1, result.getScore().getScore2());
        assertEquals(85, result.getScore().getSuccessRate());
        assertEquals(51, result.getScore().getNbPoints());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper lets the work posted by the button run, which finishes the activity.
        waitMs(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLevelSetsThePairsAndATurnTakesTwoCardsFaceDown() {
        // Level 3 deals ten images, each exactly twice.
        setUpMemoryGame(3);
        MemoryActivity activity = Robolectric.buildActivity(MemoryActivity.class).setup().get();
        Map<String, Integer> images = new HashMap<>();
        for (Card card : activity.cards) {
            images.merge(card.getImage(), 1, Integer::sum);
        }
        assertEquals(10, images.size());
        assertTrue(images.values().stream().allMatch(n -> n == 2));

        GridLayout grid = activity.findViewById(R.id.memory_grid);
        // The same card tapped twice is one card: the turn still waits for a second one.
        grid.getChildAt(0).performClick();
        grid.getChildAt(0).performClick();
        int other = notPartner(activity, 0);
        grid.getChildAt(other).performClick();
        // A third card while two are shown stays down.
        int third = partner(activity, 0);
        // Two cards are already face up, so this tap leaves card third face down.
        grid.getChildAt(third).performClick();
        assertTrue(activity.cards.get(third).isOnRecto());
        waitMs(activity.secondFlipDelay);

        // Card 0 and its partner now make a pair and leave the board.
        turn(activity, 0, third);
        // A card gone is not turned again, and nothing ends before the last pair.
        grid.getChildAt(0).performClick();
        assertEquals(Card.Status.GONE, activity.cards.get(0).getStatus());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
