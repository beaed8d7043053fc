package com.teltano.games.legacy.games.syllabus.models;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Each entry of words is one answer with its syllables separated by '|', e.g. "ba|na|ne" gives the
 * syllables ba, na, ne and the answer "banane".
 */
public class SyllabusModel
{
    // All words that can be found
    private ArrayList<String> words;
    /**
     * Row i holds the syllables of words.get(i), in the same order as words.
     */
    private String syllablesList[][];
    /**
     * Answers not yet found; checkAnswer and checkAnswerInt remove entries from this list as they
     * are matched.
     */
    private ArrayList<String> correctWords;
    private int nbWordsFound;
    private int maxSyllables;

    public SyllabusModel(ArrayList<String> words)
    {
        this.words = words;
        int nbWords = words.size();
        syllablesList = new String[nbWords][];
        correctWords = new ArrayList<>();
        maxSyllables = 0;
        nbWordsFound = 0;

        // Create the list
        for (int i = 0; i < nbWords; i++)
        {
            // Keep a copy of the word without the syllable separators
            correctWords.add(this.words.get(i).replaceAll("\\|", ""));
            // A word with no '|' yields a single syllable equal to the whole word.
            syllablesList[i] = this.words.get(i).split("\\|");

            int nbSyllabus = syllablesList[i].length;
            if (nbSyllabus > maxSyllables)
            {
                maxSyllables = nbSyllabus;
            }
        }
    }

    /**
     * Check if the selected word is correct
     * @param word : String word selected
     * @return true if the word is correct
     */
    public boolean checkAnswer(String word)
    {
        // Get if is true or false
        boolean res = correctWords.contains(word);

        // Count the word if it was correct, then remove it from the correct words list
        if (res)
        {
            // A word listed twice can be counted twice, because remove() drops only one occurrence
            // per call.
            nbWordsFound++;
        }

        // Removing after the check means a second submission of the same word returns false unless
        // the word occurs more than once.
        correctWords.remove(word);

        Log.d("checkAnswer", correctWords.toString());
        return res;
    }

    /**
     * Check if the selected word is correct and return the index in the list
     * @param word : String word selected
     * @return the index of the word in the correct words list, or -1 if it is not correct
     */
    public int checkAnswerInt(String word)
    {
        // Get the index of the word, -1 if not found
        int res = correctWords.indexOf(word);

        // Count the word if it was correct, then remove it from the correct words list
        if (res != -1)
        {
            nbWordsFound++;
        }

        // The returned index refers to the list as it was before this removal, so indexes of later
        // entries shift down by one afterwards.
        correctWords.remove(word);

        Log.d("checkAnswer (int)", correctWords.toString());
        return res;
    }

    /**
     * If all the words have been found
     * @return if all words are found
     */
    public boolean isAllWordsFound()
    {
        // The total is the number of entries in words, duplicates included, so
        // incrementNbWordsFound also counts toward it.
        return (nbWordsFound == this.words.size());
    }

    /**
     * Increment the number of words found
     */
    public void incrementNbWordsFound()
    {
        nbWordsFound++;
    }


    /**
     * Return all syllables from all words in a random order
     * @return ArrayList of the syllables
     */
    public ArrayList<String> getAllRandomSyllables()
    {
        ArrayList<String> res = new ArrayList<>();
        for (int i = 0; i < syllablesList.length; i++)
        {
            Collections.addAll(res, syllablesList[i]);
        }

        // Syllables shared by several words appear once per word, so the shuffled list length is
        // the sum of all syllable counts.
        Collections.shuffle(res);
        return res;
    }

    /**
     * Get the maximum syllable for a word in this model
     * @return max number of syllables
     */
    public int getNbMaxSyllables()
    {
        return maxSyllables;
    }

    /**
     * Return the number of words to find
     * @return the number of words to find
     */
    public int getNbwordsToFind()
    {
        return this.words.size();
    }

    /**
     * Return all the syllables list
     * @return return all the syllables from all words
     */
    public String[][] getSyllablesList()
    {
        // This is the internal array, not a copy, and the same holds for getCorrectWords.
        return syllablesList;
    }

    /**
     * Return the array of all words that can be found
     * @return get all words that can be found
     */
    public ArrayList<String> getCorrectWords()
    {
        return correctWords;
    }
}
