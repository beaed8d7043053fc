/*
 * Keeps persons in the persons table of the app's SQLite database, which DatabaseHelper creates,
 * and reads them back in id order. open() must run before any add, update or read, because db
 * stays null until then. After each add or update, every registered DatabaseObserver is told on
 * the calling thread, with the event and the person.
 */
package com.teltano.stimart.common.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.teltano.stimart.common.models.Person;
import com.teltano.stimart.utils.DatabaseObserver;
import com.teltano.stimart.utils.ObserverType;

import java.util.ArrayList;
import java.util.List;

/**
 * Persons table of the app's database; every stored or changed person is told to the observers.
 */
public class Extractor {

    private static final String TAG = "Extractor";
    private static final String TABLE_PERSONS = "persons";

    private final DatabaseHelper helper;
    /**
     * Null until open(); close() closes the helper but leaves this reference set.
     */
    private SQLiteDatabase db;
    private final List<DatabaseObserver> observers = new ArrayList<>();

    public Extractor(Context context) {
        helper = new DatabaseHelper(context);
    }

    public void open() {
        // The first call creates the database file and runs DatabaseHelper.onCreate.
        db = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    public void addObserver(DatabaseObserver observer) {
        // Duplicates are ignored, so an observer is told once per change.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(DatabaseObserver observer) {
        observers.remove(observer);
    }

    private void notifyObservers(ObserverType event, Person person) {
        // Looping over a copy lets an observer unregister itself during the call.
        for (DatabaseObserver observer : new ArrayList<>(observers)) {
            observer.onDatabaseChanged(event, person);
        }
    }

    /**
     * Stores a new person and gives it its id.
     */
    public long addPerson(Person person) {
        // insert returns the new row id, or -1 when the row could not be stored. That value is set
        // on the person and returned either way, and observers are still told.
        long id = db.insert(TABLE_PERSONS, null, personValues(person));
        person.setId((int) id);
        notifyObservers(ObserverType.PERSON_ADDED, person);
        return id;
    }

    public void updatePerson(Person person) {
        // The row is matched by id; rows is 0 when no row has that id, and observers are told
        // anyway.
        int rows = db.update(TABLE_PERSONS, personValues(person), "id = ?",
                new String[]{String.valueOf(person.getId())});
        Log.d(TAG, "updatePerson " + person.getId() + " : " + rows);
        notifyObservers(ObserverType.PERSON_UPDATED, person);
    }

    public List<Person> getPersons() {
        List<Person> persons = new ArrayList<>();
        // Ordering by the autoincrement id returns persons in the order they were stored; the
        // cursor closes when the block ends.
        try (Cursor c = db.query(TABLE_PERSONS, null, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                Person person = new Person(str(c, "firstname"), str(c, "name"), str(c, "birthdate"),
                        str(c, "sex"), str(c, "server_id"));
                person.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                person.setConflictId(str(c, "conflict_id"));
                person.setRole(str(c, "role"));
                person.setIconResourceName(str(c, "icon"));
                person.setFavoriteGames(str(c, "favorite_games"));
                persons.add(person);
            }
        }
        return persons;
    }

    private static String str(Cursor c, String column) {
        // Throws IllegalArgumentException when the column is missing; a NULL value comes back as
        // null.
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    /**
     * The id is left out, so insert lets the database pick it and update never changes it.
     */
    private static ContentValues personValues(Person person) {
        ContentValues values = new ContentValues();
        values.put("server_id", person.getServerId());
        values.put("firstname", person.getFirstName());
        values.put("name", person.getName());
        values.put("birthdate", person.getBirthdateStrFormatDatabase(null));
        values.put("sex", person.getSex());
        values.put("conflict_id", person.getConflictId());
        values.put("role", person.getRole());
        values.put("icon", person.getIconResourceName());
        values.put("favorite_games", person.getFavoriteGamesString());
        return values;
    }

    /**
     * The app's single database: persons, game results and what each game keeps per person.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        private static final String DATABASE_NAME = "stimart.db";
        /**
         * onCreate runs only when the file does not exist yet; with a higher version SQLite calls
         * onUpgrade instead, which here leaves the tables as they are.
         */
        private static final int DATABASE_VERSION = 1;

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // These column names must match the ones personValues writes and getPersons reads.
            db.execSQL("CREATE TABLE persons (id INTEGER PRIMARY KEY AUTOINCREMENT, server_id TEXT,"
                    + " firstname TEXT, name TEXT, birthdate TEXT, sex TEXT, conflict_id TEXT, role TEXT,"
                    + " icon TEXT, favorite_games TEXT)");
            // The results and game_person_info tables are created here but are neither read nor
            // written by this class.
            db.execSQL("CREATE TABLE results (id INTEGER PRIMARY KEY AUTOINCREMENT, person_id INTEGER,"
                    + " person_server_id INTEGER, game_id INTEGER, level INTEGER, date TEXT, context TEXT,"
                    + " server_id INTEGER, online_game_id INTEGER, status TEXT, type INTEGER,"
                    + " score1 INTEGER, score2 INTEGER, score3 INTEGER, score4 INTEGER, score5 INTEGER,"
                    + " score6 INTEGER, extra_data TEXT, points INTEGER, duration INTEGER,"
                    + " success_rate INTEGER, game_status INTEGER, game_mode TEXT, version_name TEXT,"
                    + " version_code INTEGER, score_version INTEGER)");
            db.execSQL("CREATE TABLE game_person_info (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " person_id INTEGER, game_number INTEGER, level INTEGER, lang TEXT, info1 TEXT,"
                    + " info2 TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
