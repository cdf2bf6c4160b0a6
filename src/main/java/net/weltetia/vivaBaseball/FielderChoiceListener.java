/*
 * Handles the choice of a fielder from a list dialog. It writes the position number to the score
 * state, makes it the runner state's index, draws a throw from that index to the pending index,
 * and then opens the next dialog. It shares this state with FormBallCarrier, so runnerState must
 * already hold the pending index when a tap arrives.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class FielderChoiceListener implements DialogInterface.OnClickListener {

	final FormBallCarrier carrier;

    FielderChoiceListener(FormBallCarrier carrier) {
        this.carrier = carrier;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // Item i stands for fielder position i + 1, e.g. the first item (0) is the pitcher (1).
        carrier.scoreState.secondSlot.setPositionNum(String.valueOf(i + 1));
        carrier.runnerState.setIndex(i + 1);
        carrier.ballView.addThrowToTarget(carrier.runnerState.getIndex(), carrier.runnerState.getPendingIndex());
        // In steal mode, with the pending base empty, or with at most one runner, the runner
        // dialog opens at once. Otherwise a yes/no confirmation comes first.
        if(carrier.mode.equals("steal") || !carrier.isBaseOccupied(carrier.runnerState.getPendingIndex()) || carrier.countRunners() <= 1) {
            carrier.showErrorDialog();
        } else {
            carrier.showYesNoDialog();
        }
    }
}
