package com.brimevel.tools.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Text button on a plain colour, another colour while pressed; a disabled button is drawn half
 * transparent, so that the enabled one stands out even when both have the same colours.
 */
public class ImageTextButton extends Button {

    public ImageTextButton(Context context) {
        super(context);
    }

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void colorize(int color, int pressedColor) {
        StateListDrawable background = new StateListDrawable();
        // Pressed must come before the empty state set, which matches every state.
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        background.addState(new int[]{}, new ColorDrawable(color));
        setBackground(background);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // colorize adds no disabled state, so this alpha is the only visible sign that the button
        // is disabled.
        setAlpha(enabled ? 1f : 0.5f);
    }
}
