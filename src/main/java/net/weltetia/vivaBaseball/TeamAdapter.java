/*
 * List adapter that shows each TeamInfo as its team name plus a game-count line in the team_item
 * layout.
 */
package net.weltetia.vivaBaseball;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public final class TeamAdapter extends ArrayAdapter {
	private List teams;

	private LayoutInflater inflater;

	/**
	 * The same list is handed to ArrayAdapter and kept here for getView, so both read one list.
	 */
	public TeamAdapter(Context context, List teams) {
		super(context, R.layout.team_item, teams);
		this.teams = teams;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Reuses convertView when one is given and otherwise inflates team_item. The item at position
	 * is cast to TeamInfo, and the count reads like "12 games".
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = this.inflater.inflate(R.layout.team_item, null);
		} else {
			view = convertView;
		}

		TeamInfo info = (TeamInfo) teams.get(position);

		TextView teamText = (TextView) view.findViewById(R.id.textTeam);

		teamText.setText(info.teamName);

		TextView gamesText = (TextView) view.findViewById(R.id.textGameNum);

		gamesText.setText(info.gameCount + " games");

		return view;
	}
}
