/*
 * Reads and writes two tables, results and game_person_info, through the database helper of
 * Extractor. Every method uses the db field, so open must be called before any of them; close
 * releases the helper. A result is written column by column from a Result and its Score.
 * readResult maps the same columns back and restores the context enum from its stored name.
 * Per-person game info is keyed by person, game number, level and language, and a null language is
 * matched as an empty string.
 */
package com.teltano.games.legacy.common.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.teltano.games.legacy.common.models.Result;
import com.teltano.games.legacy.common.models.Score;
import com.teltano.stimart.common.dao.Extractor;
import com.teltano.stimart.common.models.GamePersonInfo;
import com.teltano.stimart.common.models.Person;

/**
 * Game results and what each game keeps per person, in the app's database.
 */
public class ExtractorGames {

    private static final String TABLE_RESULTS = "results";
    private static final String TABLE_GAME_PERSON_INFO = "game_person_info";

    /**
     * Where a result was played from, as the server names it.
     */
    public enum ContextBreakTime {
        /**
         * Constants are stored by name in the context column, so renaming one makes valueOf fail
         * on rows saved under the old name.
         */
        MENU,
        BEFORE_GAME,
        AFTER_GAME
    }

    private final Extractor.DatabaseHelper helper;
    private SQLiteDatabase db;

    public ExtractorGames(Context context) {
        helper = new Extractor.DatabaseHelper(context);
    }

