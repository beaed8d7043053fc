/*
 * Holds one game's settings: cell and colour counts, sound, help and error-limit flags, and the
 * two display times; an instance is built with defaults, with custom counts, or as a
 * field-by-field copy of another.
 */
package com.teltano.games.legacy.games.colormind;

public class Game {

    public int nombreCases = 4;
    public int nombreCouleurs = 3;
    public boolean soundOn;

    public static final int nombreAide = 3;
    public boolean aide;
    public boolean aideLimiteTemps;
    public boolean aideLimiteNombre;

    public static final int nombreErreur = 3;
    public boolean limiteErreur;

    public boolean objectifLimiteTemps;
    public int tempsAffichageObjectif = 3000;
    public int tempsAffichageAide = 1000;

    /**
     * Chains to the no-argument constructor first, so the flags get their defaults before the two
     * counts replace the field initialisers.
     */
    public Game(int nombreCases, int nombreCouleurs) {
        this();
        this.nombreCases = nombreCases;
        this.nombreCouleurs = nombreCouleurs;
    }

    // Default Parameters
    public Game() {
        soundOn = true;

        aide = true;
        aideLimiteTemps = false;
        aideLimiteNombre = false;

        limiteErreur = false;

        objectifLimiteTemps = false;
    }

    // Clone
    public Game(Game game) {
        // Copies all ten instance fields without calling this(), so a copy keeps the source's
        // values rather than the defaults.
        nombreCases = game.nombreCases;
        nombreCouleurs = game.nombreCouleurs;
        soundOn = game.soundOn;
        aide = game.aide;
        aideLimiteTemps = game.aideLimiteTemps;
        aideLimiteNombre = game.aideLimiteNombre;
        limiteErreur = game.limiteErreur;
        objectifLimiteTemps = game.objectifLimiteTemps;
        tempsAffichageObjectif = game.tempsAffichageObjectif;
        tempsAffichageAide = game.tempsAffichageAide;
    }
}
