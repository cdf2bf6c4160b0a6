/*
 * FormBallCarrier drives this view. It calls the find methods with touch coordinates to learn
 * which fielder, runner or base was hit, and it calls the add, set and clear methods to record
 * lines and markers, which onDraw then paints. Lines are kept in field pixels and converted on
 * every draw, so they follow any change of view size. Runners are read from carrier.bases at draw
 * time and touch time, and each slot is placed by its runner's order, not by its index.
 */
package net.weltetia.vivaBaseball;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the field of FormBallCarrier: the diamond, the nine fielders, the runners of the carrier's
 * bases, the selected runner and fielder, the batted ball's line and the throws, and finds what
 * lies at a touch point. Pixel constants are in a 470x590 field that is scaled into the view
 * keeping its aspect ratio and centred, as ViewGameMain does with its main bitmap.
 */
public class ViewBallCarrier extends View {

	private static final float FIELD_WIDTH = 470F;
	private static final float FIELD_HEIGHT = 590F;
	// radius of a fielder's circle and of every touch area
	private static final float HIT_RADIUS = 22F;
	private static final float BASE_SIZE = 8F;
	// runner image size
	private static final int RUNNER_BITMAP_HEIGHT = 52;

	// home (0), first, second, third and home again (4)
	private static final float[][] BASE_POS = {
		{235F, 500F}, {355F, 380F}, {235F, 260F}, {115F, 380F}, {235F, 500F}};
	// where a runner stands by his order: batter's box, beside each base, and scored
	private static final float[][] RUNNER_POS = {
		{190F, 520F}, {395F, 410F}, {235F, 215F}, {75F, 410F}, {280F, 520F}};
	// fielders by position number 1-9; index 0 is unused
	private static final float[][] FIELDER_POS = {
		{0F, 0F}, {235F, 385F}, {235F, 560F}, {385F, 330F}, {300F, 225F},
		{85F, 330F}, {165F, 225F}, {90F, 110F}, {235F, 60F}, {380F, 110F}};

	private final FormBallCarrier carrier;
	private Bitmap mRunnerBitmap;
	// lines in field pixels {x1, y1, x2, y2}
	private List<float[]> mHitLines = new ArrayList<float[]>();
	private List<float[]> mThrowLines = new ArrayList<float[]>();
	/**
	 * Indexed like FIELDER_POS, so a position from 1 to 9 needs no offset.
	 */
	private boolean[] mMarkers = new boolean[10];

	public ViewBallCarrier(FormBallCarrier carrier) {
		super(carrier);
		this.carrier = carrier;
		mRunnerBitmap = BitmapFactory.decodeResource(carrier.getResources(), R.drawable.runner);
		this.setFocusable(true);
	}

	/**
	 * Scale of the field in the view and the offsets that centre it.
	 */
	private float[] geometry() {
		// Returns {scale, xOffset, yOffset}. The smaller ratio keeps the whole field visible, and
		// the leftover space is split evenly. For a 470x1180 view the scale is min(1, 2) = 1, the
		// x offset is 0 and the y offset is (1180 - 590) / 2 = 295.
		float scale = Math.min(getWidth() / FIELD_WIDTH, getHeight() / FIELD_HEIGHT);
		return new float[] {scale, (getWidth() - FIELD_WIDTH * scale) / 2F,
				(getHeight() - FIELD_HEIGHT * scale) / 2F};
	}

	private float[] toView(float[] fieldPoint) {
		float[] g = geometry();
		// In that view, field point (235, 500), which is home, maps to (235, 795).
		return new float[] {g[1] + fieldPoint[0] * g[0], g[2] + fieldPoint[1] * g[0]};
	}

	/** View point where fielder 1-9 is drawn. */
	final float[] fielderPoint(int position) {
		return toView(FIELDER_POS[position]);
	}

	/** View point of base 1-3, or home for 0 and 4. */
	final float[] basePoint(int base) {
		return toView(BASE_POS[base]);
	}

	/** View point where a runner of the given order (0 batter to 4 scored) is drawn. */
	final float[] runnerPoint(int order) {
		return toView(RUNNER_POS[order]);
	}

