/*
 * Shows a pitching screen with a pie chart of fixed counts, labelled from the pitching_ball string
 * array, and a ViewPitchingCourse that is given null pitches. The chart is built with the
 * achartengine library: the category dataset and the renderer are filled first, then turned into a
 * view and added to one layout, while the course view goes into a second layout.
 */
package net.weltetia.vivaBaseball;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class FormPichingStats extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceSate) {
		super.onCreate(savedInstanceSate);
		
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setContentView(R.layout.stats_pitcher_layout);
		
		 /* まずはデータを準備 */
	    CategorySeries mDataset = new CategorySeries();
	    DefaultRenderer mRenderer = new DefaultRenderer();
	    // There are four colours, one series renderer per slice, in the order the slices are
	    // added.
	    int [] colors = new int [] {Color.BLUE, Color.GREEN, Color.MAGENTA, Color.YELLOW};
	    
	    Resources res = getResources();
		String[] codes = res.getStringArray(R.array.pitching_ball);
		// The labels come from indices 0, 3, 5 and 2, so pitching_ball needs at least six entries.
		mDataset.add(codes[0], 40);
		mDataset.add(codes[3], 28);
		mDataset.add(codes[5], 10);
		mDataset.add(codes[2], 3);

		mRenderer.h();
		mRenderer.n();
		mRenderer.k();
		
		for (int color:colors) {
		      SimpleSeriesRenderer r = new SimpleSeriesRenderer();
		      r.setColor(color);
		      mRenderer.addSeriesRenderer(r);
		}
		// Draws the pie at 70% of its default size.
		mRenderer.setScale(0.7f);

	    GraphicalView view = ChartFactory.getPieChartView(this, mDataset, mRenderer);
		LinearLayout layout = (LinearLayout)findViewById(R.id.LinearLayoutGraph);
		layout.addView(view);

		
		ViewPitchingCourse course = new ViewPitchingCourse(this);
		course.setPitches(null, null);
		
		layout = (LinearLayout) findViewById(R.id.LinearLayoutCourse);
		layout.addView(course);
	}
}
