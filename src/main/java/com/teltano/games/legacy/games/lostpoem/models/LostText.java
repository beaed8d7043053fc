/*
 * Builds one poem text in order: addContent appends plain segments and addWordToFind appends
 * hidden words, each taking the next slot index (column) that the word records. Hidden words are
 * grouped into numbered series. setSerie picks one series as the words to find and writes the
 * words of every other series back as plain text. wordToFind, nextWordToFind and show then change
 * the slot of a given word in contentWithoutWords. Static state holds the texts loaded from XML,
 * sorted by publish day, and the text the player selected.
 */
package com.teltano.games.legacy.games.lostpoem.models;

import android.content.Context;
import android.util.Log;

import com.teltano.games.legacy.common.utils.Tools;
import com.teltano.games.legacy.games.untexteunjour.Text;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class LostText extends Text
{

    /**
     * Filled by getTextsFromXml and null until then, so getText and orderByDate need that call
     * first.
     */
    static List<LostText> textList;
    protected static LostText selectedText;
    private List<Word> wordsToFind = new ArrayList<>();
    /**
     * Indexed by series number, and each inner list keeps its words in the order they were added.
     */
    private ArrayList<ArrayList<Word>> series = new ArrayList<ArrayList<Word>>();
    private String content = "";
    private String resource;
    private String image;
    private ArrayList<String> originalContent = new ArrayList<String>();
    private ArrayList<String> contentWithoutWords = new ArrayList<String>();
    private static String wordFindColor = "";
    /**
     * Counts every slot added (segments and hidden words) while building. setSerie,
     * nextWordToFind, wordToFind and show reuse it as scratch, so the text must be fully built
     * before they run.
     */
    private int column = 0;
    /**
     * Counts hidden words only. For example, segment, word, segment, word gives the second word
     * column 3 and position 1.
     */
    private int position = 0;

    public LostText(String title, String author, String origine, String publishDay, String resource, String image)
    {
        setTitle(title);
        setAuthor(author);
        setOrigin(origine);
        setPublishDay(publishDay);
        this.resource = resource;
        this.image = image;
    }

    public void addWord(Word word)
    {
        this.wordsToFind.add(word);
    }

    /**
     * Uses the column stored in each word to put its name back into its slot, for every series
     * except the chosen one. The chosen series list itself becomes wordsToFind, so later changes
     * to one also change the other.
     */
    public void setSerie(int serie)
    {
        Word word;
        for (int i = 0; i < series.size(); i++)
        {
            if (i != serie)
            {
                Iterator iter = series.get(i).iterator();
                while (iter.hasNext()) {
                    word = (Word)iter.next();
                    column = word.getColumn();
                    contentWithoutWords.set(column, word.getName());
                }
            }
        }
        wordsToFind = series.get(serie);
    }

    public int getNbSeries()
    {
        return series.size();
    }

    public List<Word> getWordsToFind()
    {
        return wordsToFind;
    }

    public ArrayList<String> getContentWithoutWords()
    {
        return contentWithoutWords;
    }

    public String getStringWithoutWords() {
        String string = "";
        Iterator iter = contentWithoutWords.iterator();
        while(iter.hasNext()) {
            string += (String) iter.next();
        }

        return string;
    }

    public void addContent(String content)
    {
        this.content += content;
        this.contentWithoutWords.add(content);
        saveContent(content);
        column += 1;
        setContent(this.content);
    }

    public void saveContent(String content) {
        originalContent.add(content);
    }

    public void setResource(String resource) {
        this.resource = resource;
    }


    public String getResource()
    {
        return this.resource;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return this.image;
    }

    /**
     * The series number must equal the current series count, which opens a new series, or an
     * existing index. With 2 series, "2" creates a third and "5" throws IndexOutOfBoundsException.
     * Non-numeric input throws NumberFormatException.
     */
    public void addWordToFind(Word word, String serie)
    {
        int numSerie = Integer.parseInt(serie);
        content += word.getName();
        word.setColumn(column);
        word.setPosition(position);
        Log.d("test", "taillee" + series.size() + "serie = " + numSerie);
        if(series.size() == numSerie) {
            ArrayList<Word> newSerie = new ArrayList<Word>();
            newSerie.add(word);
            series.add(newSerie);
        }
        else {
            series.get(numSerie).add(word);
        }
        Tools.replaceStringWithImage(word.getName(), wordFindColor, contentWithoutWords, originalContent);
        column += 1;
        position += 1;
    }

    public void nextWordToFind(int next)
    {
        Word nextWord = wordsToFind.get(next);
        column = nextWord.getColumn();
        contentWithoutWords.set(column, "<img src=\"next_to_find.png\">");
    }

    /**
     * Returns null exactly when index equals the number of words, which marks the end of the
     * series. A larger index throws.
     */
    public Word wordToFind(int index)
    {
        Log.d("LostText", index+ "index size" + wordsToFind.size());
        if (index == wordsToFind.size())
            return null;
        Word word = wordsToFind.get(index);
        column = word.getColumn();
        Tools.nextStringToFind(contentWithoutWords, column);

        return word;
    }

    /**
     * Puts the saved original text back into the word's slot, revealing it.
     */
    public void show(int index)
    {
        Word word = wordsToFind.get(index);
        column = word.getColumn();
        contentWithoutWords.set(column, originalContent.get(column).toString());
    }

    @Override
    public void editLine(int id, boolean state)
    {

    }

    /**
     * Merges the fakes of all words to find, in first-seen order, and drops repeats by equals.
     */
    public ArrayList<Word> getAllFakes() {
        ArrayList<Word> fakes = new ArrayList<Word>();
        Iterator iter = wordsToFind.iterator();
        while (iter.hasNext()) {
            Word wordToFind = (Word) iter.next();
            for (Word fake: wordToFind.getFakes()) {
                if (!fakes.contains(fake)) {
                    fakes.add(fake);
                }
            }
        }
        return fakes;
    }

    /**
     * An IOException is only printed, so textList keeps its earlier value and is not re-sorted.
     */
    public static void getTextsFromXml(Context context, String resource, int nbText) throws XmlPullParserException {
        LostTextProvider textProvider = new LostTextProvider(context, resource);
        try {
            textList = textProvider.getTexts(nbText);
            LostText.orderByDate();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static List<LostText> getTexts() {
        return textList;
    }

    /**
     * Matches by equals and returns the instance held in textList rather than the argument, or
     * null if none matches.
     */
    public static LostText getText(LostText textToCheck) {
        int i = 0;

        while (i < textList.size())
        {
            if (textList.get(i).equals(textToCheck))
                return textList.get(i);
            i++;
        }
        return null;
    }

    public static void setSelectedText(Context context, LostText textChoice) throws XmlPullParserException {
        LostTextProvider textProvider = new LostTextProvider(context, textChoice.getResource());
        try {
            selectedText = textProvider.getText(textChoice);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static LostText getSelectedText() {
        return selectedText;
    }

    /**
     * Stores a hex color with a leading "#", so "FF0000" becomes "#FF0000". It applies to hidden
     * words added after this call.
     */
    public static void setColor(String color) {
        wordFindColor = "#" + color;
    }

    /**
     * Selection sort by publish day read as an integer, in ascending order. Days "20", "5", "12"
     * end as 5, 12, 20. A non-numeric day throws NumberFormatException.
     */
    protected static void orderByDate() {
        for (int i = 0; i < textList.size(); i++)
        {
            int min = i;
            for (int j = i;j < textList.size(); j++)
            {
                int dateTextI = Integer.parseInt(textList.get(min).getPublishDay());
                int dateTextJ = Integer.parseInt(textList.get(j).getPublishDay());

                if (dateTextI > dateTextJ)
                    min = j;
            }

            LostText tmp = textList.get(i);
            textList.set(i, textList.get(min));
            textList.set(min, tmp);
        }
    }
}
