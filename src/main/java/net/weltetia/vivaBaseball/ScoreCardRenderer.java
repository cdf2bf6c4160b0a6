/*
 * Draws a three-line scorecard image: a short header line and two larger lines centred on a
 * background bitmap scaled to 90 pixels high. The constructor loads the default background and
 * derives the line heights from it once. setHalfInningState swaps in one of two alternate
 * backgrounds by the counter's flag. renderCard shrinks each text to fit its line and draws the
 * lines in turn onto one bitmap, copying the background first when it is immutable.
 */
package net.weltetia.vivaBaseball;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

final class ScoreCardRenderer {
	final ScoreboardGallery owner;
	private Counter state;

	private Resources resources;
	/**
	 * Target background height in pixels, fixed at 90 and reused whenever the background reloads.
	 */
	private int size;

	private Bitmap background;

	private float smallLineHeight;
	private float largeLineHeight;
	private int height;
	private int width;

	public ScoreCardRenderer(ScoreboardGallery owner, Resources resources) {
		this.owner = owner;
		this.state = null;
		this.resources = resources;
		this.size = 90;
		loadBackground(this.size);
		this.height = this.background.getHeight();
		this.width = this.background.getWidth();
		// 上段の行の高さは全体の18/90、下段の各行は36/90。
		this.smallLineHeight = (this.height * 18 / 90f);
		this.largeLineHeight = (this.height * 36 / 90f);
		// Passing null leaves state null, so the default background loaded above is kept.
		setHalfInningState(null);
	}

	/**
	 * 指定位置を中心に文字列を描画。
	 * 変更できないビットマップはコピーしてから描画する。
	 * @return 描画したビットマップ。失敗した場合はnull。
	 */
	private static Bitmap drawCenteredText(Bitmap b, Paint paint, String txt, float mx, float my) {
		try {
			Bitmap bitmap = (b.isMutable() ? b : b.copy(Bitmap.Config.ARGB_8888, true));
			Canvas c = new Canvas(bitmap);
			Paint.FontMetrics fm = paint.getFontMetrics();
			float measureText = paint.measureText(txt);
			// Centres horizontally by half the measured width, and vertically by shifting the
			// baseline by half of ascent plus descent. Ascent is negative, so for ascent -30 and
			// descent 8 the baseline sits 11 pixels below my.
			float mleft = mx - (measureText / 2);
			float mtop = my - ((fm.ascent + fm.descent) / 2);
			c.drawText(txt, mleft, mtop, paint);
			return bitmap;
		} catch (Exception e){
			e.printStackTrace();
			return null;	
		}
	}

	/**
	 * 描画対象の大きさにあうようにフォントのサイズを調整しながら、fm.bottom - fm.topの値が
	 * 描画対象の大きさ（maxHeight）を超えていないかチェック。
	 * @param paint
	 * @param maxHeight
	 * @return
	 */
	private static Paint fitTextSize(Paint paint, int maxHeight) {
		float textSize = paint.getTextSize();
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Shrinks the size in 0.5 steps until the top-to-bottom font height fits. The Paint is
		// changed in place and also returned, and a height already within maxHeight leaves the
		// size unchanged.
		while ((fm.bottom - fm.top) > maxHeight) {
			textSize -= 0.5f;
			paint.setTextSize(textSize);
			fm = paint.getFontMetrics();
		}
		return paint;
	}

	/**
	 * 背景ビットマップをロード。
	 */
	private void loadBackground(int size) {
		Bitmap b = null;
		if (this.state == null) {
			b = BitmapFactory.decodeResource(resources, R.drawable.sc_base);
		} else {
			if (this.state.flag) {
				b = BitmapFactory.decodeResource(resources, R.drawable.sc_base_u);
			} else {
				b = BitmapFactory.decodeResource(resources, R.drawable.sc_base_d);
			}
		}
		int h = b.getHeight();
		int w = b.getWidth();

		// 高さが指定サイズになるように、縦横同じ倍率でリサイズ。
		float scale = size * 1f / h;

		// 変換マトリクス
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);

		// リサイズ
		this.background = Bitmap.createBitmap(b, 0, 0, w, h, matrix, true);
	}

	/**
	 * カードを描画して、ビットマップを取得する。
	 * @param flagName  1行目の文字列。
	 * @param resultPos 2行目の文字列。
	 * @param typeName  3行目の文字列。
	 * @return
	 */
	public final Bitmap renderCard(String flagName, String resultPos, String typeName) {
		// ------------------------------------
		// 1行目。
		// ------------------------------------
		Paint paint1 = null;
		{
			paint1 = new Paint();
			paint1.setAntiAlias(true);
			// R is drawn yellow and one size larger, H green, and anything else white. The size is
			// then reduced to fit the header line minus a 2-pixel margin.
			if (flagName.equalsIgnoreCase("R")) {
				paint1.setColor(Color.YELLOW);
			} else if (flagName.equalsIgnoreCase("H")) {
				paint1.setColor(Color.GREEN);
			} else {
				paint1.setColor(Color.WHITE);
			}

			if (flagName.equalsIgnoreCase("R")) {
				paint1.setTextSize(33);
			} else {
				paint1.setTextSize(32);
			}

			paint1 = fitTextSize(paint1, (int)(this.smallLineHeight - 2));
		}

		// ------------------------------------
		// 2行目以降。
		// ------------------------------------

		float firstLineY = smallLineHeight / 2;
		float centerX = width / 2;
		Bitmap b1 = drawCenteredText(background, paint1, flagName, centerX, firstLineY);

		// 2行目以降は1行目のPaintを文字サイズだけ変えて使う。
		paint1.setTextSize(48);
		Paint paint2 = fitTextSize(paint1, (int)(this.largeLineHeight - 2));

		// Each call draws on the bitmap returned by the previous one, so all three texts end on
		// one bitmap. On a 90-pixel card the lower lines are centred at 18 + 18 = 36 and 18 + 36 +
		// 18 = 72.
		return drawCenteredText(
				drawCenteredText(
						b1
						, paint2, resultPos, centerX, smallLineHeight + (largeLineHeight / 2))
				, paint2, typeName, centerX, smallLineHeight + largeLineHeight + (largeLineHeight / 2));
	}

	/**
	 * 状態を設定して、背景を変更。
	 * @param counter nullの場合は背景を変更しない。
	 */
	public final void setHalfInningState(Counter counter) {
		// A null counter is stored but the current background is kept; a non-null one reloads the
		// background by its flag at the same height.
		this.state = counter;
		if (this.state != null) {
			loadBackground(this.size);
		}
	}

}
