package com.belsaro.gcatalog.android.gui.widget.gimagetouch;

/**
 * Easing functions taking time, begin value, change and duration.
 */
interface Easing {
    double easeIn(double time, double begin, double change, double duration);
    double easeInOut(double time, double begin, double change,
            double duration);
    double easeOut(double time, double begin, double change, double duration);
}
