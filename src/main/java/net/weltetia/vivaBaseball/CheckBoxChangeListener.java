/*
 * Decides whether a checkbox preference change is accepted from the box's state before the change:
 * a checked box may be unchecked, an unchecked one may not be checked.
 */
package net.weltetia.vivaBaseball;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

final class CheckBoxChangeListener implements Preference.OnPreferenceChangeListener {
	
	final Pref pref;
	
	CheckBoxChangeListener(Pref activity){
		pref = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object obj) {
		return (preference != null) && ((CheckBoxPreference)preference).isChecked();
	}
}
