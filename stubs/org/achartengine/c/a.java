// Stand-in for AChartEngine's chart renderer (the library is not served by any registry here).
// The no-argument calls are look settings that this plain pie does without.
package org.achartengine.c;

import java.util.ArrayList;
import java.util.List;

public class a {
	private final List<b> renderers = new ArrayList<b>();
	private float scale = 1f;

	/** Adds the renderer of the next series item. */
	public void a(b renderer) {
		renderers.add(renderer);
	}

	/** The pie's size relative to the view. */
	public void a(float scale) {
		this.scale = scale;
	}

	public void h() {
	}

	public void n() {
	}

	public void k() {
	}

	public void s() {
	}

	public void x() {
	}

	public int count() {
		return renderers.size();
	}

	public int color(int index) {
		return renderers.get(index).color();
	}

	public float scale() {
		return scale;
	}
}
