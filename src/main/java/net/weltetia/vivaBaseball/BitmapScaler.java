/*
 * Scales a bitmap by the smaller of its two axis ratios, so it fits the target box without
 * distortion.
 */
package net.weltetia.vivaBaseball;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Fits a bitmap into a view.
 */
final class BitmapScaler {

	private BitmapScaler() {
	}

	/**
	 * Scales src with one factor for both axes so that it fits into width x height, and leaves
	 * that scale in matrix.
	 */
	static Bitmap scaleBitmap(Bitmap src, int width, int height, Matrix matrix) {
		int w = src.getWidth();
		int h = src.getHeight();
		// Example: a 200x100 source into a 100x100 box gives min(0.5, 1.0) = 0.5, which yields a
		// 100x50 result.
		float scale = Math.min(width * 1f / w, height * 1f / h);
		matrix.setScale(scale, scale);
		return Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
	}
}
