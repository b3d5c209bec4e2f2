package com.belsaro.gcatalog.android.media;

import android.media.MediaPlayer;

import com.belsaro.gcatalog.android.log.Logger;

import java.io.FileInputStream;

/**
 * MediaPlayer that opens path-based sources through a file descriptor it keeps, so the stream can
 * be closed on stop().
 */
public class GMediaPlayer extends MediaPlayer {
	
	private FileInputStream fis = null;

	/**
	 * Open failures are logged and swallowed, leaving the player without a source.
	 */
	@Override
	public void setDataSource(String path) {
		try {
			fis = new FileInputStream(path);
			super.setDataSource(fis.getFD());
		} catch (Exception ex) {
			Logger.e(ex);
		}
		
	}

	/**
	 * If no source was set, fis is null and the close failure is only logged.
	 */
	@Override
	public void stop() {
		super.stop();
		try {
			Logger.d( "File Input Stream closed" );
			fis.close();
		} catch (Exception ex) {
			Logger.e(ex);
		}
	}

}
