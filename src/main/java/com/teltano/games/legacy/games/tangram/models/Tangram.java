/*
 * Builds one tangram puzzle from a JSON object: a mnemonic, a name chosen by language, a
 * parallelogram flip flag, the vertices and correct rotation of each piece, and a release date.
 * The constructor creates one Shape for each name in Shape.names after the first, but loads no
 * images, so loadShapesImages must be called before the shapes are shown. loadLatestTangram reads
 * the tangram list from the app's assets, records how many there are in a static count, and builds
 * the entry with the latest release date.
 */
package com.teltano.games.legacy.games.tangram.models;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.util.Log;

import java.io.InputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * a Tangram is a collection of shapes which have different dimensions
 * it also keeps the vertices and rotation of each shape within hashmaps
 * the date is saved to show last Tangram when game starts
 */
public class Tangram implements Serializable {
    /**
     * Static and shared by all instances; loadLatestTangram sets it to the number of entries in
     * the list.
     */
    public static int nbOfTangrams;
    protected float normalizationReference = 1;
    protected ArrayList<Shape> shapes = new ArrayList<Shape>();
    /**
     * Keyed by shape name; each vector holds that piece's vertices as [x, y] pairs.
     */
    private HashMap<String, Vector<float[]>> shapeAndVertex;
    private HashMap<String, Integer> shapeAndRotation;
    private String mnemo;
    private String name;
    private boolean flipParallelogram = false;
    /**
     * Year-month pattern, shared by all instances and used by the constructor.
     */
    private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
    private Date releaseDate;

    public Tangram(JSONObject tangram, String lang) {
        shapeAndVertex = new HashMap<>();
        shapeAndRotation = new HashMap<>();

        Log.d("constructor", "2 params");
        this.mnemo = tangram.optString("mnemo");
        this.name = tangram.optString("name_" + lang);
        this.flipParallelogram = tangram.optBoolean("flip_parallelogram");

        // The loop below calls methods on both objects without checking them, so the JSON must
        // hold "shapesAndVertices" and "shapesRotation", each with an array and a rotation for
        // every piece name.
        JSONObject shapeAndVertexJson = tangram.optJSONObject("shapesAndVertices");
        JSONObject shapeAndRotationJson = tangram.optJSONObject("shapesRotation");

        Log.d("constructor", "before for loop");
        // Starts at 1 to skip "unknown_shape", so exactly seven pieces are built.
        for (int i = 1; i < Shape.names.length; ++i)
        {
            String shapeName = Shape.names[i];

            JSONArray shapeVertex = shapeAndVertexJson.optJSONArray(shapeName);

            Vector<float[]> vertices = new Vector<>();
            for (int j = 0; j < shapeVertex.length(); ++j)
            {
                JSONArray vertex = shapeVertex.optJSONArray(j);
                // optDouble yields NaN where a coordinate is missing.
                float[] vertexArray = new float[]{(float) vertex.optDouble(0), (float) vertex.optDouble(1)};
                vertices.add(vertexArray);
            }

            // optInt gives 0 when a piece has no rotation entry.
            shapeAndRotation.put(shapeName, shapeAndRotationJson.optInt(shapeName));
            shapeAndVertex.put(shapeName, vertices);

            // This constructor loads no image and sets no real size.
            Shape shape = new Shape(Shape.getIdFromShapeName(shapeName));
            shape.setCorrectRotation(shapeAndRotationJson.optInt(shapeName));
            Log.d("rotationVerification", "" + shape.getCorrectRotation());

            shapes.add(shape);
        }

        try {
            // If the date is missing or cannot be parsed, the exception is printed and releaseDate
            // stays null.
            this.releaseDate = formatter.parse(tangram.optString("release_date"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Euclidean distance: (0, 0) to (3, 4) gives 5.
     */
    static public float rawDistance(PointF p1, PointF p2) {
        return (float) Math.sqrt(Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2));
    }

    /**
     * Gives each piece a new image view and rotation matrix.
     */
    public void loadShapesImages(Context context) {
        for (Shape shape : shapes) {
            shape.loadImage(context);
        }
    }

    public String getMnemo() {
        return this.mnemo;
    }

    public String getName() {
        return this.name;
    }

    public HashMap<String, Vector<float[]>> getShapeAndVertex() {
        return this.shapeAndVertex;
    }

    public HashMap<String, Integer> getShapeAndRotation() {
        return this.shapeAndRotation;
    }

    public void setNormalizationReference(float f) {
        normalizationReference = f;
    }

    public Date getReleaseDate() {
        return this.releaseDate;
    }

    public ArrayList<Shape> getShapes() {
        return this.shapes;
    }

    public boolean getFlipParallelogram() {
        return this.flipParallelogram;
    }

    public static Tangram loadLatestTangram(Activity context) {
        try {
            // Reads the whole file into a buffer sized by available() and decodes it as UTF-8.
            InputStream is = context.getAssets().open("tangrams.json");

            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");

            JSONObject tangramsJso = new JSONObject(json);
            JSONArray tangramArr = tangramsJso.getJSONArray("tangram_list");
            nbOfTangrams = tangramArr.length();
            String lang = "";

            // Use the mainLang resource, if present, to pick the localized name
            int resId = context.getResources().getIdentifier("mainLang", "string", context.getPackageName());
            // getIdentifier returns 0 when there is no such string, in which case lang stays empty
            // and the name key is just "name_".
            if (resId != 0)
                lang = context.getResources().getText(resId).toString();

            if (tangramArr.length() > 0) {
                Date latest = null;
                int latestIndex = 0;

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");

                for (int i = 0; i < tangramArr.length(); ++i) {
                    JSONObject tangramJso = tangramArr.getJSONObject(i);
                    Date releaseDate = formatter.parse(tangramJso.getString("release_date"));

                    // Only a strictly later date replaces the current pick, so on equal dates the
                    // earlier entry wins.
                    if (latest == null || releaseDate.after(latest)) {
                        latest = releaseDate;
                        latestIndex = i;
                    }
                }
                Log.d("constructor", "loadLatestTangram");
                return new Tangram(tangramArr.getJSONObject(latestIndex), lang);
            }
        } catch (Exception e) {
            // A missing asset, bad JSON or an unparsable date ends up here and the method returns
            // null.
            e.printStackTrace();
        }

        // Also reached when the list is empty.
        return null;
    }
}
