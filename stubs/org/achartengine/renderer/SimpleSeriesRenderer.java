// Stand-in for AChartEngine's series renderer (the library is not served by any registry here).
package org.achartengine.renderer;

public class SimpleSeriesRenderer {
	/**
	 * Left unset, this is 0 (transparent), while AChartEngine's default colour is Color.BLUE.
	 */
	private int color;

	/** Sets the colour of the slice. */
	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}
}
