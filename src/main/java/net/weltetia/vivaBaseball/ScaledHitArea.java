/*
 * Hit test for a rectangle whose bounds are fixed fractions of a view's size. setSize must run
 * before contains, and contains subtracts the current offset from the point before testing it.
 */
package net.weltetia.vivaBaseball;

import android.graphics.Rect;

public final class ScaledHitArea {
	private int width;
	private int height;
	private int offsetX = 0;
	private int offsetY = 0;
	private Rect bounds = null;

	public final void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		this.bounds = new Rect();
		// bounds are fixed fractions of the given size
		int startX = Math.round(this.width * 0.322f);
		int endX = Math.round(this.width * 0.598f);
		int startY = Math.round(this.height * 0.19f);
		int endY = Math.round(this.height * 0.351f);
		// For a 480 by 800 view, this gives x from 155 to 287 and y from 152 to 281. Rect.contains
		// excludes the right and bottom edges.
		this.bounds.set(startX, startY, endX, endY);
	}

	public final boolean contains(float xOffset, float yOffset) {
		int x = Math.round(xOffset - this.offsetX);
		int y = Math.round(yOffset - this.offsetY);
		boolean result = this.bounds.contains(x, y);
		return result;
	}

	public final void setOffset(int x, int y) {
		this.offsetX = x;
		this.offsetY = y;
	}
}
