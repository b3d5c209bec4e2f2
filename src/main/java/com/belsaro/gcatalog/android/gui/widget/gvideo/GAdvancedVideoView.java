/*
 * Extends VideoView so that start, pause and stopPlayback notify an optional listener after the
 * player call returns. It also shows a MediaController that is built on first use.
 */
package com.belsaro.gcatalog.android.gui.widget.gvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * VideoView reporting start, pause and stop to a listener, with a media controller anchored on a
 * given view.
 */
public class GAdvancedVideoView extends VideoView {

	private OnStartStopPauseListener mListener = null;
	private View mAnchor = null;
	private MediaController mController = null;

	public GAdvancedVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnStartStopPauseListener(OnStartStopPauseListener listener) {
		mListener = listener;
	}

	public void setMediaControllerAnchorView(View anchor) {
		mAnchor = anchor;
	}

	public void showMediaController() {
		// The controller is made once, with the anchor current at that moment. Set the anchor
		// first, because later setMediaControllerAnchorView calls don't reach an existing
		// controller.
		if (mController == null) {
			mController = new MediaController(getContext());
			mController.setMediaPlayer(this);
			mController.setAnchorView(mAnchor);
		}
		mController.show();
	}

	@Override
	public void start() {
		super.start();
		if (mListener != null) mListener.onStart();
	}

	@Override
	public void pause() {
		super.pause();
		if (mListener != null) mListener.onPause();
	}

	@Override
	public void stopPlayback() {
		super.stopPlayback();
		if (mListener != null) mListener.onStop();
	}
}
