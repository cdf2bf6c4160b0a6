/*
 * Turns taps on the ball view into scoring steps by reading and changing state kept on the shared
 * FormBallCarrier. Each handler takes the view's global visible rectangle and subtracts its left
 * and top from the event position before asking the view which fielder, throw target or runner
 * lies there. A double tap records a batted ball and the batter's out at first in one go. A long
 * press opens the interference dialog for a runner, and a single tap advances whichever stage the
 * carrier reports. Only onDoubleTap, onLongPress and onSingleTapConfirmed add behavior; the other
 * handlers return the base class result.
 */
package net.weltetia.vivaBaseball;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class BallGestureListener extends GestureDetector.SimpleOnGestureListener {
   
	final FormBallCarrier carrier;

   BallGestureListener(FormBallCarrier carrier) {
       super();
       this.carrier = carrier;
   }

   @Override
   public final boolean onDoubleTap(MotionEvent motionEvent) {
       Rect rect = new Rect();
       carrier.ballView.getGlobalVisibleRect(rect);
       int left = rect.left;
       int top = rect.top;
       float x = motionEvent.getX();
       float y = motionEvent.getY();
       // Acts only when the carrier awaits a batted ball, the tap lands on a fielder (a positive
       // number) and the carrier is in its initial state; otherwise the double tap falls through
       // to the base class.
       if(carrier.isBattedBallPending()) {
           int position = carrier.ballView.findFielderAt(x - (float)left, y - (float)top);
           if(position > 0 && carrier.initialState) {
               carrier.beginBattedBall();
               carrier.action.setBattedBallPosition(String.valueOf(position));
               carrier.saveBatterAction();
               carrier.runnerState.resetIndex(position);
               String s = BaseballMessages.battedBallMessage(position);
               carrier.appendMessage(s);
               carrier.ballView.setBallFielder(position);
               carrier.ballView.invalidate();
               // Fielder numbers 7 and up are stored as a fly and lower ones as a grounder: a
               // double tap on 8 stores "fly" and skips the scoring slots below, while a tap on 6
               // stores "grounder".
               if(position >= 7) {
                   s = carrier.getString(R.string.info_fly);
                   carrier.appendMessage(s);
                   carrier.action.setBattedBall("fly");
               } else {
                   s = carrier.getString(R.string.info_grounder);
                   carrier.appendMessage(s);
                   carrier.action.setBattedBall("grounder");
               }
               carrier.saveBatterAction();                        
               carrier.clearSelection();                        	
               carrier.ballView.invalidate();
               // The batter's slot 0 gets a runner record marked out with last base "1", so in
               // this branch the batter is always recorded out at base position 1.
               int startBase = 0;
               carrier.selectedBase = startBase;
               carrier.runnerAction = new DataRunnerRecord();
               carrier.runnerAction.setDataActionId(carrier.action.getId());
               // Slot 0 must still hold a player here, because its id is read before the slot is
               // cleared further down.
               carrier.runnerAction.setGameplayerId(carrier.bases[carrier.selectedBase].getPlayer().getId());
               carrier.runnerAction.setStartBasePos(String.valueOf(carrier.selectedBase));
               carrier.runnerAction.setIsOut("true");
               carrier.runnerAction.setLastBasePos("1");
               carrier.saveRunnerAction();
               carrier.undoLast();
               // For a grounder the two scoring slots get the fielder and "3", so a double tap on
               // 6 records a 6 to 3 play before the throw message is added.
               if(position < 7) {
                   carrier.scoreState = new SaveStateHelper(carrier);
                   carrier.scoreState.firstSlot.setPositionNum(String.valueOf(position));
                   carrier.scoreState.secondSlot.setPositionNum("3");
                   carrier.recordAction(carrier.runnerAction);
                   carrier.scoreState.saveSlots();
                   carrier.scoreState.appendThrowMessage();
               }
               startBase = Integer.parseInt(carrier.runnerAction.getStartBasePos());
               carrier.bases[carrier.selectedBase].clearPlayer();
               s = BaseballMessages.runnerOutMessage(startBase);
               carrier.appendMessage(s);
               // If this out is not the third, the slot gets result 1 with its flag set and the
               // carrier moves to fielder selection; on three outs the play ends and the three-out
               // notice is appended instead.
               if(!carrier.isThreeOuts()) {
                   int outBase = 1;
                   carrier.bases[carrier.selectedBase].setResult(Integer.valueOf(outBase), true);
                   carrier.updateBaseRunner(carrier.selectedBase);
                   carrier.clearSelection();
                   carrier.ballView.invalidate();
                   carrier.beginFielderSelect();
               } else {
                   carrier.clearSelection();
                   carrier.endPlay();
                   s = carrier.getString(R.string.three_out);
                   carrier.appendMessage(s);
                   carrier.ballView.invalidate();
               }
           }
       }
       return super.onDoubleTap(motionEvent);
   }

   @Override
   public final boolean onDoubleTapEvent(MotionEvent motionEvent) {
       return super.onDoubleTapEvent(motionEvent);
   }

   @Override
   public final boolean onDown(MotionEvent motionEvent) {
       return super.onDown(motionEvent);
   }

   @Override
   public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
       return super.onFling(motionEvent, motionEvent1, velocityX, velocityY);
   }

   @Override
   public final void onLongPress(MotionEvent motionEvent) {
       Rect rect = new Rect();
       carrier.ballView.getGlobalVisibleRect(rect);
       int left = rect.left;
       int top = rect.top;
       float x = motionEvent.getX();
       float y = motionEvent.getY();
       // A long press matters only in soukyu mode; findRunnerAt returning 0 or more means a runner
       // was hit, and that index goes to the interference dialog.
       if(carrier.isSoukyuMode()) {
           int runner = carrier.ballView.findRunnerAt(x - (float)left, y - (float)top);
           if(runner >= 0) {
               carrier.showInterferenceDialog(runner);
           }
       }
       super.onLongPress(motionEvent);
   }

   @Override
   public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY) {
       return super.onScroll(motionEvent, motionEvent1, distanceX, distanceY);
   }

   @Override
   public final void onShowPress(MotionEvent motionEvent) {
       super.onShowPress(motionEvent);
   }

   @Override
   public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
       Rect rect = new Rect();
       carrier.ballView.getGlobalVisibleRect(rect);
       int left = rect.left;
       int top = rect.top;
       float x = motionEvent.getX();
       float y = motionEvent.getY();
       // The three stages here are separate ifs, not else-ifs, so one tap can be handled by a
       // later stage too when its check still holds after an earlier stage has run.
       if(carrier.isFielderSelect()) {
           int target = carrier.ballView.findTargetAt(x - (float)left, y - (float)top);
           if(target > 0) {
               // With peekUndo 1 the tapped target becomes pendingIndex, a throw is drawn from
               // selectedFielder to it, and selectedFielder is reset to -1 before the fielder
               // choice dialog; kind 2 acts only on a second tap of that same target.
               switch(carrier.peekUndo()) {
               case 1:
                   carrier.undoLast();
                   carrier.runnerState.setPendingIndex(target);
                   carrier.ballView.addThrowToTarget(carrier.selectedFielder, target);
                   carrier.selectedFielder = -1;
                   carrier.ballView.invalidate();
                   carrier.showFielderChoiceDialog();
                   break;

               case 2:
                   // A repeat tap on the pending target shows the out-select dialog if a runner
                   // stands there; otherwise runnerState's index becomes the selected fielder and
                   // startSoukyu begins from it.
                   if(carrier.runnerState.getPendingIndex() == target) {
                       if(carrier.hasRunnerAt(target)) {
                           carrier.showOutSelectDialog();
                           // 以降の判定には原点の座標を使う
                           x = 0.0F;
                           y = 0.0F;
                       } else {
                           target = carrier.runnerState.getIndex();
                           carrier.selectedFielder = target;
                           carrier.ballView.invalidate();
                           carrier.startSoukyu(target);
                       }
                   }
                   break;
               }
           }
       }
       // In the initial state the tap records the batted ball as the double tap does, but hands on
       // to continueAfterBattedBall instead of deciding fly, grounder and out here.
       if(carrier.isBattedBallPending()) {
           int position = carrier.ballView.findFielderAt(x - (float)left, y - (float)top);
           if(position > 0) {
               if(carrier.initialState) {
                   carrier.beginBattedBall();
                   carrier.action.setBattedBallPosition(String.valueOf(position));
                   carrier.saveBatterAction();
                   carrier.runnerState.resetIndex(position);
                   String s = BaseballMessages.battedBallMessage(position);
                   carrier.appendMessage(s);
                   carrier.ballView.setBallFielder(position);
                   carrier.ballView.invalidate();
                   carrier.continueAfterBattedBall();
               } else {
                   // After the initial state, undo kind 1 stores the tapped fielder in the second
                   // scoring slot, draws a throw from the current index to it and makes it the new
                   // index; for example, index 6 and a tap on 3 give a 6 to 3 throw and index 3.
                   // Kind 2 starts soukyu only when the tap hits the fielder already holding the
                   // index.
                   switch(carrier.peekUndo()) {
                   case 1:
                       carrier.undoLast();
                       carrier.scoreState.secondSlot.setPositionNum(String.valueOf(position));
                       carrier.ballView.addThrow(carrier.runnerState.getIndex(), position);
                       carrier.runnerState.resetIndex(position);
                       carrier.showErrorDialog();
                       break;

                   case 2:
                       carrier.selectedFielder = position;
                       if(carrier.runnerState.getIndex() == position) {
                           carrier.ballView.invalidate();
                           carrier.startSoukyu(position);
                       }
                       break;
                   }
               }
           }
       }
       // A runner hit clears the selection and makes that runner's slot the selected base; the
       // record is then filled according to the undo kind.
       if(carrier.isSoukyuMode()) {
           int runner = carrier.ballView.findRunnerAt(x - (float)left, y - (float)top);
           if(runner >= 0) {
               carrier.clearSelection();
               carrier.ballView.invalidate();
               carrier.selectedBase = runner;
               // The runner record starts at the slot's order, unless the runner is the batter
               // and his row is already saved for this action and not yet finished: that row is
               // the one to finish. Undo kinds other than 2 and 4 build it but do nothing more.
               if(runner != 0 || !carrier.isBatterRowOpen()) {
                   carrier.runnerAction = new DataRunnerRecord();
                   carrier.runnerAction.setDataActionId(carrier.action.getId());
                   carrier.runnerAction.setGameplayerId(carrier.bases[carrier.selectedBase].getPlayer().getId());
                   carrier.runnerAction.setStartBasePos(String.valueOf(carrier.bases[carrier.selectedBase].getOrder()));
               }
               switch(carrier.peekUndo()) {
               // Kind 2 moves to state 5 and tags the record as a steal or as kensei when mode is
               // "steal" or "pickoff"; other modes leave both flags unset.
               case 2:
                   carrier.updateState(5);
                   if(carrier.mode.equals("steal"))
                       carrier.runnerAction.setIsSteal("true");
                   else
                   if(carrier.mode.equals("pickoff"))
                       carrier.runnerAction.setIsKensei("true");
                   carrier.showRunnerChoice(false);
                   break;

               default:
                   break;
                   
               case 4:
                   carrier.undoLast();
                   if(!carrier.mode.equals("furinige")) {
                       // Unless mode is "furinige", the record is linked to the first slot's id
                       // when that slot has a catch or throw error, and otherwise to the second
                       // slot's when it does; with no error in either slot, the soukyu id is left
                       // as it was.
                       if(carrier.scoreState.firstSlot.getIsCatchError().equalsIgnoreCase("true") || carrier.scoreState.firstSlot.getIsThrowError().equalsIgnoreCase("true"))
                           carrier.runnerAction.setDatasoukyuId(carrier.scoreState.firstSlot.getId());
                       else
                       if(carrier.scoreState.secondSlot.getIsCatchError().equalsIgnoreCase("true") || carrier.scoreState.secondSlot.getIsThrowError().equalsIgnoreCase("true"))
                           carrier.runnerAction.setDatasoukyuId(carrier.scoreState.secondSlot.getId());
                   }
                   carrier.updateState(5);
                   carrier.showRunnerChoice(false);
                   break;
               }            
           }            
       }
       return super.onSingleTapConfirmed(motionEvent);
   }
}
