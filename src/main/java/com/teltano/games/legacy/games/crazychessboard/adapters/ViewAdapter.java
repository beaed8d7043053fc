/*
 * Supplies a fixed number of identical square cells to an AbsListView, such as a grid. Each cell
 * is viewSize pixels per side and uses the same background resource. getItem returns the position
 * itself, and every item id is 0.
 */
package com.teltano.games.legacy.games.crazychessboard.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

public class ViewAdapter extends BaseAdapter {

	private Context mContext;
	private int viewSize;
    private int viewDrawable;
	private int nbViews;

	public ViewAdapter(Context mContext, int viewSize, int nbViews, int viewDrawable) {
		this.mContext = mContext;
		this.viewSize = viewSize;
        this.viewDrawable = viewDrawable;
		this.nbViews = nbViews;
	}

	public int getCount() {
		return nbViews;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
        // A recycled convertView is returned as it is, because every cell looks the same. Only a
        // newly created view needs its size and background set.
        if(view == null){
            view = new View(mContext);
            view.setLayoutParams(new AbsListView.LayoutParams(viewSize,viewSize));
            view.setBackgroundResource(viewDrawable);
        }
		return view;
	}
}
