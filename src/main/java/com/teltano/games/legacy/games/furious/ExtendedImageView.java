/*
 * Pairs an ImageView with an index, a row and a column, so board pieces can be compared and
 * exchanged by grid position while each keeps its image. Layout params come from the shared static
 * imgParams, so setImageParams must run before setImage or initWithId. swap exchanges only row and
 * col and never touches the index or the image.
 */
package com.teltano.games.legacy.games.furious;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teltano.games.legacy.common.models.UIPositioner;

public class ExtendedImageView {
	
	ImageView imageView;
	private int index;
	private int row;
	private int col;
	/**
	 * Every instance's ImageView receives this one params object.
	 */
	public static RelativeLayout.LayoutParams imgParams;
	
	public ExtendedImageView(Context context) {
		imageView = new ImageView(context);
		// Adds a 20-pixel inner padding on every side, which shrinks the drawn image inside its
		// box.
		imageView.setPadding(20, 20, 20, 20);
	}

	static void setImageParams(RelativeLayout.LayoutParams params_) {
		imgParams = params_;		
	}

	/**
	 * Starts the piece at row UIPositioner.IN_MODEL and the given column, keeping id_ as its
	 * index.
	 */
	public void initWithId(int id_, int img_resource_id, int col_) {
		setImage(id_, img_resource_id);
		setRow(UIPositioner.IN_MODEL);
		setCol(col_);
	}
	
	public boolean isAtSameRowCol(ExtendedImageView e_) {
		return (this.col == e_.getCol() && this.row == e_.getRow());
	}

	/**
	 * Swaps grid positions with e_ in place and always returns true.
	 */
	public boolean swap(ExtendedImageView e_) {
		Log.d("FURIOUS","swap done");
		int tmp = this.col;
		this.col = e_.getCol();
		e_.setCol(tmp);
		
		tmp = this.row;
		this.row = e_.getRow();
		e_.setRow(tmp);
		Log.d("FURIOUS", "aCol = "+this.col+", extended col = "+e_.getCol());
		Log.d("FURIOUS", "aRow = "+this.row+", extended row = "+e_.getRow());
		return true;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public int getIndex() {
		return index;
	}

	public int getRow() {
		return row;
	}

	public int getCol() {
		return col;
	}

	public void setImage(int id_, int img_resource_id) {
		index = id_;
		imageView.setImageResource(img_resource_id);
		imageView.setLayoutParams(imgParams);
	}

	public void setRow(int row_) {
		row = row_;
	}

	public void setCol(int col_) {
		this.col = col_;
	}
}
