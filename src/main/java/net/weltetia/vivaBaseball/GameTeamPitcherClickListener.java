package net.weltetia.vivaBaseball;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class GameTeamPitcherClickListener implements AdapterView.OnItemClickListener {
    final GameForm form;

    GameTeamPitcherClickListener(GameForm form) {
        this.form = form;
    }

    /**
     * Every item must be a PitcherRecord. Rows without a player id are ignored; the others open
     * the pitching stats.
     */
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListView list;
        PitcherRecord stats;

        list = (ListView) parent;
        stats = (PitcherRecord) list.getItemAtPosition(position);
        if (stats.getPlayerId() != null) {
            GameForm.openPitchingStats(form, stats);
        }
    }
}
