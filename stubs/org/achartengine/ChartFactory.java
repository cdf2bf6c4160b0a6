// Stand-in for AChartEngine's chart factory (the library is not served by any registry here).
// Only the call the app makes.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public final class ChartFactory {
	private ChartFactory() {
	}

	/** A pie chart view of the series, one slice per item, coloured by the renderer. */
	public static GraphicalView getPieChartView(Context context, CategorySeries series, DefaultRenderer renderer) {
		// A null series or renderer throws NullPointerException here, where AChartEngine throws
		// this IllegalArgumentException.
		if (series.getItemCount() != renderer.getSeriesRendererCount()) {
			throw new IllegalArgumentException("Dataset and renderer should be not null and the dataset number of items should be equal to the number of series renderers");
		}
		return new GraphicalView(context, series, renderer);
	}
}
