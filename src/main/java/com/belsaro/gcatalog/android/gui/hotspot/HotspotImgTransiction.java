/*
 * Hotspot drawn as an image over the page that, when tapped, swaps the page overlay image with a
 * cross-fade and plays an attached audio clip. It works on three ImageViews: the base page
 * mImgPage and two overlays, mImgPage1 and mImgPage2, that take turns showing the transition
 * image. Its view is built once from the superclass constructor, while the click handler looks up
 * attachments each time it fires. Audio goes through the shared page player with the same
 * reset-then-prepare sequence as the audio hotspot.
 */
package com.belsaro.gcatalog.android.gui.hotspot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belsaro.android.lib.gui.animation.AnimationFactory;
import com.belsaro.android.lib.util.DecodeUtils;
import com.belsaro.gcatalog.android.R;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.gui.util.BitmapUtil;
import com.belsaro.gcatalog.android.log.Logger;
import com.belsaro.gcatalog.android.media.GMediaPlayer;
import com.belsaro.gcatalog.android.model.Attachments;
import com.belsaro.gcatalog.android.model.Hotspots;
import com.belsaro.gcatalog.android.util.ResourcesDownloader;

import java.util.List;

public class HotspotImgTransiction extends Hotspot {

	/**
	 * Fade duration in milliseconds for both the fade-in and the fade-out animation.
	 */
	private static final int ANIMATION_DURATION = 700;

	private Attachments mImageAttach 		= null;
	private Attachments mImagePageAttach 	= null;
	private Attachments mAudioAttach 		= null;


	public HotspotImgTransiction(
			LayoutInflater 	inflater,
			ImageView 		imgPage,
			ImageView 		imgPage1, 
			ImageView 		imgPage2, 
			GMediaPlayer 	pageAudioPlayer,
			Hotspots 		hots,
			List<Attachments> vAttachs) { 

		super(Hotspot.HOSPOT_TYPE_IMG_TRANSICTION, inflater, imgPage, imgPage1, imgPage2, pageAudioPlayer, null, null, hots, vAttachs);
	}




