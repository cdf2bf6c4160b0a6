// Stand-in for the maker's link library screen (net.weltetia.AppliLink.AppliLinkActivity), which
// can't be had here. A plain screen saying what it stands for.
package net.weltetia.AppliLink;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AppliLinkActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("AppliLink: the maker's other apps");
		setContentView(text);
	}
}
