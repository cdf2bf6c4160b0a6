/*
 * Records a pinch hitter when the dialog's save button is pressed. The new player's details are
 * read from the form's input widgets, and the player is stored. An action is then stored for the
 * current data block, and a change record links the old and new players through it. Each save
 * supplies an id that a later record needs, so the order cannot change.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

/**
 * Saves a new player from the dialog fields and records them as replacing form.batter.
 */
final class GamePinchHitterSaveListener implements DialogInterface.OnClickListener {
    final GameForm form;

    GamePinchHitterSaveListener(GameForm form) {
        this.form = form;
    }

    public final void onClick(DialogInterface dialog, int which) {
        try {
            // The spinners must have a selection, because getSelectedItem returns null otherwise;
            // the resulting exception is caught below.
            String newName = form.newNameText.getText().toString();
            GamePlayerRecord newbie = new GamePlayerRecord();
            // The new player takes the batting team, position and batting order of form.batter.
            newbie.setGameId(form.gameData.getId());
            newbie.setName(newName);
            newbie.setUnum(form.uniformNumText.getText().toString());
            newbie.setBat(form.battingSpinner.getSelectedItem().toString());
            newbie.setPitch(form.throwSpinner.getSelectedItem().toString());
            if (form.isBattingHome) {
                newbie.setTeam(form.gameData.getTeamName());
            } else {
                newbie.setTeam(form.gameData.getOpponent());
            }
            newbie.setPosition(form.batter.getPosition());
            newbie.setBattingOrder(form.batter.getBattingOrder());
            GamePlayerDao gamePlayerDao = new GamePlayerDao(form.getApplicationContext());
            // save returns the stored record, whose id the change link needs.
            newbie = gamePlayerDao.save(newbie);
            ChangePlayerRecord changePlayer = new ChangePlayerRecord();
            changePlayer.setBasePlayerId(form.batter.getId());
            changePlayer.setChangePlayerId(newbie.getId());
            // swapFlag is stored as text; only "true" counts as true.
            boolean pitcherChange = form.dataBlock.getIsOmote().equals("true");
            // The block's getKai value, this flag and the new player's id are saved into the data
            // block state before the action exists.
            form.saveDataBlockState(form.dataBlock.getKai(), pitcherChange, newbie.getId());
            // The action must be saved first. Its id becomes both the change's action id and the
            // replaced batter's change timing id.
            form.currentAction = new DataActionRecord();
            form.currentAction.setIsThrowAction("false");
            form.currentAction.setDatablockId(form.dataBlock.getId());
            form.saveAction();
            changePlayer.setDataActionId(form.currentAction.getId());
            ChangePlayerDao changePlayerDao = new ChangePlayerDao(form.getApplicationContext());
            changePlayerDao.save(changePlayer);
            form.batter.setChangeTimingId(String.valueOf(form.currentAction.getId()));
            // Reassigned so form.batter holds the saved record.
            form.batter = gamePlayerDao.save(form.batter);
            // Runs last, after every record is stored, so the form switches to a batter whose
            // change is already saved.
            GameForm.changeBatter(form, newbie.getId());
        } catch (Exception e) {
            // Any failure is only logged.
            e.printStackTrace();
        }
    }
}
