/*
 * Feeds an array of GameImage entries to an Android list or grid, showing each entry's title and
 * picture in the adapter_choose_game_image layout. Each row can get a background color and, when
 * restrictions apply, a grey filter on images outside the freemium set. The picture comes from a
 * local file first, then from the image loader by name, then from a drawable resource with the
 * icon's name.
 */
package com.teltano.games.legacy.games;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltano.games.R;
import com.teltano.games.legacy.common.utils.Tools;
import com.brimevel.tools.ImageLoader;

import java.io.File;

public class GameImageAdapter extends BaseAdapter {
    public static final String TAG = "ChooseImageAdapter";
	
	private LayoutInflater inflater;
	private GameImage[] gameImageList;
	private ImageLoader imageLoader;
    private Context context;
    private int backgroundColorId;
    private boolean existRestriction = false; // are images restricted in freemium ?

    public GameImageAdapter(GameImage[] gameImageList, Context context, ImageLoader imageLoader) {
		this.inflater = LayoutInflater.from(context);
		this.gameImageList = gameImageList;
        this.context = context;
		this.imageLoader = imageLoader;
        backgroundColorId = -1; // invalid by default until backgroundColorId is set (if it is)
	}

	public GameImageAdapter(GameImage[] gameImageList, Context context, ImageLoader imageLoader, int backgroundColorId, boolean existRestriction) {
		this(gameImageList, context, imageLoader);
        this.backgroundColorId = backgroundColorId;
        this.existRestriction = existRestriction;
	}
	
	@Override
	public int getCount() {
		return gameImageList.length;
	}

	@Override
	public Object getItem(int position) {
		return gameImageList[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, and the passed convertView is not reused.
		GameImage gameImage = (GameImage) getItem(position);
        Log.d(TAG, "gameImage title : " + gameImage.title);

		// On cree une vue a partir notre layout
        convertView = inflater.inflate(R.layout.adapter_choose_game_image, parent, false);

		// details du cadre
        RelativeLayout rLayout = convertView.findViewById(R.id.layout_item_recipe);
        // -1 means no color was given, so the layout keeps its own background.
        if (backgroundColorId != -1) {
            rLayout.setBackgroundColor(context.getResources().getColor(backgroundColorId));        // background
        }

		TextView text = convertView.findViewById(R.id.text);
		ImageView iv = convertView.findViewById(R.id.picture);

		if (existRestriction && !gameImage.inFreemium) { // restricted image -> set grey filter
			Log.d(TAG, "image not enabled => gray filter");
			Tools.setGrayFilter(iv);
		}

		// getImage gives the full image or, outside freemium, the icon. When no file exists at
		// that path, the icon name is tried through the image loader. If loadImageSource reports
		// failure, the name is looked up as a drawable resource in this package and loaded by its
		// id.
		File file = new File(gameImage.getImage());
		if(file.exists()) {
			iv.setImageURI(Uri.fromFile(file));
		}
		else if(!imageLoader.loadImageSource(gameImage.getIcon(), iv)) {
			int id = context.getResources().getIdentifier(gameImage.getIcon(), "drawable", context.getPackageName());
			imageLoader.loadImageSource(id, iv);
		}

        text.setText(gameImage.title);

		return convertView;
	}
}
