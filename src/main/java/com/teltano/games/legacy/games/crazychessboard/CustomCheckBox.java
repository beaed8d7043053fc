/*
 * Turns an Android View into a toggleable checkbox by switching its background between two
 * drawable resources. The resource ids are static and set once through configure(), so configure()
 * must run before check() or setChecked(); until then both ids keep their default 0.
 */
package com.teltano.games.legacy.games.crazychessboard;

import android.view.View;

public class CustomCheckBox {

    private View viewCustomCheckBox;
    private boolean isChecked = false;
    private boolean isModelCheckBox;

    /**
     * Static, so every CustomCheckBox shares the same pair of drawables.
     */
    private static int checkedDrawable;
    private static int notCheckedDrawable;

    public CustomCheckBox(View viewCustomCheckBox, boolean isModelCheckBox) {
        this.viewCustomCheckBox = viewCustomCheckBox;
        this.isModelCheckBox = isModelCheckBox;
    }

    public static void configure(int checkedDrawable_, int notCheckedDrawable_){
        checkedDrawable = checkedDrawable_;
        notCheckedDrawable = notCheckedDrawable_;
    }

    /**
     * Flips the stored state and shows the matching drawable. Both branches also clear the view's
     * selected state.
     */
    public void check() {
        if(!isChecked){
            isChecked = true;
            viewCustomCheckBox.setBackgroundResource(checkedDrawable);
            viewCustomCheckBox.setSelected(false);
        } else {
            isChecked = false;
            viewCustomCheckBox.setBackgroundResource(notCheckedDrawable);
            viewCustomCheckBox.setSelected(false);
        }
    }

    /**
     * Forces a given state and its drawable, and leaves the view's selected state untouched,
     * unlike check().
     */
    public void setChecked(boolean mIsChecked) {
        isChecked = mIsChecked;
        if(!isChecked){
            viewCustomCheckBox.setBackgroundResource(notCheckedDrawable);
        } else {
            viewCustomCheckBox.setBackgroundResource(checkedDrawable);
        }
    }

    public boolean isChecked() {
        return isChecked;
    }

    public View getView() {
        return viewCustomCheckBox;
    }

    public void setModelCheckBox(boolean modelCheckBox) {
        isModelCheckBox = modelCheckBox;
    }

    public boolean isModelCheckBox() {
        return isModelCheckBox;
    }
}
