/*
 * Wraps one inflated card layout that shows an image, a title and a date for a card. build must
 * run first: it inflates the layout and sets the fonts and a placeholder image, and until then the
 * view is null. fill then loads a card's image, title and date into that view and keeps the date
 * hidden. showDate reveals or hides the date later.
 */
package com.teltano.games.legacy.games.timeline.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltano.games.R;
import com.brimevel.tools.ImageLoader;

public class CardView {

    private static final String TAG = "CardView";
    private View view;

    private Card card;

    public CardView() {
    }

    public View getView() {
        return view;
    }

    public Card getCard() {
        return card;
    }

    public void build(Context context, ImageLoader imageLoader) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so the caller has to add the view to a layout.
        view = inflater.inflate(R.layout.game_timeline_card_layout, null);

        Typeface typefaceLight = Typeface.createFromAsset(context.getAssets(), "fonts/century_gothic_regular.ttf");
        Typeface typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/century_gothic_bold.ttf");

        TextView textViewDate = view.findViewById(R.id.textViewDate);
        TextView textViewDescription = view.findViewById(R.id.textViewDescription);

        textViewDescription.setTypeface(typefaceLight, Typeface.BOLD);
        textViewDescription.setTextColor(context.getResources().getColor(R.color.timeline_description_color));

        textViewDate.setTypeface(typefaceBold, Typeface.BOLD);

        ImageView imageViewItem = view.findViewById(R.id.imageViewImage);
        imageLoader.loadImageSource(R.drawable.timeline_empty, imageViewItem, false);
    }

    public void fill(Context context, Card card, ImageLoader imageLoader) {
        System.out.println(" CARD fill : " + card.getFileName());
        // A card without a file name shows the same placeholder image that build loads.
        if(card.getFileName() == null){
            imageLoader.loadImageSource(R.drawable.timeline_empty, view.findViewById(R.id.imageViewImage), false);
        } else {
            imageLoader.loadImageSource(card.getFileName(), view.findViewById(R.id.imageViewImage), false);
        }

        String date = Integer.toString(card.getDate());
        TextView textViewDate = view.findViewById(R.id.textViewDate);
        textViewDate.setText(date);
        // INVISIBLE rather than GONE keeps the date's space in the layout, so revealing it later
        // does not shift the card contents.
        textViewDate.setVisibility(View.INVISIBLE);

        TextView textViewDescription = view.findViewById(R.id.textViewDescription);
        textViewDescription.setText(card.getTitle());

        this.card = card;
        // Add data to the card
        view.setTag(card);
    }

    public void showDate(boolean showDate, ImageLoader imageLoader) {
        // The date text and its background are toggled together, so neither shows without the
        // other.
        view.findViewById(R.id.textViewDate).setVisibility(showDate? View.VISIBLE: View.INVISIBLE);
        view.findViewById(R.id.date_background).setVisibility(showDate? View.VISIBLE: View.INVISIBLE);
    }

    public void OnTouchEvent() {

    }

    public void setOnTouchListener(OnTouchListener listener) {

    }

    public interface OnTouchListener {
        boolean onTouch(CardView cardView, MotionEvent motionEvent);
    }
}
