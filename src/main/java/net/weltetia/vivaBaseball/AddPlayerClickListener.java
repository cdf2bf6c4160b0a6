/*
 * Handles the add-player button: a trimmed, non-empty name is copied with the trimmed number into
 * the current player, which is saved and replaced by what savePlayer returns, then the list
 * reloads and the form resets.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

final class AddPlayerClickListener implements View.OnClickListener {
	
	final PlayerList playerList;
	
	AddPlayerClickListener(PlayerList activity){
		playerList = activity;
	}
	
	@Override
	public final void onClick(View view) {
		String name = playerList.nameEdit.getText().toString().trim();
		if(name.length() > 0){
			playerList.currentPlayer.setName(name);
			playerList.currentPlayer.setUnum(playerList.numberEdit.getText().toString().trim());
			playerList.currentPlayer = playerList.savePlayer(playerList.currentPlayer);
			playerList.loadPlayers();
			playerList.resetForm();
		}
	}
	
	
}
