// Stand-in for the mediba ad SDK's banner view (mediba.ad.sdk.android.openx.MasAdView), which
// can't be had here. It keeps the members the app calls and shows a plain "Ad" place.
package mediba.ad.sdk.android.openx;

import android.content.Context;
import android.widget.TextView;

public class MasAdView extends TextView {
	public MasAdView(Context context) {
		super(context);
		setText("Ad");
	}

	/** Sets the ad id; the stand-in shows no ads, so it needs none. */
	public void a(String id) {
	}

	/** Starts showing ads; the stand-in keeps its fixed text. */
	public void a() {
	}
}
