/*
 * Builds a video hotspot that plays a page's video attachment inside the page's existing video
 * view rather than adding a view of its own. createHotspotView finds the "video" attachment,
 * resolves its downloaded file through ResourcesDownloader and copies it to the cache folder. It
 * then wires the video view: looping is applied when the player is prepared, and with
 * hide-on-finish the view fades in on start and fades out on completion. In fullscreen mode it
 * also hides and restores the page image.
 */
package com.belsaro.gcatalog.android.gui.hotspot;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belsaro.android.lib.gui.animation.AnimationFactory;
import com.belsaro.gcatalog.android.app.AppCache;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.gui.widget.gvideo.GAdvancedVideoView;
import com.belsaro.gcatalog.android.gui.widget.gvideo.OnStartStopPauseListener;
import com.belsaro.gcatalog.android.log.Logger;
import com.belsaro.gcatalog.android.model.Attachments;
import com.belsaro.gcatalog.android.model.Hotspots;
import com.belsaro.gcatalog.android.util.ResourcesDownloader;

import java.io.File;
import java.util.List;

public class HotspotVideo extends Hotspot {
	
	/**
	 * Duration passed to both the fade-in and fade-out animations of the video view.
	 */
	public static final int ANIMATION_DURATION = 500; 
	/**
	 * Set by createHotspotView; stays null when the hotspot has no "video" attachment.
	 */
	private Attachments	mVideoAttach	= null;
	
	
	
	public HotspotVideo(LayoutInflater mInflater, ImageView mImgPage, FrameLayout mPageLayout, GAdvancedVideoView mPageVideoView, Hotspots mHotspot, List<Attachments> mAttachments) {
		// The type is fixed to the video constant and the shown arguments are forwarded unchanged.
		super(Hotspot.HOSPOT_TYPE_VIDEO, mInflater, mImgPage, null, null, null, mPageLayout, mPageVideoView, mHotspot, mAttachments);
	}

	
	/**
	 * Returns mPageVideoViewContainer on every path, so when the attachment, the local file or the
	 * cache copy is missing the caller gets the container with the video view left unconfigured.
	 */
	protected View createHotspotView() {
		
		// Recupero il context
		Context mContext = mImgPage.getContext();
		
		// Recupero i dati dell'allegato
		mVideoAttach = getAttachment("video");
		if (mVideoAttach != null) {

			// Set fullscreen
			mFullScreen = mVideoAttach.isVideoFullscreen();
			// Fullscreen hides the page image at once, before playback starts; onCompletion shows
			// it again only when hide-on-finish is set.
			if (mFullScreen == true) mImgPage.setVisibility(View.GONE);
			
			// Recupero il path locale del file
			String mMediaString = "attachments/" + mVideoAttach.getId() + "_" + mVideoAttach.getFile_file_name();
			ResourcesDownloader mResourcesDownloader = new ResourcesDownloader(mContext, AppParams.getInstance().getServerResourcesUrl());
			Uri mLocalUri = mResourcesDownloader.getLocalMedia(mMediaString);
			// A null local URI ends the method without logging; only a failed cache copy reaches
			// the log below.
			if (mLocalUri != null) {

				// Creo una copia del file nella cartella di cache
				String mLocalMedia = AppCache.copyFileToCacheFolder(new File(mLocalUri.getEncodedPath()));
				if (mLocalMedia != null) {

					// Flags are copied into final locals so the anonymous listeners below can read
					// them.
					final boolean isLoop =	mVideoAttach.isVideoLoop();
					final boolean isHideOnFinish =	mVideoAttach.isHideOnFinish();
					
					// On start the view fades back in only with hide-on-finish, undoing the GONE
					// set on completion so a replay is visible; pause and stop do nothing.
					mPageVideoView.setOnStartStopPauseListener(new OnStartStopPauseListener() {
						@Override
						public void onStart() {
							// Mostro il video all'avvio
							if (isHideOnFinish == true) {
								mPageVideoView.setAnimation (AnimationFactory.fadeInAnimation(HotspotVideo.ANIMATION_DURATION, 0));
								mPageVideoView.setVisibility(View.VISIBLE);
								if (mFullScreen == true) mImgPage.setVisibility(View.GONE);
							}
						}

						@Override
						public void onPause() {
						}

						@Override
						public void onStop() {
						}
					});
					mPageVideoView.setVideoPath(mLocalMedia);
					mPageVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							// Looping is set on the player passed to the prepared callback; a
							// looping player restarts instead of completing, so the hide step
							// below is not reached.
							mp.setLooping(isLoop);
						}
					});
					mPageVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							// Fades the view out, hides it and, if fullscreen had hidden the page
							// image, shows that image again.
							if (isHideOnFinish == true) {
								mPageVideoView.setAnimation (AnimationFactory.fadeOutAnimation(HotspotVideo.ANIMATION_DURATION, 0));
								mPageVideoView.setVisibility(View.GONE);
								if (mFullScreen == true) mImgPage.setVisibility(View.VISIBLE);
							}
						}
					});
					
				} else {
					// Logs the relative path, not the local file that failed to copy.
					Logger.d("Local video not found: " + mMediaString);
				}
			}
		}
		return mPageVideoViewContainer;
	}

	@Override
	public ViewGroup.LayoutParams getLayoutParams() {
		return super.getLayoutParams();
	}
	
	
	/**
	 * Acts on the shared page video view, not on the returned container.
	 */
	public void setVisibility(int visibility) {
		mPageVideoView.setVisibility(visibility);
	}
	
	
	/**
	 * Always reports visible, whatever the video view's actual state.
	 */
	public boolean isVisible() {
		return true;
	}
	
	
	/**
	 * Returns false, so callers that check this do not add the hotspot view to the page.
	 */
	@Override
	public boolean requiredAddViewToPage() {
		return false;
	}
	
	
}
