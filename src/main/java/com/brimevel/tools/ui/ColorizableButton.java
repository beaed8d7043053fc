package com.brimevel.tools.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

/**
 * Image button filled with one colour, darker while pressed and grey when disabled, showing an
 * icon turned by a given angle.
 */
public class ColorizableButton extends AppCompatImageButton {

    public ColorizableButton(Context context, int color) {
        super(context);
        StateListDrawable background = new StateListDrawable();
        // The first matching entry wins, so disabled is checked before pressed. The empty state
        // set matches everything and must stay last.
        background.addState(new int[]{-android.R.attr.state_enabled}, new ColorDrawable(Color.LTGRAY));
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(darker(color)));
        background.addState(new int[]{}, new ColorDrawable(color));
        setBackground(background);
    }

    /**
     * Shows the drawable turned clockwise by angle degrees around its centre.
     */
    public void configureButton(int drawableId, int angle) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableId);
        // The from and to angles are equal, so the icon keeps this angle whatever the drawable's
        // level.
        RotateDrawable rotated = new RotateDrawable();
        rotated.setDrawable(drawable);
        rotated.setFromDegrees(angle);
        rotated.setToDegrees(angle);
        setImageDrawable(rotated);
    }

    private static int darker(int color) {
        // Each channel is scaled to two thirds and alpha becomes opaque. For example, 0x9966CC
        // becomes 0x664488.
        return Color.rgb(Color.red(color) * 2 / 3, Color.green(color) * 2 / 3, Color.blue(color) * 2 / 3);
    }
}
