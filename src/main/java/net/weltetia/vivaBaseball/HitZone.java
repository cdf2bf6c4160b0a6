/*
 * Maps touch positions onto a 5 by 5 grid laid over a fixed fraction of a view. setSize must run
 * first, because bounds stays null until then. setOffset gives the amount taken off screen
 * coordinates before they are tested against the bounds.
 */
package net.weltetia.vivaBaseball;

import android.graphics.PointF;
import android.graphics.Rect;

public final class HitZone {
  private int offsetX = 0;
  private int offsetY = 0;
  private Rect bounds = null;
  private int viewHeight;
  private int viewWidth;

  public HitZone() {
	  super();
  }

   // ビューのサイズからZoneの矩形を設定します。
  public final void setSize(int width, int height) {
      viewWidth = width;
      viewHeight = height;
      bounds = new Rect();
      int startX = Math.round(viewWidth * 0.211F);
      int endX = Math.round(viewWidth * 0.806F);
      int startY = Math.round(viewHeight * 0.375F);
      int endY = Math.round(viewHeight * 0.832F);
      bounds.set(startX, startY, endX, endY);
  }

  // Zoneを設定するためのスクリーン上のオフセットを設定します。
  public final void setOffset(int x, int y) {
      offsetX = x;
      offsetY = y;
  }

  // Zoneにx, yが含まれているかを返します。
  public final boolean contains(float x, float y) {
      float zoneX = x - offsetX;
      float zoneY = y - offsetY;
      return bounds.contains(Math.round(zoneX), Math.round(zoneY));
  }
  
  //　物理的なスクリーン座標をZone上の座標(5x5)へ変換します。
  public final PointF toCellPoint(float x, float y) {
	  float cellX = x - (float)offsetX - (float)bounds.left;
	  float cellY = y - (float)offsetY - (float)bounds.top;
	  float rowHeight = (bounds.bottom - bounds.top) / 5F;
	  if (cellY < 0) {
		  return null;
	  }
	  float ypos = cellY / rowHeight;
	  if (ypos >= 5F) {
		  return null;
	  }
	  float xpos;
	  float columnWidth = (bounds.right - bounds.left) / 5F;
	  if (cellX < 0) {
		  return null;
	  }
	  xpos = cellX / columnWidth;
	  if (xpos >= 5F) {
		  return null;
	  }
	  return new PointF(xpos, ypos);
  }
}
