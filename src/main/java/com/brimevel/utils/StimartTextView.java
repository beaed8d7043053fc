/*
 * AppCompat text view that keeps both standard constructors and adds no behaviour of its own.
 */
package com.brimevel.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view.
 */
public class StimartTextView extends AppCompatTextView {

    public StimartTextView(Context context) {
        super(context);
    }

    /**
     * Used by layout inflation, with attrs carrying the XML attributes.
     */
    public StimartTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
