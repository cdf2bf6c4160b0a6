/*
 * Draws a baseball game scene: a field image scaled to fit and centered, the batter and pitcher,
 * runners on occupied bases with labels, ball, strike and out lights, and each pitch of the
 * current list as a colored marker on a grid. Callers push state through applyGameData (or
 * setGameData, which delegates to it) and setPitchCount. onDraw recomputes everything on each
 * frame. It first fits the main bitmap and stores its size and offset in fields, then places every
 * other element relative to it, and rebuilds the ball and strike counts from the pitch list
 * through setCount.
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

public class ViewGameMain extends View {

	/**
	 * Rebuilds the whole scene from the current view size and fields on each call. Every step sits
	 * in one try block, so an exception in any step prints its stack trace and leaves the rest of
	 * that frame undrawn.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		try {
		int width = getWidth();
		int height = getHeight();
		
		// set Anti Alias;
		Paint p = new Paint();
		p.setAntiAlias(true);
		
		// scale main bitmap to the view
		Matrix matrix = new Matrix();
		// scaleBitmap returns the fitted bitmap and fills matrix with the scale it used. Those
		// values are read here before matrix is reset to a pure translation below.
		Bitmap bt = BitmapScaler.scaleBitmap(mMainBitmap, width, height, matrix);
		// get current scale and offset;
		float[] matrixValue = getMatrixValues(matrix);
		// Centers the fitted bitmap in the view; for example, a 600-wide view holding a 470-wide
		// fitted bitmap gives offsetX 65.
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
		
		// draw batter
		Matrix batterMatrix = new Matrix();
		// The batter is drawn at 0.9 of the field's own x scale, which is matrix index 0.
		float batterBitSize = SCALE_BATTER * matrixValue[0];
		float batterStartY = offsetY + (TOP_BATTER_Y * bt.getHeight());
		
		// Width of the batter strip (original x 0 to 99) at the current size; a 940-wide fitted
		// bitmap gives 198. batterStartX then centers the scaled batter bitmap inside that strip.
		float batterTrueWidth = (BATTER_LEFT_END - BATTER_LEFT_START) *
			bt.getWidth() / (float)MAIN_BITMAP_WIDTH;
		float batterStartX = (batterTrueWidth -
				(mBattorBitmap.getWidth() * batterBitSize)) / 2F;
		
		if (mBatter == null) {
			batterMatrix.setTranslate(batterStartX + offsetX, batterStartY);
			batterMatrix.preScale(batterBitSize, batterBitSize);
		} else {
			// A left-handed batter is mirrored. width - batterStartX - offsetX equals the field's
			// right edge minus batterStartX, and a negative x scale draws leftwards from there,
			// giving the mirror image of the right-handed position.
			if (mBatter.getBat() != null && mBatter.getBat().equals("L")) {
				batterMatrix.setTranslate(width - batterStartX - offsetX, batterStartY);
				batterMatrix.preScale(-batterBitSize, batterBitSize);
			} else  {
				batterMatrix.setTranslate(batterStartX + offsetX, batterStartY);
				batterMatrix.preScale(batterBitSize, batterBitSize);
			}
		}
		
		canvas.drawBitmap(mBattorBitmap, batterMatrix, p);
		float[] matrixBatter = getMatrixValues(batterMatrix);
		
		// batter text
		if (mBatter != null) {
			float battorXTitle;
			// The labels are centered over the batter strip, on the right side of the field for a
			// left-handed batter.
			if (mBatter.getBat() != null && mBatter.getBat().equals("L")) {
				battorXTitle = (bt.getWidth() + offsetX - batterTrueWidth / (float)2);
			} else {
				battorXTitle = (batterTrueWidth / (float)2 + offsetX);
			}
			float batorYNumber = (bt.getHeight() * BATTER_NUMBER_Y) + offsetY;
			float batorYTitle = (bt.getHeight() * BATTER_NAME_Y) + offsetY;
			// Gives, for example, "3." for the third hitter in the order.
			String battorTextNumber = "" + mBatter.getBattingOrder() + ".";
			String battorTextTitle = mBatter.getName();
			Paint pp = new Paint(Paint.ANTI_ALIAS_FLAG);
			pp.setTextSize(20);
			pp.setColor(Color.WHITE);
			drawCenteredText(canvas, battorXTitle, batorYNumber, battorTextNumber, pp);
			drawCenteredText(canvas, battorXTitle, batorYTitle, battorTextTitle, pp);
		}
		
		// draw pitcher
		Matrix pitcherMatrix = new Matrix();
		// scale of the main bitmap relative to its original height
		float imageScale = bt.getHeight() / (float) MAIN_BITMAP_HEIGHT;
		// Scales the pitcher so it is PITCHER_BIT_HEIGHT original pixels tall at the current size.
		// Pitcher, runner and counter positions are original-image pixels times imageScale,
		// whereas the batter and the text use fractions of the fitted size.
		float pitcherBitSize = PITCHER_BIT_HEIGHT * imageScale / mPitcherBitmap.getHeight();
		float pitcherStartY = TOP_PITCHER_Y * imageScale + offsetY;
		float pitcherStartX = PITCHER_X_POS * imageScale + offsetX;
		
		if ((mPitcher != null && mPitcher.getPitch() != null)) {
			if (mPitcher.getPitch().equals("L")) {
				// Shifting right by the scaled width before mirroring keeps a left-handed pitcher
				// in the same box as a right-handed one.
				pitcherMatrix.setTranslate(pitcherStartX + (mPitcherBitmap.getWidth() * pitcherBitSize), pitcherStartY);
				pitcherMatrix.preScale(-pitcherBitSize, pitcherBitSize);
			} else  {
				pitcherMatrix.setTranslate(pitcherStartX, pitcherStartY);
				pitcherMatrix.preScale(pitcherBitSize, pitcherBitSize);
			}
		} else {
			pitcherMatrix.setTranslate(pitcherStartX, pitcherStartY);
			pitcherMatrix.preScale(pitcherBitSize, pitcherBitSize);
		}
		canvas.drawBitmap(mPitcherBitmap, pitcherMatrix, p);
		
		float pitcherTextPosX = offsetX + (bt.getWidth() / 2F);
		float pitcherTextPosY = offsetY + (bt.getHeight() * PITCHER_TEXT_Y);
		
		// draw pitcher text
		String pithcerTextNumber = "P";
		if (mPitcher != null) {
			pithcerTextNumber += ". " + mPitcher.getName();
		}
		
		Paint pp = new Paint(Paint.ANTI_ALIAS_FLAG);
		pp.setTextSize(20);
		pp.setColor(Color.WHITE);
		
		if (mNowPitchCount != null) {
			drawCenteredText(canvas, pitcherTextPosX, pitcherTextPosY, pithcerTextNumber + " PIT:" + mNowPitchCount, pp);
		} else {
			drawCenteredText(canvas, pitcherTextPosX, pitcherTextPosY, pithcerTextNumber, pp);
		}
		
		// draw runner for first base
		float runnerScale  = RUNNER_BITMAP_HEIGHT * imageScale / mRunnerBitmap.getHeight();
		float runnerSetStart = TOP_RUNNER_Y * imageScale + offsetY;
		float runnerStartX = RUNNER_1_X * imageScale + offsetX;
		
		// Each base is drawn only when its runner record is non-null. Its label joins the batting
		// order and the name, such as "5. " followed by the name.
		if (mRunnerFirst != null) {
			Matrix runnerMatrix = new Matrix();
			runnerMatrix.setTranslate(runnerStartX, runnerSetStart);
			runnerMatrix.preScale(runnerScale, runnerScale);
			canvas.drawBitmap(mRunnerBitmap, runnerMatrix, p);
	
			// draw text
			float runnerTextX = offsetX + (RUNNER_TEXT_X * bt.getWidth());
			float runnerTextY = offsetY + (RUNNER_TEXT_Y * bt.getHeight());
			String runnerText = mRunnerFirst.getBattingOrder() + ". " + mRunnerFirst.getName();
	
			pp = new Paint(Paint.ANTI_ALIAS_FLAG);
			pp.setTextSize(20);
			pp.setColor(Color.WHITE);
			drawCenteredText(canvas, runnerTextX, runnerTextY, runnerText, pp);
		}
		
		// draw runner for 2nd base;
		float runnerSecondY = RUNNER_2_Y * imageScale + offsetY;
		runnerStartX = RUNNER_2_X * imageScale + offsetX;
		
		if (mRunnerSecond != null) {
			Matrix runnerMatrix = new Matrix();
			runnerMatrix.setTranslate(runnerStartX, runnerSecondY);
			runnerMatrix.preScale(runnerScale, runnerScale);
			canvas.drawBitmap(mRunnerBitmap, runnerMatrix, p);
			
			// draw text
			float runnerTextX = offsetX + (RUNNER_2_TEXT_X * bt.getWidth());
			float runnerTextY = offsetY + (RUNNER_2_TEXT_Y * bt.getHeight());
			String runnerText = mRunnerSecond.getBattingOrder() + ". " + mRunnerSecond.getName();
			
			pp = new Paint(Paint.ANTI_ALIAS_FLAG);
			pp.setTextSize(20);
			pp.setColor(Color.WHITE);
			drawCenteredText(canvas, runnerTextX, runnerTextY, runnerText, pp);
		}
		
		// draw runner for 3rd base;
		runnerStartX = RUNNER_3_X * imageScale + offsetX;
		
		if (mRunnerThird != null) {
			Matrix runnerMatrix = new Matrix();
			runnerMatrix.setTranslate(runnerStartX, runnerSetStart);
			// The negative x scale mirrors the third-base runner, so the image extends leftwards
			// from runnerStartX.
			runnerMatrix.preScale(-runnerScale, runnerScale);
			canvas.drawBitmap(mRunnerBitmap, runnerMatrix, p);
			
			// draw text
			float runnerTextX = offsetX + (RUNNER_3_TEXT_X * bt.getWidth());
			float runnerTextY = offsetY + (RUNNER_3_TEXT_Y * bt.getHeight());
			String runnerText = mRunnerThird.getBattingOrder() + ". " + mRunnerThird.getName();
			
			pp = new Paint(Paint.ANTI_ALIAS_FLAG);
			pp.setTextSize(20);
			pp.setColor(Color.WHITE);
			drawCenteredText(canvas, runnerTextX, runnerTextY, runnerText, pp);
		}
		
		// draw Counter
		setCount();
		// Each circle has radius ballRadiusSize / 2 and is centered half a size right and down
		// from its start point. Start points are original-image pixels times imageScale.
		float ballRadiusSize = 20F * imageScale;
		float ballStartY = offsetY + (497F * imageScale);
		float strikeStartY = offsetY + (524F * imageScale);
		float outStartY = offsetY + (551F * imageScale);
		float[] ballStartX = new float[3];
		ballStartX[0] = (43F * imageScale) + offsetX;
		ballStartX[1] = (68F * imageScale) + offsetX;
		ballStartX[2] = (93F * imageScale) + offsetX;
		
		Paint ballPaint = new Paint();
		ballPaint.setColor(Color.GREEN);
		ballPaint.setAntiAlias(true);
		
		Paint strikePaint = new Paint();
		strikePaint.setColor(Color.YELLOW);
		strikePaint.setAntiAlias(true);
		
		Paint outPaint = new Paint();
		outPaint.setColor(Color.RED);
		outPaint.setAntiAlias(true);
		
		Paint backPaint = new Paint();
		backPaint.setColor(Color.rgb(204, 204, 204));
		backPaint.setAntiAlias(true);
		
		// Three ball lights, then two strike and two out lights that reuse the first two x
		// positions. A light shows its color when the count exceeds its index and is grey
		// otherwise; for example, mBall 2 lights i = 0 and 1 and leaves i = 2 grey.
		for (int i = 0; i < 3; i++) {
			if (mBall > i) {
				canvas.drawCircle(ballStartX[i] + (ballRadiusSize / 2F), ballStartY + (ballRadiusSize / 2F), ballRadiusSize / 2F, ballPaint);
			} else {
				canvas.drawCircle(ballStartX[i] + (ballRadiusSize / 2F), ballStartY + (ballRadiusSize / 2F), ballRadiusSize / 2F, backPaint);
			}
		}

		for (int i = 0; i < 2; i++) {
			if (mStrike > i) {
				canvas.drawCircle(ballStartX[i] + (ballRadiusSize / 2F), strikeStartY + (ballRadiusSize / 2F), ballRadiusSize / 2F, strikePaint);
			} else {
				canvas.drawCircle(ballStartX[i] + (ballRadiusSize / 2F), strikeStartY + (ballRadiusSize / 2F), ballRadiusSize / 2F, backPaint);
			}
		}
		
		for (int i = 0; i < 2; i++) {
			if (mOut > i) {
				canvas.drawCircle(ballStartX[i] + (ballRadiusSize / 2F), outStartY + (ballRadiusSize / 2F), ballRadiusSize / 2F, outPaint);
			} else {
				canvas.drawCircle(ballStartX[i] + (ballRadiusSize / 2F), outStartY + (ballRadiusSize / 2F), ballRadiusSize / 2F, backPaint);
			}
		}
		
		// draw pitch Data
		for (int i = 0; i < mPitch.size(); i++) {
			DataActionRecord record = (DataActionRecord)mPitch.get(i);
			// 7 when the pitch type is unknown; the lookup below then falls back to the straight bitmap
			int ballBitmapIndex = 7;
			
			// Position j in the pitching_ball string array selects mPitchBitmap[j], so that
			// array's order must match the BITMAP_ constants.
			for (int j = 0; j < mPitchBall.length; j++) {
				if (record.getPitchingBall().equals(mPitchBall[j])) {
					ballBitmapIndex = j;
					break;
				}
			}
			
			// For a left-handed pitcher, curve and shoot swap bitmaps, and so do slider and
			// sinker; all other indices keep theirs. The marker color here depends on the pitch
			// outcome, not on this index.
			if (mPitcher.getPitch() != null &&
					mPitcher.getPitch().equalsIgnoreCase("L")) {
				switch (ballBitmapIndex) {
				case BITMAP_CURVE:
					ballBitmapIndex = BITMAP_SHOOT;
					break;
				case BITMAP_SHOOT:
					ballBitmapIndex = BITMAP_CURVE;
					break;
				case BITMAP_SLIDER:
					ballBitmapIndex = BITMAP_SINKER;
					break;
				case BITMAP_SINKER:
					ballBitmapIndex = BITMAP_SLIDER;
					break;
				default:
					break;
				}
			}
			
			Bitmap mainBitmap = null;
			// Index 7 lies past the seven-slot array, so the access throws and this catch
			// substitutes slot 0.
			try {
				mainBitmap = mPitchBitmap[ballBitmapIndex];
			} catch (Exception ex) {
				//  Default.
				mainBitmap = mPitchBitmap[0];
			}
			
			// recolorBitmap writes pixels in place, which needs a mutable bitmap, so an immutable
			// decoded bitmap is copied first.
			if (mainBitmap.isMutable() == false) {
				mainBitmap = mainBitmap.copy(mainBitmap.getConfig(), true);
			}
			
			float zoneWidth = 0;
			float zoneHeight = 0;
			float markX = 0;
			float markY = 0;
			
			// The grid starts at 0.211 of the fitted width and 0.375 of its height, spans 0.595 by
			// 0.457 of it, and has five cells each way; course values count cells. For a fitted
			// 470 x 590 at offset 0, course x 2 gives 2 * 55.93 + 99.17 ≈ 211.0. A course value
			// that Float.valueOf cannot parse ends the frame through the outer catch.
			zoneWidth = mBitmapWidth * 0.595F;
			markX = (zoneWidth / 5F) * Float.valueOf(record.getBallCourseX()) + (mBitmapWidth * 0.211F) + mOffsetX;
			zoneHeight = mBitmapHeight * 0.45700002F;
			markY = (zoneHeight / 5F) * Float.valueOf(record.getBallCourseY()) + (mBitmapHeight * 0.375F) + mOffsetY;
			// The marker fits within half a cell in both directions and keeps its aspect ratio.
			float scale = Math.min(((zoneWidth / 5F) * 0.5F) / mainBitmap.getWidth(), ((zoneHeight / 5F) * 0.5F) / mainBitmap.getHeight());
			
			pp = new Paint(Paint.ANTI_ALIAS_FLAG);
			// The first match wins: foul is blue, a non-empty hit number is magenta, bunt is
			// orange, strike is yellow, and anything else is green. Flags are compared to the text
			// "true", ignoring case.
			if (record.getIsFoulBall() != null && record.getIsFoulBall().equalsIgnoreCase("true")) {
				pp.setColor(Color.BLUE);
				mainBitmap = recolorBitmap(mainBitmap, Color.BLUE);
			} else if (record.getHitNumber() != null && record.getHitNumber().length() > 0) {
				pp.setColor(Color.MAGENTA);
				mainBitmap = recolorBitmap(mainBitmap, Color.MAGENTA);
			} else if (record.getIsBunt() != null && record.getIsBunt().equalsIgnoreCase("true")) {
				pp.setColor(0xffff9900);
				mainBitmap = recolorBitmap(mainBitmap, 0xffff9900);
			} else if (record.getIsStrike() != null && record.getIsStrike().equalsIgnoreCase("true")) {
				pp.setColor(Color.YELLOW);
				mainBitmap = recolorBitmap(mainBitmap, Color.YELLOW);
			} else {
				pp.setColor(Color.GREEN);
				mainBitmap = recolorBitmap(mainBitmap, Color.GREEN);
			}
			
			// Translating and then pre-scaling centers the scaled marker on (markX, markY).
			Matrix matrix2 = new Matrix();
			matrix2.setTranslate(markX - ((scale * mainBitmap.getWidth()) / 2F),
					markY - ((scale * mainBitmap.getHeight()) / 2F));
			matrix2.preScale(scale, scale);
			canvas.drawBitmap(mainBitmap, matrix2, pp);
			pp.setTextSize(24);
			// The pitch number's center sits three quarters of the marker width to the right of
			// markX, so it reads beside the marker.
			drawCenteredText(canvas, markX + ((scale * mainBitmap.getWidth()) / 2F) + ((scale * mainBitmap.getWidth()) / 4F), markY, (i + 1) + "", pp);
		}
		
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
	
	/**
	 * Fit scale, fitted size and centering offset of the main bitmap from the latest onDraw; the
	 * pitch markers read the size and the offset.
	 */
	private float mScaleX;
	private float mScaleY;
	private int mBitmapWidth;
	private int mBitmapHeight;
	private int mOffsetX;
	private int mOffsetY;
	
	/**
	 * Original size of the field image. The pixel constants below are on this scale and get
	 * multiplied by the current fit.
	 */
	private static final int MAIN_BITMAP_WIDTH = 470;
	private static final int MAIN_BITMAP_HEIGHT = 590;
	/**
	 * Indices into mPitchBitmap, which also correspond to positions in the pitching_ball resource
	 * array.
	 */
	private static final int BITMAP_STRAIGHT = 0;
	private static final int BITMAP_CURVE = 1;
	private static final int BITMAP_SHOOT = 2;
	private static final int BITMAP_SLIDER = 3;
	private static final int BITMAP_SINKER = 4;
	private static final int BITMAP_FORK = 5;
	private static final int BITMAP_DEFAULT = 6;
	
	private static final float TOP_PITCHER_Y = 95F;
	private static final float PITCHER_X_POS = 211F;
	
	private static final float BATTER_LEFT_START = 0F;
	private static final float BATTER_LEFT_END = 99F;
	private static final float SCALE_BATTER = 0.9F;
	private static final float TOP_BATTER_Y = 0.37F;
	
	// pitcher image size;
	private static final int PITCHER_BIT_HEIGHT = 84;
	// runner image size;
	private static final int RUNNER_BITMAP_HEIGHT = 52;
	
	/**
	 * These are fractions of the fitted height or width, unlike the pixel constants above.
	 */
	private static final float BATTER_NUMBER_Y = 0.7033898F;
	private static final float BATTER_NAME_Y = 0.7576271F;
	
	private static final float PITCHER_TEXT_Y = 0.33898306F;
	
	private static final float RUNNER_1_X = 361F;
	// top relative to game image.
	private static final float TOP_RUNNER_Y = 117F;
	
	// runner text
	private static final float RUNNER_TEXT_X = 0.8680851F;
	private static final float RUNNER_TEXT_Y = 0.15254237F;
	
	private static final float RUNNER_2_X = 212F;
	private static final float RUNNER_2_Y = 39F;
	private static final float RUNNER_2_TEXT_X = 0.50212765F;
	private static final float RUNNER_2_TEXT_Y = 0.042372882F;
	
	private static final float RUNNER_3_X = 113F;
	private static final float RUNNER_3_TEXT_X = 0.14468086F;
	private static final float RUNNER_3_TEXT_Y = 0.15254237F;
	
	// bitmaps to draw
	private Bitmap mMainBitmap;
	private Bitmap mBattorBitmap;
	private Bitmap mPitcherBitmap;
	private Bitmap mRunnerBitmap;
	
	private GamePlayerRecord mBatter = null;
	private GamePlayerRecord mPitcher = null;
	private GamePlayerRecord mRunnerFirst = null;
	private GamePlayerRecord mRunnerSecond = null;
	private GamePlayerRecord mRunnerThird = null;
	
	/**
	 * setCount overwrites mBall and mStrike on every draw, and mOut comes from applyGameData.
	 * mNowPitchCount stays null until setPitchCount is called.
	 */
	private int mBall = 0;
	private int mStrike = 0;
	private int mOut = 0;
	private Long mNowPitchCount = null;
	
	// bitmaps for each pitch type
	private Bitmap[] mPitchBitmap;
	
	// pitch list
	private List mPitch;
	/**
	 * Pitch type names from the pitching_ball array resource, matched against each record's
	 * pitching ball.
	 */
	private String[] mPitchBall;

	/**
	 * Only this constructor loads the bitmaps, the pitch list and the pitch names; the other two
	 * constructors only set focusability.
	 */
	public ViewGameMain(Context context) {
		super(context);
		
		// load drawable;
		mMainBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.main);
		mBattorBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.batter);
		mPitcherBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.pitcher);
		mRunnerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.runner);
		
		// Seven slots, indices 0 to 6, one per BITMAP_ constant.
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
		
		// initialize default;
		mBall = 0;
		mStrike = 0;
		mOut = 0;
		
		this.setFocusable(true);
	}
	
	public ViewGameMain(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setFocusable(true);
	}

	public ViewGameMain(Context context, AttributeSet attrs, int defStyle) {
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
	 * The boxed value shows on the next redraw; this call does not invalidate the view itself.
	 */
	public final void setPitchCount(long count) {
		mNowPitchCount = count;
	}
	
	/**
	 * Passes every argument unchanged to applyGameData.
	 */
	public final void setGameData(
			List actions,
			GamePlayerRecord batterRecord,
			GamePlayerRecord pitcherRecord,
			GamePlayerRecord runnerFirst,
			GamePlayerRecord runnerSecond,
			GamePlayerRecord runnerThird,
			int outArg) {
		applyGameData(actions, batterRecord, pitcherRecord, runnerFirst, runnerSecond, runnerThird, outArg);
	}

	/**
	 * Counts records flagged as strikes and treats every other record as a ball, capping strikes
	 * at 2 and balls at 3 to match the lights. For example, strike, strike, strike, ball gives 2
	 * strikes and 1 ball.
	 */
	private void setCount() {
		int ball = 0;
		int strike = 0;
		for (int i = 0; i < mPitch.size(); i++) {
			DataActionRecord record = (DataActionRecord)mPitch.get(i);
			if (record.getIsStrike() != null && record.getIsStrike().equalsIgnoreCase("true")) {
				if (strike < 2) {
					strike++;
				}
			} else {
				if (ball < 3) {
					ball++;
				}
			}
		}
		
		// update
		mBall = ball;
		mStrike = strike;
	}
	
	/**
	 * Centers text on (x, y) by moving left by half the measured width and shifting the baseline
	 * by half of ascent plus descent. Ascent is negative, so the baseline usually moves down. Null
	 * text is drawn as an empty string.
	 */
	private static void drawCenteredText(Canvas canvas, float x, float y,
			String text, Paint paint) {
				Paint.FontMetrics fm = paint.getFontMetrics();
				if (text == null) {
					text = "";
				}
				
				x -= paint.measureText(text) / 2;
				y -= (fm.ascent + fm.descent) / 2;
				canvas.drawText(text, x, y, paint);
	}

	/**
	 * Returns the 3x3 matrix in row-major order, so index 0 is the x scale and index 4 the y
	 * scale.
	 */
	private static float[] getMatrixValues(Matrix matrix) {
	    float[] f = new float[9];
	    matrix.getValues(f);
	    
	    return f;
	}
	
	/**
	 * Replaces all displayed state and requests a redraw. The pitch list is cleared first and
	 * replaced by a copy of actions only when actions is non-null, so a null list shows no pitches
	 * and later changes to the caller's list do not reach the view.
	 */
	public final void applyGameData(
			List actions,
			GamePlayerRecord batterRecord,
			GamePlayerRecord pitcherRecord,
			GamePlayerRecord runnerFirst,
			GamePlayerRecord runnerSecond,
			GamePlayerRecord runnerThird,
			int outArg) {
		mPitch.clear();
		try {
			if (actions != null) {
				mPitch = new ArrayList(actions);
			}
			
			mBatter = batterRecord;
			mPitcher = pitcherRecord;
			mRunnerFirst = runnerFirst;
			mRunnerSecond = runnerSecond;
			mRunnerThird = runnerThird;
			
			mOut = outArg;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		this.invalidate();
	}
	
}
