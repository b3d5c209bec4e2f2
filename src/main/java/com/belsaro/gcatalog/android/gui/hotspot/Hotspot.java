/*
 * Base for clickable regions laid over a catalogue page image. The constructor stores the page
 * views, the media player, the hotspot model and the attachment list, then immediately asks the
 * subclass to build its view through createHotspotView, which getHotspotView later returns.
 * getLayoutParams maps the model's page coordinates onto the page ImageView: it fits the drawable
 * inside the measured view and scales the hotspot rectangle by the same factor, caching the result
 * for the getHotspotX/Y/W/H getters. Subclasses report through isVisible and requiredAddViewToPage
 * whether their view is shown and added to the page.
 */
package com.belsaro.gcatalog.android.gui.hotspot;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belsaro.gcatalog.android.gui.widget.gvideo.GAdvancedVideoView;
import com.belsaro.gcatalog.android.media.GMediaPlayer;
import com.belsaro.gcatalog.android.model.Attachments;
import com.belsaro.gcatalog.android.model.Hotspots;

import java.util.List;

public abstract class Hotspot {

	/**
	 * Values stored in mType and returned by getType; each concrete subclass passes one of them to
	 * this constructor.
	 */
	public static final int HOSPOT_TYPE_PRODUCT 			= 1;
	public static final int HOSPOT_TYPE_VIDEO 				= 2;
	public static final int HOSPOT_TYPE_AUDIO 				= 3;
	public static final int HOSPOT_TYPE_IMG_TRANSICTION 	= 4;
	public static final int HOSPOT_JUMP 					= 5;

	protected int mType;
	protected LayoutInflater 		mInflater 				= null;
	protected ImageView 			mImgPage 				= null;
	protected ImageView 			mImgPage1 				= null;
	protected ImageView 			mImgPage2 				= null;
	protected GMediaPlayer 			mPageAudioPlayer 		= null;
	protected FrameLayout 			mPageVideoViewContainer = null;
	protected GAdvancedVideoView 	mPageVideoView 			= null;
	protected Hotspots 				mHots					= null;
	protected List<Attachments> 	mVAttachs 					= null;

	/**
	 * Last computed position and size in view pixels; they stay 0 until getLayoutParams has run at
	 * least once.
	 */
	private int 					hotspotX 				= 0;
	private int 					hotspotY 				= 0;
	private int 					hotspotW 				= 0;
	private int 					hotspotH 				= 0;
	private RelativeLayout.LayoutParams mParams 			= null;
	protected View 					mMainHotspotLayout  	= null;
	protected View.OnClickListener mClickListener 			= null;
	/**
	 * When true, getLayoutParams sizes the hotspot to the page view's max size and centres it
	 * instead of placing it at the model coordinates.
	 */
	protected boolean 				mFullScreen 			= false;


	/**
	 * Create an abstract Hotspot object.
	 * This class can't be direct instantiate but inherited by extended concrete classes.
	 *
	 * @param inflater 	main page inflater
	 * @param imgPage 	main page container ImageView
	 * @param hots 		hotspot model item
	 * @param vAttachs	hotspot attachments
	 */
	public Hotspot(int type, LayoutInflater 	inflater,
								ImageView 		imgPage, 
								ImageView 		imgPage1, 
								ImageView 		imgPage2, 
								GMediaPlayer 		pageAudioPlayer, 
								FrameLayout 	pageVideoViewContainer, 
								GAdvancedVideoView 	pageVideoView, 
								Hotspots 		hots,
								List<Attachments> 	vAttachs) {

		mType 					= type;
		mInflater 				= inflater;
		mImgPage 				= imgPage;
		mImgPage1 				= imgPage1;
		mImgPage2 				= imgPage2;
		mPageAudioPlayer 		= pageAudioPlayer;
		mPageVideoViewContainer = pageVideoViewContainer;
		mPageVideoView 			= pageVideoView;
		mHots 					= hots;
		mVAttachs 				= vAttachs;
		mFullScreen 			= false;
		
		// Runs the subclass's createHotspotView before that subclass's own field initializers and
		// constructor body, so the method may rely only on fields assigned above.
		createHotSpot();
	}


	public int getType() {
		return mType;
	}

	public Hotspots getHots() {
		return mHots;
	}


	public List<Attachments> getAttachments() {
		return mVAttachs;
	}

	
	/**
	 * The listener is stored, not attached; subclasses read mClickListener inside their own click
	 * handlers, so it can be set after construction.
	 */
	public void setOnClickListener(View.OnClickListener onClickListener) {
		mClickListener = onClickListener;
	}


	private void createHotSpot() {
		mMainHotspotLayout = createHotspotView();
	}


	protected abstract View createHotspotView();


	/**
	 * Returns the first attachment whose getTyp matches key ignoring case, or null when none
	 * matches.
	 */
	protected Attachments getAttachment(String key) {
		Attachments att = null;
		for (Attachments item : mVAttachs) {
			if (item.getTyp().equalsIgnoreCase(key)) {
				att = item;
				break;
			}
		}
		return att;
	}


