/*
 * Each path records its pick on the carrier, either selectedBase or selectedFielder, before moving
 * on to the next step.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class OutSelectChoiceListener implements DialogInterface.OnClickListener {
    
	final FormBallCarrier carrier;

    OutSelectChoiceListener(FormBallCarrier carrier) {
        this.carrier = carrier;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // Item 0 builds a runner record for the base from findBaseIndex and opens the runner
        // choice. Item 1 starts soukyu from the fielder at the current index. Other indices are
        // ignored.
        switch(i) {
        case 0:
            int base = carrier.findBaseIndex();
            carrier.selectedBase = base;
            carrier.runnerAction = new DataRunnerRecord();
            carrier.runnerAction.setDataActionId(carrier.action.getId());
            // bases[base] must hold a player, or getId throws.
            carrier.runnerAction.setGameplayerId(carrier.bases[base].getPlayer().getId());
            // Only the start base, the slot's order as text, is set here; no last base is set yet.
            carrier.runnerAction.setStartBasePos(String.valueOf(carrier.bases[base].getOrder()));
            // updateState(5) runs before the runner choice dialog opens.
            carrier.updateState(5);
            carrier.showRunnerChoice(false);
            break;

        case 1:
            int fielder = carrier.runnerState.getIndex();
            carrier.selectedFielder = fielder;
            // The view is redrawn with the new fielder selected before soukyu starts.
            carrier.ballView.invalidate();
            carrier.startSoukyu(carrier.selectedFielder);
            break;
        }
    }
}
