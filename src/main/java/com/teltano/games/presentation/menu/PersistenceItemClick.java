/*
 * Holds one item click: the clicked view, its position and the item count at that time, all final
 * and set once in the constructor.
 */
package com.teltano.games.presentation.menu;

import android.view.View;

public class PersistenceItemClick {

    private final View item;
    private final int position;
    private final int ItemCount;


    public PersistenceItemClick(View item, int position, int itemCount) {
        this.item = item;
        this.position = position;
        ItemCount = itemCount;
    }

    public View getItem() {
        return item;
    }

    public int getPosition() {
        return position;
    }

    public int getItemCount() {
        return ItemCount;
    }
}
