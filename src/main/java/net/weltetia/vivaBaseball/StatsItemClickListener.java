/*
 * Casts the tapped row's item to TeamInfo and hands it to form's onTeamSelected. The list must
 * hold TeamInfo items, or the cast fails.
 */
package net.weltetia.vivaBaseball;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class StatsItemClickListener implements AdapterView.OnItemClickListener {
	final FormStats owner;
	private FormStats form;

	public StatsItemClickListener(FormStats owner, FormStats form) {
		this.owner = owner;
		this.form = form;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		TeamInfo item = (TeamInfo)((ListView)parent).getItemAtPosition(position);
		this.form.onTeamSelected(item);
	}
}
