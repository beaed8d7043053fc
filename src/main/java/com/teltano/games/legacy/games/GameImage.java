/*
 * Describes one image entry in a game: file names for a full image and an icon, a title and a
 * description with alternate versions, optional flag names and a freemium flag. Entries are built
 * either directly or from JSON. toJson writes the text and file fields back but leaves out level
 * and inFreemium. getImage and getIcon choose which file to show, and the static
 * generateRandomTitles helpers build title lists with the right title at a random position, as for
 * a pick-the-title question.
 */
package com.teltano.games.legacy.games;

import android.util.Log;

import com.teltano.stimart.utils.MathRandom;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class GameImage {
    private static final String TAG = "GameImage";
    int level;
	public String icon;
	public String image;
    public String title;
    public String alternateTitle;
    public String description;
    public String alternateDescription;
    public boolean inFreemium = true;
    public String flagName;
    public String alternateFlagName;

    public String path;

    public GameImage(int level, String icon, String image, String title, String description) {
		this.level = level;
		this.icon = icon;
		this.image = image;
        this.title = title;
        this.description = description;
        this.alternateTitle = null;
        this.alternateDescription = null;
    }

    /**
     * Missing keys give empty strings, not null, except for the two flag names. So alternateTitle
     * and alternateDescription are never null here, and toJson always writes them for such
     * entries. level stays 0 and inFreemium stays true.
     */
    public GameImage(JSONObject jsonObject) {
        this.image = jsonObject.optString("image");
        this.icon = jsonObject.optString("icon");
        this.description = jsonObject.optString("description");
        this.title = jsonObject.optString("title");
        this.path = jsonObject.optString("file");
        this.flagName = jsonObject.optString("flagName", null);
        this.alternateFlagName = jsonObject.optString("alternateFlagName", null);
        this.alternateTitle = jsonObject.optString("alternateTitle");
        this.alternateDescription = jsonObject.optString("alternateDescription");
    }

    public GameImage(int level, String icon, String image, String title, String description, boolean inFreemium) {
        this(level, icon, image, title, description);
        this.inFreemium = inFreemium;

        Log.d(TAG, "GameImage: " + toString());
    }

    /**
     * Null optional fields are skipped; if a put fails, the exception is printed and the JSON
     * built so far is returned.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("image", image);
            json.put("icon", icon);
            json.put("description", description);
            json.put("title", title);
            json.put("file", path);
            if (flagName != null) {
                json.put("flagName", flagName);
            }
            if (alternateTitle != null) {
                json.put("alternateTitle", alternateTitle);
            }
            if (alternateDescription != null) {
                json.put("alternateDescription", alternateDescription);
            }
            if (alternateFlagName != null) {
                json.put("alternateFlagName", alternateFlagName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    public String getIcon() {
		// Falls back to the image file when the icon is null or empty.
		return (this.icon != null && !this.icon.equals("")) ? this.icon : this.image;
	}

	public String getImage() {
		// An entry outside the freemium set shows its icon instead of the full image.
		return this.inFreemium ? this.image : this.icon;
	}

    /**
     * Returns nb titles, with the title of images[index] placed at a random slot idxnew and the
     * other slots filled in order from rand. rand holds nb-1 image indexes from
     * MathRandom.randomArrayWithDrop, called with index as its drop argument. For nb 4 and idxnew
     * 2 the result is the titles of rand[0], rand[1], images[index] and rand[2].
     */
    public static String[] generateRandomTitles(int nb, GameImage[] images, int index){
        int[] rand = MathRandom.randomArrayWithDrop(0, images.length - 1, nb - 1, index);
        Random r = new Random();
        int idxnew = r.nextInt(nb);
        String[] s = new String[nb];

        // A null draw is logged with nb, index and every image so that the inputs can be traced.
        if(rand == null) {
            Log.d(TAG, "nb " + nb + " index " + index);
            for(GameImage i : images)
                Log.d(TAG, i.toString());
        }

        for (int k = 0; k < nb; k++){
            GameImage img = null;
            if (k < idxnew)
                img = images[rand[k]];
            else if (k == idxnew)
                img = images[index];
            else
                img = images[rand[k-1]];
            s[k] = img.title;
        }
        return s;
    }

    /**
     * Inserts title at a random slot among the existing titles and keeps their order: s {a,b,c}
     * with idxnew 1 gives {a,title,b,c}. idxnew ranges over s.length+1 values, so the title can
     * also land last.
     */
    public static String[] generateRandomTitles(String[] s, String title){
        Random r = new Random();
        int idxnew = r.nextInt(s.length + 1);
        String[] title_list = new String[s.length + 1];
        for (int k = 0, i = 0; i < s.length+1; i++){
            if (i == idxnew)
                title_list[i] = title;
            else
                title_list[i] = s[k++];
        }
        return title_list;
    }

    @Override
    public String toString() {
        return "GameImage{" +
                "level=" + level +
                ", icon='" + icon + '\'' +
                ", image='" + image + '\'' +
                ", path='" + path + '\'' +
                "\n, title='" + title + '\'' +
                "\n, alternateTitle='" + alternateTitle + '\'' +
                "\n, description='" + description + '\'' +
                "\n, alternateDescription='" + alternateDescription + '\'' +
                "\n, inFreemium=" + inFreemium +
                '}';
    }

    // debug fct
    public String toStringFull() {
        return toString() + "\n|" + description;
    }
}
