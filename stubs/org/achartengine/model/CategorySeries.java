// Stand-in for AChartEngine's category series (the library is not served by any registry here).
// The app builds it without the title the library's constructor takes.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class CategorySeries {
	private final List<String> categories = new ArrayList<String>();
	private final List<Double> values = new ArrayList<Double>();

	/** Adds a category with its value. */
	public void add(String category, double value) {
		categories.add(category);
		values.add(Double.valueOf(value));
	}

	/** The number of items. */
	public int getItemCount() {
		return values.size();
	}

	public String getCategory(int index) {
		return categories.get(index);
	}

	public double getValue(int index) {
		return values.get(index).doubleValue();
	}
}
