/*
 * Spinner listener for GamePlayerForm. Each selection writes the form through savePlayer and then
 * reloads the lineup with loadLineup.
 */
package net.weltetia.vivaBaseball;

import android.view.View;
import android.widget.AdapterView;

final class PlayerFormSpinnerListener implements AdapterView.OnItemSelectedListener {
   final GamePlayerForm owner;

   PlayerFormSpinnerListener(GamePlayerForm owner) {
       this.owner = owner;
   }

   /**
    * Any selection saves the form first, then reloads the lineup, so the reload sees the saved
    * values.
    */
   @Override
    public final void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // save player form, then reload the lineup
        owner.savePlayer();
        owner.loadLineup();
    }
    /**
     * No selection changes nothing, so nothing is saved or reloaded.
     */
    @Override
    public final void onNothingSelected(final AdapterView<?> adapterView) {
        // do nothing
    }
}
