package com.teltano.games.legacy.common.models;

import android.content.Context;
import android.widget.ImageView;

import com.teltano.games.R;
import com.teltano.games.legacy.common.dao.ExtractorGames;
import com.teltano.stimart.common.models.Person;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A trophy for a game's level. It is won when any finished game of the associated game by the
 * current person was played at the trophy's level or above, with at least MIN_SUCCESS_RATE % of
 * successful turns; a later game doesn't take it away. trophyMap lists the trophies by mnemonic,
 * in display order.
 */
public class Trophy {

    /**
     * Minimum success rate, in percent, passed with every results check in updateAwards.
     */
    public static final int MIN_SUCCESS_RATE = 50;

    /**
     * Insertion order is kept, so iteration gives Easy, Medium, Hard; add replaces a trophy with
     * the same mnemonic.
     */
    public static final Map<String, Trophy> trophyMap = new LinkedHashMap<>();

    static {
        add(new Trophy("Memory-Easy", "MEMORY", 1));
        add(new Trophy("Memory-Medium", "MEMORY", 2));
        add(new Trophy("Memory-Hard", "MEMORY", 3));
    }

    private final String mnemonic;
    private final Game assocGame;
    private final int level;
    /**
     * False until updateAwards runs; each run sets it again, back to false too.
     */
    private boolean awarded;

    public Trophy(String mnemonic, String gameMnemonic, int level) {
        this.mnemonic = mnemonic;
        // When this is null, updateAwards always leaves the trophy not won.
        this.assocGame = Game.getGameByMnemo(gameMnemonic);
        this.level = level;
    }

    private static void add(Trophy trophy) {
        trophyMap.put(trophy.mnemonic, trophy);
    }

    /**
     * Reads the current person's results again and sets which trophies are won.
     */
    public static void updateAwards(Context context) {
        // Needs Person.currentPerson set; one open extractor serves every trophy.
        ExtractorGames extractorGames = new ExtractorGames(context);
        extractorGames.open();
        for (Trophy trophy : trophyMap.values()) {
            trophy.awarded = trophy.assocGame != null && extractorGames.hasFinishedResult(
                    trophy.assocGame.gameNumber, Person.currentPerson.getId(), trophy.level, MIN_SUCCESS_RATE);
        }
        extractorGames.close();
    }

    public String getMnemonic() {
        return mnemonic;
    }

    public Game getAssocGame() {
        return assocGame;
    }

    public int getLevel() {
        return level;
    }

    public boolean isAwarded() {
        return awarded;
    }

    /**
     * Shows a trophy still to win: a grey ground in a ring of its game's colour.
     */
    public void colorTrophy(Context context, ImageView ground, ImageView ring) {
        ground.setBackgroundColor(context.getResources().getColor(R.color.trophy_not_awarded));
        // Reads assocGame with no null check, unlike updateAwards, so the trophy's game must have
        // been found.
        ring.setBackgroundColor(context.getResources().getColor(assocGame.colorGameBackgroundDarkId));
    }
}
