package net.weltetia.vivaBaseball;

import android.view.View;

final class TeamStatsDefensiveClickListener implements View.OnClickListener {
    final FormTeamStatsDefensive form;

    TeamStatsDefensiveClickListener(FormTeamStatsDefensive form) {
        this.form = form;
    }

    /**
     * Any click on the attached view opens the team stats screen.
     */
    public final void onClick(View view) {
        form.openTeamStats();
    }
}
