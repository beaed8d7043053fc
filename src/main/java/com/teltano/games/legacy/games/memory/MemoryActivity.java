package com.teltano.games.legacy.games.memory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.brimevel.tools.Tools;
import com.teltano.games.R;
import com.teltano.games.legacy.common.dao.ExtractorGames;
import com.teltano.games.legacy.common.models.Game;
import com.teltano.games.legacy.common.models.Result;
import com.teltano.games.legacy.common.models.Score;
import com.teltano.games.legacy.common.models.ScoreManager;
import com.teltano.stimart.common.models.Person;
import com.teltano.stimart.utils.MathRandom;

import java.util.ArrayList;

/**
 * The one-player memory game. The pairs of cards of Game.currentGame's level are laid face down;
 * each turn the player turns two cards: a pair leaves the board, a mismatch is turned back after
 * secondFlipDelay. When every pair is found the result is shown and stored. The steps call the
 * hooks (startToast, addPoint, switchPlayer, isGameOver, endGame, calcPerformance,
 * twoPlayersScore) that MemoryActivityTwoPlayers overrides to play the same board with two players.
 */
public class MemoryActivity extends Activity {

    private static final String TAG = "MemoryActivity";

    /**
     * calcPerformance's value when the game gives no success rate or points.
     */
    public static final int NO_PERFORMANCE_SET = -1;

    /**
     * Indexed by level - 1: level 3 has 10 pairs, so 20 cards.
     */
    private static final int[] NB_PAIRS_BY_LEVEL = {6, 8, 10};
    /**
     * Level 3's 10 pairs use every image, each on two cards.
     */
    private static final int NB_CARD_IMAGES = 10;
    private static final int CARD_SIZE_DP = 64;

    protected ArrayList<Card> cards = new ArrayList<>();
    /**
     * Milliseconds a turn's two cards stay shown before the delayed step.
     */
    protected int secondFlipDelay = 1000;

