package com.belsaro.gcatalog.android.app;

import android.content.Context;
import android.database.SQLException;

import com.belsaro.android.lib.db.DAOTableDesc;
import com.belsaro.android.lib.db.SQLiteDatabase;
import com.belsaro.android.lib.db.SQLiteOpenHelper;
import com.belsaro.gcatalog.android.dao.ADAOFactory;
import com.belsaro.gcatalog.android.log.Logger;

/**
 * Process-wide holder of the catalog database connection, its schema description and the lazily
 * built DAO factory. Obtain it through getInstance(); the constructor is private.
 */
public class AppDb {

	/*
	 * Singlenton instance
	 */
	private static AppDb me = null;
	
	/*
	 * Database and helper instance
	 */
	private SQLiteDatabase sqLiteDb = null;
	/**
	 * The helper opened in open() is a local there and is not stored here, so this field stays
	 * null in the shown code.
	 */
	private DbOpenHelper dbHelper = null; 
	
	/*
	 * DAOS references
	 */
	private DAOFactory daoFactory = null;
	
	/**
	 * Tables
	 */
	public static final DAOTableDesc TABLE_ATTACHMENTS = new DAOTableDesc (1, "attachments","attachable_type,attr1,attr2,attr3,attr4,attr5,description,file_content_type,file_file_name,ord,title,typ,active,attachable_id,file_file_size,id,created_at,file_updated_at,updated_at,modified", "modified");
		//	id INT NOT NULL,
		//	file_file_name VARCHAR(255),
		//	file_content_type VARCHAR(255),
		//	file_file_size INT,
		//	file_updated_at DATE,
		//	attachable_id INT,
		//	attachable_type VARCHAR(255),
		//	title VARCHAR(255),
		//	description TEXT,
		//	active SMALLINT,
		//	created_at DATE NOT NULL,
		//	updated_at DATE NOT NULL,
		//	ord TEXT,
		//	typ VARCHAR(255),
		//	attr1 VARCHAR(255),
		//	attr2 VARCHAR(255),
		//	attr3 VARCHAR(255),
		//	attr4 VARCHAR(255),
		//	attr5 VARCHAR(255),
		//	modified INT DEFAULT 0
	public static final DAOTableDesc TABLE_CATALOG_TRANSLATIONS = new DAOTableDesc (2, "catalog_translations", "description,locale,title,catalog_id,id,created_at,updated_at,modified", "modified");
		//	description TEXT,
		//	locale VARCHAR(255),
		//	title VARCHAR(255),
		//	catalog_id INT,
		//	id INT NOT NULL,
		//	created_at DATE,
		//	updated_at DATE,
		//	modified INT DEFAULT 0
	public static final DAOTableDesc TABLE_CATALOGS = new DAOTableDesc (3, "catalogs","active,asset_content_type,asset_file_name,cover_content_type,cover_file_name,description,name,asset_file_size,context_id,cover_file_size,id,image_contet_type,image_file_name,image_file_size,ord,theme_id,asset_updated_at,cover_updated_at,created_at,image_updated_at,published_at,updated_at,modified", "modified");
		//	active VARCHAR(10),
		//	asset_content_type VARCHAR(255),
		//	asset_file_name TEXT,
		//	cover_content_type VARCHAR(255),
		//	cover_file_name VARCHAR(255),
		//	description TEXT,
		//	name VARCHAR(255),
		//	asset_file_size INT,
		//	context_id INT,
		//	cover_file_size INT,
		//	id INT NOT NULL,
		//	image_contet_type INT,
		//	image_file_name INT,
		//	image_file_size INT,
		//	ord INT,
		//	theme_id INT,
		//	asset_updated_at DATE,
		//	cover_updated_at DATE,
		//	created_at DATE,
		//	image_updated_at DATE,
		//	published_at DATE,
		//	updated_at DATE,
		//	modified INT DEFAULT 0
	public static final DAOTableDesc TABLE_CATEGORIES = new DAOTableDesc (4, "categories", "name,context_id,depth,id,lft,parent_id,rgt,created_at,updated_at,modified", "modified");
		//	name VARCHAR(255),
		//	context_id INT,
		//	depth INT,
		//	id INT NOT NULL,
		//	lft INT,
		//	parent_id INT,
		//	rgt INT,
		//	created_at DATE,
		//	updated_at DATE,
		//	modified INT DEFAULT 0
	public static final DAOTableDesc TABLE_CATEGORIES_PRODUCTS = new DAOTableDesc (5, "categories_products", "category_id,product_id,modified", "modified");
		//	category_id INT NOT NULL,
		//	product_id INT NOT NULL,
		//	modified INT DEFAULT 0
	public static final DAOTableDesc TABLE_CATEGORY_TRANSLATIONS = new DAOTableDesc (6, "category_translations", "locale,name,category_id,id,created_at,updated_at,modified", "modified");
		//	locale VARCHAR(255),
		//	name VARCHAR(255),
		//	category_id INT,
		//	id INT NOT NULL,
		//	created_at DATE,
		//	updated_at DATE,
		//	modified INT DEFAULT 0
	public static final DAOTableDesc TABLE_COMPANIES = new DAOTableDesc (7, "companies", "address,city,country,email,name,notes,state_province,zipcode,active,id,owner_id,created_at,updated_at,modified", "modified");
		//	id INT NOT NULL,
		//	name VARCHAR(255),
		//	notes TEXT,
		//	active SMALLINT,
		//	owner_id INT,
		//	created_at DATE NOT NULL,
		//	updated_at DATE NOT NULL,
		//	email TEXT,
		//	address TEXT,
		//	city TEXT,
		//	zipcode TEXT,
		//	state_province TEXT,
		//	country TEXT,
		//	modified INT DEFAULT 0
	public static final DAOTableDesc TABLE_CONTEXTS = new DAOTableDesc (8, "contexts", "description,name,active,company_id,id,created_at,updated_at,modified", "modified");
		//	id INT NOT NULL,
		//	name VARCHAR(255),
		//	description TEXT,
		//	company_id INT,
		//	active SMALLINT,
		//	created_at DATE NOT NULL,
		//	updated_at DATE NOT NULL,
		//	modified INT DEFAULT 0
	public static final DAOTableDesc TABLE_HOTSPOT_TRANSLATIONS = new DAOTableDesc (9, "hotspot_translations","description,link_title,link_url,locale,subtitle,title,hotspot_id,id,created_at,updated_at,modified", "modified");
		//	description TEXT,
		//	link_title VARCHAR(255),
		//	link_url VARCHAR(255),
		//	locale VARCHAR(255),
		//	subtitle VARCHAR(255),
		//	title VARCHAR(255),
		//	hotspot_id INT,
		//	id INT NOT NULL,
		//	created_at DATE,
		//	updated_at DATE,
		//	modified INT DEFAULT 0
	public static final DAOTableDesc TABLE_HOTSPOTS = new DAOTableDesc (10, "hotspots", "attr1,attr2,attr3,attr4,attr5,descripion,link_title,link_url,notes,subtitle,title,typ,active,height,id,marker_id,page_id,px,py,width,created_at,updated_at,modified", "modified");
		//	id INT NOT NULL,
		//	created_at DATE,
		//	updated_at DATE,
		//	page_id INT,
		//	marker_id INT,
		//	typ TEXT,
		//	px INT,
		//	py INT,
		//	width INT,
		//	height INT,
		//	notes TEXT,
		//	title TEXT,
		//	subtitle TEXT,
		//	descripion TEXT,
		//	link_title TEXT,
		//	link_url TEXT,
		//	active SMALLINT,
		//	attr1 VARCHAR(255),
		//	attr2 VARCHAR(255),
		//	attr3 VARCHAR(255),
		//	attr4 VARCHAR(255),
		//	attr5 VARCHAR(255),
		//	modified INT DEFAULT 0
	public static final DAOTableDesc TABLE_HOTSPOTS_PRODUCTS = new DAOTableDesc (11, "hotspots_products", "hotspot_id,product_id,modified", "modified");
		//	hotspot_id INT NOT NULL,
		//	product_id INT NOT NULL,
		//	modified INT DEFAULT 0
	public static final DAOTableDesc TABLE_IMAGES = new DAOTableDesc (12, "images","active,description,file_content_type,file_file_name,imageable_type,title,file_file_size,id,imageable_id,ord,created_at,file_updated_at,updated_at,modified", "modified");
		//	active VARCHAR(10),
		//	description TEXT,
		//	file_content_type VARCHAR(255),
		//	file_file_name VARCHAR(255),
		//	imageable_type VARCHAR(255),
		//	title VARCHAR(255),
		//	file_file_size INT,
		//	id INT NOT NULL,
		//	imageable_id INT,
		//	ord INT,
		//	created_at DATE,
		//	file_updated_at DATE,
		//	updated_at DATE,
		//	modified INT DEFAULT 0
	public static final DAOTableDesc TABLE_PAGES = new DAOTableDesc (13, "pages","image_content_type,image_detail_content_type,image_detail_file_name,image_detail_orientation,image_file_name,image_orientation,notes,catalog_id,id,image_detail_file_size,image_detail_height,image_detail_width,image_file_size,image_height,image_width,number,created_at,image_detail_updated_at,image_updated_at,updated_at,modified", "modified");
		//	image_content_type VARCHAR(255),
		//	image_detail_content_type VARCHAR(255),
		//	image_detail_file_name VARCHAR(255),
		//	image_detail_orientation VARCHAR(255),
		//	image_file_name VARCHAR(255),
		//	image_orientation VARCHAR(255),
		//	notes TEXT,
		//	catalog_id INT,
		//	id INT NOT NULL,
		//	image_detail_file_size INT,
		//	image_detail_height INT,
		//	image_detail_width INT,
		//	image_file_size INT,
		//	image_height INT,
		//	image_width INT,
		//	number INT,
		//	created_at DATE,
		//	image_detail_updated_at DATE,
		//	image_updated_at DATE,
		//	updated_at DATE,
		//	modified INT DEFAULT 0
	public static final DAOTableDesc TABLE_PRODUCTS = new DAOTableDesc (14, "products","active,code,description,description_short,image_content_type,image_file_name,link_title,link_url,name,context_id,id,image_file_size,price,price_alt,created_at,image_updated_at,updated_at,modified", "modified");
		//	active VARCHAR(10),
		//	code TEXT,
		//	description TEXT,
		//	description_short VARCHAR(255),
		//	image_content_type TEXT,
		//	image_file_name TEXT,
		//	link_title TEXT,
		//	link_url TEXT,
		//	name VARCHAR(255),
		//	context_id INT,
		//	id INT NOT NULL,
		//	image_file_size INT,
		//	price DOUBLE,
		//	price_alt DOUBLE,
		//	created_at DATE,
		//	image_updated_at DATE,
		//	updated_at DATE,
		//	modified INT DEFAULT 0
	public static final DAOTableDesc TABLE_PRODUCT_TRANSLATIONS = new DAOTableDesc (15, "product_translations","description,link_title,link_url,locale,subtitle,title,id,product_id,created_at,updated_at,modified", "modified");
		//	description TEXT,
		//	link_title VARCHAR(255),
		//	link_url VARCHAR(255),
		//	locale VARCHAR(255),
		//	subtitle VARCHAR(255),
		//	title VARCHAR(255),
		//	id INT NOT NULL,
		//	product_id INT,
		//	created_at DATE,
		//	updated_at DATE,
		//	modified INT DEFAULT 0
	public static final DAOTableDesc TABLE_RESOURCES = new DAOTableDesc (16, "resources", "cat,hash,lastmod,size,url,modified", "modified");
		//	cat VARCHAR(20),
		//	hash VARCHAR(80),
		//	lastmod VARCHAR(80),
		//	size VARCHAR(20),
		//	url VARCHAR(255) NOT NULL,
		//	modified INT DEFAULT 0
	public static final DAOTableDesc TABLE_DISTRIBUTION_PROFILES = new DAOTableDesc(17,"distribution_profiles","data_base_url,description,name,notes,params,resources_base_url,active,company_id,id,include_all_catalogs,is_default,created_at,updated_at,modified","modified");
		//	id INT NOT NULL, 
		//	company_id INT, 
		//	name VARCHAR(255),
		//	description VARCHAR(255), 
		//	notes TEXT, 
		//	is_default SMALLINT, 
		//	active SMALLINT,
		//	include_all_catalogs SMALLINT,
		//	resources_base_url VARCHAR(255), 
		//	data_base_url VARCHAR(255), 
		//	created_at DATE NOT NULL, 
		//	updated_at DATE NOT NULL,
		//	params TEXT,
		//	modified INT DEFAULT 0
	public static final DAOTableDesc TABLE_CATALOGS_DISTRIBUTION_PROFILES = new DAOTableDesc(18,"catalogs_distribution_profiles","catalog_id,distribution_profile_id,modified","modified");
		//	catalog_id INT NOT NULL,
		//	distribution_profile_id INT NOT NULL,
		//	modified INT DEFAULT 0		
	public static final DAOTableDesc TABLE_DISTRIBUTION_PROFILES_SYNC_USERS = new DAOTableDesc(19,"distribution_profiles_sync_users","username,distribution_profile_id,modified","modified");
		//	distribution_profile_id INT NOT NULL,
		//  username VARCHAR(30) NOT NULL
		//	modified INT DEFAULT 0
	public static final DAOTableDesc TABLE_CONFIGTABLE = new DAOTableDesc(20,"configtable","paramname,paramvalue,modified","modified");
		//	paramname VARCHAR(50) NOT NULL,
		//  paramvalue VARCHAR(255),
		//	modified INT DEFAULT 0
	public static final DAOTableDesc TABLE_CAT_TAGGROUPS = new DAOTableDesc(21,"cat_taggroups","tags,catalog_id,id,taggroup1,taggroup2,taggroup3,taggroup4,taggroup5,created_at,updated_at,modified","modified");
		//	id INT NOT NULL,
		//  catalog_id INT,
		//	taggroup1 INT,
		//  taggroup2 INT,
		//  taggroup3 INT,
		//  taggroup4 INT,
		//  taggroup5 INT,
		//  created_at DATE NOT NULL,
		//  updated_at DATE NOT NULL,
		//  tags TEXT,
		//	modified INT DEFAULT 0
	public static final DAOTableDesc TABLE_TAGGROUPS = new DAOTableDesc(22,"taggroups","description,name,company_id,id,ord,created_at,updated_at,modified","modified");
		//	id INT NOT NULL,
		//  name VARCHAR(255),
		//	description VARCHAR(255),
		//  company_id INT NOT NULL,
		//  ord INT,
		//  created_at DATE NOT NULL,
		//  updated_at DATE NOT NULL,
		//	modified INT DEFAULT 0
	public static final DAOTableDesc TABLE_TAGS = new DAOTableDesc(23,"tags","description,name,id,ord,taggroup_id,created_at,updated_at,modified","modified");
		//	id INT NOT NULL,
		//  name VARCHAR(255),
		//	description VARCHAR(255),
		//  taggroup_id INT NOT NULL,
		//  ord INT NOT NULL,
		//  created_at DATE NOT NULL,
		//  updated_at DATE NOT NULL,
		//	modified INT DEFAULT 0

