package net.weltetia.vivaBaseball;

import android.graphics.Bitmap;

import java.util.Vector;

/**
 * class for caching a collection of bitmaps
 * 
 **/
public final class BitmapFrames {
 
    protected Vector frames;
    protected int count; // number of frames

    public final int getCount() {
        return count;
    }
    /**
     * return the bitmap indicated by the key parameter index
     * (wrapped around the number of frames)
     */
    public final Bitmap getBitmap(final int index) {
        // With no frames it returns null rather than dividing by zero.
        if( this.count <= 0) {
            return null;
        }
        // The index wraps, for example with 4 frames index 9 gives frame 1.
        final int frameNo = (int)index % count;
        final BitmapFrame bf = (BitmapFrame)frames.elementAt(frameNo);
        return bf.bitmap;
    }
}
