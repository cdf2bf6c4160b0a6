/*
 * Handles taps on GamePlayBack's pitcher list by passing the tapped row's PitcherRecord, with the
 * activity, to GamePlayBack.openPitcherStats.
 */
package net.weltetia.vivaBaseball;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class PlayBackPitcherClickListener implements AdapterView.OnItemClickListener {
   final GamePlayBack owner;

   PlayBackPitcherClickListener(GamePlayBack owner) {
       this.owner = owner;
   }
   

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
       // The casts need a ListView parent and a PitcherRecord item; any other item type throws
       // ClassCastException.
       ListView listView = (ListView)parent;
       PitcherRecord pitcher = (PitcherRecord)listView.getItemAtPosition(position);
       // Rows whose player id is null are ignored; only rows with an id open pitcher stats.
       if( pitcher.getPlayerId() != null) {
           GamePlayBack.openPitcherStats(owner, pitcher);
       }
   }
}