	/**
	 * Contructor
	 * @throws Exception 
	 */
	private AppDb() throws Exception
	{
		// true only changes the word logged by _init. The database is opened either way.
		_init(true);
	}
	
	/**
	 * Init method
	 * @param isCreate
	 * @throws Exception 
	 */
	private void _init(boolean isCreate) throws Exception
	{
		// Any exception from opening the database propagates to the caller. When constructed
		// through getInstance, that exception is logged there and the singleton stays unset.
		open();
		Logger.d("AppDb - " + (isCreate ? "Created" : "Initialized") +  " succesfuly.");
	}
	
	/*
	 * Get the instance
	 */
	public static AppDb getInstance()
	{
		// Lazy creation with no locking. Callers are expected to reach this from one thread, or a
		// second AppDb could be built and assigned.
		if (me == null)
		{
			try {
				// If the constructor throws, me remains null. This call then returns null, and the
				// next call tries to open the database again.
				me = new AppDb();
			} catch (Exception e) {
				Logger.e(e);
			}
		}
		// This can be null when opening failed, so callers must handle a null result.
		return me;
	}
	
	/**
	 * Open db
	 * @throws Exception 
	 */
	private void open() throws Exception
	{
		// Uses the application context from App, so the database is tied to the process rather
		// than to any activity. openDataBase returns a writable handle. Creating or upgrading the
		// schema happens inside that call, before DB OPENED is logged.
		sqLiteDb = new DbOpenHelper(App.getInstance()).openDataBase();
		Logger.d("DB OPENED");
	}
	
