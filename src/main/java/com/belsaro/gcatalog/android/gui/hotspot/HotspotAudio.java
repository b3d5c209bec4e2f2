/*
 * Hotspot with no view that plays an audio attachment on the shared page player when play() is
 * called. play looks up the "audio" attachment, resolves its local file through
 * ResourcesDownloader and hands the path and loop flag to createAndPlay, which resets the player,
 * sets the source and starts playback once prepared.
 */
package com.belsaro.gcatalog.android.gui.hotspot;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.log.Logger;
import com.belsaro.gcatalog.android.media.GMediaPlayer;
import com.belsaro.gcatalog.android.model.Attachments;
import com.belsaro.gcatalog.android.model.Hotspots;
import com.belsaro.gcatalog.android.util.ResourcesDownloader;

import java.util.List;

public class HotspotAudio extends Hotspot {

    private Attachments mAudioAttach = null;

    public HotspotAudio(LayoutInflater inflater,
    				ImageView imgPage,
    				GMediaPlayer pageAudioPlayer,
    				Hotspots hots,
    				List<Attachments> vAttachs) { 

    	super(Hotspot.HOSPOT_TYPE_AUDIO, inflater, imgPage, null, null, pageAudioPlayer, null, null, hots, vAttachs);
    }




    @Override
    protected View createHotspotView() { 
           // No view is created, so getHotspotView returns null; requiredAddViewToPage returning
           // false keeps the page from adding it.
           return null;
    }
    

    public void play() {
    	Context mContext = mImgPage.getContext();
    	
        mAudioAttach = getAttachment("audio");
        if (mAudioAttach != null) {				
			String audioPath = "attachments/" + mAudioAttach.getId() +  "_" + mAudioAttach.getFile_file_name();
			ResourcesDownloader downloader = new ResourcesDownloader(mContext, 
					AppParams.getInstance().getServerResourcesUrl());
			
			// A null Uri means the file is not on the device; nothing plays and only a debug line
			// is logged.
			Uri audio = downloader.getLocalMedia(audioPath);
			if (audio != null) {
				boolean audioLoop = mAudioAttach.isAudioLoop();
				createAndPlay(audio.getEncodedPath(), audioLoop);
			}
			else {
				Logger.d("Local audio not found: " + audioPath);
			}				
		}  
    }
    
    
    private void createAndPlay(String audioFile, boolean loop) {
		
    	try {
    		// Reset and stop each have their own try so that an exception in one still lets the
    		// next step and the new data source run.
    		mPageAudioPlayer.reset();
    		
    	} catch (Exception ex) {
    	}
		
		try {
			if (mPageAudioPlayer.isPlaying())
				mPageAudioPlayer.stop();
			
		} catch (Exception ex) {
		}
		
		try {
			mPageAudioPlayer.setDataSource(audioFile);
			mPageAudioPlayer.setLooping(loop);
			// Playback starts from the prepared callback rather than right after prepare(); any
			// exception in this block is logged and the player does not start.
			mPageAudioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
	    		@Override
	    		public void onPrepared(MediaPlayer mp) {
					mPageAudioPlayer.start();
	    		}
	    	});
			mPageAudioPlayer.prepare();
			
		} catch (Exception e) {
			Logger.e(e);
		} 
    }


	@Override
	public boolean isVisible() {
		return false;
	}


	@Override
	public boolean requiredAddViewToPage() {
		return false;
	}
   
}
