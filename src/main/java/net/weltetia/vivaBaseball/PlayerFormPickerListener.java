/*
 * Click handler tied to one GamePlayerForm; every click asks that form to show its player picker.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

final class PlayerFormPickerListener implements View.OnClickListener {
   final GamePlayerForm owner;

   PlayerFormPickerListener(GamePlayerForm owner) {
       this.owner = owner;
   }

   /**
    * The from-list button opens the form's player picker.
    */
   @Override
   public final void onClick(final View v) {
       owner.showPlayerPicker();
   }
}