	/**
	 * Close db
	 * @throws Exception 
	 */
	public void close() throws Exception
	{
		// DAOs are closed before the database they use. The factory only exists if getDAOFactory
		// was called at least once.
		if (daoFactory != null)
			daoFactory.closeAll();
		// The singleton reference is cleared, so a later getInstance opens the database again.
		sqLiteDb.close();
		me = null;
		Logger.d("DB CLOSED");
	}
	
	/*
	 * Functions
	 */
	public SQLiteDatabase getSqliteDb()
	{return sqLiteDb; }
	
	/*
	 * Get all the availables DAOS
	 */
	public DAOFactory getDAOFactory()
	{
		// Built on first request and reused afterwards. close() closes its DAOs but keeps the
		// reference.
		if (daoFactory==null)
			daoFactory = new DAOFactory();
		return daoFactory;
	}
	
	/*
	 * DAO Factory
	 */
	public class DAOFactory extends ADAOFactory
	{
		
	}
	
	/*
	 * Helper
	 */
	private class DbOpenHelper extends SQLiteOpenHelper
	{
		/*
		 * Db parameters
		 */
		private static final String DATABASE_NAME = "gcatalog.db";
		/**
		 * Existing databases stored under an older version go through onUpgrade, fresh installs go
		 * through onCreate. Any schema change must raise this number and add matching steps to
		 * both methods.
		 */
		private static final int DATABASE_VERSION = 2;

