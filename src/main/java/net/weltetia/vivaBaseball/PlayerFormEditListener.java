package net.weltetia.vivaBaseball;

import android.view.View;

final class PlayerFormEditListener implements View.OnClickListener {
   final GamePlayerForm owner;

   PlayerFormEditListener(GamePlayerForm owner) {
       this.owner = owner;
   }

   /**
    * The edit button opens the form's player picker.
    */
   @Override
   public final void onClick(final View v) {
       owner.showPlayerPicker();
   }
}