    public void open() {
        // Sets db for every other method; calling any of them before open fails on a null db.
        db = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    /**
     * Stores the result and gives it its id.
     */
    public long insertResult(Result result) {
        Score score = result.getScore();
        ContentValues values = new ContentValues();
        values.put("person_id", result.getPersonId());
        values.put("person_server_id", result.getPersonServerId());
        values.put("game_id", result.getGameId());
        values.put("level", result.getLevel());
        values.put("date", result.getDate());
        // A null context is stored as SQL NULL, and readResult then leaves the result's context
        // unset.
        values.put("context", result.getContext() != null ? result.getContext().name() : null);
        values.put("server_id", result.getServerId());
        values.put("online_game_id", result.getOnlineGameId());
        values.put("status", result.getStatus());
        values.put("type", score.getTypeOfScore());
        values.put("score1", score.getScore1());
        values.put("score2", score.getScore2());
        values.put("score3", score.getScore3());
        values.put("score4", score.getScore4());
        values.put("score5", score.getScore5());
        values.put("score6", score.getScore6());
        values.put("extra_data", score.getExtraData());
        values.put("points", score.getNbPoints());
        values.put("duration", score.getDuration());
        values.put("success_rate", score.getSuccessRate());
        values.put("game_status", score.getGameStatus());
        values.put("game_mode", score.getGameMode());
        values.put("version_name", score.getVersionName());
        values.put("version_code", score.getVersionCode());
        values.put("score_version", score.getScoreVersion());
        // insert returns -1 when the row cannot be stored, and that value is then set as the
        // result's id.
        long id = db.insert(TABLE_RESULTS, null, values);
        result.setId((int) id);
        return id;
    }

    /**
     * The person's latest result for the game (only finished games when finishedOnly), or null.
     */
    public Result getLastResult(int gameId, int personId, boolean finishedOnly) {
        // A game_status of 0 marks a finished game, here as in the two counting queries below.
        String selection = "game_id = ? AND person_id = ?" + (finishedOnly ? " AND game_status = 0" : "");
        // Sorting by newest date, with the higher id breaking ties, and keeping a limit of 1
        // leaves only the latest row.
        try (Cursor c = db.query(TABLE_RESULTS, null, selection,
                new String[]{String.valueOf(gameId), String.valueOf(personId)},
                null, null, "date DESC, id DESC", "1")) {
            return c.moveToFirst() ? readResult(c) : null;
        }
    }

    /**
     * Whether the person finished a game of gameId at minLevel or above with at least
     * minSuccessRate % of successful turns.
     */
    public boolean hasFinishedResult(int gameId, int personId, int minLevel, int minSuccessRate) {
        // Counts the matching rows and only checks that at least one exists.
        return DatabaseUtils.queryNumEntries(db, TABLE_RESULTS,
                "game_id = ? AND person_id = ? AND game_status = 0 AND level >= ? AND success_rate >= ?",
                new String[]{String.valueOf(gameId), String.valueOf(personId), String.valueOf(minLevel),
                        String.valueOf(minSuccessRate)}) > 0;
    }

    /**
     * How many games the person finished: of one game, or of every game but the mood (game 11)
     * when gameId is 0.
     */
    public int countFinishedResults(int personId, int gameId) {
        // Example: gameId 3 gives game_id = 3. With gameId 0, or any value up to 0, the query
        // gives game_id != 11, which counts every game except the mood.
        String selection = "person_id = ? AND game_status = 0 AND game_id " + (gameId > 0 ? "= ?" : "!= ?");
        return (int) DatabaseUtils.queryNumEntries(db, TABLE_RESULTS, selection,
                new String[]{String.valueOf(personId), String.valueOf(gameId > 0 ? gameId : 11)});
    }

    /**
     * Expects a cursor placed on a row that has every results column; getLastResult provides one
     * by querying with a null column list.
     */
    private static Result readResult(Cursor c) {
        Score score = new Score();
        score.setType(integer(c, "type"));
        score.setScores(integer(c, "score1"), integer(c, "score2"), integer(c, "score3"), integer(c, "score4"),
                integer(c, "score5"), integer(c, "score6"), integer(c, "points"), string(c, "extra_data"));
        // Duration is the only column read as a long rather than through integer.
        score.setTime(c.getLong(c.getColumnIndexOrThrow("duration")));
        score.setSuccessRate(integer(c, "success_rate"));
        score.setGameStatus(integer(c, "game_status"));
        score.setGameMode(string(c, "game_mode"));
        score.setVersionName(string(c, "version_name"));
        score.setVersionCode(integer(c, "version_code"));
        score.setScoreVersion(integer(c, "score_version"));

        // Values the constructor does not take are set afterwards; the creation date comes from
        // the date column.
        Result result = new Result(integer(c, "person_id"), integer(c, "game_id"), integer(c, "level"), score,
                integer(c, "online_game_id"));
        result.setId(integer(c, "id"));
        result.setCreationDate(string(c, "date"));
        result.setPersonServerId(integer(c, "person_server_id"));
        result.setServerId(integer(c, "server_id"));
        result.setStatus(string(c, "status"));
        String context = string(c, "context");
        // valueOf throws if the stored name is not one of ContextBreakTime.
        if (context != null) {
            result.setContext(ContextBreakTime.valueOf(context));
        }
        return result;
    }

    /**
     * What the game keeps for this person, game, level and language, or null.
     */
    public GamePersonInfo getGamePersonInfo(Person person, int gameNumber, int level, String lang) {
        // A null language is bound as '' and compared with IFNULL(lang, ''), so it finds rows
        // stored with either NULL or ''.
        String[] args = {String.valueOf(person.getId()), String.valueOf(gameNumber), String.valueOf(level),
                lang != null ? lang : ""};
        // When several rows share the key, the one with the highest id is returned.
        try (Cursor c = db.query(TABLE_GAME_PERSON_INFO, null,
                "person_id = ? AND game_number = ? AND level = ? AND IFNULL(lang, '') = ?",
                args, null, null, "id DESC", "1")) {
            if (!c.moveToFirst()) {
                return null;
            }
            // The returned language is the argument as given, not the stored column.
            return new GamePersonInfo(integer(c, "id"), person.getId(), gameNumber, level,
                    string(c, "info1"), string(c, "info2"), lang);
        }
    }

    /**
     * Creates the row when id is not a stored one (e.g. -1), else replaces that row; returns what
     * is stored.
     */
    public GamePersonInfo setGamePersonInfo(int id, Person person, int gameNumber, int level,
                                            String info1, String info2, String lang) {
        ContentValues values = new ContentValues();
        values.put("person_id", person.getId());
        values.put("game_number", gameNumber);
        values.put("level", level);
        values.put("lang", lang);
        values.put("info1", info1);
        values.put("info2", info2);
        // The update runs only for a positive id. If it changes no row, a new row is inserted, so
        // an unknown id creates a row. Example: id -1 inserts directly; id 5 updates row 5 if that
        // row exists, and inserts otherwise.
        if (id <= 0 || db.update(TABLE_GAME_PERSON_INFO, values, "id = ?", new String[]{String.valueOf(id)}) == 0) {
            // The new row's id, or -1 if the insert fails, goes into the returned object.
            id = (int) db.insert(TABLE_GAME_PERSON_INFO, null, values);
        }
        return new GamePersonInfo(id, person.getId(), gameNumber, level, info1, info2, lang);
    }

    /**
     * Only info1 and info2 are rewritten; the key columns stay. An id that matches no row changes
     * nothing and reports nothing.
     */
    public void setGamePersonInfo(GamePersonInfo info) {
        ContentValues values = new ContentValues();
        values.put("info1", info.getInfo1());
        values.put("info2", info.getInfo2());
        db.update(TABLE_GAME_PERSON_INFO, values, "id = ?", new String[]{String.valueOf(info.getId())});
    }

    private static int integer(Cursor c, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the column is absent from the
        // cursor.
        return c.getInt(c.getColumnIndexOrThrow(column));
    }

    private static String string(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }
}
