/*
 * Copies the throw spinner's selected text into PlayerList.currentPlayer as its pitch value.
 * Nothing is written to storage here.
 */
package net.weltetia.vivaBaseball;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

final class ThrowSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	final PlayerList playerList;
	
	ThrowSpinnerListener(PlayerList activity){
		playerList = activity;
	}
	
	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		// The cast assumes the spinner's adapter holds String items.
		String s = (String)((Spinner)parent).getSelectedItem();
		// The selected text becomes currentPlayer's pitch value, shown in the Throw column. It is
		// saved with the add button.
		playerList.currentPlayer.setPitch(s);
	}
	
	
	/**
	 * Clearing the selection keeps currentPlayer's previous pitch.
	 */
	@Override
	public final void onNothingSelected(AdapterView parent) {}
}
