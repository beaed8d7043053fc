/*
 * Runs the memory board of MemoryActivity for two players taking turns. Each player has a button
 * showing that player's pair count, and the enabled button marks whose turn it is. startToast
 * picks the first player at random. switchPlayer hands the turn over and addPoint credits the
 * current player, who keeps the turn. isGameOver compares the pairs won by both players with the
 * card count, and endGame shows a split win/lose screen before the result dialogs.
 */
package com.teltano.games.legacy.games.memory;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltano.games.R;
import com.teltano.games.legacy.common.models.Game;
import com.teltano.stimart.utils.MathRandom;
import com.brimevel.tools.Tools;
import com.brimevel.tools.ui.ImageTextButton;

public class MemoryActivityTwoPlayers extends MemoryActivity{

    public static final String TAG = "MemoryTwoPlayers";
    /**
     * Always 1 or 2. Every branch on it treats any value other than 1 as player 2.
     */
    protected int currentIndexPlayer = 1;
    protected int playerOneCorrectAnswer = 0;
    protected int playerTwoCorrectAnswer = 0;
    protected ImageTextButton player1Btn;
    protected ImageTextButton player2Btn;
    protected TextView score;


    /**
     * Both buttons start grey and disabled and serve as score displays. Neither is enabled until
     * startToast picks the starting player.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        player1Btn = findViewById(R.id.player1);
        player2Btn = findViewById(R.id.player2);
        player1Btn.setVisibility(View.VISIBLE);
        player2Btn.setVisibility(View.VISIBLE);
        int colorGrey = getResources().getColor(Game.currentGame.colorGameBackgroundDarkId);
        player1Btn.colorize(colorGrey, colorGrey);
        player2Btn.colorize(colorGrey, colorGrey);
        player1Btn.setEnabled(false);
        player2Btn.setEnabled(false);
        player1Btn.setTextColor(Color.WHITE);
        player2Btn.setTextColor(Color.WHITE);
        setPlayersButton();
    }

    /**
     * Flips the turn and swaps which button is enabled, then spins the new player's button and
     * announces the turn.
     */
    protected void switchPlayer() {
        if(currentIndexPlayer == 1) {
            currentIndexPlayer = 2;
            player2Btn.setEnabled(true);
            player1Btn.setEnabled(false);
            animateButton(player2Btn);
            Tools.showToastBackgroundWhite(MemoryActivityTwoPlayers.this, getString(R.string.switch_player_turn, "2"));
        }
        else {
            currentIndexPlayer = 1;
            player1Btn.setEnabled(true);
            player2Btn.setEnabled(false);
            animateButton(player1Btn);
            Tools.showToastBackgroundWhite(MemoryActivityTwoPlayers.this, getString(R.string.switch_player_turn, "1"));
        }
    }

    /**
     * Credits the pair to whoever is playing and refreshes both scores. The "continue" message is
     * skipped on the final pair so it does not overlap the ending.
     */
    protected void addPoint() {
        if(currentIndexPlayer == 1) playerOneCorrectAnswer++;
        else playerTwoCorrectAnswer++;
        setPlayersButton();
        if(!isGameOver()) Tools.showToastBackgroundWhite(MemoryActivityTwoPlayers.this, getString(R.string.player_turn_continue, getString(R.string.player)+ " " + currentIndexPlayer));
    }

    // Modify button text
    public void setPlayersButton() {
        // The plural form is chosen by the count, so 1 gives the singular pair wording and 0 or 2
        // give the other form.
        player1Btn.setText(Html.fromHtml(getString(R.string.memory_scores, getString(R.string.player1), getResources().getQuantityString(R.plurals.memory_pair, playerOneCorrectAnswer, playerOneCorrectAnswer))));
        player2Btn.setText(Html.fromHtml(getString(R.string.memory_scores, getString(R.string.player2), getResources().getQuantityString(R.plurals.memory_pair, playerTwoCorrectAnswer, playerTwoCorrectAnswer))));
    }

