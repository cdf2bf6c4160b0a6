/*
 * Exchanges an OAuth verifier for a Twitter access token off the main thread, using the Twitter
 * instance taken from OAuthActivity at construction. On success, onPostExecute stores the screen
 * name, token and secret in the app's preferences and passes the token to the context, which must
 * be a Pref.
 */
package net.weltetia.vivaBaseball;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;

public final class OAuthTokenTask extends AsyncTask {

    private Context context;
    private twitter4j.Twitter twitterApi;

    public OAuthTokenTask(Context context) {
        this.context = context;
        this.twitterApi = OAuthActivity.twitter;
    }

    private AccessToken requestAccessToken(String... params) {
        AccessToken accessToken = null;
        try {
            // Only the first parameter is used as the verifier. A failed exchange is printed and
            // yields null, which onPostExecute skips.
            accessToken = params != null ? this.twitterApi.getOAuthAccessToken(params[0]) : null;
        } catch (TwitterException ex) {
            ex.printStackTrace();
        }
        return accessToken;
    }

    /**
     * {@inheritDoc}
     */
    protected final Object doInBackground(Object... vars) {
        return this.requestAccessToken((String[]) vars);
    }

    /**
     * {@inheritDoc}
     */
    protected final void onPostExecute(Object result) {
        AccessToken accessToken = (AccessToken) result;
        super.onPostExecute(accessToken);
        if (accessToken != null) {
            String screenName = accessToken.getScreenName();
            String token = accessToken.getToken();
            String tokenSecret = accessToken.getTokenSecret();
            // The preferences file is named after the package and opened in private mode.
            SharedPreferences prefs = this.context.getSharedPreferences(this.context.getPackageName(), Context.MODE_PRIVATE);
            // Each key is committed in its own edit, so the three values are written one after
            // another rather than together.
            prefs.edit().putString("screenName", screenName).commit();
            prefs.edit().putString("token", token).commit();
            prefs.edit().putString("tokenSecret", tokenSecret).commit();
            ((Pref) this.context).saveAccessToken(accessToken);
        }
    }

    /**
     * {@inheritDoc}
     */
    protected final void onPreExecute() {
        super.onPreExecute();
    }

}