		/*
		 * TABLE ATTACHEMENTS
		 */
		private static final String ATTACHMENTS_TABLENAME = "attachments";
		/**
		 * The column set here must match TABLE_ATTACHMENTS.
		 */
		private static final String ATTACHMENTS_CREATE =
		    "CREATE TABLE " + ATTACHMENTS_TABLENAME + "(" + 
			"id INT NOT NULL," +
			"file_file_name VARCHAR(255)," +
			"file_content_type VARCHAR(255)," +
			"file_file_size INT," +
			"file_updated_at DATE," +
			"attachable_id INT," +
			"attachable_type VARCHAR(255)," +
			"title VARCHAR(255)," +
			"description TEXT," +
			"active SMALLINT," +
			"created_at DATE NOT NULL," +
			"updated_at DATE NOT NULL," +
			"ord TEXT," +
			"typ VARCHAR(255)," +
			"attr1 VARCHAR(255)," +
			"attr2 VARCHAR(255)," +
			"attr3 VARCHAR(255)," +
			"attr4 VARCHAR(255)," +
			"attr5 VARCHAR(255)," +
			"modified INT DEFAULT 0," +	  
			"PRIMARY KEY(id)" +  
		    ")"; 
	
		/*
		 * TABLE CATALOGS TRANSLATIONS
		 */
		private static final String CATALOG_TRANSLATIONS_TABLENAME = "catalog_translations";
		/**
		 * The column set here must match TABLE_CATALOG_TRANSLATIONS.
		 */
		private static final String CATALOG_TRANSLATIONS_CREATE =
		    "CREATE TABLE " + CATALOG_TRANSLATIONS_TABLENAME + "(" + 
			"description TEXT," +
			"locale VARCHAR(255)," +
			"title VARCHAR(255)," +
			"catalog_id INT," +
			"id INT NOT NULL," +
			"created_at DATE," +
			"updated_at DATE," +
			"modified INT DEFAULT 0," +
			"PRIMARY KEY(id)" +    
		    ")"; 
		
		/*
		 * TABLE CATALOGS
		 */
		private static final String CATALOGS_TABLENAME = "catalogs";
		/**
		 * The column set here must match TABLE_CATALOGS. image_contet_type is spelled this way in
		 * both places and must stay identical.
		 */
		private static final String CATALOGS_CREATE =
		    "CREATE TABLE " + CATALOGS_TABLENAME + "(" + 
			"active VARCHAR(10)," +
			"asset_content_type VARCHAR(255)," +
			"asset_file_name TEXT," +
			"cover_content_type VARCHAR(255)," +
			"cover_file_name VARCHAR(255)," +
			"description TEXT," +
			"name VARCHAR(255)," +
			"asset_file_size INT," +
			"context_id INT," +
			"cover_file_size INT," +
			"id INT NOT NULL," + 
			"image_contet_type INT," +
			"image_file_name INT," +
			"image_file_size INT," +
			"ord INT," +
			"theme_id INT," +
			"asset_updated_at DATE," +
			"cover_updated_at DATE," +
			"created_at DATE," +
			"image_updated_at DATE," +
			"published_at DATE," +
			"updated_at DATE," +
			"modified INT DEFAULT 0," +	  
			"PRIMARY KEY(id)" +  
		    ")";
		
