/*
 * Hotspot shown as an image or outline over the page that passes taps on to the listener set
 * through setOnClickListener. Its view is inflated from the product-detail layout once, from the
 * superclass constructor. The tap handler reads mClickListener only when a tap arrives, so the
 * listener can be installed after construction. It uses no player or overlay views and passes null
 * for them to Hotspot.
 */
package com.belsaro.gcatalog.android.gui.hotspot;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belsaro.android.lib.util.DecodeUtils;
import com.belsaro.gcatalog.android.R;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.gui.util.BitmapUtil;
import com.belsaro.gcatalog.android.model.Attachments;
import com.belsaro.gcatalog.android.model.Hotspots;
import com.belsaro.gcatalog.android.util.ResourcesDownloader;

import java.util.List;

public class HotspotJump extends Hotspot {

    private Attachments mImageAttach = null;

    public HotspotJump(LayoutInflater inflater,
    				ImageView imgPage, 
    				Hotspots hots,
    				List<Attachments> vAttachs) { 

    	super(Hotspot.HOSPOT_JUMP, inflater, imgPage, null, null, null, null, null, hots, vAttachs);
    }
    

    @Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public boolean requiredAddViewToPage() {
		return true;
	}



	@Override
	protected LinearLayout createHotspotView() { 
        int w;
        int h;
        Context mContext = mImgPage.getContext();
        
        final LinearLayout hotspotLayout = (LinearLayout) mInflater.inflate( 
                		R.layout.page_hotspot_product_detail, null);
        ImageView imgHotspot = (ImageView)hotspotLayout.findViewById(R.id.imgHotspot);
        
        // Picks the outline drawable for the shape; an unknown shape keeps what the layout shows,
        // and a local "image" attachment replaces either outline below.
        switch (mHots.getShapeType()) {
        	case Hotspots.SHAPE_TYPE_CIRCLE: // circle
        		imgHotspot.setImageResource(R.drawable.hotspot_circle);
        		break;
        		
        	case Hotspots.SHAPE_TYPE_RECTANGLE: // rectangle
        		imgHotspot.setImageResource(R.drawable.hotspot_rectangle);
        		break;
        }
        
      			
		// The listener receives hotspotLayout, the whole hotspot view, rather than the tapped
		// ImageView; taps are ignored while no listener is set.
		imgHotspot.setOnClickListener(new View.OnClickListener() {
        			@Override
        			public void onClick(View v) {
        				if (mClickListener != null)
        					mClickListener.onClick(hotspotLayout);
        			}
        		});
        
        
        
        mImageAttach = getAttachment("image");
        if (mImageAttach != null) {				
        	String hotspotPath = "attachments/" + mImageAttach.getId() +  "_" + mImageAttach.getFile_file_name();
        	ResourcesDownloader downloader = new ResourcesDownloader(mContext, 
											AppParams.getInstance().getServerResourcesUrl());
        	Uri uri = downloader.getLocalMedia(hotspotPath);
        	if (uri != null) {
        		// Each side is capped at 2048 before decoding, e.g. a 2500 x 800 hotspot decodes
        		// at 2048 x 800.
        		w = mHots.getWidth() > 2048 ? 2048 : mHots.getWidth();
        		h = mHots.getHeight() > 2048 ? 2048 : mHots.getHeight();
        	    Bitmap bitmap = DecodeUtils.decode(mContext, uri, w, h);
        	    
        	    if (mHots.getShapeType() == Hotspots.SHAPE_TYPE_CIRCLE) {
		    		Bitmap roundedBitmap = BitmapUtil.getCroppedBitmap(bitmap);
		    		imgHotspot.setImageBitmap(roundedBitmap);
	        	}
	        	else
	        		imgHotspot.setImageBitmap(bitmap);
        		
        		imgHotspot.setPadding(2, 2, 2, 2);
        	    // Padding and 60% opacity apply only when the attachment image was shown.
        	    hotspotLayout.setAlpha(0.6f);
        	}
        }


        return hotspotLayout;
    }
	
}
