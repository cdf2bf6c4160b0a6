/*
 * Handles taps on the game list. owner supplies the context, resources and build check, while
 * listForm receives the menu call; the two need not be the same form. In a release build, rows
 * past the second show a beta notice whose button leads to the purchase form; otherwise the tapped
 * GameRecord's menu opens.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class GameListItemClickListener implements AdapterView.OnItemClickListener {
   final GameListForm owner;

   private GameListForm listForm = null;

   public GameListItemClickListener(GameListForm owner, GameListForm listForm) {
       this.owner = owner;
       this.listForm = listForm;
   }

   @Override
   public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
       final ListView list = (ListView)parent;
       // For example, positions 0 and 1 always open the menu, while position 2 in a release build
       // shows the notice instead.
       if (BuildInfo.isReleaseBuild(owner.getBaseContext()) && (position > 1)) {
           // show beta version notice
           final String message = owner.getResources().getString(R.string.title_alert_beta_version_mess);
           final DialogInterface.OnClickListener listener = new BetaWarningListener(this);
           DialogApplication.showMessageDialog(owner, message, listener);
       } else {
           final GameRecord game = (GameRecord)list.getItemAtPosition(position);
           listForm.showGameMenu(game);
       }
   }
}
