/*
 * Handles the choice made for a runner in an interference play on the carrier's screen. Both
 * choices target carrier.interferenceRunner and start a new DataRunnerRecord tied to the current
 * action, filled from that base slot. One choice saves the runner as out and then either resumes
 * fielder selection or ends the play at three outs. The other choice sets only the start base and
 * hands over to showRunnerChoice.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class InterferenceChoiceListener implements DialogInterface.OnClickListener {
    
	final FormBallCarrier carrier;

    InterferenceChoiceListener(FormBallCarrier carrier) {
        this.carrier = carrier;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // Item 0 records the interference runner as out. Item 1 marks the runner with DagekiBougai
        // and opens the base choice. Other indices do nothing.
        switch(i) {
        case 0:
            // selectedBase must point at the interference runner before any bases[...] lookup
            // below.
            carrier.selectedBase = carrier.interferenceRunner;
            // Start and last base are both the slot's order, so the runner is out where they
            // stood. The slot must hold a player.
            int outOrder = carrier.bases[carrier.selectedBase].getOrder();
            carrier.runnerAction = new DataRunnerRecord();
            carrier.runnerAction.setDataActionId(carrier.action.getId());
            carrier.runnerAction.setGameplayerId(carrier.bases[carrier.selectedBase].getPlayer().getId());
            carrier.runnerAction.setStartBasePos(String.valueOf(outOrder));
            carrier.runnerAction.setLastBasePos(String.valueOf(outOrder));
            carrier.runnerAction.setIsInterference("true");
            carrier.runnerAction.setIsOut("true");
            // The player id was read above, while the slot still held the runner; the slot is
            // cleared only afterwards.
            carrier.saveRunnerAction();
            // The slot is emptied before the three-out check. With outs remaining, fielder
            // selection starts again; otherwise the play ends.
            carrier.bases[carrier.selectedBase].clearPlayer();
            // The message uses the slot's order; for example, order 2 gives runnerOutMessage(2).
            String s = BaseballMessages.runnerOutMessage(outOrder);
            carrier.appendMessage(s);
            if(!carrier.isThreeOuts()) {
                carrier.clearSelection();
                carrier.ballView.invalidate();
                carrier.beginFielderSelect();
            } else {
                carrier.clearSelection();
                carrier.endPlay();
                // The three-out text is appended after endPlay has run.
                s = carrier.getString(R.string.three_out);
                carrier.appendMessage(s);
                carrier.ballView.invalidate();
            }
            break;

        case 1:
            carrier.selectedBase = carrier.interferenceRunner;
            int runnerOrder = carrier.bases[carrier.selectedBase].getOrder();
            carrier.runnerAction = new DataRunnerRecord();
            carrier.runnerAction.setDataActionId(carrier.action.getId());
            carrier.runnerAction.setGameplayerId(carrier.bases[carrier.selectedBase].getPlayer().getId());
            // No last base is set here; showRunnerChoice(true) runs with the record still lacking
            // one.
            carrier.runnerAction.setStartBasePos(String.valueOf(runnerOrder));
            carrier.runnerAction.setIsDagekiBougai("true");
            carrier.showRunnerChoice(true);
            break;
        }
    }
}
