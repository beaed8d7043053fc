package com.teltano.games.legacy.common.models;

import android.app.Application;

import com.teltano.games.R;

import java.util.Calendar;

/**
 * Chooses the game of the day among the games listed in the daily_games array: a new one each
 * day, in the list's order.
 */
public class GameSelector {

    private final Application application;

    public GameSelector(Application application) {
        this.application = application;
    }

    public String getDailyGameMnemo() {
        String[] dailyGames = application.getResources().getStringArray(R.array.daily_games);
        Calendar today = Calendar.getInstance();
        // Adding the zone and DST offsets makes the day change at local midnight rather than UTC
        // midnight.
        long day = (today.getTimeInMillis() + today.get(Calendar.ZONE_OFFSET) + today.get(Calendar.DST_OFFSET))
                / (24L * 60 * 60 * 1000);
        // With 7 games, day 20000 picks index 20000 % 7 = 1. An empty array makes this throw
        // ArithmeticException.
        return dailyGames[(int) (day % dailyGames.length)];
    }
}
