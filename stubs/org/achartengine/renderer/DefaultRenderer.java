// Stand-in for AChartEngine's chart renderer (the library is not served by any registry here).
// The no-argument calls are look settings that this plain pie does without.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {
	private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
	private float scale = 1f;

	/** Adds the renderer of the next series item. */
	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	/** The pie's size relative to the view. */
	public void setScale(float scale) {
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

	public int getSeriesRendererCount() {
		return renderers.size();
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	public float getScale() {
		return scale;
	}
}
