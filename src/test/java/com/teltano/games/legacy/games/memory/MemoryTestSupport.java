/*
 * Prepares what the memory activities read: Game.currentGame set to the memory game at a given
 * level, and Person.currentPerson, stored through Extractor. Tests call setUpMemoryGame before
 * building the activity. The other helpers tap cards in the grid, advance the paused main looper
 * so posted delays run, read the latest toast, find matching and non-matching cards, and fetch the
 * last stored Result for the current person.
 */
package com.teltano.games.legacy.games.memory;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.GridLayout;
import android.widget.TextView;

import com.teltano.games.R;
import com.teltano.games.legacy.common.dao.ExtractorGames;
import com.teltano.games.legacy.common.models.Game;
import com.teltano.games.legacy.common.models.Result;
import com.teltano.stimart.common.dao.Extractor;
import com.teltano.stimart.common.models.Person;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** What the memory tests share: the game and person the menu would set, and the player's hand. */
final class MemoryTestSupport {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private MemoryTestSupport() {
    }

    static void setUpMemoryGame(int level) {
        Context context = RuntimeEnvironment.getApplication();
        Game.currentGame = Game.getGameByMnemo("MEMORY");
        Game.currentGame.level = level;
        Extractor extractor = new Extractor(context);
        extractor.open();
        Person.currentPerson = new Person("Ada", "Lovelace");
        // Stored through Extractor so that lastStoredResult can later query results by this
        // person's id.
        extractor.addPerson(Person.currentPerson);
        extractor.close();
    }

    static void waitMs(long ms) {
        // Advances Robolectric's main looper clock by ms and runs every task due by then, such as
        // delayed card flips; waitMs(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String lastToast() {
        // Casts the latest toast's view to TextView, so it works only for toasts built with a
        // TextView as their view.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** Taps the two cards on the board, then waits for them to go or turn back. */
    static void turn(MemoryActivity activity, int first, int second) {
        GridLayout grid = activity.findViewById(R.id.memory_grid);
        grid.getChildAt(first).performClick();
        grid.getChildAt(second).performClick();
        // Waiting secondFlipDelay lets the delayed handling of the turn run, so the pair is gone
        // or both cards are down again.
        waitMs(activity.secondFlipDelay);
    }

    /**
     * The first other index with the same image. It does not check whether that card is still on
     * the board, and it throws AssertionError when no match exists so the test fails with the
     * card's index.
     */
    static int partner(MemoryActivity activity, int index) {
        for (int i = 0; i < activity.cards.size(); i++) {
            if (i != index && activity.cards.get(i).getImage().equals(activity.cards.get(index).getImage())) {
                return i;
            }
        }
        throw new AssertionError("no partner for card " + index);
    }

    /** A card still down whose image is not this card's. */
    static int notPartner(MemoryActivity activity, int index) {
        for (int i = 0; i < activity.cards.size(); i++) {
            Card card = activity.cards.get(i);
            // Requiring a face-down card also rules out index itself, since its own image always
            // matches.
            if (card.isOnRecto() && !card.getImage().equals(activity.cards.get(index).getImage())) {
                return i;
            }
        }
        throw new AssertionError("no other card for card " + index);
    }

    /** Finds every pair still on the board. */
    static void findAllPairs(MemoryActivity activity) {
        // Cards already gone are skipped. Each card still down at i has its partner still down,
        // because pairs leave together.
        for (int i = 0; i < activity.cards.size(); i++) {
            if (activity.cards.get(i).isOnRecto()) {
                turn(activity, i, partner(activity, i));
            }
        }
    }

    static Result lastStoredResult() {
        ExtractorGames extractorGames = new ExtractorGames(RuntimeEnvironment.getApplication());
        extractorGames.open();
        // Reads the newest result stored for the current person.
        Result result = extractorGames.getLastResult(1, Person.currentPerson.getId(), true);
        extractorGames.close();
        return result;
    }
}
