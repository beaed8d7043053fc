/*
 * Holds the result of one game: six integer counters, a duration, a point total, a success rate, a
 * status code, a mode string and version values. A Score is either built empty, with every counter
 * at SCORE_NULL, or read back from a JSON object. It is then filled through the setters and
 * increment methods as play goes on. getScoreString builds display text from it. It checks a
 * string resource flag first and otherwise uses the type set with setType. That text reads only
 * score1 as right answers and score2 as wrong ones. toString dumps every field except the type for
 * logging.
 */
package com.teltano.games.legacy.common.models;

import android.content.Context;
import android.util.Log;

import com.teltano.games.R;
import com.brimevel.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class Score  {
	private static final String TAG = "Score";

	/**
	 * Values for typeOfScore that getScoreString switches on. Any other value, including the 0
	 * left when setType is never called, falls through to an empty string unless the points
	 * resource flag is set.
	 */
	public static final int TIME_SCORE = 1;
	public static final int GRADE_SCORE = 2;
	public static final int NO_LIMIT_SCORE = 3;
  public static final int NB_POINTS_SCORE = 4;

	/**
	 * Denominator of the grade format, so a grade lies between 0 and TOTAL.
	 */
	public static final int TOTAL = 10;
	/**
	 * Marks a counter that was never set. The increment methods and getScoreString treat it as 0.
	 */
	public static final int SCORE_NULL = -1;
	
	private int typeOfScore;
	
	private long time;
	private int score1;
	private int score2;
	private int score3;
	private int score4;
  private int score5;
  private int score6;
	private String extraData;
	private int nbPoints;
	private int successRate;
	/**
	 * Defaults to 0, so a fresh Score reports isGameCompleted true until setGameInterrupted or
	 * setGameSaved is called.
	 */
	private int gameStatus;
	private String gameMode;
	private String versionName;
	private int versionCode;
	private int scoreVersion;

	/**
	 * typeOfScore, time, successRate and gameStatus keep the Java default of 0. versionCode and
	 * scoreVersion stay 0 here, whereas the JSON constructor defaults them to SCORE_NULL.
	 */
	public Score() {
		this.score1 = SCORE_NULL;
		this.score2 = SCORE_NULL;
		this.score3 = SCORE_NULL;
    this.score4 = SCORE_NULL;
    this.score5 = SCORE_NULL;
    this.score6 = SCORE_NULL;
		this.extraData = null;
		this.nbPoints = 0;
	}

	/**
	 * Every key is optional, and a missing one takes the default given beside it. Values are taken
	 * as they are, so the 0..100 clamping of setNbPoints and setSuccessRate is not applied.
	 * typeOfScore is not read here and stays 0 until setType.
	 */
	public Score(JSONObject jsonObject) throws JSONException {
		this.score1 = jsonObject.optInt("score1", SCORE_NULL);
		this.score2 = jsonObject.optInt("score2", SCORE_NULL);
		this.score3 = jsonObject.optInt("score3", SCORE_NULL);
		this.score4 = jsonObject.optInt("score4", SCORE_NULL);
    this.score5 = jsonObject.optInt("score5", SCORE_NULL);
    this.score6 = jsonObject.optInt("score6", SCORE_NULL);
		this.extraData = jsonObject.optString("extraData", null);
		this.nbPoints = jsonObject.optInt("points", 0);
		this.time = jsonObject.optLong("duration", 0);
		this.successRate = jsonObject.optInt("successRate", 0);
		// 0 = finished, 1 = interrupted, 2 = saved
		this.gameStatus = jsonObject.optInt("interrupted", 0);
		this.gameMode = jsonObject.optString("gameMode", null);
		this.versionName = jsonObject.optString("appVersion", null);
		this.versionCode = jsonObject.optInt("versionCode", SCORE_NULL);
		this.scoreVersion = jsonObject.optInt("scoreVersion", SCORE_NULL);
	}
	
	/**
	 * Set the time of the game
	 * @param time time of the game
	 */
	public void setTime(long time) {
		this.time = time;
	}
	
	/**
	 * Set the scores, whith 2 scores
	 * @param score1 score 1
	 * @param score2 score 2
	 */
	public void setScores(int score1, int score2) {
		this.score1 = score1;
		this.score2 = score2;
	}

  /**
   * Set the scores, whith 6 scores
   * @param score1 score 1
   * @param score2 score 2
   * @param score3 score 3
   * @param score4 score 4
   * @param score5 score 5
   * @param score6 score 6
   */
  public void setScores(int score1, int score2, int score3, int score4,int score5,int score6) {
    // Each longer overload chains to the next shorter one, so all of them set score1 and score2
    // through the two-argument version.
    setScores(score1, score2);
    this.score3 = score3;
    this.score4 = score4;
    this.score5 = score5;
    this.score6 = score6;
  }

  public void setScores(int score1, int score2, int score3, int score4,int score5,int score6, int nbPoints) {
    setScores(score1, score2, score3, score4,score5,score6);
    this.nbPoints = nbPoints;
  }

	public void setScores(int score1, int score2, int score3, int score4,int score5, int score6,int nbPoints, String extraData) {
		setScores(score1, score2,score3, score4,score5,score6 ,nbPoints);
		this.extraData = extraData;
	}

	/**
	 * Set the type of score that the Score contains
	 * @param typeOfScore
	 */
	public void setType(int typeOfScore) {
		Log.d(TAG, "setType to " + typeOfScore);
		this.typeOfScore = typeOfScore;
	}
	
	/***
	 * Increment the time of the game instead of setting it
	 * @param time time to add
	 */
	public void incrementTime(long time) {
		// Adds to the stored duration, so a Score read from JSON keeps counting from its saved
		// duration.
		this.time += time;
	}

	/**
	 * Increment the score 1
	 */
	public void incrementScore1() {
		// A counter still at SCORE_NULL restarts from 0, so its first increment gives 1, not 0.
		// The other increment methods follow the same pattern.
		this.score1 = score1 == SCORE_NULL ? 0 : this.score1;
		this.score1++;
	}

	/**
	 * Increment the score 2
	 */
	public void incrementScore2() {
		this.score2 = score2 == SCORE_NULL ? 0 : score2;
		this.score2++;
	}
	
	/**
	 * Increment the score 3
	 */
	public void incrementScore3() {
		score3 = score3 == SCORE_NULL ? 0 : score3;
		score3++;
	}
	/**
	 * Increment the score 4
	 */
	public void incrementScore4() {
		score4 = score4 == SCORE_NULL ? 0 : score4;
		score4++;
	}
  /**
   * Increment the score 5
   */
  public void incrementScore5() {
    score5 = score5 == SCORE_NULL ? 0 : score5;
    score5++;
  }
  /**
   * Increment the score 6
   */
  public void incrementScore6() {
    score6 = score6 == SCORE_NULL ? 0 : score6;
    score6++;
  }

	/**
	 * Return the duration of a game
	 * @return the duration
	 */
	public long getDuration() {
		return time;
	}

	/**
	 * @return the score1
	 */
	public int getScore1() {
		return score1;
	}

	/**
	 * @param score1 the score1 to set
	 */
	public void setScore1(int score1) {
		this.score1 = score1;
	}

	/**
	 * @return the score2
	 */
	public int getScore2() {
		return score2;
	}

	/**
	 * @param score2 the score2 to set
	 */
	public void setScore2(int score2) {
		this.score2 = score2;
	}

	/**
	 * @return the score3
	 */
	public int getScore3() {
		return score3;
	}

	/**
	 * @param score3 the score3 to set
	 */
	public void setScore3(int score3) {
		this.score3 = score3;
	}

	/**
	 * @return the score4
	 */
	public int getScore4() {
		return score4;
	}

	/**
	 * @param score4 the score4 to set
	 */
	public void setScore4(int score4) {
		this.score4 = score4;
	}

  public int getScore5() {
    return score5;
  }

  public void setScore5(int score5) {
    this.score5 = score5;
  }

  public int getScore6() {
    return score6;
  }

  public void setScore6(int score6) {
    this.score6 = score6;
  }

  /**
	 * @return the extraData
	 */
	public String getExtraData() {
		return extraData;
	}

	/**
	 * @param extraData the extraData to set
	 */
	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public int getTypeOfScore() {
		return typeOfScore;
	}

	public int getNbPoints() {
		return nbPoints;
	}

	public int getSuccessRate() {
		return this.successRate;
	}
	public void setSuccessRate(int pct) {
	  // Clamps to 0..100, e.g. 150 becomes 100, -5 becomes 0 and 42 stays 42.
	  if(pct > 100) {
	    this.successRate = 100;
    } else if(pct > 0) {
      this.successRate = pct;
    } else {
	    this.successRate = 0;
    }
	}

	public boolean isGameCompleted() {
		return gameStatus == 0;
	}
	public boolean isGameSaved() {
		return gameStatus == 2;
	}
	public int getGameStatus() {
		return gameStatus;
	}
	/**
	 * Accepts any value, but isGameCompleted only recognises 0 and isGameSaved only recognises 2.
	 */
	public void setGameStatus(int gameStatus) {
		this.gameStatus = gameStatus;
	}
	public void setGameFinished() {
		Log.d(TAG, "setGameFinished");
		this.gameStatus = 0;
	}
	public void setGameInterrupted() {
		Log.d(TAG, "setGameInterrupted");
		this.gameStatus = 1;
	}
	public void setGameSaved() {
		Log.d(TAG, "setGameSaved");
		this.gameStatus = 2;
	}
	public void setNbPoints(int number) {
	  // Same 0..100 clamp as setSuccessRate, e.g. 130 is stored as 100.
	  if(number > 100) {
	    this.nbPoints = 100;
    } else if(number > 0) {
	    this.nbPoints = number;
    } else {
	    this.nbPoints = 0;
    }
  }
	
	public String getScoreString(Context c) {
	  Log.d(TAG, "getScoreString => score1 : " + score1 + " & score2 : " + score2);
	  // When this flag is true, typeOfScore is ignored. The text becomes points over the current
	  // level's maximum, read at index level minus one, so level 1 reads index 0.
	  if(Tools.isResourceTrue(c, R.string.score_nbPoints)) {

      Log.d(TAG, "nbPoints : " + nbPoints);
      return c.getString(R.string.score) + c.getString(R.string.two_points)
          + nbPoints
          + " / " + ScoreManager.maxScoreByLevel[Game.currentGame.level-1];

    }
		Log.d(TAG, "getScoreString Papy");
		// A counter still at SCORE_NULL counted nothing.
		int right = score1 == SCORE_NULL ? 0 : score1;
		int wrong = score2 == SCORE_NULL ? 0 : score2;
		switch (typeOfScore) {
		case GRADE_SCORE:
			Log.d(TAG, "GRADE_SCORE");
			int note = 0;
			// Avoids dividing by zero when neither counter was incremented, in which case the
			// grade stays 0.
			if (right+wrong != 0) {
				// Integer division truncates. For example, 7 right and 3 wrong gives 70 / 10 = 7,
				// while 2 right and 1 wrong gives 20 / 3 = 6.
				note = Math.max(0, TOTAL * right / (right + wrong));
			}
			return  c.getString(R.string.score)+"\n"+note + " / " + TOTAL;

		case TIME_SCORE:
			Log.d(TAG, "TIME_SCORE");
			// The long duration is narrowed to int before formatting.
			return c.getString(R.string.time)+"\n"+Tools.timeToString((int)time);
		case NO_LIMIT_SCORE:
			Log.d(TAG, "NO_LIMIT_SCORE");
			// Shows right answers over total attempts, e.g. 4 right and 1 wrong gives "4 / 5".
			return c.getString(R.string.score)+c.getString(R.string.two_points)+right+" / " + (right+wrong);
    case NB_POINTS_SCORE:
      Log.d(TAG, "NB_POINTS_SCORE");
      // Passes nbPoints as a format argument to the score_text resource.
      return c.getString(R.string.score_text, getNbPoints());
		}
		return "";
	}

	public String getGameMode() {
		return gameMode;
	}

	public void setGameMode(String gameMode) {
		this.gameMode = gameMode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public int getScoreVersion() {
		return scoreVersion;
	}

	public void setScoreVersion(int scoreVersion) {
		this.scoreVersion = scoreVersion;
	}

	@Override
	public String toString() {
		return " score1 : " + score1 + "| score2 : " + score2 + "| score3 : "
				+ score3 + "| score4 : " + score4 + "| score5 : " + score5
        + "| score6 : " + score6
        + "| extraData : " + extraData + "| successRate : "
        + successRate + "| gameMode : " + gameMode + "| time : " + time
        + "| versionName : " + versionName + "| versionCode : " + versionCode
        + "| scoreVersion : " + scoreVersion
        + "| points : " + nbPoints
        + "| status : " + gameStatus;
	}
}
