/*
 * Records a pinch runner when the dialog's save button is pressed. Saves run in a fixed order: the
 * new player, then an action for the current data block, then the change record and the replaced
 * runner. Last comes a runner record that puts the new player on the old runner's base under the
 * same action id. An exception stops the sequence where it happens and is only printed. Records
 * already saved are not undone here.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

/**
 * Saves a new player from the dialog fields, links them to form.selectedRunner as a replacement,
 * and places them on that runner's base.
 */
final class GamePinchRunnerSaveListener implements DialogInterface.OnClickListener {
    final GameForm form;

    GamePinchRunnerSaveListener(GameForm form) {
        this.form = form;
    }

    public final void onClick(DialogInterface dialog, int which) {
        try {
            // Stays 0 when the replaced runner is on no base.
            int basePos = 0;
            String newUserName;
            GamePlayerRecord newUser;
            GamePlayerDao gamePlayerDao;
            ChangePlayerRecord changePitcher;
            ChangePlayerDao changePlayerDao;
            DataRunnerRecord runner;
            RunnerDao runnerDao;

            // The spinners must have a selection, because getSelectedItem returns null otherwise;
            // the resulting exception is only printed by the catch below.
            newUserName = form.newNameText.getText().toString();
            newUser = new GamePlayerRecord();
            newUser.setGameId(form.gameData.getId());
            newUser.setName(newUserName);
            newUser.setUnum(form.uniformNumText.getText().toString());
            newUser.setBat(form.battingSpinner.getSelectedItem().toString());
            newUser.setPitch(form.throwSpinner.getSelectedItem().toString());
            if (form.isBattingHome) {
                // The new runner joins the batting side: the team name when isBattingHome is true,
                // and the opponent otherwise.
                newUser.setTeam(form.gameData.getTeamName());
            } else {
                newUser.setTeam(form.gameData.getOpponent());
            }
            // Position and batting order are copied from form.selectedRunner.
            newUser.setPosition(form.selectedRunner.getPosition());
            newUser.setBattingOrder(form.selectedRunner.getBattingOrder());
            gamePlayerDao = new GamePlayerDao(form.getApplicationContext());
            newUser = gamePlayerDao.save(newUser);
            changePitcher = new ChangePlayerRecord();
            changePitcher.setBasePlayerId(form.selectedRunner.getId());
            changePitcher.setChangePlayerId(newUser.getId());
            // The action is saved first. Its id ties together the change record, the replaced
            // runner's change timing and the new runner record.
            form.currentAction = new DataActionRecord();
            form.currentAction.setIsThrowAction("false");
            form.currentAction.setDatablockId(form.dataBlock.getId());
            form.saveAction();
            changePitcher.setDataActionId(form.currentAction.getId());
            changePlayerDao = new ChangePlayerDao(form.getApplicationContext());
            changePlayerDao.save(changePitcher);
            form.selectedRunner.setChangeTimingId(String.valueOf(form.currentAction.getId()));
            // selectedRunner is reassigned here and the base search compares references. It
            // therefore matches only if save returns the same object that bases holds.
            form.selectedRunner = gamePlayerDao.save(form.selectedRunner);
            // base occupied by the replaced runner, 0 when not found
            for (int i = 0; i < form.bases.length; i++) {
                // Example: if bases[1] holds the replaced runner and its index is 2, basePos
                // becomes 2 and the search stops there.
                if (form.selectedRunner == form.bases[i].player) {
                    basePos = form.bases[i].index;
                    break;
                }
            }
            runner = new DataRunnerRecord();
            runner.setDataActionId(form.currentAction.getId());
            runner.setGameplayerId(newUser.getId());
            // The start and last base are both the replaced runner's base, stored as text, for
            // example "2".
            runner.setStartBasePos(String.valueOf(basePos));
            runner.setLastBasePos(String.valueOf(basePos));
            runnerDao = new RunnerDao(form.getApplicationContext());
            runnerDao.save(runner);
            // Runs only after the runner record is stored; after an exception the screen is not
            // redrawn.
            form.refreshScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
