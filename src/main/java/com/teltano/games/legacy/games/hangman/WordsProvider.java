/*
 * Picks words from a text file that holds one word per line. The constructor counts the non-blank
 * lines. getWordList chooses 1-based line numbers, sorts them, reads them in one pass, then drops
 * words outside the length range [minNbLetters, maxNbLetters] and uppercases the rest. When
 * setExtraParameters supplies a person, the line numbers come first from a stored comma list
 * (info1). That list is consumed from the front and saved back shorter, and any shortfall is
 * filled with fresh random numbers without duplicates. getNewWordList also drops words already
 * held by the caller.
 */
package com.teltano.games.legacy.games.hangman;

import android.content.Context;
import android.util.Log;

import com.teltano.games.legacy.common.dao.ExtractorGames;
import com.teltano.stimart.common.models.GamePersonInfo;
import com.teltano.stimart.common.models.Person;
import com.teltano.stimart.utils.MathRandom;
import com.teltano.stimart.utils.Tools;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class WordsProvider {

    private final String TAG = "WordsProvider";

	private String path;
    private Random rand;
    private int nbLines;
    private int minNbLetters;
    private int maxNbLetters;

    private Context context;
    private Person person;
    private int gameNumber;
    private int level;
    private String lang;

    /**
     * A missing file is only logged here. countLines then fails in FileInputStream with an
     * IOException, which this constructor throws.
     */
    public WordsProvider(String path, int maxNbLetters, int minNbLetters)
            throws IOException {
        this.rand = new Random();
        this.path = path;
        this.minNbLetters = minNbLetters;
        this.maxNbLetters = maxNbLetters;
        if (!Tools.fileExists(this.path)) {
            Log.d(TAG, "HangmanProvider: file doesn't exist");
        }
        this.nbLines = this.countLines();
    }

    public void setExtraParameters(Context context, Person person, int gameNumber, int level, String lang){
        this.context = context;
        this.person = person;
        this.gameNumber = gameNumber;
        this.level = level;
        this.lang = lang;
    }

    /**
     * A line that is blank after trimming is not counted.
     */
    private int countLines() throws IOException {
        FileInputStream fstream = new FileInputStream(this.path);
        BufferedReader buff = new BufferedReader(
                new InputStreamReader(fstream, "UTF-8"), 1024);
        String line;

        int lineNb = 0;
        while ((line = buff.readLine()) != null) {
            if (!line.trim().equals("")) {
                lineNb++;
            }
        }
        buff.close();
        return lineNb;
    }

    /**
     * Bubble sort, ascending and in place. Passes repeat until one pass makes no swap. The read
     * loop in getWordList depends on this order.
     */
    private void sort(int[] array) {
        int taille = array.length;
        boolean temoin;
        do {
            temoin = false;
            for (int i = 0; i < taille - 1; i++) {
                if (array[i] > array[i + 1]) {
                    // échange les cases numeros i et i+1
                    int temp = array[i];
                    array[i] = array[i + 1];
                    array[i + 1] = temp;
                    temoin = true;
                }
            }
        } while (temoin);
    }

    public ArrayList<String> getWordList(int nbWords) throws IOException {
        int[] addListIndex;
        // Without a person, nbWords distinct line numbers are drawn between 1 and nbLines.
        if(person == null){
            addListIndex = MathRandom.chooseUniqueRandomArray(1, this.nbLines,
                    nbWords);
        } else {
            // on récupère les mots préférentiellement
            ExtractorGames extractorGames = new ExtractorGames(context);
            extractorGames.open();
            GamePersonInfo info = extractorGames.getGamePersonInfo(person, gameNumber, level, lang);
            Log.e(TAG, "person id = "+person.getId());
            Log.e(TAG, "LEVEL = "+level);

            // When nothing is stored yet, a random ordering of every line number is generated and
            // saved. For three lines this could be "3,1,2".
            if(info == null || info.getInfo1() == null || info.getInfo1().equals("")){
                String wordsAlreadyGenerated = "";
                addListIndex = MathRandom.chooseUniqueRandomArray(1, this.nbLines, this.nbLines);
                for(int i = 0; i < addListIndex.length; i++){
                    wordsAlreadyGenerated += addListIndex[i];
                    if(i < (addListIndex.length - 1))
                        wordsAlreadyGenerated +=",";
                }
                Log.d(TAG, "Info 1 = "+wordsAlreadyGenerated);
                info = extractorGames.setGamePersonInfo(-1, person, gameNumber, level, wordsAlreadyGenerated, null, lang);
            }

            Log.e(TAG, info.toString());
            info.getId();
            String info1 = info.getInfo1();
            Log.e(TAG, "INFO 1 = "+info1);
            String[] split = info1.split(",");

            addListIndex = new int[nbWords];
            int counter = 0;
            String newInfo1 = "";
            // Takes the first nbWords stored numbers. With info1 "4,9,2,7" and nbWords 2, the
            // indices are 4 and 9, counter becomes 2 and newInfo1 becomes "2,7".
            for(int i = 0; i < nbWords; i++){
                if(i < split.length){
                    addListIndex[i] = Integer.parseInt(split[i]);
                    Log.e(TAG, "i = "+i+", "+addListIndex[i]);
                    counter++;
                }
            }
            for(int i = counter; i < split.length; i++){
                newInfo1 += split[i];
                if(i < (split.length - 1))
                    newInfo1 +=",";
            }
            info.setInfo1(newInfo1);


            // The shortened list is saved before the top-up, so the consumed numbers are not
            // served again on the next call.
            extractorGames.setGamePersonInfo(info);
            extractorGames.close();

            Log.e(TAG, "INFO 1 after removing the words = "+newInfo1);

            // ajout
            while (counter < nbWords) {
                int[] newAddIndexArray = MathRandom.chooseUniqueRandomArray(1, this.nbLines,
                        nbWords - counter);
                Log.d(TAG, "addListIndex = " + newAddIndexArray);
                for (int i = 0; i < newAddIndexArray.length; i++) {
                    boolean flag = true;
                    for (int j = 0; j < counter; j++) {
                        if (newAddIndexArray[i] == addListIndex[j]) {
                            flag = false;
                            break;
                        }
                    }
                    if (flag) {
                        addListIndex[counter] = newAddIndexArray[i];
                        counter++;
                    }
                }
            }
        }


        // Sorting lets the file be read once, matching the chosen line numbers in increasing
        // order.
        this.sort(addListIndex);
        for (int r = 0; r < addListIndex.length; r++) {
            Log.d(TAG, "" + addListIndex[r]);
        }
        ArrayList<String> nWords = new ArrayList<String>();

        FileInputStream fstream = new FileInputStream(this.path);
        BufferedReader buff = new BufferedReader(
                new InputStreamReader(fstream, "UTF-8"), 1024);
        String line;
        int count = 1;
        int listIndex = 0;
        // count is the 1-based line number. Reading stops after the largest chosen line, which is
        // the last element after sorting.
        while ((line = buff.readLine()) != null && count <= addListIndex[nbWords - 1]) {
            if (count == addListIndex[listIndex]) {
                // Strips NUL characters and surrounding whitespace before the word is kept.
                line = line.replace("\0", "");
                line = line.trim();
                nWords.add(line);
                Log.d(TAG, "getWordList: add " + line);
                listIndex++;
            }
            count++;
        }
        buff.close();
        // Retire tous les mots dont la taille est en dehors de la tolérance
        int i = 0;
        // A word is removed without advancing i, so the next word moves into slot i. The result
        // can therefore hold fewer than nbWords words. With lengths 4–8, "CAT" is dropped.
        while (i < nWords.size()) {
            if (nWords.get(i).length() > this.maxNbLetters
                    || nWords.get(i).length() < this.minNbLetters) {
                nWords.remove(i);
            } else {
                nWords.set(i, nWords.get(i).toUpperCase());
                i++;
            }
        }
        for (i = 0; i < nWords.size(); i++) {
            Log.d("WordProvider",nWords.get(i));
        }


        return nWords;
    }

    public ArrayList<String> getNewWordList(int wordsNb, ArrayList<String> words_already_in_list) throws IOException {
        ArrayList<String> new_words = getWordList(wordsNb);
        int i = 0;
        // The words from getWordList are already length-filtered and uppercased. Here a word is
        // also dropped when words_already_in_list contains it, and that comparison is
        // case-sensitive.
        while (i < new_words.size()) {
            if (new_words.get(i).length() > this.maxNbLetters
                    || new_words.get(i).length() < this.minNbLetters
                    || words_already_in_list.contains(new_words.get(i))) {
                new_words.remove(i);
            } else {
                new_words.get(i).toUpperCase();
                i++;
            }
        }
        return new_words;
    }
}
