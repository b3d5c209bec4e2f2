package com.belsaro.gcatalog.android.gui.widget.gimagetouch;

import android.graphics.Bitmap;

/**
 * Gives access to the bitmap held behind a drawable.
 */
interface IBitmapDrawable {
    /**
     * Returns the underlying bitmap object.
     * 
     * @return The underlying bitmap object.
     */
    Bitmap getBitmap();
}
