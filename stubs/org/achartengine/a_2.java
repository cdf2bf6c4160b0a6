// Stand-in for AChartEngine's chart factory (the library is not served by any registry here).
// Kept under the names the callers import; only the call they make.
package org.achartengine;

import android.content.Context;

public final class a_2 {
	private a_2() {
	}

	/** A pie chart view of the series, one slice per item, coloured by the renderer. */
	public static b_2 a(Context context, org.achartengine.b.a series, org.achartengine.c.a renderer) {
		if (series.a() != renderer.count()) {
			throw new IllegalArgumentException("Dataset and renderer should be not null and the dataset number of items should be equal to the number of series renderers");
		}
		return new b_2(context, series, renderer);
	}
}
