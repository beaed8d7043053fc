/*
 * Models a person known to the app, built either through chained constructors or from a JSON
 * object, and written back out with toJSON. Birthdates are parsed from text through
 * Tools.parseDate and rendered in two ways: with the app's configured date format for display, or
 * with a fixed year-month-day pattern for the database. Favorite games live in a list that
 * setFavoriteGames(String) fills from a comma-separated string and getFavoriteGamesString joins
 * back into one. The static currentPerson field holds one instance shared across the app.
 */
package com.teltano.stimart.common.models;

import android.content.Context;
import android.util.Log;

import com.teltano.stimart.R;
import com.teltano.stimart.utils.StringFormatter;
import com.brimevel.platform.AppManager;
import com.brimevel.tools.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Person implements com.teltano.person.model.Person {

    private static final String TAG = "Person";
    /**
     * These are the codes compared against _sex. The JSON constructor falls back to sexm when
     * "sex" is missing.
     */
    public static String sexm = "M";
    public static String sexf = "F";
    public static Person currentPerson;

    /**
     * Never read from or written to JSON, so it stays 0 on a JSON-built object until setId is
     * called.
     */
    private int _id;
    private String _serverId;
    private String _firstname;
    private String _name;
    private Date _birthdate;
    private String _sex;
    private String _conflictId;
    private String _iconResourceName;
    private String _role;
    private List<String> _favoriteGames = new ArrayList<>();
    /**
     * Protected for subclasses, and left out of both toString and toJSON.
     */
    protected GamePersonInfo _gamePersonInfo;

    public Person() { }

    /**
     * Each richer constructor delegates to the next smaller one. The nulls set here are assigned
     * first and then overwritten wherever an argument supplies a value.
     */
    public Person(String firstname, String name) {
        _serverId = null;
        _name = name;
        _firstname = firstname;
        _conflictId = null;
        _role = null;
    }

    public Person(String firstname, String name, Date birthdate) {
        this(firstname, name);
        _birthdate = birthdate;
    }

    public Person(String firstname, String name, Date birthdate, String sex) {
        this(firstname, name, birthdate);
        _sex = sex;
    }

    public Person(String firstname, String name, Date birthdate, String sex, String serverId)
    {
        this(firstname, name, birthdate, sex);
        _serverId = serverId;
    }

    public Person(String firstname, String name, String birthdateString) {
        this(firstname, name);
        _birthdate = Tools.parseDate(birthdateString);
    }

    public Person(String firstname, String name, String birthdateString, String sex, String serverId) {
        this(firstname, name, birthdateString);
        _serverId = serverId;
        _sex = sex;
    }
    /**
     * Only "name" is required: getString throws JSONException if it is missing. Every other key
     * falls back through optString, to null or, for sex, to "M". _id, _conflictId and the
     * favorites keep their defaults of 0, null and an empty list.
     */
    public Person(JSONObject jsonPerson) throws JSONException {
        _serverId = jsonPerson.optString("serverId", null);
        _name = jsonPerson.getString("name");
        _firstname = jsonPerson.optString("firstname", null);
        _birthdate = Tools.parseDate(jsonPerson.optString("birthdate", null));
        _sex = jsonPerson.optString("sex", sexm);
        _role = jsonPerson.optString("role", null);
        _iconResourceName = jsonPerson.optString("iconResourceName", null);
    }

    public int getId() {
        return _id;
    }

    public String getServerId() {
        return _serverId;
    }

    @Override
    public String getName() {
        return _name;
    }

    @Override
    public String getFirstName() {
        return _firstname;
    }

    public String getNameAndFirstname(Context context)
    {
        return StringFormatter.nameFormat(context.getString(R.string.local_name_format), _name, _firstname);
    }

    public Date getBirthdate() {
        return _birthdate;
    }

    public String getBirthdateStr() {
        if (_birthdate != null) {
            // A new SimpleDateFormat is built on each call because that class is not thread-safe.
            // The pattern comes from AppManager, so the output follows the app's configured
            // format. A missing birthdate gives null rather than an empty string.
            SimpleDateFormat dateFormat = new SimpleDateFormat(AppManager.getAppManager().getDateFormat());
            return dateFormat.format(_birthdate);
        }
        return null;
    }

    public String getBirthdateStrFormatDatabase(Context context)
    {
        if (_birthdate != null) {
            // Uses a fixed pattern (four-digit year, then month and day, separated by dashes)
            // regardless of the display format.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            return dateFormat.format(_birthdate);
        }
        return null;
    }

    public String getSex() {
        return _sex;
    }

    /**
     * Any value other than the two codes, including null, gives null rather than a label.
     */
    public String getSexString(Context context) {
        if (_sex != null) {
            if (_sex.equals(sexm)) {
                return context.getResources().getString(R.string.sex_male);
            } else if (_sex.equals(sexf)){
                return context.getResources().getString(R.string.sex_female);
            }
        }
        return null;
    }

    public String getConflictId() {
        return _conflictId;
    }

    public String getRole() {
        return _role;
    }

    public String getIconResourceName() {
        return _iconResourceName;
    }

    /**
     * Returns the internal list itself, so changes the caller makes alter this person's favorites.
     */
    public List<String> getFavoriteGamesList() {
        return _favoriteGames;
    }

    /**
     * Joins entries with commas and no spaces, so ["memory", "quiz"] gives "memory,quiz". An empty
     * list gives null, which setFavoriteGames(String) turns back into an empty list.
     */
    public String getFavoriteGamesString() {
        Log.e(TAG, "getFavoriteGamesString" + _favoriteGames.toString());
        if (_favoriteGames.size() > 0) {
            StringBuilder favs = new StringBuilder();
            favs.append(_favoriteGames.get(0));
            Log.e("PersonDDDDD", "getFavoriteGamesString" + _favoriteGames.get(0));
            for (int i = 1; i < _favoriteGames.size(); i++) {
                favs.append(",").append(_favoriteGames.get(i));
            }
            return favs.toString();
        }
        return null;
    }

    public GamePersonInfo getGamePersonInfo() {
        return _gamePersonInfo;
    }

    public void setId(int id) {
        _id = id;
    }

    public void setServerId(String serverId) {
        _serverId = serverId;
    }

    public void setFirstname(String firstname) {
        _firstname = firstname;
    }

    public void setName(String name) {
        _name = name;
    }

    public void setBirthdate(Date birthdate) {
        _birthdate = birthdate;
    }

    public void setBirthdate(String birthdateStr) {
        _birthdate = Tools.parseDate(birthdateStr);
    }

    public void setSex(String sex) {
        _sex = sex;
    }

    public void setConflictId(String conflictId) {
        _conflictId = conflictId;
    }

    public void setRole(String role) {
        _role = role;
    }

    public void setIconResourceName(String iconResourceName) {
        _iconResourceName = iconResourceName;
    }

    public void setGamePersonInfo(GamePersonInfo gamePersonInfo) {
        _gamePersonInfo = gamePersonInfo;
    }

    public void setFavoriteGames(ArrayList<String> favorites) {
        // Keeps the given list itself, not a copy.
        _favoriteGames = favorites;
    }

    /**
     * Reverses getFavoriteGamesString, so "memory,quiz" gives two entries. String.split drops
     * trailing empty pieces: "a,," gives one entry, while an empty string gives one empty entry.
     */
    public void setFavoriteGames(String favoritesStr) {
        _favoriteGames = new ArrayList<>();
        if (favoritesStr != null) {
            String[] parts = favoritesStr.split(",");
            for(int i=0; i<parts.length; i++)
            {
                _favoriteGames.add(parts[i]);
            }
        }
    }

    public void addFavoriteGame(String favorite) {
        _favoriteGames.add(favorite);
        Log.e("PersonDDDDD", "addFavoriteGame" + _favoriteGames.toString());
    }

    /**
     * List.remove(Object) removes only the first matching entry, so a duplicated favorite needs
     * one call per copy.
     */
    public void removeFavoriteGame(String old_favorite) {
        if (_favoriteGames != null) {
            _favoriteGames.remove(old_favorite);
        }
    }

    public boolean isMale() {
        if (_sex != null) {
            return (_sex.equals(sexm));
        }
        return false;
    }

    public boolean isFemale() {
        if (_sex != null) {
            return (_sex.equals(sexf));
        }
        return false;
    }

    public boolean isAnimator() {
        // Either marker is enough: a serverId of "-1" or the role "A".
        if (_serverId != null && _serverId.equals("-1")) return true;
        if (_role != null && _role.equals("A")) return true;
        return false;
    }

    public boolean hasIcon() {
        if (_iconResourceName != null && ! _iconResourceName.equals("")) {
            return true;
        }
        return false;
    }

    @Override
    public String toString()
    {
        // A missing birthdate prints as the text "null". Favorites go through
        // getFavoriteGamesString, so an empty list also shows as null.
        return String.format("id:%d, serverId:%s, firstname:%s, name:%s, birthdate:%s, sex:%s, conflictId:%s, iconResourceName:%s, favoriteGames:%s",
                _id, _serverId, _firstname, _name,
                _birthdate != null ? Tools.dateTimeToString(_birthdate) : "null",
                _sex, _conflictId, _iconResourceName, getFavoriteGamesString());
    }

    @Override
    public JSONObject toJSON() throws JSONException
    {
        JSONObject result = new JSONObject();
        result.put("serverId",  _serverId);
        result.put("name", _name);
        result.put("firstname", _firstname);
        result.put("birthdate", Tools.dateTimeToString(_birthdate));
        result.put("sex", _sex);
        result.put("role", _role);
        result.put("iconResourceName", _iconResourceName);

        return result;
    }
}
