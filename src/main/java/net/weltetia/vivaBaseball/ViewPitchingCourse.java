/*
 * Draws a pitching-course chart: a course image scaled to fit and centered, with one marker per
 * pitch, each placed on a five-by-five grid over the whole image and colored by pitch type.
 * setPitches stores a copy of the pitches and the pitcher and requests a redraw. onDraw then fits
 * the image, saves its size and offset in fields, and uses them to place the markers. Only the
 * single-argument constructor loads the bitmaps, the pitch list and the pitch names.
 */
package net.weltetia.vivaBaseball;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewPitchingCourse extends View {

	/**
	 * Any exception in here prints a stack trace and leaves the rest of the frame undrawn.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		try {
		int width = getWidth();
		int height = getHeight();
		
		// set Anti Alias;
		Paint p = new Paint();
		p.setAntiAlias(true);
		
		// scale course bitmap to the view
		Matrix matrix = new Matrix();
		// matrix receives the fit scale from scaleBitmap and is then reset to a translation that
		// centers the fitted image.
		Bitmap bt = BitmapScaler.scaleBitmap(mBitmap, width, height, matrix);
		// get current scale and offset;
		float[] matrixValue = new float[9];
		matrix.getValues(matrixValue);
		float offsetX = (width - bt.getWidth()) / 2F;
		float offsetY = (height - bt.getHeight()) / 2F;
		// use draw main bitmap;
		matrix.setTranslate(offsetX, offsetY);
		canvas.drawBitmap(bt, matrix, p);
		// define canvas scale and offset and main bitmap size
		mScaleX = matrixValue[0];
		mScaleY = matrixValue[4];
		mBitmapWidth = bt.getWidth();
		mBitmapHeight = bt.getHeight();
		mOffsetX = Math.round(offsetX);
		mOffsetY = Math.round(offsetY);
		
		// draw pitch Data
		for (int i = 0; i < mPitch.size(); i++) {
			PitchEvent record = (PitchEvent)mPitch.get(i);
			// 7 when the pitch type is unknown
			int ballBitmapIndex = 7;
			
			// Position j in the pitching_ball array gives the pitch type index, so that array's
			// order must match the BITMAP_ constants and pitchColors.
			for (int j = 0; j < mPitchBall.length; j++) {
				if (record.pitchingBall.equals(mPitchBall[j])) {
					ballBitmapIndex = j;
					break;
				}
			}
			
			// Unknown names, left at 7, become 6, which draws the special bitmap in white.
			if (ballBitmapIndex > 6) {
				ballBitmapIndex = 6;
			}
			
			// the bitmap is mirrored for a left-handed pitcher, the color stays by pitch type
			int bitmapIndex = ballBitmapIndex;
			if (mPitcher != null &&
					mPitcher.getPitch()!= null &&
					mPitcher.getPitch().equalsIgnoreCase("L")) {
				switch (ballBitmapIndex) {
				case BITMAP_CURVE:
					bitmapIndex = BITMAP_SHOOT;
					break;
				case BITMAP_SHOOT:
					bitmapIndex = BITMAP_CURVE;
					break;
				case BITMAP_SLIDER:
					bitmapIndex = BITMAP_SINKER;
					break;
				case BITMAP_SINKER:
					bitmapIndex = BITMAP_SLIDER;
					break;
				default:
					break;
				}
			}
			
			Bitmap mainBitmap = null;
			mainBitmap = mPitchBitmap[bitmapIndex];
			
			// recolorBitmap writes pixels in place, so an immutable decoded bitmap is copied
			// first.
			if (mainBitmap.isMutable() == false) {
				mainBitmap = mainBitmap.copy(mainBitmap.getConfig(), true);
			}
			
			float ms = 0.3F;
			float zoneWidth = 0;
			float zoneHeight = 0;
			float markX = 0;
			float markY = 0;
			
			zoneWidth = mBitmapWidth;
			zoneHeight = mBitmapHeight;
			// The grid covers the whole fitted image: a cell is a fifth of its width or height,
			// and course 0 is its left or top edge. For example, a 500-wide fitted image at offset
			// 10 puts course x 2 at 210.
			markX = ((zoneWidth / 5F) * record.courseX) + mOffsetX;
			markY = mOffsetY + (record.courseY * (zoneHeight / 5F));
			// ms is the marker size as a fraction of a cell, so the marker fits within 0.3 of a
			// cell both ways and keeps its aspect ratio.
			float scale = Math.min(((zoneWidth / 5F) * ms) / mainBitmap.getWidth(), ((zoneHeight / 5F) * ms) / mainBitmap.getHeight());
			
			p = new Paint(Paint.ANTI_ALIAS_FLAG);
			int targetColor;
			try {
				// The color follows the pitch type from before the left-handed swap, so a
				// left-hander's slider uses the sinker bitmap but keeps the slider's yellow.
				p.setColor(pitchColors[ballBitmapIndex]);
				targetColor = pitchColors[ballBitmapIndex];
			} catch (Exception ex) {
				targetColor = Color.WHITE;
				ex.printStackTrace();
			}
			
			mainBitmap = recolorBitmap(mainBitmap, targetColor);
			Matrix matrix2 = new Matrix();
			// Translating and then pre-scaling centers the scaled marker on (markX, markY).
			matrix2.setTranslate(markX - ((scale * mainBitmap.getWidth()) / 2F),
					markY - ((scale * mainBitmap.getHeight()) / 2F));
			matrix2.preScale(scale, scale);
			canvas.drawBitmap(mainBitmap, matrix2, p);
		}
		
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
	
	private float mScaleX;
	private float mScaleY;
	private int mBitmapWidth;
	private int mBitmapHeight;
	private int mOffsetX;
	private int mOffsetY;
	private static final int BITMAP_STRAIGHT = 0;
	private static final int BITMAP_CURVE = 1;
	private static final int BITMAP_SHOOT = 2;
	private static final int BITMAP_SLIDER = 3;
	private static final int BITMAP_SINKER = 4;
	private static final int BITMAP_FORK = 5;
	private static final int BITMAP_DEFAULT = 6;
	private Bitmap mBitmap;
	private GamePlayerRecord mPitcher = null;
	
	// bitmaps for each pitch type
	private Bitmap[] mPitchBitmap;
	
	// pitch list
	private List mPitch;
	private String[] mPitchBall;
	/**
	 * One color per pitch type index, 0 to 6, in BITMAP_ constant order.
	 */
	private final int[] pitchColors = {
			Color.BLUE,
			Color.GREEN,
			Color.MAGENTA,
			Color.YELLOW,
			Color.CYAN,
			Color.RED,
			Color.WHITE
	};

	public ViewPitchingCourse(Context context) {
		super(context);
		
		// load drawable;
		mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.course);
		// Seven slots, one per BITMAP_ constant.
		mPitchBitmap = new Bitmap[7];
		mPitchBitmap[BITMAP_STRAIGHT] = BitmapFactory.decodeResource(context.getResources(), R.drawable.straight);
		mPitchBitmap[BITMAP_CURVE] = BitmapFactory.decodeResource(context.getResources(), R.drawable.curve);
		mPitchBitmap[BITMAP_SHOOT] = BitmapFactory.decodeResource(context.getResources(), R.drawable.shuut);
		mPitchBitmap[BITMAP_SLIDER] = BitmapFactory.decodeResource(context.getResources(), R.drawable.slider);
		mPitchBitmap[BITMAP_SINKER] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sinker);
		mPitchBitmap[BITMAP_FORK] = BitmapFactory.decodeResource(context.getResources(), R.drawable.fork);
		mPitchBitmap[BITMAP_DEFAULT] = BitmapFactory.decodeResource(context.getResources(), R.drawable.special);
		
		// create pitch list;
		mPitch = new ArrayList();
		mPitchBall = this.getResources().getStringArray(R.array.pitching_ball);
		
		this.setFocusable(true);
	}
	
	public ViewPitchingCourse(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setFocusable(true);
	}

	public ViewPitchingCourse(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setFocusable(true);
	}
	
	/**
	 * Sets every pixel whose alpha exceeds 128 to newColor, alpha included, and leaves fainter
	 * pixels unchanged. The bitmap passed in is changed and then returned.
	 */
	private static Bitmap recolorBitmap(Bitmap bitmap, int newColor) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		
		// note : this implementation recolors the Bitmap by mutating a row of data before updating the Bitmap itself.
		
		int[] pixelRow = new int[width];
		for (int y = 0; y < height; ++y) {
			bitmap.getPixels(pixelRow, 0, width, 0, y, width, 1);
			for (int x = 0; x < width; ++x) {
				if (Color.alpha(pixelRow[x]) > 128) {
					pixelRow[x] = newColor;
				}
			}
			bitmap.setPixels(pixelRow, 0, width, 0, y, width, 1);
		}
		
		return bitmap;
	}
	
	/**
	 * Clears the shown pitches, copies actions when it is non-null, stores the pitcher and
	 * requests a redraw. A null list leaves the chart with no markers.
	 */
	public final void setPitches(
			List actions, GamePlayerRecord pitcher) {
		mPitch.clear();
		try {
			if (actions != null) {
				mPitch = new ArrayList(actions);
			}
			
			mPitcher = pitcher;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		this.invalidate();
	}
	
}
