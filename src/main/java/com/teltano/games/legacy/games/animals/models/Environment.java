/*
 * Parses one environment's mnemo and its name in the user's language from JSON. Each construction
 * also records mnemo to name in a static map shared by all instances, and a later entry with the
 * same mnemo replaces the earlier one.
 */
package com.teltano.games.legacy.games.animals.models;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Environment implements Serializable {

    private String mnemo;
    private String name;

    public static Map<String, String> environmentNamesByMnemo = new HashMap<>();

    public Environment(JSONObject environmentJSON, String userLang) {
        this.mnemo = environmentJSON.optString("mnemo");
        // userLang selects the key, so "fr" reads "name_fr"; a missing key gives an empty name.
        this.name = environmentJSON.optString("name_" + userLang);
        environmentNamesByMnemo.put(mnemo, name);
    }

    public String getName(String fromDB){

        // Returns the name only when fromDB equals this mnemo exactly, otherwise an empty string.
        if (fromDB.equals(this.mnemo)){
            return this.name;
        }else{
            return "";
        }
    }

    public String getName() {
        return name;
    }

    public String getMnemo() {return mnemo;}

    @Override
    public String toString() {
        return "Environment{" + "mnemo='" + mnemo + '\'' + ", name='" + name + '\'' + '}';
    }
}
