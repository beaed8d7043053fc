/*
 * Checks Game's settings object: the (cases, colours) constructor sets the sizes, sound and help
 * on and every limit off, and the no-argument constructor gives 4 cases. The copy constructor
 * carries each field over, so later changes to the source leave the copy untouched.
 */
package com.teltano.games.legacy.games.colormind;

import static org.junit.Assert.*;

import org.junit.Test;

public class GameTest {

    @Test
    public void defaultsSizesAndCopy() {
        Game game = new Game(6, 5);
        assertEquals(6, game.nombreCases);
        assertEquals(5, game.nombreCouleurs);
        assertTrue(game.soundOn && game.aide);
        assertFalse(game.aideLimiteTemps || game.aideLimiteNombre || game.limiteErreur || game.objectifLimiteTemps);
        assertEquals(4, new Game().nombreCases);
        game.tempsAffichageAide = 500;
        game.limiteErreur = true;
        Game copy = new Game(game);
        // Changed after copying, so the copy must keep 6.
        game.nombreCases = 8;
        assertEquals(6, copy.nombreCases);
        assertEquals(500, copy.tempsAffichageAide);
        assertTrue(copy.limiteErreur);
        // The default objective display time, 3000, travels with the copy.
        assertEquals(3000, copy.tempsAffichageObjectif);
    }
}
