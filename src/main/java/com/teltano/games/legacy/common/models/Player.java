/*
 * Represents a game participant with a server id, person id and display name, either parsed from a
 * server JSON object or built directly. For intern players the display name is built from first
 * name and last name; otherwise it is the pseudo. Static helpers turn a JSON array into players
 * and players into a name array.
 */
package com.teltano.games.legacy.common.models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Player {
    private int serverId;
    private int personId;
    private String pseudo;
    private boolean isIntern;

    /**
     * Missing keys read as 0, false or an empty string; an intern entry missing both names gets a
     * single space as its name.
     */
    public Player(JSONObject json) {
        serverId = json.optInt("id");
        personId = json.optInt("personId");
        isIntern = json.optBoolean("internGame");
        if (isIntern) {
            pseudo = json.optString("firstname") + " " + json.optString("name");
        } else {
            pseudo = json.optString("pseudo");
        }
    }

    /**
     * Leaves personId at 0 and isIntern false.
     */
    public Player(int serverId, String pseudo) {
        this.serverId = serverId;
        this.pseudo = pseudo;
    }

    public Player(int serverId, int personId, String pseudo) {
        this.serverId = serverId;
        this.personId = personId;
        this.pseudo = pseudo;
    }

    public Player(int serverId, int personId, String pseudo, boolean isIntern) {
        this.serverId = serverId;
        this.personId = personId;
        this.pseudo = pseudo;
        this.isIntern = isIntern;
    }

    public int getServerId() {
        return serverId;
    }

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public String getPseudo() {
        return pseudo;
    }

    /**
     * Every slot must hold a player; a null entry makes getPseudo fail.
     */
    public static String[] getPlayersPseudos(Player[] players) {
        String[] playerout = new String[players.length];
        for (int i = 0; i < players.length; i++) {
            playerout[i] = players[i].getPseudo();
        }
        return playerout;
    }

    public void setIntern(boolean intern) {
        isIntern = intern;
    }

    public boolean isIntern() {
        return isIntern;
    }

    public static Player[] jsonToPlayers(JSONArray jsonArray){
        int numberOfPlayers = jsonArray.length();
        Player[] players = new Player[numberOfPlayers];
        for (int i = 0; i < numberOfPlayers; i++) {
            try {
                // If an element is not a JSON object the error is logged and that slot stays null,
                // while the array keeps its full length.
                players[i] = new Player(jsonArray.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return players;
    }
}
