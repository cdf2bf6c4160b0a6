/*
 * Builds a text description of one at-bat in the background and shows it in a toast dialog on the
 * playback screen. The first background parameter must be a PlayDescriber. It describes the at-bat
 * while holding GamePlayBack.pitchLock, so the work never overlaps other code that takes that
 * lock. A cancelled task gives an empty string, and empty output shows no dialog.
 */
package net.weltetia.vivaBaseball;

import android.os.AsyncTask;

final class ReportLoadTask extends AsyncTask {
   final GamePlayBack owner;
    private GamePlayBack playBack = null;
    private DataBlockRecord play = null;
    private DataActionRecord atBat = null;

    ReportLoadTask(GamePlayBack owner, final GamePlayBack playBack, final DataBlockRecord play, final DataActionRecord atBat) {
        this.owner = owner;
        this.playBack = playBack;
        this.play = play;
        this.atBat = atBat;
    }

    private String loadReport(final PlayDescriber... params) {
        synchronized(GamePlayBack.pitchLock) {
            // Checked after the lock is taken, so a task cancelled while it waited for the lock
            // skips building the description.
            if (isCancelled()) {
                return "";
            }

            // get the PlayDescriber object
            PlayDescriber pd = params[0];
            return pd.buildEventDescription(atBat);
        }
    }
    @Override
    protected final Object doInBackground(final Object... params) {
        return loadReport((PlayDescriber[])params);
    }

    @Override
    protected final void onCancelled() {
    }

    @Override
    protected final void onPostExecute(final Object result) {
        String desc = (String)result;

        // Empty text, whether from cancellation or from an empty description, shows nothing.
        if( desc.length() > 0) {
            GamePlayBack.showToastDialog(playBack, desc);
        }
    }
}
