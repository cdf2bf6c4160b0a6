/*
 * Spinner listener that writes the chosen bat entry into the PlayerList's currentPlayer each time
 * the selection changes; clearing the selection changes nothing.
 */
package net.weltetia.vivaBaseball;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

final class BatSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	final PlayerList playerList;
	
	BatSpinnerListener(PlayerList activity){
		playerList = activity;
	}
	
	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		// Assumes the parent is a Spinner whose items are Strings; otherwise the casts throw.
		String s = (String)((Spinner)parent).getSelectedItem();
		// The selected text becomes currentPlayer's bat value. It is persisted only when the add
		// button saves currentPlayer.
		playerList.currentPlayer.setBat(s);
	}
	
	
	@Override
	public final void onNothingSelected(AdapterView parent) {}
}