	public View getHotspotView() {
		return mMainHotspotLayout;
	}


	/**
	 * Compute the hotspot position and size over the scaled page image.
	 *
	 * @return layout parameters for the hotspot view
	 */
	public ViewGroup.LayoutParams getLayoutParams() {
		// Needs the page ImageView already measured and holding a drawable, so call this after
		// layout; before that the measured size is 0.
		int containerW = mImgPage.getMeasuredWidth();
		int containerH = mImgPage.getMeasuredHeight();
		int imgOriginalW = mImgPage.getDrawable().getBounds().width();
		int imgOriginalH = mImgPage.getDrawable().getBounds().height();

		ImagePosition imagePosition = getImagePosition(containerW, containerH, imgOriginalW, imgOriginalH);  

		if (!mFullScreen) {
			// The first term centres the fitted image in the container and the second scales the
			// model offset; e.g. a 1080 x 1920 view with a 2000 x 1000 drawable gives scale 0.54
			// and a 1080 x 540 image, so px 500, py 200 become X 0 + 270 = 270 and Y 690 + 108 =
			// 798.
			hotspotX = (containerW  - imagePosition.getScaledW()) / 2 + (int)((float)mHots.getPx()  * imagePosition.getScale());
			hotspotY = (containerH  - imagePosition.getScaledH()) / 2 + (int)((float)mHots.getPy()  * imagePosition.getScale());
			hotspotW = (int)((float)mHots.getWidth() * imagePosition.getScale());
			hotspotH = (int)((float)mHots.getHeight() * imagePosition.getScale());
		}
		else {
			hotspotX = 0;
			hotspotY = 0;
			// Full-screen size comes from the ImageView's max width and height rather than its
			// measured size.
			hotspotW = mImgPage.getMaxWidth();
			hotspotH = mImgPage.getMaxHeight();
		}
		
		mParams = new RelativeLayout.LayoutParams (
				ViewGroup.LayoutParams.WRAP_CONTENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT);

		mParams.width  = hotspotW;
		mParams.height = hotspotH;
		
		
		// Margins only take effect in the non-fullscreen branch, which anchors to the left.
		if (mFullScreen)
			mParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		else {
			mParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			mParams.leftMargin = hotspotX;
			mParams.topMargin = hotspotY;
		}
		
		return mParams;
	}

	
	public int getHotspotX() {
		return hotspotX;
	}


	public int getHotspotY() {
		return hotspotY;
	}


	public int getHotspotW() {
		return hotspotW;
	}


	public int getHotspotH() {
		return hotspotH;
	}


	/**
	 * Get Scaled Image Position, original image width and image height.
	 *
	 * @param containerW
	 * @param containerH
	 * @param imgOriginalW
	 * @param imgOriginalH
	 * @return
	 */
	private ImagePosition getImagePosition(int containerW, int containerH, int imgOriginalW, int imgOriginalH) {
		int 	imgNewW;
		int 	imgNewH;
		float 	scale;

		// Get scale factor
		float scaleW = Math.abs((float)containerW / (float)imgOriginalW);
		// Taking the smaller ratio fits the whole drawable inside the container with its aspect
		// ratio kept; in the example above scaleW is 0.54 and scaleH 1.92, so 0.54 wins.
		float scaleH = Math.abs((float)containerH / (float)imgOriginalH);

		// Get image scale factor
		if (scaleW < scaleH)	scale = scaleW;
		else					scale = scaleH;

		// Get Image new size 
		imgNewW = (int)((float)imgOriginalW * scale);
		imgNewH = (int)((float)imgOriginalH * scale);

		return new ImagePosition(imgNewW, imgNewH, scale);
	}

	/**
	 * Result of getImagePosition: the fitted drawable size in pixels and the scale factor that
	 * produced it.
	 */
	private class ImagePosition {

		private int imgScaledW;
		private int imgScaledH;
		private float scale;

		public ImagePosition(int imgScaledW, int imgScaledH, float scale) {
			this.imgScaledW = imgScaledW;
			this.imgScaledH = imgScaledH;
			this.scale = scale;
		}

		public int getScaledW() {
			return imgScaledW;
		}
		public int getScaledH() {
			return imgScaledH;
		}
		public float getScale() {
			return scale;
		}
		
		@Override
		public String toString() {
			String str = "imgScaledW : " + imgScaledW + "\n";
				   str += "imgScaledH : " + imgScaledH + "\n";
				   str += "scale : " + scale + "\n";
			return str;
		}
	}

	/**
	 * Tells the page whether getHotspotView must be added to its layout; the audio hotspot returns
	 * false because it builds no view.
	 */
	public abstract boolean requiredAddViewToPage();
	
	public abstract boolean isVisible();

}
