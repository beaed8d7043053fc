package com.teltano.games.legacy.games.syllabus.models;

import android.content.Context;
import android.graphics.Typeface;

import com.teltano.games.R;
import com.teltano.stimart.utils.AutoResizeTextView;

// Textview to create colors for the words

public class SyllabusTextView extends AutoResizeTextView
{
    /**
     * setStatus acts on these three values only; any other value is stored without changing the
     * view.
     */
    public static final int STATUS_NOT_SELECTED = 0;
    public static final int STATUS_SELECTED = 1;
    public static final int STATUS_OK = 2;

    /**
     * Drawable resource ids at each index match the line colors at the same index in
     * listTextColorLine, and the two arrays must keep the same length.
     */
    protected static int[] listTextColor;
    protected static int[] listTextColorLine;
    /**
     * These are resolved color values, not resource ids; an unselected color of 0 is fully
     * transparent.
     */
    private static int okTextColor, unselectedColor;

    private int status = STATUS_NOT_SELECTED;

    /**
     * This index is shared by all instances, so one changeColorIndex() call changes the color of
     * every view selected afterwards.
     */
    private static int currentBackgroundTextColorIndex = 0;

    public SyllabusTextView(Context context)
    {
        super(context);
    }

    /**
     * Configure the background color for the textView
     *
     * @param context :
     *        The context for this textView
     * @param colorGame :
     *        Specified if the colors are used or not
     */
    static public void configureSyllabus(Context context, boolean colorGame)
    {
        // If the color game is set, put them in a specific order
        if (colorGame)
        {
            // Color of the textView, by order
            listTextColor = new int[]{
                    R.drawable.background_textview_syllabus_blue,
                    R.drawable.background_textview_syllabus_red,
                    R.drawable.background_textview_syllabus_green,
                    R.drawable.background_textview_syllabus_yellow,
                    R.drawable.background_textview_syllabus_orange,
                    R.drawable.background_textview_syllabus_pink,
                    R.drawable.background_textview_syllabus_purple,
                    R.drawable.background_textview_syllabus_brown,
                    R.drawable.background_textview_syllabus_dark_blue,
                    R.drawable.background_textview_syllabus_dark_red
            };

            // Color of the line selected
            listTextColorLine = new int[]{
                    context.getResources().getColor(R.color.syllabus_text_background_blue),
                    context.getResources().getColor(R.color.syllabus_text_background_red),
                    context.getResources().getColor(R.color.syllabus_text_background_green),
                    context.getResources().getColor(R.color.syllabus_text_background_yellow),
                    context.getResources().getColor(R.color.syllabus_text_background_orange),
                    context.getResources().getColor(R.color.syllabus_text_background_pink),
                    context.getResources().getColor(R.color.syllabus_text_background_purple),
                    context.getResources().getColor(R.color.syllabus_text_background_brown),
                    context.getResources().getColor(R.color.syllabus_text_background_dark_blue),
                    context.getResources().getColor(R.color.syllabus_text_background_dark_red),

            };
        }

        // No specific order
        else
        {
            // Color of the textView
            listTextColor = new int[]{
                    R.drawable.background_textview_syllabus
            };

            // Color of the line selected
            listTextColorLine = new int[]{
                    context.getResources().getColor(R.color.syllabus_color_draw_correct_line)
            };
        }

        // Color of the textView if it is not selected
        unselectedColor = 0;

        // Color of the textView when validated
        okTextColor = context.getResources().getColor(R.color.syllabus_word_found);

        // The lists may have shrunk: start again from their first color
        currentBackgroundTextColorIndex = 0;
    }

    /**
     * Change the index of the array to get the next color, and reinit this index
     * when all the colors has been chosen
     */
    static public void changeColorIndex()
    {
        currentBackgroundTextColorIndex++;
        // The wrap uses listTextColor's length, which is 10 colors in color mode or 1 otherwise,
        // so configureSyllabus must run before this method.
        if (currentBackgroundTextColorIndex == listTextColor.length)
        {
            currentBackgroundTextColorIndex = 0;
        }
    }

    /**
     * Return the current text color displayed when a textView is selected
     * @return textViewColor (Int)
     */
    static public int getTextColor()
    {
        return listTextColor[currentBackgroundTextColorIndex];
    }

    /**
     * Return the current line color displayed when a textView is selected
     * @return textViewLineColor (Int)
     */
    static public int getLineColor()
    {
        return listTextColorLine[currentBackgroundTextColorIndex];
    }

    /**
     * Get the current status of this textView
     * @return status (Int)
     */
    public int getStatus()
    {
        return status;
    }

    /**
     * Change the textView status
     * @param status (Int)
     */
    public void setStatus(int status)
    {
        switch (status)
        {
            case STATUS_NOT_SELECTED:
                setBackgroundColor(unselectedColor);
                break;
            case STATUS_SELECTED:
                // Set the background of the new status
                setBackgroundDrawable(getResources().getDrawable(listTextColor[currentBackgroundTextColorIndex]));
                // Filtering smooths the drawable when it is scaled to fit the view.
                getBackground().setFilterBitmap(true);
                break;
            case STATUS_OK:
                // STATUS_OK changes only the font and text color, so any selected background stays
                // in place.
                setTypeface(null, Typeface.BOLD);
                setTextColor(okTextColor);
                break;
        }

        this.status = status;
    }
}
