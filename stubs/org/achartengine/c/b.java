// Stand-in for AChartEngine's series renderer (the library is not served by any registry here).
package org.achartengine.c;

public class b {
	private int color;

	/** Sets the colour of the slice. */
	public void a(int color) {
		this.color = color;
	}

	public int color() {
		return color;
	}
}
