package com.teltano.games.legacy.games.simili.activities;

import android.util.Log;

import com.teltano.stimart.utils.MathRandom;

import java.util.Random;

/**
 * Determine the images to display in the puzzle
 */
public class SimiliQuestion {
    private static String TAG = "SIMILI_GENERATOR";

    // positions of the two identical images in indexList: the first one in the first half (the puzzle), the second one in the second half (the suggestions to fill the target)
    private int positionAnswer1;
    private int positionAnswer2;

    int[] indexList;

    private int nbImagesInResources;
    private Random rand;

    public SimiliQuestion(int nb) {
        nbImagesInResources = nb; // total number of items in the collection
        rand = new Random();
    }

    public int getPositionAnswer1(){
        return(positionAnswer1);
    }
    public int getPositionAnswer2(){
        return(positionAnswer2);
    }

    // Draw the indexes for the images to display in the puzzle
    public int[] redrawIndexList(int nbItemsInPuzzle){

        // Draws twice as many indexes as the puzzle shows: the first half fills the puzzle and the
        // second half fills the suggestions.
        this.indexList = MathRandom.randomArray(0, nbImagesInResources -1, nbItemsInPuzzle*2);
        Log.d(TAG, "List images (no duplicate) : " + getTabAsString(this.indexList));

        // Confines the first answer to the first half, e.g. with 4 items it falls in 0..3 and the
        // second answer in 4..7.
        positionAnswer1 = rand.nextInt(nbItemsInPuzzle);
        positionAnswer2 = nbItemsInPuzzle + rand.nextInt(nbItemsInPuzzle);

        // Copying the first half's index into the second half makes exactly these two positions
        // show the same image.
        this.indexList[positionAnswer2] = this.indexList[positionAnswer1];
        Log.d(TAG, "List indexes (with duplicate) : " + getTabAsString(this.indexList));

        return this.indexList;
    }



    /**
     * Either copy of the duplicated image counts as a correct choice.
     */
    public boolean isValid(int position){
        return(position == positionAnswer1 || position == positionAnswer2);
    }

    public String[] getOptionsForBuzzer(){

        String[] options = null;
        if( indexList != null) {
            // The buzzer options are only the second half of indexList, the suggestions, in the
            // same order.
            int size = indexList.length / 2;
            options = new String[size];
            for (int i = 0; i < size; i++) {
                options[i] = String.valueOf(indexList[i+size]);
                Log.d(TAG, "buzzer " + options[i]);
            }
        }
        return options;
    }


    public static String getTabAsString(int[] tab){

        String str = "";
        int size = tab.length;
        for (int i = 0; i < size; i++){
            str += tab[i] + ", ";
        }
        return str;
    }

}
