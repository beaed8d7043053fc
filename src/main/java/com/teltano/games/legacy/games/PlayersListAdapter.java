package com.teltano.games.legacy.games;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.teltano.games.R;
import com.teltano.person.model.PersonInfo;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Shows player names. With showScore set, it also shows the score, a last-answer color and a
 * progress bar scaled to maxGameQuestions.
 */
public class PlayersListAdapter extends BaseAdapter {

	/**
	 * Source des donnees
	 */
	private ArrayList<PersonInfo> items;
	
	/**
	 * l'inflater est utilise pour instancier des layout XML
	 */
	private LayoutInflater inflater;
	private Context context;
	private boolean showScore; //if true, group style for the player
	private int maxGameQuestions; // to calc progress bar
	public static final String TAG = "playersListAdapter";

	/**
	 * Constructeur
	 */
	public PlayersListAdapter(Collection<PersonInfo> items, Context context) {
		this(items,context,false); // only icons
	}

	public PlayersListAdapter(Collection<PersonInfo> items, Context context, boolean showScore) {
		// On conserve un inflater pour pouvoir creer des vues
		inflater = LayoutInflater.from(context);
		
		//On clone la liste d'objet passe
		this.items = new ArrayList<PersonInfo>(items);
		this.context = context;
		this.showScore = showScore;
		this.maxGameQuestions = 0;
	}


	/**
	 * Retourne le nombre d'elements a afficher
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Retourne la donnee a traiter
	 */
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Retourne l'id de l'item
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Retourne la vue a afficher
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PersonInfo personInfo = (PersonInfo)getItem(position);

	
		if (convertView == null) {
			// On a pas encore de vue a recycler, on en cree une a partir du layout XML
			convertView = inflater.inflate(R.layout.adapter_show_profile,parent, false);
			
			//On stocke notre vue pour pouvoir optimiser l'adapter
			convertView.setTag(R.id.playerName,convertView.findViewById(R.id.playerName));
		}
		
		TextView playerName = (TextView) convertView.getTag(R.id.playerName);

		if (personInfo != null){
			playerName.setText(personInfo.getPerson().getName());

			// A recycled row keeps whatever visibility it was given earlier. Every row in one
			// adapter shares the same showScore, so rows stay consistent.
			if (showScore) {
				RelativeLayout wrapper = convertView.findViewById(R.id.player_adapter_score_wrapper);
				wrapper.setVisibility(View.VISIBLE);
				wrapper.setBackground(getCurrentScoreDrawableForPlayer(personInfo));
				TextView scoreTextView = convertView.findViewById(R.id.player_adapter_score);
				scoreTextView.setText(Integer.toString(personInfo.getScore()));

				convertView.findViewById(R.id.player_adapter_icon).setVisibility(View.GONE);

				ProgressBar progressBar = convertView.findViewById(R.id.player_adapter_score_bar);
				// If maxGameQuestions is still 0, float division gives Infinity, or NaN when the
				// score is 0, and the int cast clamps that to Integer.MAX_VALUE or 0. Call
				// updateNumberOfMaxGameQuestions before showing scores. For example, a score of 3
				// out of 10 gives 30.
				int progress = (int) ((personInfo.getScore() * 100.0f) / this.maxGameQuestions);
				progressBar.setProgress(progress);
				progressBar.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	private Drawable getCurrentScoreDrawableForPlayer(PersonInfo playerInfo) {
		// Neutral is used when the last answer is neither a success nor a failure.
		int resDrawable = R.drawable.score_neutral;
		if (playerInfo.isLastAnswerSuccessful()) {
			resDrawable = R.drawable.score_success;
		} else if (playerInfo.isLastAnswerFailure()) {
			resDrawable = R.drawable.score_failure;
		}
		return ContextCompat.getDrawable(this.context,resDrawable);
	}
	
	/**
	 * Appele pour mettre a jour la liste
	 *
	 * @param items
	 */
	public void updateData(Collection<PersonInfo> items) {
		// On clone la liste d'objet passe
		this.items = new ArrayList<PersonInfo>(items);

		notifyDataSetChanged();
	}

	/**
	 * This does not call notifyDataSetChanged, so visible bars update only on the next redraw.
	 */
	public void updateNumberOfMaxGameQuestions(int number) {
		this.maxGameQuestions = number;
	}
}
