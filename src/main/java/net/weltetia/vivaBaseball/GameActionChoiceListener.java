/*
 * Maps a tapped item in the event dialog to a GameForm operation. The index picks a label from
 * form.actionLabels, and the label is compared with each event's string resource in turn. Several
 * branches first prepare or save form.currentAction, a pending DataActionRecord shared with the
 * form, before calling a static GameForm starter. Any exception is caught and printed, so a
 * failing event reports nothing to the user.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

/**
 * Dispatches the chosen event by comparing its label with string resources.
 */
final class GameActionChoiceListener implements DialogInterface.OnClickListener {
    final GameForm form;

    GameActionChoiceListener(GameForm form) {
        this.form = form;
    }

    public final void onClick(DialogInterface dialog, int which) {
        String action = "";
        try {
            // actionLabels must hold these same resource strings in dialog order. A label matching
            // none of them does nothing.
            action = (String)form.actionLabels.get(which);
            if(action.equals(form.getString(R.string.str_hit_by_pitch))){
                form.applyHitByPitch();
            }else if (action.equals(form.getString(R.string.str_substituting_on_defense))){
                form.showChangePosition();
            }else if (action.equals(form.getString(R.string.str_pinch_hitter))){
                form.showPinchHitterDialog();
            }else if (action.equals(form.getString(R.string.str_pinch_runner))){
                form.showRunnerSelect();
            }else if (action.equals(form.getString(R.string.str_steal))){
                // A steal reuses the pending action if there is one; otherwise it creates one for
                // the current data block.
                if(form.currentAction == null){
                    // The new action belongs to the current data block and is marked as no throw
                    // action; its flags are stored as the strings "true" and "false".
                    form.currentAction = new DataActionRecord();
                    form.currentAction.setDatablockId(form.dataBlock.getId());
                    form.currentAction.setIsThrowAction("false");
                }
                // Saved before startSteal runs, so the steal begins from an action the form has
                // already saved.
                form.saveAction();
                GameForm.startSteal(form);
            }else if (action.equals(form.getString(R.string.str_wild_pitch))){
                // Wild pitch and passed ball need a pending action, and without one the choice is
                // ignored. applyWildPitch gets true for a wild pitch and false for a passed ball.
                if(form.currentAction != null){
                    // The flag is set before saving, so the saved action carries it.
                    form.currentAction.setIsWildPitch("true");
                    form.saveAction();
                    GameForm.startBatteryError(form, true);
                }
            }else if (action.equals(form.getString(R.string.str_passed_ball))){
                if(form.currentAction != null){
                    // Same path as a wild pitch, but sets the passed-ball flag and passes false to
                    // startBatteryError.
                    form.currentAction.setIsPassBall("true");
                    form.saveAction();
                    GameForm.startBatteryError(form, false);
                }
            }else if (action.equals(form.getString(R.string.str_catchers_interference))){
                // Catcher's interference is handled as a walk.
                form.applyWalk();
            }else if (action.equals(form.getString(R.string.str_offensive_interference))){
                form.showRunnerSelectDialog();
            }else if (action.equals(form.getString(R.string.str_pickoff))){
                // A pickoff always starts a new action, replacing any pending one.
                form.currentAction = new DataActionRecord();
                form.currentAction.setDatablockId(form.dataBlock.getId());
                form.currentAction.setIsThrowAction("false");
                // Saved before startPickoff runs, as in the steal branch.
                form.saveAction();
                GameForm.startPickoff(form);
            }else if (action.equals(form.getString(R.string.str_balk))){
                // A balk goes straight to applyRunnersAdvance, with no action prepared here.
                form.applyRunnersAdvance();
            }
        }catch(Exception e){
            // Printing is the only handling, so state changed before the throw, such as a newly
            // assigned currentAction, stays changed.
            e.printStackTrace();
        }
    }
}
