/*
 * Runs MemoryActivityTwoPlayers through one game at level 1. currentIndexPlayer is 1 or 2, so the
 * test reads who starts instead of assuming it. A pair keeps the turn, a mismatch passes it, and
 * only the current player's button is enabled. When the last pair goes, the win and lose texts and
 * the winner's background appear at once; the end dialog appears after a further delay, and a
 * Result is stored.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.brimevel.tools.ui.ImageTextButton;
import com.teltano.games.R;
import com.teltano.games.legacy.common.models.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MemoryActivityTwoPlayersTest {

    /**
     * Text of the TextView with this id.
     */
    private static String text(MemoryActivityTwoPlayers activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void twoPlayerGameToTheEnd() {
        setUpMemoryGame(1);
        MemoryActivityTwoPlayers activity = Robolectric.buildActivity(MemoryActivityTwoPlayers.class).setup().get();
        int first = activity.currentIndexPlayer;
        // Players are numbered 1 and 2, so 3 minus one gives the other.
        int second = 3 - first;
        // Slot 0 is unused so each array index equals the player number.
        ImageTextButton[] buttons = {null, activity.player1Btn, activity.player2Btn};
        assertEquals("Player " + first + " starts", lastToast());
        assertTrue(buttons[first].isEnabled());
        assertFalse(buttons[second].isEnabled());

        // A pair scores for the player, who plays again.
        turn(activity, 0, partner(activity, 0));
        assertEquals("Player " + first + ": 1 pair", buttons[first].getText().toString());
        assertEquals("Player " + first + " plays again", lastToast());
        assertEquals(first, activity.currentIndexPlayer);

        // A mismatch passes the turn.
        int card = activity.cards.get(1).isOnRecto() ? 1 : 2;
        turn(activity, card, notPartner(activity, card));
        assertEquals(second, activity.currentIndexPlayer);
        assertEquals("Player " + second + "'s turn", lastToast());
        assertTrue(buttons[second].isEnabled());
        assertFalse(buttons[first].isEnabled());

        // The second player finds the five other pairs and wins.
        findAllPairs(activity);
        assertEquals("Player " + second + ": 5 pairs", buttons[second].getText().toString());
        int[] results = {0, R.id.resultPlayer1, R.id.resultPlayer2};
        int[] backgrounds = {0, R.id.background_player1, R.id.background_player2};
        assertEquals("You win!", text(activity, results[second]));
        assertEquals("You lose", text(activity, results[first]));
        assertEquals(activity.getColor(R.color.success_background),
                ((ColorDrawable) activity.findViewById(backgrounds[second]).getBackground()).getColor());
        // The texts are set at once, but the dialog waits.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The last turn in findAllPairs already waited secondFlipDelay, so this brings the total
        // to 3000 ms after the last pair.
        waitMs(3000 - activity.secondFlipDelay);
        assertEquals("Player " + second + " wins!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Result result = lastStoredResult();
        // For this two-player game the stored score holds 6 and 1, with 0 points and 0 success
        // rate.
        assertEquals(6, result.getScore().getScore1());
        assertEquals(1, result.getScore().getScore2());
        assertEquals(0, result.getScore().getNbPoints());
        assertEquals(0, result.getScore().getSuccessRate());
    }
}