	private boolean isNear(float[] point, float x, float y) {
		// The touch radius grows with the scale. At scale 2 it is 44 view pixels, so a touch 30 px
		// right of and 30 px below a centre counts as near, because 1800 <= 1936.
		float r = HIT_RADIUS * geometry()[0];
		float dx = point[0] - x;
		float dy = point[1] - y;
		return dx * dx + dy * dy <= r * r;
	}

	/** Position 1-9 of the fielder at the point, or 0. */
	final int findFielderAt(float x, float y) {
		// Positions are tested in order, so where circles overlap the lower number wins.
		for (int position = 1; position < FIELDER_POS.length; position++) {
			if (isNear(fielderPoint(position), x, y)) {
				return position;
			}
		}
		return 0;
	}

	/**
	 * Slot 0-3 of the runner at the point, or -1. Where two runners share a base, the lead runner
	 * (the higher slot) is found first, as he is the one who has to move on.
	 */
	final int findRunnerAt(float x, float y) {
		// Runs from the last slot down and skips empty slots, so a touch on a base with no runner
		// returns -1.
		for (int i = carrier.bases.length - 1; i >= 0; i--) {
			BatterSlot slot = carrier.bases[i];
			if (!slot.isEmpty() && isNear(runnerPoint(slot.getOrder().intValue()), x, y)) {
				return i;
			}
		}
		return -1;
	}

	/** Base 1-4 (4 is home) at the point, or 0. */
	final int findTargetAt(float x, float y) {
		// The loop starts at 1, so home is reported as 4 and never as 0, because BASE_POS[4]
		// repeats home. A 0 therefore means no base.
		for (int base = 1; base < BASE_POS.length; base++) {
			if (isNear(basePoint(base), x, y)) {
				return base;
			}
		}
		return 0;
	}

	/**
	 * Packs two field points into one {x1, y1, x2, y2} entry in field pixels, the form drawLines
	 * expects.
	 */
	private static float[] line(float[] from, float[] to) {
		return new float[] {from[0], from[1], to[0], to[1]};
	}

	/** The throw of a fielder to a base. */
	final void addThrowToTarget(int fielder, int base) {
		mThrowLines.add(line(FIELDER_POS[fielder], BASE_POS[base]));
	}

	/** The throw of one fielder to another. */
	final void addThrow(int fromFielder, int toFielder) {
		mThrowLines.add(line(FIELDER_POS[fromFielder], FIELDER_POS[toFielder]));
	}

	/** The batted ball's line from home to the fielder who fields it. */
	final void setBallFielder(int position) {
		// Only one batted ball line is kept: a later call replaces the earlier one.
		mHitLines.clear();
		mHitLines.add(line(BASE_POS[0], FIELDER_POS[position]));
	}

	/** Marks the fielder who holds the ball. */
	final void addFielderMarker(int position) {
		mMarkers[position] = true;
	}

	/** A ball from home to a fielder that is not a batted ball (e.g. the uncaught third strike). */
	final void addLineFromHome(int position) {
		mThrowLines.add(line(BASE_POS[0], FIELDER_POS[position]));
	}

	/** Clears the throws, the lines from home and the markers. */
	final void clearThrowLines() {
		mThrowLines.clear();
		mMarkers = new boolean[10];
	}

