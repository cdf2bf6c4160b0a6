/*
 * Applies the base picked from the menu shown by showRunnerChoice to the runner in the selected
 * slot, writing the runner record, any hit credit for the batter and the slot state through the
 * shared FormBallCarrier. The chosen menu text is mapped to a base index and checked against the
 * slot's order. The choice then either retires the runner at the pending throw target, holds the
 * runner at that base, or records a safe advance. Each path clears the selection and redraws, and
 * every path except a third out goes on to fielder selection.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

final class BaseSelectionListener implements DialogInterface.OnClickListener {
    
	final FormBallCarrier carrier;

    BaseSelectionListener(FormBallCarrier carrier) {
        this.carrier = carrier;
    }

    @Override
    public final void onClick(DialogInterface dialog, int selectedIndex) {
        int base = BaseballMessages.findBaseIndex((String)carrier.menuItems[selectedIndex]);
        // A base lower than the slot's order minus one is refused with a centred toast, and the
        // same menu is shown again with lastFlag; order 3, for example, refuses base 1 but allows
        // base 2.
        if(base < carrier.bases[carrier.selectedBase].getOrder().intValue() - 1) {
            Toast toast = Toast.makeText(carrier, BaseballMessages.runnerMotionForbiddenMessage(), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            carrier.showRunnerChoice(carrier.lastFlag);
        } else
        if(carrier.runnerState.getPendingIndex() == base && !carrier.lastFlag) {
            if(carrier.isBaseClear(carrier.selectedBase, base)) {
                // The batter (start "0") is credited with base minus one as a hit only outside the
                // four listed modes, with no soukyu id, for a base above 1, and only if
                // updateRunner returns false; updateRunner runs only once the earlier tests pass.
                // Example: an out at base 3 stores hit number 2.
                if(!carrier.mode.equals("furinige") && !carrier.mode.equals("steal") && !carrier.mode.equals("batteryError") && !carrier.mode.equals("pickoff") && carrier.runnerAction.getDatasoukyuId() == null && carrier.runnerAction.getStartBasePos().equals("0") && base > 1 && !carrier.updateRunner(carrier.runnerAction)) {
                    int hitBases = base - 1;
                    String s = BaseballMessages.hitTypeName(hitBases);
                    carrier.appendMessage(s);
                    carrier.action.setHitNumber(String.valueOf(hitBases));
                    carrier.saveBatterAction();
                }
                carrier.runnerAction.setIsOut("true");
                carrier.runnerAction.setLastBasePos(String.valueOf(base));
                carrier.saveRunnerAction();
                carrier.undoLast();
                carrier.recordAction(carrier.runnerAction);
                int startBase = Integer.parseInt(carrier.runnerAction.getStartBasePos());
                carrier.bases[carrier.selectedBase].clearPlayer();
                String message = BaseballMessages.runnerOutMessage(startBase);
                carrier.appendMessage(message);
                // On fewer than three outs the emptied slot keeps the chosen base as its flagged
                // result and fielder selection restarts; a third out ends the play instead.
                if(!carrier.isThreeOuts()) {
                    int resultBase = base;
                    carrier.bases[carrier.selectedBase].setResult(Integer.valueOf(resultBase), true);
                    carrier.updateBaseRunner(carrier.selectedBase);
                    carrier.clearSelection();
                    carrier.ballView.invalidate();
                    carrier.beginFielderSelect();
                } else {
                    carrier.clearSelection();
                    carrier.endPlay();
                    message = carrier.getString(R.string.three_out);
                    carrier.appendMessage(message);
                    carrier.ballView.invalidate();
                }
            } else {
                // Here the runner is not out: the slot's order becomes the chosen base and is
                // flagged, and endPlay runs before fielder selection restarts.
                carrier.recordBackRunners(carrier.selectedBase, base);
                carrier.runnerAction.setIsOut("false");
                carrier.runnerAction.setLastBasePos(String.valueOf(base));
                carrier.saveRunnerAction();
                carrier.bases[carrier.selectedBase].setOrder(Integer.valueOf(base));
                carrier.bases[carrier.selectedBase].setFlagged(true);
                carrier.undoLast();
                String message = BaseballMessages.runnerAdvanceMessage(Integer.parseInt(carrier.runnerAction.getStartBasePos()), base);
                carrier.appendMessage(message);
                if(!carrier.isThreeOuts()) {
                    carrier.clearSelection();
                    carrier.endPlay();
                    carrier.beginFielderSelect();
                    carrier.ballView.invalidate();
                } else {
                    carrier.clearSelection();
                    carrier.endPlay();
                    message = carrier.getString(R.string.three_out);
                    carrier.appendMessage(message);
                    carrier.ballView.invalidate();
                }
            }
        } else {
            // A safe advance by the batter may also earn a hit: pendingResult lowers the credit by
            // one, so base 2 gives 1 with it and 2 without, and nothing is saved when the credit
            // is 0.
            if(!carrier.mode.equals("furinige") && !carrier.lastFlag && carrier.runnerAction.getDatasoukyuId() == null && carrier.runnerAction.getStartBasePos().equals("0") && base > 0 && !carrier.updateRunner(carrier.runnerAction)) {
                if(carrier.scoreState != null && (carrier.scoreState.firstSlot != null || carrier.scoreState.firstSlot.getIsCatchError().equals("true"))) {
                    if(carrier.pendingResult) {
                        int hitBases;
                        if(carrier.pendingResult) {
                            hitBases = base - 1;
                        } else {
                            hitBases = base;
                        }
                        if(hitBases > 0) {
                            String message = BaseballMessages.hitTypeName(hitBases);
                            carrier.appendMessage(message);
                            carrier.action.setHitNumber(String.valueOf(hitBases));
                            carrier.saveBatterAction();
                        }
                    }
                } else {
                    int hitBases;
                    if(carrier.pendingResult) {
                        hitBases = base - 1;
                    } else {
                        hitBases = base;
                    }
                    if(hitBases > 0) {
                        String message = BaseballMessages.hitTypeName(hitBases);
                        carrier.appendMessage(message);
                        carrier.action.setHitNumber(String.valueOf(hitBases));
                        carrier.saveBatterAction();
                    }
                }
            }
            // recordAdvance returns the record that replaces runnerAction; this path has no
            // three-out check.
            carrier.runnerAction = carrier.recordAdvance(carrier.selectedBase, base, true, carrier.runnerAction);
            carrier.updateBaseRunner(carrier.selectedBase);
            carrier.clearSelection();
            carrier.ballView.invalidate();
            carrier.beginFielderSelect();
        }
    }
}