		/*
		 * TABLE CATALOGS_DISTRIBUTION_PROFILES
		 */
		private static final String CATALOGS_DISTRIBUTION_PROFILES_TABLENAME = "catalogs_distribution_profiles";
		/**
		 * The composite key allows each catalog to be linked to a given profile only once.
		 */
		private static final String CATALOGS_DISTRIBUTION_PROFILES_CREATE =
		    "CREATE TABLE " + CATALOGS_DISTRIBUTION_PROFILES_TABLENAME + "(" + 
			"catalog_id INT NOT NULL," +
			"distribution_profile_id INT NOT NULL," +
			"modified INT DEFAULT 0," +
			"PRIMARY KEY(catalog_id,distribution_profile_id)" +   
	    ")";
		
		/*
		 * TABLE CATEGORIES
		 */
		private static final String CATEGORIES_TABLENAME = "categories";
		/**
		 * The column set here must match TABLE_CATEGORIES.
		 */
		private static final String CATEGORIES_CREATE =
		    "CREATE TABLE " + CATEGORIES_TABLENAME + "(" + 
			"name VARCHAR(255)," +
			"context_id INT," +
			"depth INT," +
			"id INT NOT NULL," +
			"lft INT," +
			"parent_id INT," +
			"rgt INT," +
			"created_at DATE," +
			"updated_at DATE," +
			"modified INT DEFAULT 0," +	
		    "PRIMARY KEY(id)" +  
		    ")";
		
		/*
		 * TABLE CATEGORIES_PRODUCTS
		 */
		private static final String CATEGORIES_PRODUCTS_TABLENAME = "categories_products";
		/**
		 * The composite key allows each category-product pair only once.
		 */
		private static final String CATEGORIES_PRODUCTS_CREATE =
		    "CREATE TABLE " + CATEGORIES_PRODUCTS_TABLENAME + "(" + 
			"category_id INT NOT NULL," +
			"product_id INT NOT NULL," +
			"modified INT DEFAULT 0," +	
		    "PRIMARY KEY(category_id,product_id)" +  
		    ")";
		
		/*
		 * TABLE CATEGORIES_TRANSLATIONS
		 */
		private static final String CATEGORY_TRANSLATIONS_TABLENAME = "category_translations";
		/**
		 * The column set here must match TABLE_CATEGORY_TRANSLATIONS.
		 */
		private static final String CATEGORY_TRANSLATIONS_CREATE =
		    "CREATE TABLE " + CATEGORY_TRANSLATIONS_TABLENAME + "(" +
			"locale VARCHAR(255)," +
			"name VARCHAR(255)," +
			"category_id INT," +
			"id INT NOT NULL," +
			"created_at DATE," +
			"updated_at DATE," +		
			"modified INT DEFAULT 0," +
			"PRIMARY KEY(id)" +    
		    ")";
		
	/*
	 * TABLE COMPANIES
	 */
	private static final String COMPANIES_TABLENAME = "companies";
	/**
	 * The column set here must match TABLE_COMPANIES. created_at and updated_at reject NULL, so
	 * inserts must supply both.
	 */
	private static final String COMPANIES_CREATE =
	    "CREATE TABLE " + COMPANIES_TABLENAME + "(" + 
		"id INT NOT NULL," +
		"name VARCHAR(255)," +
		"notes TEXT," +
		"active SMALLINT," +
		"owner_id INT," +
		"created_at DATE NOT NULL," +
		"updated_at DATE NOT NULL," +
		"email TEXT," +
		"address TEXT," +
		"city TEXT," +
		"zipcode TEXT," +
		"state_province TEXT," +
		"country TEXT," +
		"modified INT DEFAULT 0," +	  
		"PRIMARY KEY(id)" +
	    ")";
	
	/*
	 * TABLE CONTEXTS
	 */
	private static final String CONTEXTS_TABLENAME = "contexts";
	/**
	 * The column set here must match TABLE_CONTEXTS. created_at and updated_at are required.
	 */
	private static final String CONTEXTS_CREATE =
	    "CREATE TABLE " + CONTEXTS_TABLENAME + "(" + 
		"id INT NOT NULL," +
		"name VARCHAR(255)," +
		"description TEXT," +
		"company_id INT," +
		"active SMALLINT," +
		"created_at DATE NOT NULL," +
		"updated_at DATE NOT NULL," +
		"modified INT DEFAULT 0," +	  
		"PRIMARY KEY(id)" +	
	    ")";
	
	/*
	 * TABLE HOSTPOT_TRANSLATIONS
	 */
	private static final String HOTSPOT_TRANSLATIONS_TABLENAME = "hotspot_translations";
	/**
	 * The column set here must match TABLE_HOTSPOT_TRANSLATIONS.
	 */
	private static final String HOTSPOT_TRANSLATIONS_CREATE =
	    "CREATE TABLE " + HOTSPOT_TRANSLATIONS_TABLENAME + "(" + 
		"description TEXT," +
		"link_title VARCHAR(255)," +
		"link_url VARCHAR(255)," +
		"locale VARCHAR(255)," +
		"subtitle VARCHAR(255)," +
		"title VARCHAR(255)," +
		"hotspot_id INT," +
		"id INT NOT NULL," +
		"created_at DATE," +
		"updated_at DATE," +
		"modified INT DEFAULT 0," +	  
		"PRIMARY KEY(id)" +  
	    ")";
	