	final void clearHitLines() {
		mHitLines.clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// As in ViewGameMain, any exception only aborts the rest of this frame.
		try {
			// Line widths, base squares and circle radii are multiplied by this scale, so they
			// shrink and grow with the field.
			float scale = geometry()[0];
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

			// field and diamond
			float[] topLeft = toView(new float[] {0F, 0F});
			p.setColor(Color.rgb(0, 102, 0));
			canvas.drawRect(topLeft[0], topLeft[1], topLeft[0] + FIELD_WIDTH * scale,
					topLeft[1] + FIELD_HEIGHT * scale, p);
			Path diamond = new Path();
			// Only bases 0 to 3 are walked, and close draws the last side from third back to home.
			for (int base = 0; base < 4; base++) {
				float[] b = basePoint(base);
				if (base == 0) {
					diamond.moveTo(b[0], b[1]);
				} else {
					diamond.lineTo(b[0], b[1]);
				}
			}
			diamond.close();
			p.setColor(Color.rgb(153, 102, 51));
			canvas.drawPath(diamond, p);
			p.setColor(Color.WHITE);
			p.setStrokeWidth(2F * scale);
			float[] home = basePoint(0);
			float[] rightFoul = toView(new float[] {FIELD_WIDTH, 265F});
			float[] leftFoul = toView(new float[] {0F, 265F});
			canvas.drawLine(home[0], home[1], rightFoul[0], rightFoul[1], p);
			canvas.drawLine(home[0], home[1], leftFoul[0], leftFoul[1], p);
			for (int base = 0; base < 4; base++) {
				float[] b = basePoint(base);
				// Each base is a square reaching BASE_SIZE from its centre on every side, 16 field
				// pixels across.
				canvas.drawRect(b[0] - BASE_SIZE * scale, b[1] - BASE_SIZE * scale,
						b[0] + BASE_SIZE * scale, b[1] + BASE_SIZE * scale, p);
			}

			// batted ball and throws
			p.setStrokeWidth(3F * scale);
			p.setColor(Color.MAGENTA);
			drawLines(canvas, mHitLines, p);
			p.setColor(Color.WHITE);
			drawLines(canvas, mThrowLines, p);

			// fielders
			Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
			text.setTextSize(20);
			text.setColor(Color.WHITE);
			for (int position = 1; position < FIELDER_POS.length; position++) {
				float[] f = fielderPoint(position);
				// The style is reset on each pass because a marked fielder before it left the
				// paint set to STROKE.
				p.setStyle(Paint.Style.FILL);
				p.setColor(position == carrier.getSelectedFielder() ? Color.YELLOW : Color.BLUE);
				canvas.drawCircle(f[0], f[1], HIT_RADIUS * scale, p);
				// The red ring is drawn over the filled circle, at the same radius.
				if (mMarkers[position]) {
					p.setStyle(Paint.Style.STROKE);
					p.setColor(Color.RED);
					canvas.drawCircle(f[0], f[1], HIT_RADIUS * scale, p);
				}
				drawCenteredText(canvas, f[0], f[1], String.valueOf(position), text);
			}

			// runners; the selected one gets a yellow ring
			float runnerScale = RUNNER_BITMAP_HEIGHT * scale / mRunnerBitmap.getHeight();
			for (int i = 0; i < carrier.bases.length; i++) {
				BatterSlot slot = carrier.bases[i];
				// Empty slots are skipped, but their index still counts in the selection check
				// below.
				if (slot == null || slot.isEmpty()) {
					continue;
				}
				float[] r = runnerPoint(slot.getOrder().intValue());
				Matrix runnerMatrix = new Matrix();
				// The matrix scales first and then moves the image so its centre sits on the
				// runner point. The left edge is half the scaled width to the left, and the top is
				// half the drawn height above.
				runnerMatrix.setTranslate(r[0] - mRunnerBitmap.getWidth() * runnerScale / 2F,
						r[1] - RUNNER_BITMAP_HEIGHT * scale / 2F);
				runnerMatrix.preScale(runnerScale, runnerScale);
				canvas.drawBitmap(mRunnerBitmap, runnerMatrix, p);
				if (i == carrier.getSelectedBase()) {
					p.setStyle(Paint.Style.STROKE);
					p.setColor(Color.YELLOW);
					canvas.drawCircle(r[0], r[1], HIT_RADIUS * scale, p);
				}
				GamePlayerRecord player = slot.getPlayer();
				// The label sits HIT_RADIUS below the runner's centre and reads as batting order
				// and name, e.g. "2. Hitter".
				drawCenteredText(canvas, r[0], r[1] + HIT_RADIUS * scale,
						player.getBattingOrder() + ". " + player.getName(), text);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void drawLines(Canvas canvas, List<float[]> lines, Paint paint) {
		for (float[] l : lines) {
			float[] from = toView(new float[] {l[0], l[1]});
			float[] to = toView(new float[] {l[2], l[3]});
			canvas.drawLine(from[0], from[1], to[0], to[1], paint);
		}
	}

	/**
	 * Centers text on x and y, as in ViewGameMain.
	 */
	private static void drawCenteredText(Canvas canvas, float x, float y, String text, Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		x -= paint.measureText(text) / 2;
		// The ascent is negative, so this moves the baseline down by half the text height. With an
		// ascent of -15 and a descent of 5, y grows by 5.
		y -= (fm.ascent + fm.descent) / 2;
		canvas.drawText(text, x, y, paint);
	}
}
