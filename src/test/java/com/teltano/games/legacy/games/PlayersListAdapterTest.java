/*
 * Tests the players list adapter: by default each row shows only the player's name and an icon;
 * with scores turned on it shows the score with a background set by the last answer and a progress
 * bar against the game's question count. Rows are inflated into a throwaway parent so the views
 * get layout parameters.
 */
package com.teltano.games.legacy.games;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltano.games.R;
import com.teltano.person.model.PersonInfo;
import com.teltano.stimart.common.models.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayersListAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The third argument is the last answer: true, false and null give the three score backgrounds
     * checked below.
     */
    private final List<PersonInfo> players = Arrays.asList(
            new PersonInfo(new Person("Ann", "Martin"), 3, true),
            new PersonInfo(new Person("Bob", "Durand"), 5, false),
            new PersonInfo(new Person("Eve", "Petit"), 0, null));

    private View row(PlayersListAdapter adapter, int position) {
        return adapter.getView(position, null, new FrameLayout(context));
    }

    @Test
    public void showsOnlyNamesWithoutScores() {
        // The two-argument constructor hides both score views and keeps the icon; row 1 shows
        // "Durand".
        View row = row(new PlayersListAdapter(players, context), 1);
        assertEquals("Durand", ((TextView) row.findViewById(R.id.playerName)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.player_adapter_score_wrapper).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.player_adapter_score_bar).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.player_adapter_icon).getVisibility());
    }

    @Test
    public void showsScoreColouredByLastAnswerAndProgress() {
        PlayersListAdapter adapter = new PlayersListAdapter(players, context, true);
        // Progress is a percentage of 10 questions: 3 gives 30, 5 gives 50, 0 gives 0.
        adapter.updateNumberOfMaxGameQuestions(10);
        // A true last answer gives success, false gives failure and null gives neutral.
        int[] backgrounds = {R.drawable.score_success, R.drawable.score_failure, R.drawable.score_neutral};
        int[] progress = {30, 50, 0};
        for (int i = 0; i < players.size(); i++) {
            View row = row(adapter, i);
            View wrapper = row.findViewById(R.id.player_adapter_score_wrapper);
            assertEquals(View.VISIBLE, wrapper.getVisibility());
            assertEquals(backgrounds[i], shadowOf(wrapper.getBackground()).getCreatedFromResId());
            assertEquals(Integer.toString(players.get(i).getScore()),
                    ((TextView) row.findViewById(R.id.player_adapter_score)).getText().toString());
            // With scores shown the icon is hidden.
            assertEquals(View.GONE, row.findViewById(R.id.player_adapter_icon).getVisibility());
            ProgressBar bar = row.findViewById(R.id.player_adapter_score_bar);
            assertEquals(View.VISIBLE, bar.getVisibility());
            assertEquals(progress[i], bar.getProgress());
        }
    }
}
