/*
 * Answers the delete confirmation dialog: the positive button deletes the stored player and
 * refreshes the list and form; every button dismisses the dialog.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class DeletePlayerClickListener implements DialogInterface.OnClickListener {
	
	final PlayerList playerList;
	PlayerRecord player;
	
	public DeletePlayerClickListener(PlayerList activity, PlayerRecord rec){
		playerList = activity;
		player = rec;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		
		if(whichButton == DialogInterface.BUTTON_POSITIVE){
			playerList.dataAccess().delete(player);
			playerList.loadPlayers();
			playerList.resetForm();
		}
        dialog.dismiss();
	}
	
}
