/*
 * Models a hint in the geo game: a category, a display name, one or more candidate values and a
 * per-level cost. setCluesNamesAndCosts loads the two static tables from language-suffixed
 * string-array resources. It must run before a Clue is built from values or before clues are
 * filtered. filterCluesByLevel keeps the clues whose category appears in that level's table, gives
 * them their cost and orders them from most to least costly.
 */
package com.teltano.games.legacy.games.geo.models;

import android.content.res.Resources;

import com.teltano.stimart.utils.MathRandom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.apache.commons.lang3.ArrayUtils;

public class Clue {
    private int cost;
    private String[] values;
    private String name;
    private String category;


    private static String[] cluesNames;
    private static String[] cluesAndCosts;

    public static void setCluesNamesAndCosts(Resources res, String lang, String packageName) {
        cluesNames = res.getStringArray(
                res.getIdentifier("clues_display_category_"+lang, "array", packageName));
        cluesAndCosts = res.getStringArray(
                res.getIdentifier("clues_and_cost_by_level_"+lang, "array", packageName));
    }

    public Clue(){

    }

    /**
     * cluesNames entries have the form "category,name". When several match, the last one sets the
     * name, and with no match the name stays null. The values are split on commas and shuffled
     * when there are several, so getClue starts from a random one.
     */
    public Clue(String category, String values){
        this.category = category;
        for(String clue : cluesNames){
            String[] split = clue.split(",");
            if(split[0].equals(category)){
                this.name = split[1];
            }
        }
        this.values = values.split(",");
        if(this.values.length > 1)
            MathRandom.shuffleArray(this.values);
    }

    public String getName() {
        return name;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    /**
     * Returns the last element of values. removeLastMultipleValue drops an element equal to it,
     * which exposes the next candidate.
     */
    public String getClue() {
        return values[values.length - 1];
    }

    public String getCategory() {
        return category;
    }

    public boolean hasUniqueValue(){
        return (this.values.length == 1);
    }

    public void removeLastMultipleValue(){
        // ArrayUtils.removeElement removes the first element equal to the given value. When values
        // hold duplicates, an earlier copy goes instead of the last slot.
        this.values = ArrayUtils.removeElement(this.values, values[values.length - 1]);
    }

    @Override
    public String toString() {
        return "Cost : "+cost+", values : "+Arrays.toString(values)+", category : "+category;
    }

    public static ArrayList<Clue> filterCluesByLevel(ArrayList<Clue> clues, int level){
        // level is 1-based: level 2 reads cluesAndCosts[1]. An entry such as "a,5;b,3" becomes the
        // map a→5, b→3.
        String[] cluesWithCosts = cluesAndCosts[level-1].split(";");
        HashMap<String, String> costsRelatedToCategories = new HashMap<>();
        for(String clue : cluesWithCosts){
            String[] split = clue.split(",");
            costsRelatedToCategories.put(split[0], split[1]);
        }

        ArrayList<Clue> result = new ArrayList<>();
        for(Clue clue : clues){
            if(costsRelatedToCategories.containsKey(clue.getCategory())){
                // The cost is written onto the caller's own Clue objects, not onto copies.
                clue.setCost(Integer.parseInt(costsRelatedToCategories.get(clue.getCategory())));
                result.add(clue);
            }
        }

        // Subtracting in the order t1 − clue sorts by descending cost. With costs 3 and 5, the
        // clue costing 5 comes first.
        Collections.sort(result, new Comparator<Clue>() {
            @Override
            public int compare(Clue clue, Clue t1) {
                return t1.getCost() - clue.getCost();
            }
        });

        return result;
    }
}
