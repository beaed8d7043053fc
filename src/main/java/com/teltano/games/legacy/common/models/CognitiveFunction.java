/*
 * Holds one cognitive function with its rank and a per-game intensity table keyed by game
 * mnemonic. From that table it reads single intensities, computes an average weighted by how many
 * times each game was played, finds the highest intensity and lists the games from strongest to
 * weakest. A static comparator orders functions by rank.
 */
package com.teltano.games.legacy.common.models;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CognitiveFunction {

    public final String TAG = "CognitiveFunction";

    private final String mnemonic;
    private final String name;
    private int rank;

    private final String description;

    /**
     * Game mnemonic to intensity. Keys are stored exactly as given, but lookups by mnemonic
     * upper-case the key first.
     */
    private final HashMap<String, Integer> intensityByGame;

    public CognitiveFunction(String mnemonic, String name, int rank, String description) {
        this.mnemonic = mnemonic;
        this.name = name;
        this.rank = rank;
        this.description = description;
        this.intensityByGame = new HashMap<>();
    }

    public String getMnemonic() {
        return this.mnemonic;
    }

    public String getName() { return name;}

    public String getDescription() {
        return description;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRank() {
        return this.rank;
    }

    /**
     * Storing under an existing key replaces its value, so each game keeps one intensity.
     */
    public void setIntensityForCognitiveFun(String gameMnemonic, int intensity) {
        if (!this.intensityByGame.containsKey(gameMnemonic)) {
            this.intensityByGame.put(gameMnemonic, intensity);
        } else {
            this.intensityByGame.remove(gameMnemonic);
            this.intensityByGame.put(gameMnemonic, intensity);
        }
    }

    /**
     * Upper-cases the mnemonic before the lookup and returns 0 for a game with no entry, so only
     * entries stored under an upper-case key are found.
     */
    public int getIntensity(String gameMnemonic) {
        Log.d(TAG, "GAME : "+String.valueOf(this.intensityByGame.get(gameMnemonic.toUpperCase()))+" "+gameMnemonic.toUpperCase()+" "+this.intensityByGame);
        if(this.intensityByGame.containsKey(gameMnemonic.toUpperCase())) {
            return this.intensityByGame.get(gameMnemonic.toUpperCase());
        } else {
            return 0;
        }

    }

    // Retourne la moyenne des intensites des jeux pour cette fonction cognitive
    // Result list as HashMap<String, Integer> gameMnemo, Nb times played
    public float getIntensity(HashMap<String, Integer> gamesPlayedHM){
        // Weighted mean: with games A (intensity 4, played 2 times) and B (intensity 1, played 3
        // times), the sum is 4*2 + 1*3 = 11 over 5 plays, giving 2.2. Games with no entry count as
        // intensity 0 but still add their plays.
        int intensities = 0;
        int totalNbPlayed = 0;
        for ( String playedGameMnemo : gamesPlayedHM.keySet() ) {
            intensities += getIntensity(playedGameMnemo) * gamesPlayedHM.get(playedGameMnemo);
            totalNbPlayed += gamesPlayedHM.get(playedGameMnemo);
        }
        // An empty map gives 0f/0f, which is NaN rather than an exception.
        return ((float)intensities) / ((float)totalNbPlayed);

    }

    public int getMaxIntensity() {
        // Collections.max throws NoSuchElementException when no game has an intensity yet.
        return Collections.max(this.intensityByGame.values());
    }

    public List<String> getAllGames() {
        return new ArrayList<>(this.intensityByGame.keySet());
    }

    // Trier les jeux d'une fonction cognitive par ordre décroissant de l'intensité
    public LinkedHashMap<String, Integer> sortedByIntensityDesc(){

        List<Map.Entry<String, Integer> > list = new ArrayList<>(intensityByGame.entrySet());
        // trier de maniere decroissante
        Collections.sort(list, (Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) -> (o2.getValue()).compareTo(o1.getValue()));

        // apres le tri, copier le résultat dans un LinkedHashMap
        LinkedHashMap<String, Integer> cognFunByGamesIntensitySortedByDesc = new LinkedHashMap<>();

        for (Map.Entry<String, Integer> game :  list) {
            cognFunByGamesIntensitySortedByDesc.put(game.getKey(), game.getValue());
        }

        return cognFunByGamesIntensitySortedByDesc;

    }

    /**
     * Ascending by rank, so rank 1 comes before rank 2.
     */
    public static Comparator<CognitiveFunction> cognitiveFunctionRankSort = (CognitiveFunction o1, CognitiveFunction o2) -> {
        return Integer.compare(o1.getRank(), o2.getRank());
    };

}
