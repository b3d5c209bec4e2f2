/*
 * Callbacks that GAdvancedVideoView fires after its start, pause and stopPlayback calls.
 */
package com.belsaro.gcatalog.android.gui.widget.gvideo;

public interface OnStartStopPauseListener {
	public void onStart();
	public void onPause();
	public void onStop();
}
