package com.belsaro.gcatalog.android.media;

import android.media.MediaPlayer;

import com.belsaro.gcatalog.android.log.Logger;

import org.apache.commons.io.IOUtils;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * MediaPlayer that opens path-based sources through a file descriptor it keeps, so the stream can
 * be closed on stop().
 */
public class GMediaPlayer extends MediaPlayer {
	
	private FileInputStream fis = null;

	/**
	 * Open failures are logged and handed on to the caller. A stream kept from an earlier source
	 * is closed first.
	 */
	@Override
	public void setDataSource(String path) throws IOException {
		try {
			IOUtils.closeQuietly(fis);
			fis = new FileInputStream(path);
			super.setDataSource(fis.getFD());
		} catch (Exception ex) {
			Logger.e(ex);
			throw ex;
		}
		
	}

	@Override
	public void release() {
		super.release();
		IOUtils.closeQuietly(fis);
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
