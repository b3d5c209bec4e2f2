/*
 * Shows one catalog page as a zoomable image with interactive hotspots laid over it. The
 * constructor keeps only the hotspots that belong to the page and groups their attachments by
 * hotspot; this table, the page and the catalog are saved to the Bundle and restored in onCreate.
 * onCreateView finds the views and starts loading the page image, and a short Handler delay then
 * builds the Hotspot views by type and lays them out. Page visibility drives media: onVisible
 * starts the first audio hotspot and any page video, and onHide pauses the video, stops the audio
 * and tells the OnPageListener.
 */
package com.belsaro.gcatalog.android.gui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsaro.android.lib.gui.animation.AnimationFactory;
import com.belsaro.gcatalog.android.R;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.gui.hotspot.Hotspot;
import com.belsaro.gcatalog.android.gui.hotspot.HotspotAudio;
import com.belsaro.gcatalog.android.gui.hotspot.HotspotImgTransiction;
import com.belsaro.gcatalog.android.gui.hotspot.HotspotJump;
import com.belsaro.gcatalog.android.gui.hotspot.HotspotProduct;
import com.belsaro.gcatalog.android.gui.hotspot.HotspotVideo;
import com.belsaro.gcatalog.android.gui.listener.OnPageListener;
import com.belsaro.gcatalog.android.gui.widget.gimageview.GImageView;
import com.belsaro.gcatalog.android.gui.widget.gvideo.GAdvancedVideoView;
import com.belsaro.gcatalog.android.gui.widget.gzoomview.GZoomView;
import com.belsaro.gcatalog.android.log.Logger;
import com.belsaro.gcatalog.android.media.GMediaPlayer;
import com.belsaro.gcatalog.android.model.Attachments;
import com.belsaro.gcatalog.android.model.Catalogs;
import com.belsaro.gcatalog.android.model.Hotspots;
import com.belsaro.gcatalog.android.model.Pages;
import com.belsaro.gcatalog.android.util.ResourcesDownloader;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class FragmentCatalogPage extends PageFragment {
	
	private static final String BUNDLE_KEY_CATALOG 				= "catalog";
	private static final String BUNDLE_KEY_PAGE 				= "page";
	private static final String BUNDLE_KEY_HOTSPOT_ATTACHMENTS 	= "hotspots_attachmentens";

	private static final Object _lock = new Object();
	
	private Context					mCtx 				= null;

	private GZoomView				mGZoomView 			= null;
	private LayoutInflater 			mInflater 			= null;
	private RelativeLayout 			mPanelHotspot		= null;
	private RelativeLayout 			mPanelHotspotVideo 	= null;
	private GImageView 				mImgPage0			= null;
	private GImageView 				mImgPage1			= null;
	private GImageView 				mImgPage2			= null;
	private FrameLayout 			mHotspotPanelVideoContainer	= null;
	private GAdvancedVideoView 		mPageVideoView		= null;
	private GMediaPlayer 			mPageAudioPlayer	= null;

	private Catalogs				nCat 				= null;
	private Pages					mPage 				= null;
	
	private boolean					mPageVideoViewInitialized = false;
	private boolean					mPageAudioPlayerInitialized = false;
	private List<Hotspot>			mVOfHotspot			= null;
	/**
	 * Maps each hotspot on this page to the attachments whose attachable_id equals its id;
	 * createHotspot reads it to build the views.
	 */
	private Hashtable<Hotspots, List<Attachments>> mHsHotspotAttachments 	= null;
	private OnPageListener			mPageListener 		= null;
	/**
	 * Set only at the end of onCreateView; onVisible and onHide do nothing until then.
	 */
	private boolean					mIsCreatedView;
	
	/**
	 * With no arguments the page number passed to the parent is -1 and the hotspot table is empty,
	 * so catalog, page and hotspots must come from the saved Bundle in onCreate.
	 */
	public FragmentCatalogPage() {
		this(null, null, null, null);
	}
	
	/**
	 * Costruttore iniettato
	 * @param cat
	 * @param page
	 * @param vOfHotspot
	 * @param vOfAttachments
	 */
	public FragmentCatalogPage(Catalogs cat, Pages page, List<Hotspots> vOfHotspot, List<Attachments> vOfAttachments) {
		super(page != null ? page.getNumber() : -1);
		this.nCat = cat;
		this.mPage = page;
		this.mHsHotspotAttachments = new Hashtable<Hotspots, List<Attachments>>();
		
		this.mIsCreatedView = false;
		this.mPageVideoViewInitialized = false;
		
		// Se ho ricevuto hotspots ed attachments allora filtro questi per la pagina corrente
		if (vOfHotspot != null && vOfAttachments != null) {
			Hotspots hotspot 	= null;
			int vSize 			= vOfHotspot.size();
			for (int i=0; i<vSize; i++) {
				hotspot = vOfHotspot.get(i);
				// A hotspot is kept only when its page_id equals this page's id; e.g. of hotspots
				// on pages 3, 5 and 3, with page id 3, two go into the table, each with its own
				// attachment list.
				if (hotspot.getPage_id() == page.getId()) {
					mHsHotspotAttachments.put(hotspot, getAttachments(vOfAttachments, hotspot.getId()));
				}
			}
		}
	}
	
	/**
	 * Restituisce gli attachments relativi ad un hotspot
	 * @param vOfAttachments
	 * @param hotspotId
	 * @return
	 */
	private List<Attachments> getAttachments (List<Attachments> vOfAttachments, int hotspotId) {
		// A linear scan that returns a new list, possibly empty, holding each attachment whose
		// attachable_id equals hotspotId.
		List<Attachments> vOfHotspotAttachments = new ArrayList<Attachments>();
		int vSize = vOfAttachments.size();
		for (int i=0; i<vSize; i++) {
			if (vOfAttachments.get(i).getAttachable_id() == hotspotId) {
				vOfHotspotAttachments.add(vOfAttachments.get(i));
			}
		}
		return vOfHotspotAttachments;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putSerializable(BUNDLE_KEY_CATALOG, this.nCat);
		outState.putSerializable(BUNDLE_KEY_PAGE, this.mPage);
		// The Hashtable is stored as a Serializable, and onCreate casts it back to the same
		// generic type.
		outState.putSerializable(BUNDLE_KEY_HOTSPOT_ATTACHMENTS, this.mHsHotspotAttachments);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			this.nCat 					= (Catalogs) savedInstanceState.get(BUNDLE_KEY_CATALOG);
			this.mPage 					= (Pages) savedInstanceState.get(BUNDLE_KEY_PAGE);
			this.mHsHotspotAttachments 	= (Hashtable<Hotspots, List<Attachments>>) savedInstanceState.get(BUNDLE_KEY_HOTSPOT_ATTACHMENTS);
		}
		// mPage must be set by now, either from the constructor or from the Bundle, or this log
		// line throws.
		Logger.d("CatalogPageFragment constructor " + this.mPage.getId());
	}
	
	@Override
	public void onVisible() {
		if (mIsCreatedView) {
			// Audio is started before video, and the listener is told only after both calls.
			playHotspotAudio();
			playHotspotVideo();
			if (mPageListener != null) {
				mPageListener.onVisiblePage(mPage);
			}
		}
	}
	
	@Override
	public void onHide() {
		if (mIsCreatedView) {
			// Passing true rewinds the page video to the start, so the next visit plays it from
			// the beginning.
			pauseAllVideo(true);
			pauseAllAudio();
			if (mPageListener != null) {
				mPageListener.onHidePage(mPage);
			}
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The panels stay hidden until the repositioning below runs, so hotspots are never seen at
		// their old coordinates.
		mPanelHotspot.setVisibility(View.INVISIBLE);
		mPanelHotspotVideo.setVisibility(View.INVISIBLE);
		Handler handler = (new Handler() {
			@Override
			public void handleMessage(Message msg) {
				updateHotspotsPosition();
				AnimationFactory.fadeIn(mPanelHotspot);	
				AnimationFactory.fadeIn(mPanelHotspotVideo);	
			}
		});
		// After 300 ms, on the Handler's thread, the hotspot positions are recomputed and both
		// panels fade back in.
		handler.sendMessageDelayed(handler.obtainMessage(), 300);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The player is stopped only if it is still playing, then released. A player in a bad
		// state is released all the same, so tearing down the view never fails.
		if (mPageAudioPlayer != null) {
			try {
				if (mPageAudioPlayer.isPlaying()) {
					mPageAudioPlayer.stop();
				}
				mPageAudioPlayer.release();
				Logger.d("Audio Player on page " + mPage.getNumber() + " destroyed.");
			} catch (Exception e) { mPageAudioPlayer.release(); }
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The application context is kept because setPage passes it to ResourcesDownloader.
		mCtx = getActivity().getApplicationContext();
		long time = System.currentTimeMillis();

		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.catalog_page, container, false);
		
		// Recast elements 
		TextView txtPageNumber 	= (TextView)  v.findViewById(R.id.txtPageNumber);
		txtPageNumber.setText(" " + mPage.getNumber());
		
		this.mInflater 					= inflater;
		this.mGZoomView 				= (GZoomView)  v.findViewById(R.id.zoomView);
		this.mPanelHotspot				= (RelativeLayout ) v.findViewById(R.id.hotspotPanel);
		this.mPanelHotspotVideo			= (RelativeLayout ) v.findViewById(R.id.hotspotPanelVideo);
		this.mImgPage0 					= (GImageView ) v.findViewById(R.id.imgPage);
		this.mImgPage1 					= (GImageView ) v.findViewById(R.id.imgPage1);
		this.mImgPage2 					= (GImageView ) v.findViewById(R.id.imgPage2);
		this.mHotspotPanelVideoContainer= (FrameLayout) v.findViewById(R.id.hotspotPanelVideoContainer);
		this.mPageVideoView 			= (GAdvancedVideoView ) v.findViewById(R.id.hotspotVideo1);
		// The video starts out beneath other views; pauseAllVideo and showVideoView change this
		// later.
		hideVideoView();
		this.mPageVideoView.setDrawingCacheEnabled(true);
		this.mPageVideoView.setMediaControllerAnchorView(this.mHotspotPanelVideoContainer);
		
		// Set listener for page
		this.mGZoomView.setAutoZoomOnDoubleTap(false);
		this.mGZoomView.setMiniMapEnabled(GZoomView.MiniMapType.GONE);
		this.mGZoomView.setMiniMapColor(0xFFCCCCCC);
		this.mGZoomView.setMiniMapCaption("Zoom preview");
		this.mGZoomView.setMiniMapCaptionColor(0xFFFF0000);
		this.mGZoomView.setMiniMapCaptionSize(20);
		// While the page is zoomed or panned, the video container is moved and scaled to stay over
		// the video hotspot.
		this.mGZoomView.setListner(new GZoomView.ZoomViewListener() {

			private HotspotVideo 				htVideo = null;
			private RelativeLayout.LayoutParams llp = null;
			
			/**
			 * Se presente un hotspot video recupero le informazioni relative.
			 */
			private void setHtVideo() {
				// Finds and caches the first HotspotVideo along with its container's layout
				// params. If mVOfHotspot is still null because createHotspot has not run yet,
				// nothing is cached and the search is tried again on the next move.
				if (htVideo == null && mVOfHotspot != null) {
					for (Hotspot hotspot : mVOfHotspot) {
						if (hotspot instanceof HotspotVideo) {
							htVideo = (HotspotVideo) hotspot; 
							llp 	= (RelativeLayout.LayoutParams) mHotspotPanelVideoContainer.getLayoutParams();
							return;
						}
					}
				}
			}
			
			public void onZoom(float posizioneXSuPagina, float posizioneYSuPagina, float nuovoFattoreDiZoom) { }
			public void onMove(float nuovaXsuVideo, float nuovaYsuVideo, int posizioneBarraOrizzontale, float fattoreDiZoom) {
				setHtVideo();
				if (htVideo == null) {
					return;
				}
				// Size and offset scale by the zoom factor; e.g. hotspot x=100, w=50, zoom 2 and
				// view x 30 give width 100 and leftMargin 100*2 - 30*2 = 140.
				llp.width 		= (int) (htVideo.getHotspotW() * fattoreDiZoom);
				llp.height 		= (int) (htVideo.getHotspotH() * fattoreDiZoom);
				llp.leftMargin	= (int) (htVideo.getHotspotX() * fattoreDiZoom - nuovaXsuVideo * fattoreDiZoom);
				llp.topMargin	= (int) (htVideo.getHotspotY() * fattoreDiZoom - nuovaYsuVideo * fattoreDiZoom);
				mHotspotPanelVideoContainer.setLayoutParams(llp);
			}
		});
		
		// Each of the three page images reports a click only while it is VISIBLE, since an image
		// transition may show a different one.
		this.mImgPage0.setOnClickListener(view -> {
			if (mPageListener != null) {
				// Chiamo il listener della pagina solo se sono visibile
				if (mImgPage0.getVisibility() == View.VISIBLE) {
					mPageListener.onClickPage(mPage);			
				}
			}
		});
		// The two extra images start GONE; HotspotImgTransiction receives them in createHotspot.
		this.mImgPage1.setVisibility(View.GONE);
		this.mImgPage1.setOnClickListener(view -> {
			if (mPageListener != null) {
				// Chiamo il listener della pagina solo se sono visibile
				if (mImgPage1.getVisibility() == View.VISIBLE) {
					mPageListener.onClickPage(mPage);			
				}
			}
		});
		this.mImgPage2.setVisibility(View.GONE);
		this.mImgPage2.setOnClickListener(view -> {
			if (mPageListener != null) {
				// Chiamo il listener della pagina solo se sono visibile
				if (mImgPage2.getVisibility() == View.VISIBLE) {
					mPageListener.onClickPage(mPage);			
				}
			}
		});
		
		// A single player for the whole page, shared by audio and image-transition hotspots and
		// released in onDestroyView.
		mPageAudioPlayer = new GMediaPlayer();
		mPageAudioPlayerInitialized = true;
		
		setPage();
		this.mIsCreatedView = true;

		Logger.d("create Page View: " + (System.currentTimeMillis()-time));
		return v;
	}

	public void setOnClickPageListener (OnPageListener pageListener) {
		this.mPageListener = pageListener;
	}

	private void setPage() {
		ResourcesDownloader resDw = new ResourcesDownloader(mCtx, AppParams.getInstance().getServerResourcesUrl());
		// The image is looked up locally under catalogs/<catalog id>/page_<page id>_default.jpg.
		// If there is no file, or it cannot be decoded, no hotspots are created and mVOfHotspot
		// stays null.
		Uri fileUri = resDw.getLocalMedia("catalogs/" + nCat.getId() + "/page_" + mPage.getId() + "_default.jpg");
		if (fileUri != null) {
			String fileString  = fileUri.getEncodedPath();
			Logger.d("Set PAGE: " + mPage.getNumber());

			// Read Bitmap from file
			Bitmap fileBitmap = BitmapFactory.decodeFile(fileString);
			if (fileBitmap != null) {				
				mImgPage0.setImageBitmap(fileBitmap);

				/**
				 * Create and add hotspot to the page
				 */
				Handler handler = (new Handler() {
					@Override
					public void handleMessage(Message msg) {
						createHotspot();
						addHotspotsToPage();
						if (isVisibleToUser()) {
							onVisible();
						}
					}
				});
				handler.sendMessageDelayed(handler.obtainMessage(), 10);
			}
		}
	}

	private void createHotspot() {
		mVOfHotspot 		= new ArrayList<Hotspot>();
		// Hashtable enumeration order is not fixed, so the order of mVOfHotspot, and which audio
		// or video hotspot is found first, can differ from run to run.
		Enumeration<Hotspots> keys = mHsHotspotAttachments.keys();
		while(keys.hasMoreElements()) {
			Hotspot view = null;
			final Hotspots hs = keys.nextElement();
			List<Attachments> vOfAtt = mHsHotspotAttachments.get(hs);

			// Hotspot type codes: 1 product, 2 audio, 3 video, 4 image transition, 5 jump
			switch (hs.getType()) {
			case Hotspots.TYPE_IMG_TRANSICTION:
				view = new HotspotImgTransiction(mInflater, mImgPage0, mImgPage1, mImgPage2, mPageAudioPlayer, hs, vOfAtt);
				break;
			case Hotspots.TYPE_AUDIO:
				view = new HotspotAudio(mInflater, mImgPage0, mPageAudioPlayer, hs, vOfAtt);
				break;
			case Hotspots.TYPE_PRODUCT_DETAIL:
				view = new HotspotProduct(mInflater, mImgPage0, hs, vOfAtt);
				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (mPageListener != null) {
							mPageListener.onClickHotSpot(hs);
						}
					}			
				});
				break;
			case Hotspots.TYPE_VIDEO:
				view = new HotspotVideo(mInflater, mImgPage0, mHotspotPanelVideoContainer, mPageVideoView, hs, vOfAtt);
				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						mPageVideoView.showMediaController();
					}			
				});
				// Only a video hotspot sets this flag, and the flag gates playHotspotVideo and
				// pauseAllVideo, so a page without one never touches the video view.
				mPageVideoViewInitialized = true;
				break;
			case Hotspots.TYPE_JUMP:
				view = new HotspotJump(mInflater, mImgPage0, hs, vOfAtt);
				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (mPageListener != null) {
							mPageListener.onClickHotSpot(hs);
						}
					}			
				});
				break;
			default:
				break;
			}

			// Add hotspot if exist
			if (view != null) {
				mVOfHotspot.add(view);
			}
		}
	}	

	private void addHotspotsToPage() {
		// Aggiungo gli hotspots
		mPanelHotspot.setVisibility(View.INVISIBLE);
		try {
			for (Hotspot hotspot : mVOfHotspot) {
				// Se l'hotspot è visibile allora lo aggiungo alla pagina. Utilizzo le informazioni
				// relative all'attachment che conterrà il valore della condizione hotspot_logic
				// da valutare
				if (hotspot.isVisible()) {
					/**
					 * Alcuni hotspot devono essere aggiunti ad altri panel con tecniche
					 * diverse e li tratto in modo differente
					 */
					if (hotspot.requiredAddViewToPage()) {
						mPanelHotspot.addView(hotspot.getHotspotView(), hotspot.getLayoutParams());
					} else {
						// These hotspots live in another container, such as the video panel, so
						// only their layout params are updated here.
						hotspot.getHotspotView().setLayoutParams(hotspot.getLayoutParams());
					}
				}
			}
		} catch (Exception e) {
			Logger.e(e);
		}
		AnimationFactory.fadeIn(mPanelHotspot);		
	}

	private void updateHotspotsPosition() {
		try {
			// Reapplies each visible hotspot's layout params. If hotspots were never created, the
			// null list throws, and the exception is caught and logged.
			for (Hotspot hotspot : mVOfHotspot) {
				if (hotspot.isVisible()) {
					hotspot.getHotspotView().setLayoutParams(hotspot.getLayoutParams());
				}
			}
		} catch (Exception e) {
			Logger.e(e);
		}
	}

	private void resetPageTransiction() {
		mImgPage1.setVisibility(View.GONE);
		mImgPage2.setVisibility(View.GONE);
	}
	
	private void playHotspotVideo() {
		try {
			if (mPageVideoViewInitialized) {
				Handler handler = (new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// The fade-in is posted 100 ms after start() is called, so the view
						// appears only once playback has been asked for.
						mPageVideoView.setAnimation(AnimationFactory.fadeInAnimation(500, 0));
						mPageVideoView.setVisibility(View.VISIBLE);
					}
				});
				if (!mPageVideoView.isPlaying()) {
					mPageVideoView.start();
				}
				handler.sendMessageDelayed(handler.obtainMessage(), 100);
			}
		} catch (Exception e) {
			Logger.e(e);
		}
	}
	
	/**
	 * Order matters: pause, drop the video below the GUI, then, when backToTime0 is set, seek to 0
	 * and bring the video back on top. Each stage swallows its own exceptions, so a failing one
	 * does not stop the next.
	 */
	private void pauseAllVideo(boolean backToTime0) {
		if (mPageVideoViewInitialized) {
			try {
				if (mPageVideoView.isPlaying()) {
					mPageVideoView.pause();	
				}
				this.hideVideoView();
			} catch (Exception e) {}
			if (backToTime0) {
				try {
					mPageVideoView.seekTo(0);
					this.showVideoView();
				} catch (Exception e) {}
			}
		}
	}
	
	private void hideVideoView() {
		// Necessario nascondere il video per permettere alla GUI di mostrarsi sopra.
		// Se non viene chiamato questo metodo il rendering del video viene visualizzato sopra
		// e nasconde quindi i menù del player del video.
		mPageVideoView.setZOrderOnTop(false);			
	}
	
	private void showVideoView() {
		// Riporta il rendering del video sopra gli altri elementi
		mPageVideoView.setZOrderOnTop(true);			
	}
	
	private void playHotspotAudio() {
		try {
			// Only the first audio hotspot in the list is played; any exception, including a null
			// list, is ignored.
			for (Hotspot hotspot : mVOfHotspot) {
				if (hotspot instanceof HotspotAudio) {
					((HotspotAudio) hotspot).play();
					break;
				}
			}
		} catch (Exception e) {}
	}
	
	private void playWebView(WebView webView) {
	}

	/**
	 * Uses stop rather than pause, so the player is not left part-way through a track.
	 */
	private void pauseAllAudio() {
		if (mPageAudioPlayerInitialized) {
			try {
				if (mPageAudioPlayer.isPlaying()) {
					mPageAudioPlayer.stop();
				}
			} catch (Exception e) {}
		}
	}
	
}
