/*
 * Draws one of three things: a "Loading ..." text, a single still bitmap, or frames taken from a
 * BitmapFrames decoder by elapsed time. In the loading and animated cases onDraw ends with
 * invalidate(), so drawing repeats while the view is shown. The still bitmap and decoder frames
 * are scaled from a frameWidth by frameHeight source rectangle to fill the whole view.
 */
package net.weltetia.vivaBaseball;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class GifView extends View {
	private BitmapFrames decoder;
	private Bitmap frame;
	private long startTime;
	/**
	 * Milliseconds each frame stays on screen.
	 */
	private int frameDelay = 250;
	private int frameWidth;
	private int frameHeight;
	private boolean loading = false;
	private Resettable frameListener;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// invalidate() keeps the text redrawing for as long as loading stays true.
		if (loading){
	        Paint paint = new Paint();
	        paint.setColor(Color.rgb(180, 150, 150));
	        canvas.drawText("Loading ...", 20, 30, paint);
			invalidate();
		}
		else {
	        Rect dst = new Rect(0, 0, getWidth(), getHeight());
	        Rect src = new Rect(0, 0, frameWidth, frameHeight);
			// A still frame takes priority over the decoder.
			if (frame != null){
				canvas.drawBitmap(frame, src, dst, null);
			}
			else{
	 
		        // Get current system time and set the start time if this hasn't been done yet
		        long now = System.currentTimeMillis();
		        // startTime is 0 until the first animated draw, so that draw counts as frame 0.
		        if (startTime == 0)
		            startTime = now;
		 
		        // Calculate frame
		        int frameNr = (int) (now - startTime);
		        if (decoder != null){
		        
			        // Elapsed time divided by the delay gives the frame index: 1,000 ms after the
			        // first draw, at 250 ms per frame, gives index 4.
			        frameNr = frameNr / frameDelay;
			        // This local shadows the frame field, which this method leaves unchanged.
			        Bitmap frame = decoder.getBitmap(frameNr);
					if (frame != null){
						canvas.drawBitmap(frame, src, dst, null);
					}
					if (frameNr == decoder.getCount()) {
						if (frameListener != null) {
						}
					}
			        // Request another redraw
			        invalidate();
		        }
			}
	    }
	}

}