    private final ArrayList<ImageView> cardViews = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Card firstCard;
    /**
     * True from a turn's second card until its delayed step runs; onCardClick ignores clicks
     * meanwhile.
     */
    private boolean waitingFlipDelay;
    private int nbPairsFound;
    private int nbTurns;
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory);
        // Set before any Card is built below.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Card.setOrientationLandscape();
        } else {
            Card.setOrientationPortrait();
        }
        GridLayout grid = findViewById(R.id.memory_grid);
        // dp to pixels: 64 dp at density 2.0 is 128 px.
        int size = (int) (CARD_SIZE_DP * getResources().getDisplayMetrics().density);
        int nbPairs = NB_PAIRS_BY_LEVEL[Game.currentGame.level - 1];
        int[] images = MathRandom.chooseUniqueRandomArray(1, NB_CARD_IMAGES, nbPairs);
        int[] order = new int[nbPairs * 2];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        MathRandom.shuffleArray(order);
        for (int i = 0; i < order.length; i++) {
            // order[i] / 2 gives each image two positions: shuffled values 4 and 5 both use
            // images[2].
            String image = "memory_card_" + images[order[i] / 2];
            // The card id is its position i, the same as its index in cardViews.
            Card card = new Card(image, getResources().getIdentifier(image, "drawable", getPackageName()), i);
            cards.add(card);
            ImageView view = new ImageView(this);
            view.setImageResource(Card.getImageBack());
            view.setOnClickListener(v -> onCardClick(card));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            // A margin of a sixteenth of the size: 8 px around a 128 px card.
            params.setMargins(size / 16, size / 16, size / 16, size / 16);
            grid.addView(view, params);
            cardViews.add(view);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Timed from here, once the board is built; elapsedRealtime ignores wall-clock changes.
        startTime = SystemClock.elapsedRealtime();
        startToast();
    }

    protected void startToast() {
        // cards holds both cards of each pair, so half its size is the pair count.
        int nbPairs = cards.size() / 2;
        Tools.showToastBackgroundWhite(this, getString(R.string.memory_start,
                getResources().getQuantityString(R.plurals.memory_pair, nbPairs, nbPairs)));
    }

    /**
     * Turns the card face up; the second card of a turn ends it. Cards already up or gone, and
     * every card while a turn's two cards are shown, are left as they are.
     */
    protected void onCardClick(Card card) {
        // A card not on recto is already face up or gone.
        if (waitingFlipDelay || !card.isOnRecto()) {
            return;
        }
        card.setOnVerso();
        cardViews.get(card.getCardId()).setImageResource(card.getImageId());
        if (firstCard == null) {
            firstCard = card;
            return;
        }
        // Cleared at once, so the next click after the delay starts a new turn.
        Card first = firstCard;
        firstCard = null;
        nbTurns++;
        // Set for both outcomes: no card reacts until the delayed step clears it.
        waitingFlipDelay = true;
        if (first.getImage().equals(card.getImage())) {
            Log.d(TAG, "pair found: " + card.getImage());
            // Marked gone at once, so they cannot be clicked even before they are hidden.
            first.setGone();
            card.setGone();
            nbPairsFound++;
            // After a pair switchPlayer is not called, so the same player plays again.
            addPoint();
            handler.postDelayed(() -> {
                cardViews.get(first.getCardId()).setVisibility(View.INVISIBLE);
                cardViews.get(card.getCardId()).setVisibility(View.INVISIBLE);
                waitingFlipDelay = false;
            }, secondFlipDelay);
            // Checked right away, not in the delayed step; endGame waits secondFlipDelay on its
            // own.
            if (isGameOver()) {
                endGame();
            }
        } else {
            handler.postDelayed(() -> {
                first.setOnRecto();
                card.setOnRecto();
                cardViews.get(first.getCardId()).setImageResource(Card.getImageBack());
                cardViews.get(card.getCardId()).setImageResource(Card.getImageBack());
                waitingFlipDelay = false;
                // Called after the cards are turned back, so the next player sees them face down.
                switchPlayer();
            }, secondFlipDelay);
        }
    }

    protected void addPoint() {
    }

    protected void switchPlayer() {
    }

    protected boolean isGameOver() {
        // Two cards per pair found: 8 pairs on a 16-card board ends the game.
        return nbPairsFound * 2 == cards.size();
    }

    public void endGame() {
        showDialogsAndSendResult(secondFlipDelay);
    }

    /**
     * The share of turns that found a pair, in percent.
     */
    protected int calcPerformance() {
        // Multiplying first keeps the precision: 8 pairs in 12 turns gives 800 / 12 = 66. nbTurns
        // is at least 1 once a pair is found.
        return 100 * nbPairsFound / nbTurns;
    }

    /**
     * The two players' outcome; null for one player.
     */
    protected String twoPlayersScore() {
        return null;
    }

    /**
     * After delay ms, stores the finished game's result for the current person and shows it.
     */
    protected void showDialogsAndSendResult(int delay) {
        handler.postDelayed(() -> {
            int level = Game.currentGame.level;
            int performance = calcPerformance();
            Score score = new Score();
            score.setType(Score.NB_POINTS_SCORE);
            // The second value is the turns without a pair: 12 turns and 8 pairs give 4.
            score.setScores(nbPairsFound, nbTurns - nbPairsFound);
            // Whole seconds, truncated.
            score.setTime((SystemClock.elapsedRealtime() - startTime) / 1000);
            // When calcPerformance gives NO_PERFORMANCE_SET, neither a success rate nor points are
            // stored.
            if (performance != NO_PERFORMANCE_SET) {
                score.setSuccessRate(performance);
                // Points scale the level's maximum: level 2 at 66 % gives 80 * 66 / 100 = 52.
                score.setNbPoints(ScoreManager.maxScoreByLevel[level - 1] * performance / 100);
            }
            score.setGameFinished();
            // Stored for Person.currentPerson, as a finished game.
            Result result = new Result(Person.currentPerson.getId(), Game.currentGame.gameNumber, level, score, 0);
            ExtractorGames extractorGames = new ExtractorGames(this);
            extractorGames.open();
            extractorGames.insertResult(result);
            extractorGames.close();

            // A non-null two-player outcome is shown in place of the score.
            String twoPlayersScore = twoPlayersScore();
            // Not cancelable, so only OK closes it, and OK finishes the activity.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.title_game_memory)
                    .setMessage(twoPlayersScore != null ? twoPlayersScore : score.getScoreString(this))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> finish())
                    .show();
        }, delay);
    }
}
