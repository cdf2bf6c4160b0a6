/*
 * When a grounder error is confirmed, builds a new SaveStateHelper for the carrier with both slots
 * set to the batted-ball fielder. It then records the runner action and the missed catch, and
 * appends a message naming that fielder.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class GrounderErrorConfirmListener implements DialogInterface.OnClickListener {
    
	final FormBallCarrier carrier;

	GrounderErrorConfirmListener(FormBallCarrier batteryCarrier) {
        carrier = batteryCarrier;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // -1 is the positive button; the other buttons do nothing.
        if(i == DialogInterface.BUTTON_POSITIVE) {
            // A new helper replaces carrier.scoreState on every confirm instead of being reused.
            carrier.scoreState = new SaveStateHelper(carrier);
            // Both slots get the action's fielder, and only the first slot is flagged as an error.
            // The fielder must parse as an int for the message.
            carrier.scoreState.firstSlot.setPositionNum(carrier.action.getBattedBallPosition());
            carrier.scoreState.secondSlot.setPositionNum(carrier.action.getBattedBallPosition());
            carrier.scoreState.firstSlot.setIsCatchError("true");
            carrier.recordAction(carrier.runnerAction);
            carrier.recordMissedCatch();
            // The parse runs after recordAction and recordMissedCatch, so a position that is not
            // numeric throws only after both have run.
            String s = BaseballMessages.missedCatchMessage(Integer.parseInt(carrier.action.getBattedBallPosition()));
            carrier.appendMessage(s);
        }
    }
}
