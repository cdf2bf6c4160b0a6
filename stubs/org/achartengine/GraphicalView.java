// Stand-in for AChartEngine's chart view (the library is not served by any registry here):
// draws a pie of the series values in the renderer colours, with each slice's category.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class GraphicalView extends View {
	private final CategorySeries series;
	private final DefaultRenderer renderer;

	GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
		super(context);
		this.series = series;
		this.renderer = renderer;
		setMinimumHeight(200);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		double total = 0;
		for (int i = 0; i < series.getItemCount(); i++) {
			total += series.getValue(i);
		}
		if (total <= 0) {
			return;
		}
		float radius = Math.min(getWidth(), getHeight()) / 2f * renderer.getScale();
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(14);
		float start = 0;
		// Only the slices and their category labels are drawn; AChartEngine's pie chart also draws
		// a legend unless the renderer turns it off.
		for (int i = 0; i < series.getItemCount(); i++) {
			float sweep = (float) (series.getValue(i) / total * 360);
			paint.setColor(renderer.getSeriesRendererAt(i).getColor());
			canvas.drawArc(oval, start, sweep, true, paint);
			double middle = Math.toRadians(start + sweep / 2);
			paint.setColor(Color.LTGRAY);
			canvas.drawText(series.getCategory(i), cx + (float) Math.cos(middle) * radius * 1.05f,
					cy + (float) Math.sin(middle) * radius * 1.05f, paint);
			start += sweep;
		}
	}
}
