package com.belsaro.android.lib.gui.widget.planner;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The shared SimpleDateFormat is not thread-safe; use it from one thread.
 */
public class PlannerConstants {

	/** Day keys of the planner, such as "20240310". */
	public static final SimpleDateFormat FORMATTER_YYYYMMDD = new SimpleDateFormat("yyyyMMdd", Locale.US);
}
