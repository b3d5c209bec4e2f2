package com.belsaro.gcatalog.android.gui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.belsaro.android.lib.util.StringTokenizerUtils;
import com.belsaro.gcatalog.android.R;
import com.belsaro.gcatalog.android.app.App;
import com.belsaro.gcatalog.android.app.AppCatalog;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.app.AppGlobalConstant;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.app.AppSyncProcess;
import com.belsaro.gcatalog.android.dao.DAOAttachments;
import com.belsaro.gcatalog.android.dao.DAOCatTagGroups;
import com.belsaro.gcatalog.android.dao.DAOCatalogs;
import com.belsaro.gcatalog.android.dao.DAOCatalogsDistributionProfiles;
import com.belsaro.gcatalog.android.dao.DAODistributionProfiles;
import com.belsaro.gcatalog.android.dao.DAODistributionProfilesSyncusers;
import com.belsaro.gcatalog.android.dao.DAOPages;
import com.belsaro.gcatalog.android.dao.DAOProducts;
import com.belsaro.gcatalog.android.dao.DAOTagGroups;
import com.belsaro.gcatalog.android.dao.DAOTags;
import com.belsaro.gcatalog.android.gui.adapter.CatalogsCoverAdapter;
import com.belsaro.gcatalog.android.gui.adapter.TreeTagsAbstractAdapter;
import com.belsaro.gcatalog.android.gui.dialog.AboutDialog;
import com.belsaro.gcatalog.android.gui.dialog.ActivationDialog;
import com.belsaro.gcatalog.android.gui.dialog.DownloadCatalogDialog;
import com.belsaro.gcatalog.android.gui.dialog.SyncDialog;
import com.belsaro.gcatalog.android.gui.listener.OnClickTreeTagsListener;
import com.belsaro.gcatalog.android.gui.popup.TreeTagsPopup;
import com.belsaro.gcatalog.android.gui.util.FrmUtil;
import com.belsaro.gcatalog.android.gui.widget.gshelf.GShelfView;
import com.belsaro.gcatalog.android.gui.widget.gtree.GTreeListView;
import com.belsaro.gcatalog.android.log.Logger;
import com.belsaro.gcatalog.android.model.Attachments;
import com.belsaro.gcatalog.android.model.CatTagGroup;
import com.belsaro.gcatalog.android.model.Catalogs;
import com.belsaro.gcatalog.android.model.CatalogsDistributionProfiles;
import com.belsaro.gcatalog.android.model.DistributionProfiles;
import com.belsaro.gcatalog.android.model.DistributionProfilesSyncusers;
import com.belsaro.gcatalog.android.model.Pages;
import com.belsaro.gcatalog.android.model.Products;
import com.belsaro.gcatalog.android.model.Tag;
import com.belsaro.gcatalog.android.model.TagExt;
import com.belsaro.gcatalog.android.model.TagGroup;
import com.belsaro.gcatalog.android.sync.SyncProcessListener;
import com.belsaro.gcatalog.android.util.FileManager;
import com.belsaro.gcatalog.android.util.ResourcesDownloader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.piruin.quickaction.ActionItem;
import me.piruin.quickaction.QuickAction;

@SuppressWarnings("deprecation")
public class FrmCatalogsCovers extends FrmAbstract implements QuickAction.OnActionItemClickListener {
	
	// Azioni da eseguire al termine della sincronizzazione dei dati
	private static final int ACTION_DOWNLOAD_CATALOG_RESOURCES = 1;
	private static final int ACTION_DOWNLOAD_CATALOGS_COVERS_RESOURCES = 2;
	
	// Chiavi di bundle
	public final static String BUNDLE_KEY_CATALOG_ID = "catalog_id";
	
	/**
	 * Computed once when the class loads and shared by all instances.
	 */
	private final static double SCREEN_INCHES = App.getInstance().getScreenInches();				// Recupero quanti inch ha lo schermo in uso
	private static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	
	// Element
	private MenuItem mnuSync = null;
	private MenuItem mnuSettings = null;
	private MenuItem mnuAbout = null;
	private MenuItem mnuActivation = null;
	private MenuItem mnuFiltri = null;
	private MenuItem mnuIntro = null;
	
	private QuickAction mQuickAction = null;
	private static final int ITEM_ID_SYNC = 1;
	private static final int ITEM_ID_FLIP = 2;
	private static final int ITEM_ID_BROWSE = 3;
	private static final int ITEM_ID_REMOVE = 4;
	private ActionItem mSyncItem = null;
	private ActionItem mFlipItem = null;
	private ActionItem mBroweseItem = null;
	private ActionItem mRemoveItem = null;
	
	private GShelfView mShelves = null;
	private LinearLayout mllPopupFilterPanel = null;
	private TreeTagsPopup mTreeTagsPopup = null;					// Creo il PopUp Filter Panel
	private GTreeListView mTreeTags = null;							// Creo la TreeView al suo interno
	private LinearLayout mlltreeItemAllCatalogs = null;
	
	// Dati usati...
	private List<Catalogs> mListOfEnabledCatalogs = null;			// Contiene tutti i cataloghi attivi sul device (nel database locale)
	private List<Catalogs> mListOfCatalogsToShow = null;			// Contiene i cataloghi da visualizzare (filtrati in base ai tag)
	private Catalogs mLastSelectedCatalog = null;					// Contiene il catalogo selezionato
	private List<String> mListOfSelectedTagsName = null;				// Contiene la lista dei tag selezionati
	
	private boolean mLicenseActive = false;
	
	// 0 = tutti i cataloghi, 1 = solo quelli senza tag GLOBAL_VIDEO, 2 = solo quelli con tag GLOBAL_VIDEO
	private int catalogType = AppGlobalConstant.CATALOG_TYPE_STANDARD;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        registerReceiver(mHandleMessageReceiver, new IntentFilter(AppGlobalConstant.INTENT_FILTER_GCM));
        setContentView(R.layout.frm_catalogs_covers);
		
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        
        // Inizializzo la lista dei tag
        mListOfSelectedTagsName = new ArrayList<String>();
        
        // Gestisco la griglia che contiene gli scaffali
		mShelves = (GShelfView) findViewById(R.id.grid_shelves);
		registerForContextMenu(mShelves);
		// Screens under 7 inches get one column. Larger ones start with three, and
		// onConfigurationChanged later picks two or three by orientation.
		if (SCREEN_INCHES < 7) {
			mShelves.setNumColumns(1);
		}
		else {
			mShelves.setNumColumns(3);
			mShelves.setHorizontalSpacing(20);
		}
		
