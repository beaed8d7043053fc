/*
 * Card tracks which face is up or whether it has left the board, counts flips, and takes its back
 * image from a static orientation setting shared by all cards.
 */
package com.teltano.games.legacy.games.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teltano.games.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardTest {

    @Test
    public void flipsAreCountedGoneCardsStayGoneAndTheBackFollowsOrientation() {
        Card card = new Card("cat", R.drawable.icon_animals, 3);
        assertTrue(card.isOnRecto());
        card.flip();
        assertTrue(card.isOnVerso());
        card.setOnVerso();
        card.flip();
        assertTrue(card.isOnRecto());
        // Three is the count getNbFlips reports after these calls.
        assertEquals(3, card.getNbFlips());

        // Once gone, flips and face changes are ignored: the status stays GONE and the flip count
        // stays at 3.
        card.setGone();
        card.flip();
        card.setOnVerso();
        card.setOnRecto();
        assertEquals(Card.Status.GONE, card.getStatus());
        assertEquals(3, card.getNbFlips());

        assertEquals(R.drawable.memory_back, Card.getImageBack());
        // The back image is static; switching back to portrait leaves the default in place for
        // later tests.
        Card.setOrientationLandscape();
        assertEquals(R.drawable.memory_back2, Card.getImageBack());
        Card.setOrientationPortrait();
        assertEquals(R.drawable.memory_back, Card.getImageBack());
    }
}