	/*
	 * TABLE HOSTPOTS
	 */
	private static final String HOTSPOTS_TABLENAME = "hotspots";
	/**
	 * The column set here must match TABLE_HOTSPOTS. descripion is spelled this way in both places
	 * and must stay identical.
	 */
	private static final String HOTSPOTS_CREATE =
	    "CREATE TABLE " + HOTSPOTS_TABLENAME + "(" + 
		"id INT NOT NULL," +
		"created_at DATE," +
		"updated_at DATE," +
		"page_id INT," +
		"marker_id INT," +
		"typ TEXT," +
		"px INT," +
		"py INT," +
		"width INT," +
		"height INT," +
		"notes TEXT," +
		"title TEXT," +
		"subtitle TEXT," +
		"descripion TEXT," +
		"link_title TEXT," +
		"link_url TEXT," +
		"active SMALLINT," +
		"attr1 VARCHAR(255)," +
		"attr2 VARCHAR(255)," +
		"attr3 VARCHAR(255)," +
		"attr4 VARCHAR(255)," +
		"attr5 VARCHAR(255)," +
		"modified INT DEFAULT 0," +	    
		"PRIMARY KEY(id)" + 
	    ")";
	
	/*
	 * TABLE HOTSPOTS_PRODUCTS
	 */
	private static final String HOTSPOTS_PRODUCTS_TABLENAME = "hotspots_products";
	/**
	 * The composite key allows each hotspot-product pair only once.
	 */
	private static final String HOTSPOTS_PRODUCTS_CREATE =
	    "CREATE TABLE " + HOTSPOTS_PRODUCTS_TABLENAME + "(" + 
		"hotspot_id INT NOT NULL," +
		"product_id INT NOT NULL," +
		"modified INT DEFAULT 0," +
		"PRIMARY KEY(hotspot_id,product_id)" +
	    ")";
	
	/*
	 * TABLE IMAGES
	 */
	private static final String IMAGES_TABLENAME = "images";
	/**
	 * The column set here must match TABLE_IMAGES.
	 */
	private static final String IMAGES_CREATE =
	    "CREATE TABLE " + IMAGES_TABLENAME + "(" + 
		"active VARCHAR(10)," +
		"description TEXT," +
		"file_content_type VARCHAR(255)," +
		"file_file_name VARCHAR(255)," +
		"imageable_type VARCHAR(255)," +
		"title VARCHAR(255)," +
		"file_file_size INT," +
		"id INT NOT NULL," +
		"imageable_id INT," +
		"ord INT," +
		"created_at DATE," +
		"file_updated_at DATE," +
		"updated_at DATE," +
		"modified INT DEFAULT 0," +	  
		"PRIMARY KEY(id)" +	 
	    ")"; 
	
	/*
	 * TABLE PAGES
	 */
	private static final String PAGES_TABLENAME = "pages";
	/**
	 * The column set here must match TABLE_PAGES.
	 */
	private static final String PAGES_CREATE =
	    "CREATE TABLE " + PAGES_TABLENAME + "(" + 
		"image_content_type VARCHAR(255)," +
		"image_detail_content_type VARCHAR(255)," +
		"image_detail_file_name VARCHAR(255)," +
		"image_detail_orientation VARCHAR(255)," +
		"image_file_name VARCHAR(255)," +
		"image_orientation VARCHAR(255)," +
		"notes TEXT," +
		"catalog_id INT," +
		"id INT NOT NULL," +
		"image_detail_file_size INT," +
		"image_detail_height INT," +
		"image_detail_width INT," +
		"image_file_size INT," +
		"image_height INT," +
		"image_width INT," +
		"number INT," +
		"created_at DATE," +
		"image_detail_updated_at DATE," +
		"image_updated_at DATE," +
		"updated_at DATE," +
		"modified INT DEFAULT 0," +		
		"PRIMARY KEY(id)" +  
	    ")";
	
	/*
	 * TABLE PRODUCTS
	 */
	private static final String PRODUCTS_TABLENAME = "products";
	/**
	 * The column set here must match TABLE_PRODUCTS.
	 */
	private static final String PRODUCTS_CREATE =
	    "CREATE TABLE " + PRODUCTS_TABLENAME + "(" + 
		"active VARCHAR(10)," +
		"code TEXT," +
		"description TEXT," +
		"description_short VARCHAR(255)," +
		"image_content_type TEXT," +
		"image_file_name TEXT," +
		"link_title TEXT," +
		"link_url TEXT," +
		"name VARCHAR(255)," +
		"context_id INT," +
		"id INT NOT NULL," +
		"image_file_size INT," +
		"price DOUBLE," +
		"price_alt DOUBLE," +
		"created_at DATE," +
		"image_updated_at DATE," +
		"updated_at DATE," +
		"modified INT DEFAULT 0," +
		"PRIMARY KEY(id)" +
	    ")";
	
	/*
	 * TABLE PRODUCT_TRANSLATIONS
	 */
	private static final String PRODUCT_TRANSLATIONS_TABLENAME = "product_translations";
	/**
	 * The column set here must match TABLE_PRODUCT_TRANSLATIONS.
	 */
	private static final String PRODUCT_TRANSLATIONS_CREATE =
	    "CREATE TABLE " + PRODUCT_TRANSLATIONS_TABLENAME + "(" + 
		"description TEXT," +
		"link_title VARCHAR(255)," +
		"link_url VARCHAR(255)," +
		"locale VARCHAR(255)," +
		"subtitle VARCHAR(255)," +
		"title VARCHAR(255)," +
		"id INT NOT NULL," +
		"product_id INT," +
		"created_at DATE," +
		"updated_at DATE," +
		"modified INT DEFAULT 0," +
		"PRIMARY KEY(id)" +	
	    ")";
	
