// Stand-in for AChartEngine's chart view (the library is not served by any registry here):
// draws a pie of the series values in the renderer colours, with each slice's category.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class b_2 extends View {
	private final org.achartengine.b.a series;
	private final org.achartengine.c.a renderer;

	b_2(Context context, org.achartengine.b.a series, org.achartengine.c.a renderer) {
		super(context);
		this.series = series;
		this.renderer = renderer;
		setMinimumHeight(200);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		double total = 0;
		for (int i = 0; i < series.a(); i++) {
			total += series.value(i);
		}
		if (total <= 0) {
			return;
		}
		float radius = Math.min(getWidth(), getHeight()) / 2f * renderer.scale();
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(14);
		float start = 0;
		for (int i = 0; i < series.a(); i++) {
			float sweep = (float) (series.value(i) / total * 360);
			paint.setColor(renderer.color(i));
			canvas.drawArc(oval, start, sweep, true, paint);
			double middle = Math.toRadians(start + sweep / 2);
			paint.setColor(Color.LTGRAY);
			canvas.drawText(series.category(i), cx + (float) Math.cos(middle) * radius * 1.05f,
					cy + (float) Math.sin(middle) * radius * 1.05f, paint);
			start += sweep;
		}
	}
}
