/*
 * Handles taps on rows of a pitcher list in GameForm. The tapped row's PitcherRecord is read from
 * the list and passed, with the form, to GameForm.openPitchingStats.
 */
package net.weltetia.vivaBaseball;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class PitcherStatsClickListener implements AdapterView.OnItemClickListener {
    final GameForm form;

    PitcherStatsClickListener(GameForm form) {
        this.form = form;
    }

    /**
     * Every item must be a PitcherRecord. Only rows with a player id open the pitching stats.
     */
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListView list;
        PitcherRecord stats;

        // The parent is cast to ListView, so this listener works only on a ListView whose items
        // are PitcherRecords.
        list = (ListView) parent;
        stats = (PitcherRecord) list.getItemAtPosition(position);
        if (stats.getPlayerId() != null) {
            GameForm.openPitchingStats(form, stats);
        }
    }
}