	/*
	 * TABLE RESOURCES
	 */
	private static final String RESOURCES_TABLENAME = "resources";
	/**
	 * The key is the url text, so storing the same url again conflicts with the existing row.
	 */
	private static final String RESOURCES_CREATE =
	    "CREATE TABLE " + RESOURCES_TABLENAME + "(" + 
		"cat VARCHAR(20)," +
		"hash VARCHAR(80)," +
		"lastmod VARCHAR(80)," +
		"size VARCHAR(20)," +
		"url VARCHAR(255) NOT NULL," + 
		"modified INT DEFAULT 0," +	
		"PRIMARY KEY(url)" +    
	")"; 
	
	/*
	 * TABLE DISTRIBUTION PROFILES
	 */
	private static final String DISTRIBUTION_PROFILES_TABLENAME = "distribution_profiles";
	/**
	 * The column set here must match TABLE_DISTRIBUTION_PROFILES. created_at and updated_at are
	 * required.
	 */
	private static final String DISTRIBUTION_PROFILES_CREATE =
	    "CREATE TABLE " + DISTRIBUTION_PROFILES_TABLENAME + "(" +
		"id INT NOT NULL," +
		"company_id INT," +
		"name VARCHAR(255)," +
		"description VARCHAR(255)," +
		"notes TEXT," +
		"is_default SMALLINT," +
		"active SMALLINT," +
		"include_all_catalogs SMALLINT," +
		"resources_base_url VARCHAR(255)," +
		"data_base_url VARCHAR(255)," +
		"created_at DATE NOT NULL," +
		"updated_at DATE NOT NULL," +
		"params TEXT," +
		"modified INT DEFAULT 0," +		
		"PRIMARY KEY(id)" +  	
	    ")";
	
	
	
	/*
	 * TABLE DISTRIBUTION PROFILES SYNC USERS
	 */
	private static final String DISTRIBUTION_PROFILES_SYNC_USERS_TABLENAME = "distribution_profiles_sync_users";
	/**
	 * The composite key allows each username only once per profile.
	 */
	private static final String DISTRIBUTION_PROFILES_SYNC_USERS_CREATE =
	    "CREATE TABLE " + DISTRIBUTION_PROFILES_SYNC_USERS_TABLENAME + "(" +
		"distribution_profile_id INT NOT NULL," +
		"username VARCHAR(30) NOT NULL," +
		"modified INT DEFAULT 0," +	
		"PRIMARY KEY(distribution_profile_id,username)" +
	    ")";
	
	/*
	 * TABLE CONFIGTABLE
	 */
	private static final String CONFIGTABLE_TABLENAME = "configtable";
	/**
	 * A single-key table, one row per paramname.
	 */
	private static final String CONFIGTABLE_CREATE =
	    "CREATE TABLE " + CONFIGTABLE_TABLENAME + "(" +
		"paramname VARCHAR(50) NOT NULL," +
		"paramvalue VARCHAR(255)," +
		"modified INT DEFAULT 0," +	
		"PRIMARY KEY(paramname)" +
	    ")";
	
	/*
	 * TABLE CAT_TAGGROUPS
	 */
	private static final String CAT_TAGGROUPS_TABLENAME = "cat_taggroups";
	/**
	 * Added in schema version 2. The statement also runs from onUpgrade, so edits here affect both
	 * fresh and upgraded databases.
	 */
	private static final String CAT_TAGGROUPS_CREATE =
	    "CREATE TABLE " + CAT_TAGGROUPS_TABLENAME + "(" +
	    	"id INT NOT NULL," +
	    	"catalog_id INT," +
	    	"taggroup1 INT," +
	        "taggroup2 INT," +
	        "taggroup3 INT," +
	        "taggroup4 INT," +
	        "taggroup5 INT," +
	        "created_at DATE NOT NULL," +
	        "updated_at DATE NOT NULL," +
	        "tags TEXT," +
			"modified INT DEFAULT 0," +	
			"PRIMARY KEY(id)" +
		")"; 
	
	/*
	 * TABLE TAGGROUPS
	 */
	private static final String TAGGROUPS_TABLENAME = "taggroups";
	/**
	 * Added in schema version 2 and also created by onUpgrade. company_id is required.
	 */
	private static final String TAGGROUPS_CREATE =
	    "CREATE TABLE " + TAGGROUPS_TABLENAME + "(" +
	    	"id INT NOT NULL," +
	    	"name VARCHAR(255)," +
	    	"description VARCHAR(255)," +
	        "company_id INT NOT NULL," +
	        "ord INT," +
	        "created_at DATE NOT NULL," +
	        "updated_at DATE NOT NULL," +
			"modified INT DEFAULT 0," +	
			"PRIMARY KEY(id)" +
		")"; 
	
