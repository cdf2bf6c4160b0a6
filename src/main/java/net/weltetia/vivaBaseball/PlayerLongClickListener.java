/*
 * Turns a long press on a player row into a delete confirmation for that row's PlayerRecord;
 * returning true consumes the press, so no ordinary click follows.
 */
package net.weltetia.vivaBaseball;

import android.view.View;
import android.widget.AdapterView;

final class PlayerLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final PlayerList playerList;
	
	PlayerLongClickListener(PlayerList activity){
		playerList = activity;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
				
		PlayerRecord player = (PlayerRecord)parent.getItemAtPosition(position);
		playerList.confirmDelete(player);
		return true;
		
	}
}
