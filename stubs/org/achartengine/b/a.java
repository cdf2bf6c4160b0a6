// Stand-in for AChartEngine's category series (the library is not served by any registry here).
package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

public class a {
	private final List<String> categories = new ArrayList<String>();
	private final List<Double> values = new ArrayList<Double>();

	/** Adds a category with its value. */
	public void a(String category, double value) {
		categories.add(category);
		values.add(Double.valueOf(value));
	}

	/** The number of items. */
	public int a() {
		return values.size();
	}

	public String category(int index) {
		return categories.get(index);
	}

	public double value(int index) {
		return values.get(index).doubleValue();
	}
}
