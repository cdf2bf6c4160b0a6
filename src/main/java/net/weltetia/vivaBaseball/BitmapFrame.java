package net.weltetia.vivaBaseball;

import android.graphics.Bitmap;

/**
 * class to cache a single bitmap frame
 */
final class BitmapFrame {
    
    /**
     * Bitmap for one frame; null until assigned.
     */
    public Bitmap bitmap; 

}
