/*
 * Adds a player from the add-player dialog. It reads the name, uniform number and the batting and
 * throwing choices from the owning FormChangePosition, saves the record through PlayerDao, and
 * appends it to the bench list.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class AddPlayerDialogListener implements DialogInterface.OnClickListener {
	final FormChangePosition owner;

	AddPlayerDialogListener(FormChangePosition owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		try {
			String playerName = this.owner.nameField.getText().toString();

			PlayerRecord newRecord = new PlayerRecord();
			newRecord.setTeam(this.owner.teamChar);
			newRecord.setName(playerName);
			newRecord.setUnum(this.owner.uniformField.getText().toString());
			newRecord.setBat(this.owner.battingSpinner.getSelectedItem().toString());
			newRecord.setPitch(this.owner.throwSpinner.getSelectedItem().toString());
			PlayerDao dao = new PlayerDao(this.owner.getApplicationContext());
			// The record returned by save replaces the local one, so the bench keeps what the DAO
			// handed back.
			newRecord = dao.save(newRecord);

			// For example, name Ace, pitch R and bat L give "Ace P:R B:L". benchNames and
			// benchPlayers grow together, so one index names the same player in both lists.
			String playerLabel = newRecord.getName() + " P:" + newRecord.getPitch() + " B:" + newRecord.getBat();
			this.owner.benchNames.add(playerLabel);
			this.owner.benchPlayers.add(newRecord);

			this.owner.benchAdapter = new PositionListAdapter(this.owner.getApplicationContext(), this.owner.benchNames);
			this.owner.benchList.setAdapter(this.owner.benchAdapter);
			// Selects the row just added, which is the last one after the add.
			this.owner.benchAdapter.setSelectedPosition(this.owner.benchAdapter.getCount() - 1);
			this.owner.benchList.invalidate();
		} catch (Exception e) {
			// Any failure is printed and swallowed, so the dialog click never throws.
			e.printStackTrace();
		}
	}
}
