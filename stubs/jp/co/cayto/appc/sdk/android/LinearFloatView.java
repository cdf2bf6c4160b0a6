// Stand-in for the appC ad SDK's float view (jp.co.cayto.appc.sdk.android.LinearFloatView),
// which can't be had here. A plain view marking the ad place on the main menu.
package jp.co.cayto.appc.sdk.android;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LinearFloatView extends LinearLayout {

	/** type is the SDK's layout kind ("A"). */
	public LinearFloatView(Context context, String type) {
		super(context);
		TextView text = new TextView(context);
		text.setText("appC ad");
		addView(text);
	}
}
