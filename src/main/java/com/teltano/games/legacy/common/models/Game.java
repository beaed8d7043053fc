package com.teltano.games.legacy.common.models;

import android.content.Context;

import com.brimevel.platform.AppManager;
import com.teltano.games.R;

import java.util.Arrays;
import java.util.List;

/**
 * Un jeu du catalogue : son numéro, son mnémonique et sa couleur sombre. Le numéro 11 est
 * réservé à l'humeur (MOOD) ; currentGame est le jeu en cours avec son niveau.
 */
public class Game {

    /**
     * Static and mutable; nothing here sets it, so it stays null until someone assigns it.
     */
    public static Game currentGame;

    /**
     * The list has a fixed size: entries can be replaced but not added or removed. Game numbers
     * are stored with results, and ExtractorGames relies on 11 being MOOD, so numbers must not
     * change.
     */
    public static final List<Game> games = Arrays.asList(
            new Game(1, "MEMORY"),
            new Game(2, "HANGMAN"),
            new Game(3, "COOK"),
            new Game(4, "LOSTPOEM"),
            new Game(5, "SYLLABUS"),
            new Game(6, "GEO"),
            new Game(7, "TIMELINE"),
            new Game(8, "SIMILI"),
            new Game(9, "ANIMALS"),
            new Game(10, "COLORMIND"),
            new Game(11, "MOOD"),
            new Game(12, "SHAPE"),
            new Game(13, "MUSIC"),
            new Game(14, "BLOCKPUZZLE"),
            new Game(15, "SLIDEMAZE"),
            new Game(16, "SNOWBALL"),
            new Game(17, "TANGRAM"),
            new Game(18, "FURIOUS"),
            new Game(19, "CHESSBOARD"),
            new Game(20, "UNTEXTEUNJOUR"));

    public final int gameNumber;
    public final String mnemonic;
    /**
     * The same dark colour is used for every game.
     */
    public final int colorGameBackgroundDarkId = R.color.game_background_dark;
    /**
     * level lives on the shared instances in games, so a change is seen by every holder of that
     * Game.
     */
    public int level = 1;

    public Game(int gameNumber, String mnemonic) {
        this.gameNumber = gameNumber;
        this.mnemonic = mnemonic;
    }

    /**
     * null si aucun jeu ne porte ce mnémonique.
     */
    public static Game getGameByMnemo(String mnemonic) {
        for (Game game : games) {
            // Case is ignored, so "memory" finds MEMORY; null finds nothing.
            if (game.mnemonic.equalsIgnoreCase(mnemonic)) {
                return game;
            }
        }
        return null;
    }

    public static String getGameMnemoByNumber(int gameNumber) {
        for (Game game : games) {
            if (game.gameNumber == gameNumber) {
                return game.mnemonic;
            }
        }
        return null;
    }

    /**
     * null sauf si l'application a une langue supplémentaire.
     */
    public static BilingualManager getBilingualManager() {
        AppManager appManager = AppManager.getAppManager();
        // AppManager may not exist yet, and then there is no manager.
        return appManager != null && appManager.getLangExtra() != null ? new BilingualManager() : null;
    }

    /**
     * Dossier de la langue choisie parmi celles de l'application bilingue.
     */
    public static class BilingualManager {

        public String getBilingualResourceFilePrefix(Context context) {
            // For example, a langAlter of xx gives "/xx".
            return "/" + AppManager.getAppManager(context).getLangAlter();
        }
    }
}
