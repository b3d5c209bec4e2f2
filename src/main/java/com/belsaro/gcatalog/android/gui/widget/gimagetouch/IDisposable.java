package com.belsaro.gcatalog.android.gui.widget.gimagetouch;

/**
 * Object whose resources can be released.
 */
interface IDisposable {
    
    /**
     * Releases the held resources.
     */
    void dispose();
}