    /**
     * Two-player games report no single performance value.
     */
    protected int calcPerformance() {
        return NO_PERFORMANCE_SET;
    }

    // Check game ending
    protected boolean isGameOver() {
        // Each pair removes two cards. With 12 cards, scores of 4 and 2 give (4 + 2) * 2 = 12, so
        // the game is over.
        if (cards.size() == (playerOneCorrectAnswer + playerTwoCorrectAnswer) * 2)
        {
            return true;
        }
        return false;
    }

    protected String twoPlayersScore() {
        if(playerOneCorrectAnswer > playerTwoCorrectAnswer) {
            return getString(R.string.player1_win);
        }
        else if (playerOneCorrectAnswer < playerTwoCorrectAnswer) {
            return getString(R.string.player2_win);
        } else {
            return getString(R.string.equality);
        }
    }

    /**
     * Both tasks are timed from this call. The ending screen appears after secondFlipDelay and the
     * dialogs after 3000 ms, so the dialogs come first if secondFlipDelay is longer.
     */
    public void endGame() {
        Handler handler = new Handler();
        handler.postDelayed(this::addDualModeEndingLayout, secondFlipDelay);
        handler.postDelayed(() -> showDialogsAndSendResult(0), 3000);
    }

    public void addDualModeEndingLayout() {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            RelativeLayout root = findViewById(R.id.root);
            // The board is cleared so the ending layout, inflated directly into root, replaces it.
            root.removeAllViews();
            View endingScreen = inflater.inflate(R.layout.dual_mode_vertical_ending, root);

            TextView resultPlayer1 = endingScreen.findViewById(R.id.resultPlayer1);
            TextView resultPlayer2 = endingScreen.findViewById(R.id.resultPlayer2);
            RelativeLayout backgroundPlayer1 = endingScreen.findViewById(R.id.background_player1);
            RelativeLayout backgroundPlayer2 = endingScreen.findViewById(R.id.background_player2);
            if(playerOneCorrectAnswer > playerTwoCorrectAnswer) {
                backgroundPlayer1.setBackgroundColor(getResources().getColor(R.color.success_background));
                backgroundPlayer2.setBackgroundColor(getResources().getColor(R.color.failure_background));
                resultPlayer1.setText(getString(R.string.win));
                resultPlayer2.setText(getString(R.string.lose));
            }
            else if (playerOneCorrectAnswer < playerTwoCorrectAnswer) {
                backgroundPlayer1.setBackgroundColor(getResources().getColor(R.color.failure_background));
                backgroundPlayer2.setBackgroundColor(getResources().getColor(R.color.success_background));
                resultPlayer1.setText(getString(R.string.lose));
                resultPlayer2.setText(getString(R.string.win));
            } else {
                backgroundPlayer1.setBackgroundColor(getResources().getColor(R.color.success_background));
                backgroundPlayer2.setBackgroundColor(getResources().getColor(R.color.success_background));
                resultPlayer1.setText(getString(R.string.equality));
                resultPlayer2.setText(getString(R.string.equality));
            }
    }

    @Override
    protected void startToast() {
        // Picks 1 or 2 at random and enables only that player's button. The other button stays
        // disabled as set in onCreate.
        currentIndexPlayer = MathRandom.chooseRandom(1,2);
        Tools.showToastBackgroundWhite(MemoryActivityTwoPlayers.this, getString(R.string.random_resulted_player, currentIndexPlayer));
        if (currentIndexPlayer == 1){
            player1Btn.setEnabled(true);
            animateButton(player1Btn);
        }
        else {
            player2Btn.setEnabled(true);
            animateButton(player2Btn);
        }
        Log.d("Riendespecial", "startToast: Random = "+ currentIndexPlayer);
    }

    //Rotate animation on the given player button
    public void animateButton(ImageTextButton button) {
        Animation animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate_animation);
        button.startAnimation(animRotate);

    }
}
