package com.teltano.games.legacy.games.snowball_effect.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The snowball effect game screen; only the members its models read are here. The container
 * figures are in pixels (the game area's offset in its parent and its size) and are meant to be
 * set once the game area is laid out.
 */
public class SnowballEffectActivity extends AppCompatActivity {

    /**
     * These fields are static and mutable, so every model reads whatever values were last set,
     * across all instances of the screen.
     */
    public static int MARGIN_LEFT = 0;
    public static int MARGIN_TOP = 0;
    public static int CONTAINER_WIDTH = 800;
    public static int CONTAINER_HEIGHT = 800;
    /**
     * Flight time in milliseconds for a distance of one trigger size.
     */
    public static final int SPEED = 200;
}
