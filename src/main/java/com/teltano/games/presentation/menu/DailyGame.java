/*
 * Holds one game entry for the menu: an int icon value, a name and a mnemo string, set in the
 * constructor and only read afterwards, since there are no setters.
 */
package com.teltano.games.presentation.menu;

public class DailyGame {

    private int iconOfGame;
    private String nameOfGame;
    private String mnemo;

    public DailyGame(int iconOfGame, String name, String mnemo) {
        this.iconOfGame = iconOfGame;
        this.nameOfGame = name;
        this.mnemo = mnemo;
    }


    public int getIconOfGame() {
        return iconOfGame;
    }



    public String getNameOfGame() {
        return nameOfGame;
    }

    public String getMnemo() {
        return mnemo;
    }
}
