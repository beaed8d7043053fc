package com.teltano.games.legacy.games.syllabus.models;

import android.util.Log;

import com.teltano.stimart.utils.MathRandom;
import com.teltano.stimart.utils.Tools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Syllabus Provider should be initialiaze by reading a json file
 * Then you can call one of the two methods to get a list of words from this file
 * 1 - Get the words from a random category
 * 2 - Getting the words from all categories
 */

public class SyllabusProvider
{
    // Names of the level in the json file
    public static String EASY = "easy";
    /**
     * Level keys looked up inside each category object; a null level in the getters means both of
     * these levels.
     */
    public static String DIFFICULT = "difficult";

    protected JSONObject jsonSyllabus;
    /**
     * Category names in the order the JSON object's keys() iterator returns them; this array stays
     * null when the file is missing.
     */
    protected String[] categories;

    // Last category used when getWordsFromRandomCategory() is called
    protected String selectedCategory;

    /**
     * Constructor of the Syllabus Provider
     * If the file doesn't exist, nothing is loaded
     *
     * @param syllabusFilePath : Path to the JSON file
     * @throws Exception if the file cannot be read or parsed
     */
    public SyllabusProvider(String syllabusFilePath) throws Exception
    {
        // Check if the file exist
        if (Tools.fileExists(syllabusFilePath))
        {
            // Load and parse it as a JSON Object
            String syllabusString = Tools.loadFileContent(syllabusFilePath);
            // The top-level JSON object maps each category name to an object keyed by level, each
            // level holding an array of words.
            jsonSyllabus = new JSONObject(syllabusString);

            // Initialize the array of categories (names only)
            categories = new String[jsonSyllabus.length()];

            int i = 0;
            Iterator<?> categoriesIt = jsonSyllabus.keys();
            while( categoriesIt.hasNext() )
            {
                String key = (String)categoriesIt.next();
                categories[i] = key;
                i++;
            }
        }
        else
        {
            Log.d("OnCreateProvider", "SyllabusProvider: file doesn't exist");
        }
    }

    public String getSelectedCategory()
    {
        return selectedCategory;
    }

    /**
     * Return n random words from a random category
     * By default, will get words from all levels from this category
     *
     * @param nbWordsToGet : int nb words to get
     * @return ArrayList<String> : words selected
     * @throws JSONException jsonexeption if words are not found
     */
    public ArrayList<String> getWordsFromRandomCategory(int nbWordsToGet, String level) throws JSONException
    {
        // Get one random category from the string array
        Random randomGenerator = new Random();
        // Throws if the file was not loaded (categories is null) or if it has no categories
        // (nextInt(0) throws).
        String selectedCategoryName = categories[randomGenerator.nextInt(categories.length)];
        // Stored so the caller can read the chosen category back with getSelectedCategory().
        selectedCategory = selectedCategoryName;

        // Now as the name of the category, get the JSON Object for this category name
        JSONObject categoryObject = (JSONObject) jsonSyllabus.get(selectedCategoryName);

        // And get the words list for this category
        ArrayList<String> resWords = new ArrayList<>();

        // Get all levels if we are in full mode
        if (level == null)
        {
            // optJSONArray returns null for a missing level, and addInArrayJsonArray ignores null,
            // so a category missing a level adds no words for it.
            addInArrayJsonArray(resWords, categoryObject.optJSONArray(EASY));
            addInArrayJsonArray(resWords, categoryObject.optJSONArray(DIFFICULT));
        }
        // Or only one difficulty mode
        else
        {
            addInArrayJsonArray(resWords, categoryObject.optJSONArray(level));
        }

        // Return construct random words
        return buildRandomWords(resWords, nbWordsToGet);
    }

    /**
     * Return n random words from all categories
     * By default, will get words from all levels from all categories
     *
     * @param nbWordsToGet : int nb words to get
     * @return ArrayList<String> : words selected
     * @throws JSONException
     */
    public ArrayList<String> getWords(int nbWordsToGet, String level) throws JSONException
    {
        // All categories will be selected, so no selected category
        selectedCategory = null;

        // Gather the words of every category from the JSON file
        ArrayList<String> resWords = new ArrayList<>();

        // Words that appear in several categories or levels are added once for each occurrence and
        // can therefore be picked more than once.
        for(String category : categories)
        {
            // Get the words list for this category
            JSONObject categoryObject = (JSONObject) jsonSyllabus.get(category);

            // Get all levels if we are in full mode
            if (level == null)
            {
                addInArrayJsonArray(resWords, categoryObject.optJSONArray(EASY));
                addInArrayJsonArray(resWords, categoryObject.optJSONArray(DIFFICULT));
            }
            // Or only one difficulty mode
            else
            {
                addInArrayJsonArray(resWords, categoryObject.optJSONArray(level));
            }
        }
        return buildRandomWords(resWords, nbWordsToGet);
    }

    /**
     * Add all words from a JSONArray directly in the words array
     * @param wordsArray : ArrayList<String>
     * @param words : JSONArray
     */
    private static void addInArrayJsonArray(ArrayList<String> wordsArray, JSONArray words) throws JSONException
    {
        // Null is accepted here so an absent level adds nothing.
        if( words != null)
        {
            for(int i=0; i<words.length(); i++)
            {
                // toString() also converts non-string entries, such as numbers, into text.
                wordsArray.add(words.get(i).toString());
            }
        }
    }

    /**
     * Build a ArrayList of n words taken at random from the wordsArray provided
     * @param wordsArray : all words (possible answers)
     * @param nbWordsToGet int : how many words to get
     * @return ArrayList<String> n random words
     */
    private ArrayList<String> buildRandomWords(ArrayList<String> wordsArray, int nbWordsToGet)
    {
        // Randomly select nbWordsToGet different words amongst the array of words
        int indexesSelectedWords[] = MathRandom.chooseUniqueRandomArray(
                0,
                wordsArray.size() - 1,
                nbWordsToGet
        );

        // Then form a list of correct words
        // Words are added in the random order of the selected indexes
        ArrayList<String> correctWords = new ArrayList<>();
        // The indexes are drawn in the range 0 to size - 1; when the pool is empty that upper
        // bound is -1, and the result then depends on MathRandom.
        for (int i : indexesSelectedWords)
        {
            correctWords.add(wordsArray.get(i));
        }

        return correctWords;
    }
}