	@Override
	protected LinearLayout createHotspotView() { 
		int w;
		int h;

		final Context mContext = mImgPage.getContext();

		LinearLayout hotspotLayout = (LinearLayout) mInflater.inflate( 
				R.layout.page_hotspot_img_transiction, null);
		ImageView imgHotspot = (ImageView)hotspotLayout.findViewById(R.id.imgHotspot);
		
		// Default outline chosen by shape; it is replaced below when an "image" attachment is
		// found locally, and any other shape value leaves the inflated image unchanged.
		switch (mHots.getShapeType()) {
			case Hotspots.SHAPE_TYPE_CIRCLE: // circle
				imgHotspot.setImageResource(R.drawable.hotspot_circle);
				break;

			case Hotspots.SHAPE_TYPE_RECTANGLE: // rectangle
				imgHotspot.setImageResource(R.drawable.hotspot_rectangle);
				break;
		}

				
		/**
		 * On click: run the page image transition and play the hotspot audio, if any
		 */
		imgHotspot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mImagePageAttach = getAttachment("imagepagetransition");
				if (mImagePageAttach != null) {
					// A base-page transition reverts to the page itself: hiding both overlays lets
					// mImgPage show through.
					if (mImagePageAttach.isTransictionBasePage()) {
						/** 
						 * Transiction Base Page: set img1 and img2 not visible to show
						 * the main image page underlying 
						 */
						mImgPage1.setVisibility(View.GONE);
						mImgPage2.setVisibility(View.GONE);
					}
					else {
						/**
						 * Animation between 2 images: 
						 * mii invisible and mip visible
						 */
						ImageView mii;
						ImageView mip;

						// Get imageview to use for transiction
						/** 
						 * Check which of the involved ImageView is visibile
						 */
						if (mImgPage1.getVisibility() != View.GONE) {
							mii = mImgPage1;
							mip = mImgPage2;
						}
						else {
							mip = mImgPage1;
							mii = mImgPage2;
						}

						// Splits at the last dot, so the file name must contain one; id 7 and file
						// photo.jpg give attachments/7_photo_default_processed.jpg.
						String imageFileNameNoExt = mImagePageAttach.getFile_file_name().substring(0, mImagePageAttach.getFile_file_name().lastIndexOf('.'));
						String imageExt = mImagePageAttach.getFile_file_name().substring(mImagePageAttach.getFile_file_name().lastIndexOf('.'));


						String imagePath = "attachments/" + mImagePageAttach.getId() +  "_" + imageFileNameNoExt + "_default_processed" + imageExt;
						ResourcesDownloader downloader = new ResourcesDownloader(mContext, 
								AppParams.getInstance().getServerResourcesUrl());
						Uri imageUri = downloader.getLocalMedia(imagePath);
						// If the processed file is not stored locally the screen does not change,
						// but the audio step below still runs.
						if (imageUri != null) {
							Bitmap bitmap = BitmapFactory.decodeFile(imageUri.getEncodedPath() );
							mip.setImageBitmap(bitmap);
							Animation fadeInAnimation = AnimationFactory.fadeInAnimation(ANIMATION_DURATION, 0);
							Animation fadeOutAnimation = AnimationFactory.fadeOutAnimation(ANIMATION_DURATION, 0);
							mii.setAnimation(fadeOutAnimation);
							mii.setVisibility(View.GONE);
							mip.setAnimation(fadeInAnimation);
							mip.setVisibility(View.VISIBLE);
						}
					}
				}

				// Audio is looked up on every tap, whether or not an image transition happened.
				mAudioAttach = getAttachment("audio");
				if (mAudioAttach != null) {				
					String audioPath = "attachments/" + mAudioAttach.getId() +  "_" + mAudioAttach.getFile_file_name();
					ResourcesDownloader downloader = new ResourcesDownloader(mContext, 
							AppParams.getInstance().getServerResourcesUrl());

					Uri audio = downloader.getLocalMedia(audioPath);
					if (audio != null) {
						boolean audioLoop = mAudioAttach.isAudioLoop();
						createAndPlay(audio.getEncodedPath(), audioLoop);
					}
				}  
			}
		});


		mImageAttach = getAttachment("image");
		if (mImageAttach != null) {				
			String hotspotPath = "attachments/" + mImageAttach.getId() +  "_" + mImageAttach.getFile_file_name();
			ResourcesDownloader downloader = new ResourcesDownloader(mContext, 
					AppParams.getInstance().getServerResourcesUrl());
			Uri uri = downloader.getLocalMedia(hotspotPath);
			if (uri != null) {
				// Decode size follows the model width and height, each capped at 2048; e.g. 3000 x
				// 1200 decodes at 2048 x 1200.
				w = mHots.getWidth() > 2048 ? 2048 : mHots.getWidth();
				h = mHots.getHeight() > 2048 ? 2048 : mHots.getHeight();
				Bitmap bitmap = DecodeUtils.decode(mContext, uri, w, h);
				// Circle hotspots pass the decoded bitmap through BitmapUtil.getCroppedBitmap
				// before display.
				if (mHots.getShapeType() == Hotspots.SHAPE_TYPE_CIRCLE)
					bitmap = BitmapUtil.getCroppedBitmap(bitmap);
				imgHotspot.setImageBitmap(bitmap);
				imgHotspot.setPadding(2, 2, 2, 2);
				// The whole hotspot is drawn at 60% opacity, letting the page beneath show
				// through, but only when the attachment image was loaded.
				hotspotLayout.setAlpha(0.6f);
			}
		}

		return hotspotLayout;
	}


	/**
	 * Reset and stop run in separate try blocks that ignore their failures, then source and loop
	 * are set, playback starts from the prepared callback and any error is logged.
	 */
	private void createAndPlay(String audioFile, boolean loop) {

		try {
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
	public View getHotspotView() {
		// In full-screen mode a black background is set on the view each time it is requested.
		if (mFullScreen)
			mMainHotspotLayout.setBackgroundResource(R.color.black);
		
		return mMainHotspotLayout;
	}

	
	@Override
	public boolean isVisible() {
		return true;
	}



	@Override
	public boolean requiredAddViewToPage() {
		return true;
	}
}