	/*
	 * TABLE TAGS
	 */
	private static final String TAGS_TABLENAME = "tags";
	/**
	 * Added in schema version 2 and also created by onUpgrade. taggroup_id and ord are both
	 * required.
	 */
	private static final String TAGS_CREATE =
	    "CREATE TABLE " + TAGS_TABLENAME + "(" +
	    	"id INT NOT NULL," +
	    	"name VARCHAR(255)," +
	    	"description VARCHAR(255)," +
	        "taggroup_id INT NOT NULL," +
	        "ord INT NOT NULL," +
	        "created_at DATE NOT NULL," +
	        "updated_at DATE NOT NULL," +
			"modified INT DEFAULT 0," +	
			"PRIMARY KEY(id)" +
		")"; 
	
	
		
		
		/**
		 * Passes the fixed file name and schema version to the helper. The null argument is the
		 * cursor factory slot.
		 */
		DbOpenHelper(Context context){
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		
		/**
		 * Open database
		 * @return
		 * @throws SQLException
		 */	
		public SQLiteDatabase openDataBase() throws SQLException {			
			// Opening for write is what lets creation or upgrade run on first use.
			SQLiteDatabase db = getWritableDatabase();
			return db;
		}
		
		/**
		 * Create
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only for a database that does not exist yet. It creates all 23 tables,
			// including those added in version 2, so such a database starts at the current
			// version.
			Logger.d("creating db...");
		
			// Every statement is logged before any is executed. The log therefore shows the full
			// schema even when a later execSQL fails.
			Logger.d(ATTACHMENTS_CREATE);
			Logger.d(CATALOG_TRANSLATIONS_CREATE);
			Logger.d(CATALOGS_CREATE);
			Logger.d(CATEGORIES_CREATE);
			Logger.d(CATEGORIES_PRODUCTS_CREATE);
			Logger.d(CATEGORY_TRANSLATIONS_CREATE);
			Logger.d(COMPANIES_CREATE);
			Logger.d(CONTEXTS_CREATE);
			Logger.d(HOTSPOT_TRANSLATIONS_CREATE);
			Logger.d(HOTSPOTS_CREATE);
			Logger.d(HOTSPOTS_PRODUCTS_CREATE);
			Logger.d(IMAGES_CREATE);
			Logger.d(PAGES_CREATE);
			Logger.d(PRODUCTS_CREATE);
			Logger.d(PRODUCT_TRANSLATIONS_CREATE);
			Logger.d(RESOURCES_CREATE);
			Logger.d(DISTRIBUTION_PROFILES_CREATE);
			Logger.d(CATALOGS_DISTRIBUTION_PROFILES_CREATE);
			Logger.d(DISTRIBUTION_PROFILES_SYNC_USERS_CREATE);
			Logger.d(CONFIGTABLE_CREATE);
			Logger.d(CAT_TAGGROUPS_CREATE);
			Logger.d(TAGGROUPS_CREATE);
			Logger.d(TAGS_CREATE);
			
			// There are no foreign keys, so the order of these statements carries no dependency.
			// An exception from any one leaves onCreate without reaching the log line at the end.
			db.execSQL(ATTACHMENTS_CREATE);
			db.execSQL(CATALOG_TRANSLATIONS_CREATE);
			db.execSQL(CATALOGS_CREATE);
			db.execSQL(CATEGORIES_CREATE);
			db.execSQL(CATEGORIES_PRODUCTS_CREATE);
			db.execSQL(CATEGORY_TRANSLATIONS_CREATE);
			db.execSQL(COMPANIES_CREATE);
			db.execSQL(CONTEXTS_CREATE);
			db.execSQL(HOTSPOT_TRANSLATIONS_CREATE);
			db.execSQL(HOTSPOTS_CREATE);
			db.execSQL(HOTSPOTS_PRODUCTS_CREATE);
			db.execSQL(IMAGES_CREATE);
			db.execSQL(PAGES_CREATE);
			db.execSQL(PRODUCTS_CREATE);
			db.execSQL(PRODUCT_TRANSLATIONS_CREATE);
			db.execSQL(RESOURCES_CREATE);
			db.execSQL(DISTRIBUTION_PROFILES_CREATE);
			db.execSQL(CATALOGS_DISTRIBUTION_PROFILES_CREATE);
			db.execSQL(DISTRIBUTION_PROFILES_SYNC_USERS_CREATE);
			db.execSQL(CONFIGTABLE_CREATE);
			db.execSQL(CAT_TAGGROUPS_CREATE);
			db.execSQL(TAGGROUPS_CREATE);
			db.execSQL(TAGS_CREATE);
			Logger.d("Db created");
		}

		/**
		 * Update policy
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Called when the stored version differs from DATABASE_VERSION on open.
			Logger.d("Db updated from : " + oldVersion + " to: " + newVersion);
			
			// Since the version is 2, this branch runs on every upgrade. It creates the three tag
			// tables that version 1 lacked and leaves the other tables untouched.
			if (newVersion > 1)
			{
				Logger.d(CAT_TAGGROUPS_CREATE);
				Logger.d(TAGGROUPS_CREATE);
				Logger.d(TAGS_CREATE);
			
				// Plain CREATE TABLE without IF NOT EXISTS, so these statements assume the tables
				// are absent. For example, 1 to 2 adds cat_taggroups, taggroups and tags.
				db.execSQL(CAT_TAGGROUPS_CREATE);
				db.execSQL(TAGGROUPS_CREATE);
				db.execSQL(TAGS_CREATE);
			}
		}

		/**
		 * Nothing needs to run on each open, so this is intentionally empty.
		 */
		@Override
		public void onOpen(SQLiteDatabase db) {
		}
	}
}
