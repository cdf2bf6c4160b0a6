/*
 * Loads playback statistics off the UI thread, then refreshes GamePlayBack's pitcher and batter
 * lists. doInBackground runs one BaseballStatsLoader under GamePlayBack.pitchLock and returns
 * whether it ran, and onPostExecute fills the lists only when it did.
 */
package net.weltetia.vivaBaseball;

import android.os.AsyncTask;

final class PlayBackStatsTask extends AsyncTask {
    final GamePlayBack owner;
    private GamePlayBack playBack = null;

    PlayBackStatsTask(GamePlayBack owner, final GamePlayBack playBackActivity) {
        this.owner = owner;
        playBack = playBackActivity;
    }

    /**
     * Runs the first loader's loadStats under pitchLock, so it never overlaps the report task's
     * description building.
     */
    private Boolean loadStats(final BaseballStatsLoader... loader) {
        // Cancellation is checked after the lock is taken, so a task cancelled while it waits for
        // the lock skips the load.
        synchronized(GamePlayBack.pitchLock) {
            // When cancelled it returns false, so no reload or refresh follows.
            if( isCancelled()) {
                return false;
            }

            final BaseballStatsLoader bsl = loader[0];
            bsl.loadStats();
            return true;
        }
    }

    @Override
    protected final Object doInBackground(final Object... params) {
        // Only params[0] is used, and it must be a BaseballStatsLoader.
        return loadStats((BaseballStatsLoader)params[0]);
    }

    /**
     * AsyncTask calls this instead of onPostExecute after a cancel, so the lists are left as they
     * are.
     */
    @Override
    protected final void onCancelled() {
    }

    @Override
    protected final void onPostExecute(final Object result) {
        Boolean success = (Boolean)result;

        // Reloads and then refreshes, only after loading finished.
        if( success) {
            GamePlayBack.fillPitcherLists(playBack);
            GamePlayBack.fillBatterLists(playBack);
        }
    }
}
