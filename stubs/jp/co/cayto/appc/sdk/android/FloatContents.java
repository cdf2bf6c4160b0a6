// Stand-in for the appC SDK's contents screen (jp.co.cayto.appc.sdk.android.FloatContents), which
// can't be had here. A plain screen saying what it stands for.
package jp.co.cayto.appc.sdk.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class FloatContents extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("appC contents");
		setContentView(text);
	}
}
