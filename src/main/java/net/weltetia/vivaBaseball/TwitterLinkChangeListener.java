/*
 * Listens on the Twitter link checkbox in the Pref screen. The boolean it returns tells the
 * preference framework whether to store the new value.
 */
package net.weltetia.vivaBaseball;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

final class TwitterLinkChangeListener implements Preference.OnPreferenceChangeListener {
	
	final Pref pref;
	
	TwitterLinkChangeListener(Pref activity){
		pref = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object obj) {
		boolean result = true;
		// isChecked is the pre-change state. Unchecking clears the summary and is allowed, while
		// checking depends on requestAuthorization's result.
		if (preference != null && ((CheckBoxPreference) preference).isChecked()) {
			preference.setSummary(null);
		} else {
			// A false result leaves the checkbox unchecked. A null preference also lands here.
			result = pref.requestAuthorization();
		}
		return result;
	}

}