		// Creo il PopUp Filter Panel
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		mllPopupFilterPanel = (LinearLayout) inflater.inflate(R.layout.panel_menu_tag, null);
		mTreeTags = (GTreeListView) mllPopupFilterPanel.findViewById(R.id.treeTags);
		mlltreeItemAllCatalogs = (LinearLayout) mllPopupFilterPanel.findViewById(R.id.treeItemAllCatalogs);
		mlltreeItemAllCatalogs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewAllEnableCatalogs();
			}
		});
				
		// Definisco le azioni appartenenti al quickaction
		mSyncItem = new ActionItem(ITEM_ID_SYNC, getString(R.string.refresh), R.drawable.ab_sync_qa);
		mFlipItem = new ActionItem(ITEM_ID_FLIP, getString(R.string.flip), R.drawable.ab_flip_qa);
		mBroweseItem = new ActionItem(ITEM_ID_BROWSE, getString(R.string.browse), R.drawable.ab_browse_qa); 
		mRemoveItem = new ActionItem(ITEM_ID_REMOVE, getString(R.string.remove), R.drawable.ab_remove_qa);
		mQuickAction = new QuickAction(this, 0);
		mQuickAction.setOnActionItemClickListener(this);
		mQuickAction.setColorRes(R.color.quick_action_background_color);
		mQuickAction.setEnabledDivider(false);
		mQuickAction.addActionItem(mSyncItem);
		mQuickAction.addActionItem(mFlipItem);
		mQuickAction.addActionItem(mBroweseItem);
		mQuickAction.addActionItem(mRemoveItem);

        // Aggiungo nell'action bar il titolo della catena e l'icona
        FrmUtil.setCompanyActionBarTitleAndLogo(FrmCatalogsCovers.this);
		
		// Gestisco la licenza
		mLicenseActive = (AppParams.getInstance().getServerUser().length() > 0);
		if (!mLicenseActive) {
			showActivation();
		}
		
		Intent intent = getIntent();
		if (intent != null) {
			// "type" selects catalogType: 0 all, 1 without GLOBAL_VIDEO, 2 with GLOBAL_VIDEO; it
			// defaults to 0.
			catalogType = intent.getIntExtra(AppGlobalConstant.KEY_CATALOG_TYPE, AppGlobalConstant.CATALOG_TYPE_STANDARD);
		}
		
		refreshData();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Aggiungo nell'action bar il titolo della catena e l'icona
        FrmUtil.setCompanyActionBarTitleAndLogo(FrmCatalogsCovers.this);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		// Se ho preso il focus...
		if (hasFocus) {
			// Riapplico l'abilitazione delle voci di menu
			mLicenseActive = (AppParams.getInstance().getServerUser().length() > 0);
			try {
				if (mLicenseActive) {
					mnuActivation.setVisible(false);
				}
				else {
					mnuActivation.setVisible(true);
				}
			} catch (Exception e) {
			}  
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Chiudo il popup menu
		if (mTreeTagsPopup != null) mTreeTagsPopup.dismiss();
		
		// Modifico al volo il numero di colonne (controllato se si tratta di un tablet)
		if (SCREEN_INCHES < 7) {
			mShelves.setNumColumns(1);
		}
		else {
			// On large screens, landscape gets three columns and portrait two; small screens stay
			// at one.
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				mShelves.setNumColumns(3);
				mShelves.setHorizontalSpacing(20);
			}
			else {
				mShelves.setNumColumns(2);
				mShelves.setHorizontalSpacing(20);
			}
		}
	}
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Aggiungo le voci del menu di sistema
		mnuFiltri = menu.add(R.string.filtri);
		mnuFiltri.setIcon(R.drawable.ab_products);
		mnuFiltri.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		mnuFiltri.setVisible(false);
		
		mnuActivation = menu.add(R.string.activation);
		mnuActivation.setIcon(R.drawable.ab_activation);
		mnuActivation.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		
		mnuSync = menu.add(R.string.refresh);
		if (AppParams.getInstance().isGeneralNotify()) {
			mnuSync.setIcon(R.drawable.ab_sync_notification);
		}
		else {
			mnuSync.setIcon(R.drawable.ab_sync);
		}
		mnuSync.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		mnuAbout = menu.add(R.string.about);
		mnuAbout.setIcon(R.drawable.about);
		mnuAbout.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
	
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Context Menu");
		menu.add(0, v.getId(), 0, "Upload");
		menu.add(0, v.getId(), 0, "Search");
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {   
		if (item == mnuIntro) {
			showIntro();
		}
		else if (item == mnuFiltri) {
			showPopupTreeMenu(item.getItemId());
		}
		else if (item == mnuSync) {
			// The toolbar sync refreshes data and then covers; it does not open a catalog.
			syncAllDataAndAction(ACTION_DOWNLOAD_CATALOGS_COVERS_RESOURCES, true);
		}
		else if (item == mnuSettings) {
			showSettings();
		}
		else if (item == mnuAbout) {
			showAbout();
		}
		else if (item == mnuActivation) {
			showActivation();
		}
		else if (item.getItemId() == android.R.id.home) {
			back();
		}
	    return true;
	} 
	
	@Override
	public void onItemClick(ActionItem item) {
		switch (item.getActionId()) {
    		case ITEM_ID_SYNC:
    			syncAllDataAndAction(ACTION_DOWNLOAD_CATALOG_RESOURCES, false);
    			break;
    		case ITEM_ID_FLIP:
    			showCatalogFlip();
    			break;
    		case ITEM_ID_BROWSE:
    			showCatalogBrowse();
    			break;
    		case ITEM_ID_REMOVE:
    			confirmRemoveCatalog();
    			break;
		    default:
		        break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always routed to the exit confirmation instead of closing the activity directly.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
		
	/**
	 * Ricarico i dati
	 */
	private void refreshData() {
		loadCatalogs();
		loadTreeTags();
	}
	
	private void setAppPrams(int companyId, String appParamsKeysValues) {
		AppParams appParams = AppParams.getInstance();
		String cId = String.valueOf(companyId);
		StringTokenizerUtils appParamsKV = new StringTokenizerUtils(appParamsKeysValues, "\n");
		while(appParamsKV.hasMoreElements()) {
			String keyValue = appParamsKV.nextString();
			StringTokenizerUtils kv = new StringTokenizerUtils(keyValue, "|");
			if (kv.size() >= 2) {
				appParams.setValue(cId + "|" + kv.getString(1), kv.getString(2));
			}
		}
	}

	private void loadCatalogs() {
		boolean privilegeViewCatalog = false;
		
		// Ricreo l'array-adapter del catalog shelves
	    CatalogsCoverAdapter adapter = new CatalogsCoverAdapter(FrmCatalogsCovers.this, mShelves.getShelfHeight(), new ArrayList<Catalogs>(), false);
	    mShelves.setAdapter(adapter);
		
		// Recupero i vari DAO che mi servono
	    DAOCatalogs daoCatalogs = AppDb.getInstance().getDAOFactory().getDAOCatalogs();
	    DAODistributionProfilesSyncusers daoDistributionProfilesSyncusers = AppDb.getInstance().getDAOFactory().getDAODistributionProfilesSyncusers();
	    DAODistributionProfiles daoDistributionProfiles = AppDb.getInstance().getDAOFactory().getDAODistributionProfiles();
	    DAOCatalogsDistributionProfiles daoCatalogsDistributionProfiles = AppDb.getInstance().getDAOFactory().getDAOCatalogsDistributionProfiles();
		DAOCatTagGroups daoCatTagGroup = AppDb.getInstance().getDAOFactory().getDAOCatTagGroup();		
		try {
			// Recupero la lista di distribution-profiles assegnati a questo utente, filtro per questi, i relativi cataloghi abilitati.
			List<DistributionProfilesSyncusers> listOfDPSU = daoDistributionProfilesSyncusers.getfDistributionProfilesOfUser(AppParams.getInstance().getServerUser());
			List<Integer> listOfDistributionProfilesIds = new ArrayList<Integer>();
			if (listOfDPSU != null && listOfDPSU.size() > 0) {
				for(DistributionProfilesSyncusers dpsu: listOfDPSU) {
					listOfDistributionProfilesIds.add(dpsu.getDistribution_profile_id());
					DistributionProfiles rowDistributionProfile = daoDistributionProfiles.getRecord(dpsu.getDistribution_profile_id());
					// Each profile's params go into AppParams under keys prefixed with the profile
					// id, e.g. profile 5 gives keys of the form "5|...". Profiles with several
					// lines set several keys.
					setAppPrams(dpsu.getDistribution_profile_id(), rowDistributionProfile.getParams());

					// The privilege is granted if any of the user's profiles enables
					// "enableviewcatalogname" (its value, set just above).
					if (AppParams.getInstance().isProfileEnableViewCatalogName(dpsu.getDistribution_profile_id())) {
						privilegeViewCatalog = true;
					}
				}
			}
			
			// Recupero i cataloghi per i distribution-profiles trovati	
			List<CatalogsDistributionProfiles> listOfCDP = daoCatalogsDistributionProfiles.getCatalogsOfDistributionProfiles(listOfDistributionProfilesIds);
			List<Integer> listOfCatalogsIds = new ArrayList<Integer>();
			for(CatalogsDistributionProfiles o: listOfCDP) {
				listOfCatalogsIds.add(o.getCatalog_id());
			}
			
			// Pulisco la lista e aggiungo solo i cataloghi visibili
			mListOfCatalogsToShow = new ArrayList<Catalogs>();
			mListOfEnabledCatalogs = daoCatalogs.getActiveCatalogs(listOfCatalogsIds);
			
			// With no tag selected, only catalogType filters: 0 shows all, 1 hides catalogs whose
			// tags contain GLOBAL_VIDEO, 2 keeps only those. Catalogs with no tag group are always
			// shown here, whatever catalogType is.
			if (mListOfSelectedTagsName.size() == 0){
				for(Catalogs catalog: mListOfEnabledCatalogs) {
					// Recupero i tag per il catalogo per determinare se può essere visualizzato in base al filtro settato
					CatTagGroup r = daoCatTagGroup.getTagGroupOfCatalog(catalog.getId());
					if (r != null){
						if (catalogType == AppGlobalConstant.CATALOG_TYPE_CATALOGS){
							if (r.getTags().indexOf("GLOBAL_VIDEO") < 0){
								mListOfCatalogsToShow.add(catalog);
							}
						}
						else if (catalogType == AppGlobalConstant.CATALOG_TYPE_VIDEO){
							if (r.getTags().indexOf("GLOBAL_VIDEO") >= 0){
								mListOfCatalogsToShow.add(catalog);
							}
						}
						else{
							if (catalogType == AppGlobalConstant.CATALOG_TYPE_STANDARD){
								mListOfCatalogsToShow.add(catalog);
							}
						}
					}
					else{
						mListOfCatalogsToShow.add(catalog);
					}
				}
			}
			else{
				for(Catalogs catalog: mListOfEnabledCatalogs) {
					// Recupero i tag per il catalogo per determinare se può essere visualizzato in base al filtro settato
					CatTagGroup r = daoCatTagGroup.getTagGroupOfCatalog(catalog.getId());
					if (r != null){
						StringTokenizerUtils tags = new StringTokenizerUtils(r.getTags(), "|");
						while(tags.hasMoreElements()) {
							// Lowercased because the selected names are stored lowercased in the
							// tree listener, so the match ignores case.
							String tag = tags.nextString().toLowerCase();
							if (mListOfSelectedTagsName.contains(tag)){
								if (catalogType == AppGlobalConstant.CATALOG_TYPE_CATALOGS){
									// Here GLOBAL_VIDEO must be a whole pipe-delimited token,
									// while the no-selection branch above matches it as a plain
									// substring.
									if (r.getTags().indexOf("|GLOBAL_VIDEO|") < 0){
										mListOfCatalogsToShow.add(catalog);
										// The break adds each catalog at most once, even when
										// several of its tags are selected.
										break;
									}
								}
								else if (catalogType == AppGlobalConstant.CATALOG_TYPE_VIDEO){
									if (r.getTags().indexOf("|GLOBAL_VIDEO|") >= 0){
										mListOfCatalogsToShow.add(catalog);
										break;
									}
								}
								else{
									if (catalogType == AppGlobalConstant.CATALOG_TYPE_STANDARD){
										mListOfCatalogsToShow.add(catalog);
										break;
									}
								}
							}
						}
					}
				}
			}				
			
			// Ricreo l'array-adapter del catalog grid
		    adapter = new CatalogsCoverAdapter(FrmCatalogsCovers.this, mShelves.getShelfHeight(), mListOfCatalogsToShow, privilegeViewCatalog);
		    mShelves.setAdapter(adapter);
			mShelves.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					// The position indexes mListOfCatalogsToShow, which is the same list handed to
					// the adapter, so clicks map to the shown catalog.
					mLastSelectedCatalog = mListOfCatalogsToShow.get(position);
					Logger.d("Catalogo selezionato: " + mLastSelectedCatalog.getId() + " (" + mLastSelectedCatalog.getDescription() + ") of context: " + mLastSelectedCatalog.getContext_id());
					
					// Se sono presenti le risorse, apro il catalogo, altrimenti lo scarico (dopo aver fatto la sync dei dati)
					if (AppCatalog.isLocalResourcesFound(mLastSelectedCatalog)) {
						showCatalogFlip();
					}
					else {
						syncAllDataAndAction(ACTION_DOWNLOAD_CATALOG_RESOURCES, true);
					}
				}
			});
			
			//Attivo l'ascoltatore per il longClick
			mShelves.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					// Determino il catalogo e la riga della griglia a cui appartiene il bottone selezionato
					mLastSelectedCatalog = mListOfCatalogsToShow.get(position);
					Logger.d("Selected catalog: " + mLastSelectedCatalog.getId() + " (" + mLastSelectedCatalog.getDescription() + ") of context: " + mLastSelectedCatalog.getContext_id());

					// Se sono presenti le risorse, mostro il quickaction, altrimenti
					// lancio la sync dei dati e poi il download
					if (AppCatalog.isLocalResourcesFound(mLastSelectedCatalog)) {
						// The quick action is anchored to the cover image of the long-pressed
						// cell.
						View v = view.findViewById(R.id.imgCover);
						mQuickAction.show(v);
					}
					else {
						syncAllDataAndAction(ACTION_DOWNLOAD_CATALOG_RESOURCES, true);
					}
					return true;
				}
			});
			
			if (AppParams.getInstance().isGeneralNotify()) {
				mnuSync.setIcon(R.drawable.ab_sync_notification);
			}
			else {
				mnuSync.setIcon(R.drawable.ab_sync);
			}
		} catch (Exception e) {
			Logger.e(e);
		}
	}
		
	/**
	 * Popolo la tree con i tag da visualizzare
	 */
	private void loadTreeTags() {
		// This relies on loadCatalogs having run first, since the tree lists only tags of the
		// catalogs now shown; refreshData keeps that order.
		if (mListOfCatalogsToShow == null) return;
		
		// Ricreo l'array-adapter della tree
		ArrayList<TreeTagsAbstractAdapter.TagStructure> list1 = new ArrayList<TreeTagsAbstractAdapter.TagStructure>();
		TreeTagsAbstractAdapter adapter = new TreeTagsAbstractAdapter(this, list1);
		mTreeTags.setAdapter(adapter);
		
		// Recupero i vari DAO che mi servono
		DAOTagGroups daoTagGroup = AppDb.getInstance().getDAOFactory().getDAOTagGroup();
		DAOTags daoTag = AppDb.getInstance().getDAOFactory().getDAOTag();
		DAOCatTagGroups daoCatTagGroup = AppDb.getInstance().getDAOFactory().getDAOCatTagGroup();
		try {			
			// Costruisco il buffer dei tag di tutti i cataloghi, così evito query ripetute.
			StringBuffer buffer = new StringBuffer();
			for(Catalogs catalog: mListOfCatalogsToShow) {
				CatTagGroup catTagGroup = daoCatTagGroup.getTagGroupOfCatalog(catalog.getId());
				if (catTagGroup != null){
					buffer.append(catTagGroup.getTags());
				}
			}
			// Recupero la lista dei tag-groups
			List<TagGroup> listOfTagGroups = daoTagGroup.getRecord();
			List<TreeTagsAbstractAdapter.TagStructure> listOfTags = new ArrayList<TreeTagsAbstractAdapter.TagStructure>();
			for(TagGroup tagGroup: listOfTagGroups) {
				List<Tag> listOfT = daoTag.getTagOfTagGroup(tagGroup.getId());
				List<TagExt> listOfTExt = new ArrayList<TagExt>();
				for(Tag tag: listOfT) {
					// The buffer is every shown catalog's tag string concatenated. A tag appears
					// in the tree only if it occurs as "|name|" in that buffer, so stored tag
					// strings carry pipes around each name. GLOBAL_VIDEO is left out because
					// catalogType drives it, not the tag tree.
					if (buffer.indexOf("|" + tag.getName() + "|") >= 0 && 
						!tag.getName().equalsIgnoreCase("GLOBAL_VIDEO")) {
						listOfTExt.add(new TagExt(tag));
					}
				}
				listOfTags.add(new TreeTagsAbstractAdapter.TagStructure(tagGroup, listOfTExt));
			}
				
			// Aggiungo alla treeview le risorse
			adapter = new TreeTagsAbstractAdapter(this, listOfTags);
			adapter.setOnClickTreeListener(new OnClickTreeTagsListener() {					
				@Override
				public void onItemClick(TagExt selectedTag, List<TagExt> allSelectedTags) {
					mListOfSelectedTagsName.clear();
					String catalogSubtitle = "";
					for(TagExt tag: allSelectedTags) {
						mListOfSelectedTagsName.add(tag.getName().toLowerCase());
						if (catalogSubtitle.length() == 0) {
							catalogSubtitle += tag.getDescription();
						}
						else {
							catalogSubtitle += " / " + tag.getDescription();
						}
					}

					// Aggiorno il sottotitolo dell'action bar con i tag selezionati
					if (catalogSubtitle.length() == 0) {
						getSupportActionBar().setSubtitle(null);
					}
					else {
						getSupportActionBar().setSubtitle(catalogSubtitle);
					}
							
					// Only the catalogs are reloaded; the tree stays as it is, so the user's
					// selection remains visible.
					loadCatalogs();
				}
			});				
			mTreeTags.setAdapter(adapter);
			mTreeTags.setExpandedDrawable(null);
			mTreeTags.setCollapsedDrawable(null);
		} catch (Exception e) {
			Logger.e(e);
		}
	}
	
	private void viewAllEnableCatalogs() {
		mListOfSelectedTagsName.clear();
		getSupportActionBar().setSubtitle(null);
		
		loadCatalogs();
		loadTreeTags();
		// Filters are cleared before reloading so both the tree and the grid show the unfiltered
		// set.
		if (mTreeTagsPopup != null) mTreeTagsPopup.dismiss();
	}
	
	/**
	 * Confirm to downloading
	 */
	private void confirmDownloadCatalog() {
        FrmUtil.showDialog(FrmCatalogsCovers.this, getString(R.string.app_name), getString(R.string.confirmdownloadcatalog), getString(R.string.ok), getString(R.string.cancel), 
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					syncAllDataAndAction(ACTION_DOWNLOAD_CATALOG_RESOURCES, true);
				}
			});
	}
	
	/**
	 * Confirm to removing
	 */
	private void confirmRemoveCatalog() {
        FrmUtil.showDialog(FrmCatalogsCovers.this, getString(R.string.app_name), getString(R.string.confirmremovecatalog), getString(R.string.ok), getString(R.string.cancel), 
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					removeCatalog();
				}
			});
	}
	
	/**
	 * The company comes from the selected catalog's context. Its logo is fetched in the
	 * background, and failures are only logged.
	 */
	private void setLastSelectedCompanyAndDownloadCustomLogo() {
		try {
			// Recupero l'ID della compagnia a cui appartiene il contesto del catalogo selezionato
			int companyId = AppDb.getInstance().getDAOFactory().getDAOContexts().getRecord(mLastSelectedCatalog.getContext_id()).getCompany_id();
			
			// Setto la company come ultima
			AppParams.getInstance().setLastCompanyId(companyId);
			
			// Verifico se esiste un logo personalizzato per la company
			ResourcesDownloader resourcesDownloader = new ResourcesDownloader(this, AppParams.getInstance().getServerResourcesUrl());
			resourcesDownloader.getRemoteMediaOnThread("companies/" + companyId + "/logo.png", true, null);
		} catch (Exception e) {
			Logger.e(e);
		}
	}
	
	/**
	 * Ricarico i cataloghi dopo la rimozione
	 */
	private void removeCatalog() {
		// Rimuovo le risorse
		removeCatalogResources();

		// Ricarico i cataloghi
		loadCatalogs();
	}

	/**
	 * Show catalog browse 
	 */
	private void showCatalogBrowse() {
		// Setto "la company" del catalogo scelto e mostro il relativo logo (da utilizzare in home)
		setLastSelectedCompanyAndDownloadCustomLogo();
		
		Bundle extras = new Bundle();
		extras.putSerializable("catalogue", mLastSelectedCatalog);
		Intent intent = new Intent(FrmCatalogsCovers.this, FrmCatalogBrowse.class);
		intent.putExtras(extras);
		startActivity(intent);
	}
	
	/**
	 * Show catalog 
	 */
	private void showCatalogFlip() {
		// Setto "la company" del catalogo scelto e mostro il relativo logo (da utilizzare in home)
		setLastSelectedCompanyAndDownloadCustomLogo();
		
		Bundle extras = new Bundle();
		extras.putSerializable("catalogue", mLastSelectedCatalog);

		DAOCatalogsDistributionProfiles daoCatalogsDistributionProfiles = AppDb.getInstance().getDAOFactory().getDAOCatalogsDistributionProfiles();
		DAODistributionProfilesSyncusers daoDistributionProfilesSyncusers = AppDb.getInstance().getDAOFactory().getDAODistributionProfilesSyncusers();
		DAODistributionProfiles daoDistributionProfiles = AppDb.getInstance().getDAOFactory().getDAODistributionProfiles();
		DistributionProfiles distributionProfiles = null;
		try {
			String user = AppParams.getInstance().getServerUser();
			// The first profile linked both to this catalog and to the current user is used. If
			// none matches, or a lookup throws, null is passed as the "profile" extra.
			List<CatalogsDistributionProfiles> listOfCatalogsDistributionProfiles = daoCatalogsDistributionProfiles.getCatalogsOfDistributionProfiles(mLastSelectedCatalog.getId());
			if(listOfCatalogsDistributionProfiles != null && listOfCatalogsDistributionProfiles.size() > 0) {
				for(CatalogsDistributionProfiles cdp: listOfCatalogsDistributionProfiles) {
					DistributionProfilesSyncusers dpu = daoDistributionProfilesSyncusers.getRecord(user, cdp.getDistribution_profile_id());
					if (dpu != null) {
						distributionProfiles = daoDistributionProfiles.getRecord(dpu.getDistribution_profile_id());
						break;
					}
				}
			}
		} catch (Exception e) {
		}

		extras.putSerializable("profile", distributionProfiles);
		Intent intent = new Intent(FrmCatalogsCovers.this, FrmCatalogFlip.class);
		intent.putExtras(extras);
		startActivity(intent);
	}

	/**
	 * Effettua la sincronizzazione dei dati e al termine esegue l'azione richiesta
	 */
	private void syncAllDataAndAction(final int action, final boolean showAction) {
		final SyncDialog syncDialog = new SyncDialog(this);
		syncDialog.show();
		
		// what 1 carries a progress text for the dialog. what 2 carries the Boolean sync result
		// and closes the dialog before the follow-up action.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1:
						String message = (String) msg.obj;
						syncDialog.setMessage(message);
						break;
					case 2:
						boolean syncResult = (Boolean) msg.obj;
						
						syncDialog.dismiss();
						if (syncResult) {
							switch (action) {
								case ACTION_DOWNLOAD_CATALOG_RESOURCES:
									downloadCatalog(showAction);
									break;
								case ACTION_DOWNLOAD_CATALOGS_COVERS_RESOURCES:
									downloadCatalogsCovers();
									break;
								default:
									break;
							}
						}
						else {
							Toast.makeText(FrmCatalogsCovers.this, getString(R.string.msgSyncEndNoOk), Toast.LENGTH_SHORT).show();
						}				
						break;
				}
			}
		};
		
		// Start sync
		AppSyncProcess syncProcess = AppSyncProcess.getInstance();
		syncProcess.startSync(this);
		// A new listener is added on every call to this method.
		syncProcess.addSyncProcessListener(new SyncProcessListener() {
			@Override
			public void onSyncProcessStartSync() {
			}
			
			@Override
			public void onSyncProcessShowMessage(String message) {
				// The sync listener may call from another thread, so updates go through the
				// handler to reach the dialog.
				Message msg = handler.obtainMessage(1, message);
		        handler.sendMessage(msg);
			}
			
			@Override
			public void onSyncProcessEndSync(boolean syncOK) {
				Message msg = handler.obtainMessage(2, syncOK);
		        handler.sendMessage(msg);
			}

			@Override
			public void onSyncProcessEndLogin(boolean success) {
			}

			@Override
			public void onSyncProcessEndRegister(boolean success) {
			}
		});
	}
	
	/**
	 * Scarico le immagini di copertina
	 */
	private void downloadCatalogsCovers() {
		DAOCatalogs daoCatalogs = AppDb.getInstance().getDAOFactory().getDAOCatalogs();
		try {
			// Comunico l'inizio del download
			final DownloadCatalogDialog dcDialog = new DownloadCatalogDialog(FrmCatalogsCovers.this);
			dcDialog.show();
			
			// Recupero la lista delle risorse da scaricare
			List<Catalogs> listOfAllCatalogs = daoCatalogs.getRecord();
			List<String> resources = new ArrayList<String>();
			List<Date> resourcesUpdatedDate = new ArrayList<Date>();
			int nCatalogs = listOfAllCatalogs.size();
			// resources and resourcesUpdatedDate are parallel lists: the date at index i belongs
			// to the path at index i.
			for(int i = 0; i < nCatalogs; i++) {
				Catalogs catalog = listOfAllCatalogs.get(i);
				resources.add("catalogs/" + catalog.getId() + "/cover_default.jpg");
				resourcesUpdatedDate.add(catalog.getCover_updated_at());
			}
			nCatalogs = listOfAllCatalogs.size();
			
			// Se c'e' qualcosa da scaricare, presento la busta-di-progresso al termine mostro tutti i cataloghi.
			// Viceversa nascondo la busta
			dcDialog.setTotalMaxProgress(nCatalogs);
			if (nCatalogs > 0) {
				// Scarico le risorse del catalogo in asincrono
				ResourcesDownloader resourcesDownloader = new ResourcesDownloader(FrmCatalogsCovers.this, AppParams.getInstance().getServerResourcesUrl());
				resourcesDownloader.getRemoteMediaOnThread(resources, resourcesUpdatedDate, new Handler() {
					int totalDownloaded = 0;
					
					@Override
					public void handleMessage(Message msg) {
						switch (msg.what) {
							// Singola risorsa elaborata
							case ResourcesDownloader.MESSAGE_OK: 
							case ResourcesDownloader.MESSAGE_ERROR:
								totalDownloaded++;
								dcDialog.setTotalProgress(totalDownloaded);
								break;
							// Avanzamento della risorsa corrente
							case ResourcesDownloader.MESSAGE_DOWNLOAD_PROGRESS:
								// For code 3, arg1 and arg2 carry the current file's progress and
								// size for the partial bar.
								int partial = msg.arg1;
								int total = msg.arg2;
								dcDialog.setPartialMaxProgress(total);
								dcDialog.setPartialProgress(partial);
								break;
							// Download terminato
							case ResourcesDownloader.MESSAGE_MULTI_DOWNLOAD_COMPLETED:
								dcDialog.dismiss();
								AppParams.getInstance().setGeneralNotify(false);
								// After covers are refreshed the notification flag is cleared, and
								// filters reset so every enabled catalog shows again.
								viewAllEnableCatalogs();
								break;
						}						
					}
				});		
			}
			else {
				dcDialog.dismiss();
			}
		} 
		catch (Exception e) {
			Logger.e(e);
		}
	}
	
	/**
	 * Scarico le immagini di pagina-catalogo, le immagini di prodotto e
	 * le risorse allegate
	 */
	private void downloadCatalog(final boolean showOnCompleted) {
		DAOPages daoPages = AppDb.getInstance().getDAOFactory().getDAOPages();
		DAOAttachments daoAttachments = AppDb.getInstance().getDAOFactory().getDAOAttachments();
		DAOProducts daoProducts = AppDb.getInstance().getDAOFactory().getDAOProducts();

	    DAOCatalogsDistributionProfiles daoCatalogsDistributionProfiles = AppDb.getInstance().getDAOFactory().getDAOCatalogsDistributionProfiles();
	    DAODistributionProfilesSyncusers daoDistributionProfilesSyncusers = AppDb.getInstance().getDAOFactory().getDAODistributionProfilesSyncusers();
	    DAODistributionProfiles daoDistributionProfiles = AppDb.getInstance().getDAOFactory().getDAODistributionProfiles();
		final DownloadCatalogDialog dcDialog = new DownloadCatalogDialog(FrmCatalogsCovers.this);
		try {
			List<CatalogsDistributionProfiles> listOfCatalogsDistributionProfiles = daoCatalogsDistributionProfiles.getCatalogsOfDistributionProfiles(mLastSelectedCatalog.getId());
			DistributionProfiles distributionProfiles = null;
			if(listOfCatalogsDistributionProfiles != null && listOfCatalogsDistributionProfiles.size() > 0) {
				String user = AppParams.getInstance().getServerUser();
				for(CatalogsDistributionProfiles cdp: listOfCatalogsDistributionProfiles) {
					DistributionProfilesSyncusers dpu = daoDistributionProfilesSyncusers.getRecord(user, cdp.getDistribution_profile_id());
					if (dpu != null) {
						distributionProfiles = daoDistributionProfiles.getRecord(dpu.getDistribution_profile_id());
						break;
					}
				}
			}

			// Comunico l'inizio del download
			dcDialog.show();
			
			// Preparo le risorse da scaricare (pagine, allegati e prodotti)
			List<Pages> listOfPages = daoPages.getPagesOfCatalog(mLastSelectedCatalog.getId());
			List<Attachments> listOfAttachmentsOnCatalog = daoAttachments.getHotspotAttachmentsOfCatalog(mLastSelectedCatalog.getId());
			// distributionProfiles is null when no profile of the catalog belongs to the user.
			// Dereferencing it then throws, the outer catch closes the dialog, and nothing is downloaded.
			List<Products> listOfProducts = daoProducts.getProductsOfContext(mLastSelectedCatalog.getContext_id(), AppParams.getInstance().getProfileProductListSortField(distributionProfiles.getId()));
			List<Attachments> listOfAttachments = daoAttachments.getFileAttachmentsOfCatalog(mLastSelectedCatalog.getId());

			// Costruisco la lista con tutti i percorsi relativi alle risorse
			List<String> resources = new ArrayList<String>();
			List<Date> resourcesUpdatedDate = new ArrayList<Date>();

			// - Pagine
			int nPages = listOfPages.size();
			// Each page adds two paths, full and thumb, both dated with the page's update time.
			for(int i = 0; i < nPages; i++) {
				Pages pages = listOfPages.get(i);
				resources.add("catalogs/" + mLastSelectedCatalog.getId() + "/page_" + pages.getId() + "_default.jpg");
				resourcesUpdatedDate.add(pages.getUpdated_at());
				resources.add("catalogs/" + mLastSelectedCatalog.getId() + "/page_" + pages.getId() + "_thumb.jpg");
				resourcesUpdatedDate.add(pages.getUpdated_at());
			}

			// - Attachments
			int nAttachments = listOfAttachmentsOnCatalog.size();
			for(int i = 0; i < nAttachments; i++) {
				Attachments attachments = listOfAttachmentsOnCatalog.get(i);
				if (attachments.getFile_file_name().length() > 0) {
					if (attachments.getTyp().equals("imagepagetransition")) {
						// The name is split at its last dot and the suffix is inserted before the
						// extension. For id 7 and "fade.png" this gives
						// "attachments/7_fade_default_processed.png". A name with no dot makes
						// substring throw, and the outer catch closes the dialog and ends the method.
						String fileName = attachments.getFile_file_name().substring(0, attachments.getFile_file_name().lastIndexOf('.'));
						String fileExt = attachments.getFile_file_name().substring(attachments.getFile_file_name().lastIndexOf('.'));
						resources.add("attachments/" + attachments.getId() + "_" + fileName + "_default_processed" + fileExt);
						resourcesUpdatedDate.add(attachments.getUpdated_at());
					}
					else {
						resources.add("attachments/" + attachments.getId() + "_" + attachments.getFile_file_name());
						resourcesUpdatedDate.add(attachments.getUpdated_at());						
					}
				}
			}
			
			// - Attachments (anche quelli di tipo N/D che sono allegati al catalogo)
			nAttachments = listOfAttachments.size();
			for(int i = 0; i < nAttachments; i++) {
				Attachments attachments = listOfAttachments.get(i);
				if (attachments.getFile_file_name().length() > 0) {
					resources.add("attachments/" + attachments.getId() + "_" + attachments.getFile_file_name());
					resourcesUpdatedDate.add(attachments.getUpdated_at());
				}
			}
			
			// - Products
			int nProducts = listOfProducts.size();
			// Each product adds two paths, original and preview, under the catalog's context
			// folder.
			for(int i = 0; i < nProducts; i++) {
				Products products = listOfProducts.get(i);
				resources.add("contexts/" + mLastSelectedCatalog.getContext_id() + "/product_" + products.getId() + "_original.jpg");
				resourcesUpdatedDate.add(products.getUpdated_at());
				resources.add("contexts/" + mLastSelectedCatalog.getContext_id() + "/product_" + products.getId() + "_preview.jpg");
				resourcesUpdatedDate.add(products.getUpdated_at());
			}

			// Se c'e' qualcosa da scaricare, presento la busta-di-progresso e al
			// termine ricarico i cataloghi.
			// Viceversa nascondo la busta
			int nResources = resources.size();
			// The total is the count of paths, e.g. 10 pages and 3 products give at least 26.
			dcDialog.setTotalMaxProgress(nResources);
			if (nResources > 0) {
				// Scarico le risorse del catalogo in asincrono
				ResourcesDownloader resourcesDownloader = new ResourcesDownloader(FrmCatalogsCovers.this, AppParams.getInstance().getServerResourcesUrl());
				resourcesDownloader.getRemoteMediaOnThread(resources, resourcesUpdatedDate, new Handler() {
					int totDownlaoded = 0;
					
					@Override
					public void handleMessage(Message msg) {
						switch (msg.what) {
							// Singola risorsa elaborata
							case ResourcesDownloader.MESSAGE_OK: 
							case ResourcesDownloader.MESSAGE_ERROR:
								totDownlaoded++;
								dcDialog.setTotalProgress(totDownlaoded);
								break;
							// Avanzamento della risorsa corrente
							case ResourcesDownloader.MESSAGE_DOWNLOAD_PROGRESS:
								int partial = msg.arg1;
								int total = msg.arg2;
								dcDialog.setPartialMaxProgress(total);
								dcDialog.setPartialProgress(partial);
								break;
							// Download terminato
							case ResourcesDownloader.MESSAGE_MULTI_DOWNLOAD_COMPLETED:
								dcDialog.dismiss();
								loadCatalogs();
								
								// The catalog opens after the download only when requested. The
								// quick action refresh passes false, so it just refreshes files.
								if (showOnCompleted) {
									showCatalogFlip();
								}
								break;
						}						
					}
				});
			}
			else {
				dcDialog.dismiss();
			}
			
			// Dal momento che ho scaricato il catalogo, lo tolgo dall'elenco di cataloghi per i
			// quali è stata data notifica
			AppParams.getInstance().removeNotifiedCatalog(mLastSelectedCatalog.getId());
		} 
		catch (Exception e) {
			Logger.e(e);
			dcDialog.dismiss();
		}
	}

	/**
	 * Rimuovo le risorse del catalogo selezionato dalla cartella di memorizzazione;
	 * le immagini di prodotto vengono rimosse solo se nessun altro catalogo dello
	 * stesso contesto ha risorse locali.
	 */
	private void removeCatalogResources() {
	    DAOPages daoPages = AppDb.getInstance().getDAOFactory().getDAOPages();
	    DAOAttachments daoAttachments = AppDb.getInstance().getDAOFactory().getDAOAttachments();
	    DAOProducts daoProducts = AppDb.getInstance().getDAOFactory().getDAOProducts();

	    DAOCatalogsDistributionProfiles daoCatalogsDistributionProfiles = AppDb.getInstance().getDAOFactory().getDAOCatalogsDistributionProfiles();
	    DAODistributionProfilesSyncusers daoDistributionProfilesSyncusers = AppDb.getInstance().getDAOFactory().getDAODistributionProfilesSyncusers();
	    DAODistributionProfiles daoDistributionProfiles = AppDb.getInstance().getDAOFactory().getDAODistributionProfiles();
		try {
			List<CatalogsDistributionProfiles> listOfCatalogsDistributionProfiles = daoCatalogsDistributionProfiles.getCatalogsOfDistributionProfiles(mLastSelectedCatalog.getId());
			DistributionProfiles distributionProfiles = null;
			if(listOfCatalogsDistributionProfiles != null && listOfCatalogsDistributionProfiles.size() > 0) {
				String user = AppParams.getInstance().getServerUser();
				for(CatalogsDistributionProfiles cdp: listOfCatalogsDistributionProfiles) {
					DistributionProfilesSyncusers dpu = daoDistributionProfilesSyncusers.getRecord(user, cdp.getDistribution_profile_id());
					if (dpu != null) {
						distributionProfiles = daoDistributionProfiles.getRecord(dpu.getDistribution_profile_id());
						break;
					}
				}
			}

			// Preparo le risorse (pagine, allegati e prodotti) da rimuovere
			List<Pages> listOfPages = daoPages.getPagesOfCatalog(mLastSelectedCatalog.getId());
			List<Attachments> listOfAttachmentsOnCatalog = daoAttachments.getHotspotAttachmentsOfCatalog(mLastSelectedCatalog.getId());
			// As in downloadCatalog, a null profile makes this throw, and no file of the catalog
			// is removed.
			List<Products> listOfProducts = daoProducts.getProductsOfContext(mLastSelectedCatalog.getContext_id(), AppParams.getInstance().getProfileProductListSortField(distributionProfiles.getId()));
			List<Attachments> listOfAttachments = daoAttachments.getFileAttachmentsOfCatalog(mLastSelectedCatalog.getId());
			
			// Verifico se sono rimasti dei cataloghi di cui possa essere considerato attendibile anche il download di risorse di 
			// prodotto (i prodotti non appartengono al catalogo ma al context-id).
			boolean removeContextResources = true;
			// Product images belong to the context, not the catalog. They are kept when another
			// enabled catalog of the same context still has local resources.
			int nTotCatalogs = mListOfEnabledCatalogs.size();
			for(int k = 0; k < nTotCatalogs; k++) {
				Catalogs catalog = mListOfEnabledCatalogs.get(k);
				if (catalog.getContext_id() == mLastSelectedCatalog.getContext_id()) {
					if (catalog.getId() != mLastSelectedCatalog.getId()) {
						if (AppCatalog.isLocalResourcesFound(catalog)) {
							removeContextResources = false;
							break;
						}
					}
				}
			}
			
			// Costruisco le liste con tutti i percorsi relativi alle risorse
			List<String> pageResources = new ArrayList<String>();
			List<String> attachmentResources = new ArrayList<String>();
			List<String> productResources = new ArrayList<String>();
			
			// - Pagine
			int nPages = listOfPages.size();
			for(int i = 0; i < nPages; i++) {
				Pages pages = listOfPages.get(i);
				// Pages whose image is cover_default.jpg are skipped so the shelf cover is not
				// deleted with the pages.
				if (!pages.getImage_file_name().equalsIgnoreCase("cover_default.jpg")) {
					pageResources.add("catalogs/" + mLastSelectedCatalog.getId() + "/page_" + pages.getId() + "_default.jpg");
					pageResources.add("catalogs/" + mLastSelectedCatalog.getId() + "/page_" + pages.getId() + "_thumb.jpg");
				}
			}
			
			FileManager.removeResource(pageResources);

			// - Attachments
			int nAttachments = listOfAttachmentsOnCatalog.size();
			for(int i = 0; i < nAttachments; i++) {
				Attachments attachments = listOfAttachmentsOnCatalog.get(i);
				if (attachments.getFile_file_name().length() > 0) {
					if (attachments.getTyp().equals("imagepagetransition")) {
						// Same path rule as the download, so removal targets exactly the file that
						// was downloaded.
						String fileName = attachments.getFile_file_name().substring(0, attachments.getFile_file_name().lastIndexOf('.'));
						String fileExt = attachments.getFile_file_name().substring(attachments.getFile_file_name().lastIndexOf('.'));
						attachmentResources.add("attachments/" + attachments.getId() + "_" + fileName + "_default_processed" + fileExt);
					}
					else {
						attachmentResources.add("attachments/" + attachments.getId() + "_" + attachments.getFile_file_name());
					}
				}
			}

			// - Attachments (anche quelli di tipo N/D che sono allegati al catalogo)
			nAttachments = listOfAttachments.size();
			for(int i = 0; i < nAttachments; i++) {
				Attachments attachments = listOfAttachments.get(i);
				if (attachments.getFile_file_name().length() > 0) {
					attachmentResources.add("attachments/" + attachments.getId() + "_" + attachments.getFile_file_name());
				}
			}

			FileManager.removeResource(attachmentResources);

			// - Products
			if (removeContextResources) {
				int nProducts = listOfProducts.size();
				for(int i = 0; i < nProducts; i++) {
					Products products = listOfProducts.get(i);
					productResources.add("contexts/" + mLastSelectedCatalog.getContext_id() + "/product_" + products.getId() + "_original.jpg");
					productResources.add("contexts/" + mLastSelectedCatalog.getContext_id() + "/product_" + products.getId() + "_preview.jpg");
				}
				FileManager.removeResource(productResources);
			}
						
			// Comunico la rimozione
			Toast.makeText(FrmCatalogsCovers.this, "Rimozione catalogo completata", Toast.LENGTH_SHORT).show();
			
			// Ricarico la lista dei cataloghi (dopo la rimozione delle risorse)
			loadCatalogs();
		}
		catch (Exception e) {
			Logger.e(e);
		}
	}
	
	/**
	 * Devo uscire 
	 */
	private void back() {
		confirmToExit();
	}
	
	/**
	 * Popup del FilterPanel
	 */
	private void showPopupTreeMenu(int menuId) {
		// Preparo il menu da utilizzare apparentemente sotto l'actionbar
		mTreeTagsPopup = new TreeTagsPopup(FrmCatalogsCovers.this);	
		mTreeTagsPopup.setTreeMenu(mllPopupFilterPanel);

		// Visualizzo il popup-menu (sotto l'actionbar)		
		mTreeTagsPopup.show();
	}
	
	/**
	 * Setto nella progressBar la posizione specificata. Questo metodo puo' essere
	 * richiamato anche da un thread diverso da quello principale
	 * 
	 * @param position
	 */
	private void setSupportProgressOnUIThread(final int position) {
		// setSupportProgress must run on the UI thread, so calls from other threads are posted
		// there.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setSupportProgress(position);
			}
		});
	}
	
	/**
	 * Richiedo la conferma per abbandonare l'app
	 */
	private void confirmToExit() {
		final FrmCatalogsCovers me = this;
        FrmUtil.showDialog(FrmCatalogsCovers.this, getString(R.string.app_name), getString(R.string.abbandonareapp), getString(R.string.ok), getString(R.string.cancel), 
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						me.finish();
					}
				});
	}
	
	private void showIntro() {
	    Intent intent = new Intent(this, FrmStartSplash.class);
   		startActivity(intent);
   		finish();
	}
	
	private void showAbout() {
	    final AboutDialog aboutDialog = new AboutDialog(FrmCatalogsCovers.this);
	    aboutDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Closing the dialog reloads catalogs and tags, since it may have changed the user
				// or data.
				refreshData();
			}
		});
	    aboutDialog.show();
	}
	
	private void showActivation() {
	    final ActivationDialog activationDialog = new ActivationDialog(FrmCatalogsCovers.this);
	    activationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// After activation the user, and so the visible catalogs, may differ, hence the
				// reload.
				refreshData();
			}
		});
	    activationDialog.show();
	}

	private void showSettings() {
		startActivityForResult(new Intent(FrmCatalogsCovers.this, FrmSettings.class), 0);
	}

	/**
	 * Gestione del messaggio ricevuto dal GCM
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
        public void onReceive(Context context, Intent intent) {
			try {
				// The icon is only switched to the notification state here; resetting it happens
				// when the menu or catalogs reload.
				if (AppParams.getInstance().isGeneralNotify()) {
					mnuSync.setIcon(R.drawable.ab_sync_notification);
				}

				boolean refreshData = intent.getBooleanExtra(AppGlobalConstant.KEY_REFRESH_DATA, false);
				if (refreshData) {
					refreshData();
				}
			} catch (Exception e) {
			}
        }
    };
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(mHandleMessageReceiver);
		super.onDestroy();
	}
	
	/**
	 * Classe di utilita' per la gestione del fullscreen
	 */
	static class FullscreenHolder extends FrameLayout {
		public FullscreenHolder(Context ctx) {
		      super(ctx);
		      setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent evt) {
		    // Returning true consumes the event.
		    return true;
		}
	}
}
