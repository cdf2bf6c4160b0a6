/*
 * Runs a stats load off the UI thread. doInBackground takes one BaseballStatsLoader, loads it
 * while holding GameForm.lock, and returns whether the load ran. onPostExecute then runs on the UI
 * thread and redraws the owner's pitcher and player lists.
 */
package net.weltetia.vivaBaseball;

import android.os.AsyncTask;

/**
 * Loads stats in the background, then has the owner refresh and show them.
 */
final class GameFormStatsTask extends AsyncTask {
    final GameForm form;
    /**
     * The form whose pitcher and player lists are redrawn after a completed load.
     */
    private GameForm owner = null;

    GameFormStatsTask(GameForm form, GameForm owner) {
        super();
        this.form = form;
        this.owner = owner;
    }

    private Boolean runTask(BaseballStatsLoader... vars) {
        Boolean retval;

        // GameForm.lock lets only one load run at a time, and a task cancelled while waiting skips
        // loading. Only vars[0] is loaded.
        synchronized (GameForm.lock) {
            if (this.isCancelled()) {
                retval = false;
            } else {
                vars[0].loadStats();
                retval = true;
            }
        }
        return (retval);
    }

    protected final Object doInBackground(Object... vars) {
        // The raw AsyncTask passes plain Objects, so the first argument must be a
        // BaseballStatsLoader or this cast throws.
        return (this.runTask((BaseballStatsLoader)vars[0]));
    }

    protected final void onCancelled() {
    }

    protected final void onPostExecute(Object result) {
        // Only a completed load updates the owner.
        if ((Boolean) result == true) {
            GameForm.showPitchersByStats(this.owner);
            GameForm.showPlayersByStats(this.owner);
        }
    }
}
