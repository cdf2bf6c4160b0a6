/*
 * Keeps the team-name and your-name preference summaries in step with their stored strings
 * whenever either key changes; all other keys are ignored.
 */
package net.weltetia.vivaBaseball;

import android.content.SharedPreferences;

final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	final Pref prefs;
	
	PrefsChangeListener(Pref activity){
		prefs = activity;
	}
	
	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedpreferences, String key) {
		
		if(key.equals("key_team_name")){
			// If reading throws, for example when the key holds a non-string value, the summary
			// shows "no Data"; an absent value gives an empty summary.
			try{
				prefs.teamNamePref.setSummary(sharedpreferences.getString(key, ""));
			} catch(Exception e){
				prefs.teamNamePref.setSummary("no Data");
			}
		} else if(key.equals("key_your_name")){
			try {
				prefs.yourNamePref.setSummary(sharedpreferences.getString(key, ""));
			} catch (Exception e) {
				prefs.yourNamePref.setSummary("no Data");
			}
		}
	}
}
