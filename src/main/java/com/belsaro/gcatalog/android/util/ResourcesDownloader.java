/*
 * Downloads remote resources from a base URL into a fixed local resources folder and returns them
 * as file Uris, reusing local copies when it can. Callers use the getRemoteMediaOnThread or
 * getLocalMediaOnThread methods, which start a new thread, resolve each path through
 * getRemoteResource or getLocalResourceUri, and report every result to an Android Handler.
 * getRemoteResource normalises the path, creates subfolders, rejects paths that escape the root,
 * and then downloads through downloadFile. When per-resource dates are supplied, a small SQLite
 * table keyed by local absolute path records the date of the last download so that unchanged files
 * are not fetched again.
 */
package com.belsaro.gcatalog.android.util;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.android.lib.util.StringUtils;
import com.belsaro.gcatalog.android.log.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Permette di scaricare risorse remote in base alla url codificata nell'oggetto
 */

public class ResourcesDownloader {

	public static final int TYPE_UNDEFINED = 0;
	public static final int TYPE_IMG = 1;
	public static final int TYPE_VIDEO = 2;

	/**
	 * Handler message codes: OK carries the file Uri in obj, DOWNLOAD_PROGRESS carries bytes read
	 * so far in arg1 and the remote length in arg2, and MULTI_DOWNLOAD_COMPLETED follows the last
	 * item of a list.
	 */
	public static final int MESSAGE_OK = 1;
	public static final int MESSAGE_ERROR = 2;
	public static final int MESSAGE_DOWNLOAD_PROGRESS = 3;
	public static final int MESSAGE_MULTI_DOWNLOAD_COMPLETED = 4;

	/**
	 * Always ends with "/" after construction, so relative paths can be appended directly.
	 */
	private String baseUrl = "";
	private Context context;

	private static final String LOCAL_RESOURCES_ROOT_FOLDER_NAME = "/data/data/com.belsaro.gcatalog.android.vodafone/resources";

	/**
	 * Cache of the remote update time last downloaded for each local file, with one row per
	 * absolute path.
	 */
	private class ResourceDb extends SQLiteOpenHelper {
		private SQLiteDatabase sqLiteDb = null;
		private static final String DATABASE_NAME = "rescache.db";
		private static final int DATABASE_VERSION = 1;

		private static final String FILELIST_TABLENAME = "filelistcache";
		private static final String FILELIST_COLUMNS = "resourcename,modified";
		private static final String FILELIST_CREATE = "CREATE TABLE " + //
				FILELIST_TABLENAME + "(" + //
				"resourcename VARCHAR(1000),modified LONG DEFAULT 0,PRIMARY KEY(resourcename))";

		public ResourceDb(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			try {
				// The writable database is opened once here and shared by the reads and writes
				// below; if opening fails it stays null and later calls only log their exceptions.
				sqLiteDb = openDataBase();
			} catch (Exception e1) {
				Logger.e(e1);
			}
		}

		public SQLiteDatabase openDataBase() throws SQLException {
			return this.getWritableDatabase();
		}

		@Override
		public void onCreate(SQLiteDatabase _db) {
			// Runs on first open of a new database file only, so the table exists before any
			// query.
			_db.execSQL(FILELIST_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase _db, int _oldVersion, int _newVersion) {
		}

		@Override
		public void close() {
			// Closes the handle opened in the constructor; failures are only logged.
			try {
				sqLiteDb.close();
			} catch (Exception e) {
				Logger.e(e);
			}

		}

		private void setResource(File resourceFile, long modifiedTimeStamp) {
			StringBuffer sqlbuffer = new StringBuffer();
			
			sqlbuffer.setLength(0);
			// INSERT OR REPLACE on the primary key overwrites the previous date for the same file,
			// keeping a single row per path.
			sqlbuffer.append("INSERT OR REPLACE INTO ") //
					.append(FILELIST_TABLENAME) //
					.append(" ( ").append(FILELIST_COLUMNS).append(" ) ") //
					.append(" VALUES ( ?,? ) ");
			
			try {
				DAOStatement preparedQuery = DAOStatement.prepareStatement(sqlbuffer.toString());
				
				preparedQuery.setString(1, resourceFile.getAbsolutePath());
				preparedQuery.setLong(2, modifiedTimeStamp);
				
				sqLiteDb.execSQL( preparedQuery.getQuery(), preparedQuery.getStrParams());
				
			} catch (Exception errorePfile) {
				Logger.e(errorePfile);
			}
		}
		
		private long getResourceModified(File resourceFile) {
			StringBuffer sqlbuffer = new StringBuffer();
			
			sqlbuffer.setLength(0);
			sqlbuffer.append("SELECT ").append( FILELIST_COLUMNS ).append(" FROM  ") //
					.append(FILELIST_TABLENAME) //
					.append(" WHERE resourcename= ? "); //
			// Stays 0 when the file has no row, which never equals a real update time, so an
			// unknown file is downloaded again.
			long lastModified = 0;

			try {
				DAOStatement preparedQuery = DAOStatement.prepareStatement(sqlbuffer.toString());
				preparedQuery.setString(1, resourceFile.getAbsolutePath());
				
				Cursor cursor = sqLiteDb.rawQuery(preparedQuery.getQuery(), preparedQuery.getStrParams());
				
				DAOResultset rs = new DAOResultset(cursor);
				// The primary key allows at most one row, so the loop reads one value or none.
				while (rs.next()) {
					lastModified = rs.getLong("modified");
				}
				rs.close();
			} catch (Exception errorePfile) {
				Logger.e(errorePfile);
			}
			return lastModified;
		}

	}

	public ResourcesDownloader(Context context, String baseUrl) {
		this.context = context;
		this.baseUrl = baseUrl.endsWith("/") ? baseUrl:baseUrl+"/";
		File resourcesRootFolder = new File( LOCAL_RESOURCES_ROOT_FOLDER_NAME  );
		// Makes sure the root exists before any subfolder or file is written under it.
		resourcesRootFolder.mkdirs();
	}

	private static boolean isInsideResourcesRoot(File file) {
		try {
			// Canonical paths resolve ".." segments and links, so a path like "a/../../x" lands
			// outside the root and is rejected. Appending the separator stops a sibling folder
			// whose name merely starts with the root name from matching. An IOException counts as
			// outside.
			String root = new File(LOCAL_RESOURCES_ROOT_FOLDER_NAME).getCanonicalPath();
			String target = file.getCanonicalPath();
			return target.equals(root) || target.startsWith(root + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	// Se fallisce l'aggiornamento ritorna false
	private boolean downloadFile(String remoteFilePath, File outputFile, Handler handler ) {
		// Despite its name, this flag is true on success: it becomes true after a full copy and
		// stays true only if the size check passes.
		boolean error = false;
		// Up to three attempts; each failed attempt deletes the partial file before the next one.
		for (int errore = 0; errore < 3; errore++) {
			
			BufferedInputStream in = null;
			OutputStream output = null;
			
			long remoteContentLength = -1;
			
			try {
				long chunk = 0;
				byte data[] = new byte[1024];
				
				URL url = new URL(remoteFilePath);
				
				URLConnection conection = url.openConnection();
				
				// Length is -1 when the server sends none (chunked); then the size check below
				// has nothing to compare and the file is kept.
				remoteContentLength = conection.getContentLength();
				
				conection.setConnectTimeout(3000);
				conection.setReadTimeout(3000);
				
				in = new BufferedInputStream(conection.getInputStream());
				// Costruisce il file di output
				output = new FileOutputStream(outputFile);
				
				int count = 0;
				while ((count = in.read(data)) != -1) {
					chunk = chunk + count;
					Message msg = ( handler != null )? handler.obtainMessage(MESSAGE_DOWNLOAD_PROGRESS):null;
					if( msg!= null ){
						// Both values are cast to int for the message; arg2 is -1 when the server
						// gave no length.
						msg.arg1 = (int) chunk;
						msg.arg2 = (int) remoteContentLength;
						handler.sendMessage(msg);
					}
					output.write(data, 0, count);
				}
				error = true;
				
			} catch (Exception errorePfile) {
				Logger.d("Download file " + remoteFilePath + " error. [" + errorePfile.getMessage() + "]");
				error = false;
			}
			// Each stream is closed in its own try, so a stream left null by an early failure does
			// not stop the others from closing.
			try {
				output.flush();
			} catch (Exception eee) {
			}
			try {
				output.close();
			} catch (Exception eee) {
			}
			try {
				in.close();
			} catch (Exception eee) {
			}
			
			if (error) {
				// Controllo la dimensione 
				try {
					long localContentLength = outputFile.length();
					// For example, a remote length of 2048 with a 2048-byte file passes, but 2048
					// against 1500 fails and the file is deleted.
					if (remoteContentLength < 0 || remoteContentLength == localContentLength)
						error = true;
					else {
						Logger.d("Downloaded file " + remoteFilePath + " invalid size: [remote: " + remoteContentLength + " local: " + localContentLength + "]");
						error = false;
					}
				} catch (Exception e) { // Probabilmente è una directory o un file mal formato
					Logger.e(e);
					error = false;
				}
			} 
			if (!error) {
				// Cancello il file e ritento
				boolean deleteResult = outputFile.delete();
				Logger.d("Local file " + outputFile.getAbsolutePath() + " deleted " + deleteResult);
				
			} else {
				Logger.d("Downloaded file : " + remoteFilePath + " from remote server.");
				break;
			}
		} 

		return error;
	}

	// Path rleativo e non assoluto
	private void createLocalFolder(String localRelativePath) {

		// Only the folder part is created: for "img/cat/a.png" it creates ".../resources/img/cat",
		// while "a.png" (index -1) or a leading "/" (index 0) creates nothing.
		int separatorIndex = localRelativePath.lastIndexOf("/");
		if (separatorIndex > 0) {
			String resourceSubPath = LOCAL_RESOURCES_ROOT_FOLDER_NAME + "/"  //
				+ localRelativePath.substring(0, separatorIndex).toLowerCase();
			
			File localfolder = new File(resourceSubPath);
			if (!isInsideResourcesRoot(localfolder)) {
				Logger.d("Local folder outside resources folder " + localRelativePath);
				return;
			}
			if (!localfolder.exists()) {
				boolean folderCreated = localfolder.mkdirs();
				Logger.d("Creating local folder " + localfolder.toString() + " : " + folderCreated);
			}
		}
	}

	// Path rleativo e non assoluto
	private Uri getRemoteResource(String relativePathToResource, Date updatedOn, ResourceDb db, boolean forceDownload, Handler handler) {

		// Backslashes become "/" and a single leading "/" is removed, so "\img\a.png" and
		// "/img/a.png" both become "img/a.png". The URL keeps the original case, while the local
		// file name is lower-cased.
		relativePathToResource = StringUtils.replace(relativePathToResource, "\\", "/");
		
		if( relativePathToResource.startsWith("/") ){
			if( relativePathToResource.length() > 1)
				relativePathToResource = relativePathToResource.substring(1);
			else 
				relativePathToResource = "";
		}
		// Se path includa nella rihiesta creo la sotto directory
		createLocalFolder(relativePathToResource);
		
		// Fromo la url
		String url = this.baseUrl + relativePathToResource;
		// Costruisco il file path e scrivo il file in locale
		String resourceSubPath = LOCAL_RESOURCES_ROOT_FOLDER_NAME + "/"  //
				+ relativePathToResource.toLowerCase();
		
		
		File localResourceFile = new File(resourceSubPath);
		if (!isInsideResourcesRoot(localResourceFile)) {
			Logger.d("Resource outside resources folder " + relativePathToResource);
			return null;
		}
		
		// Without a date or database, any existing file is reused. With both, the local copy is
		// reused only when the stored time equals updatedOn exactly in milliseconds; otherwise it
		// is downloaded again.
		if (forceDownload == false) {// Verifico se ho gia' il file in locale
			try {
				if (localResourceFile.exists()) { // Controllo l'aggiornamento della risorsa sul DB se lo passiamo.
					if (updatedOn != null && db != null){
						long dbResourceUpadteOn = db.getResourceModified(localResourceFile);
						if (updatedOn.getTime() == dbResourceUpadteOn){
							return Uri.fromFile(localResourceFile);
						}
					} else {
						return Uri.fromFile(localResourceFile);
					}
				} 
			} catch (Exception errorePfile) {
				Logger.e(errorePfile);
			}
		}
		
		// Running Doanload
		try {
			boolean error = downloadFile(url, localResourceFile, handler);
			if (error) {
				// The date is recorded only after a successful download, so a failed attempt
				// leaves the old entry and the next call retries.
				if (updatedOn != null && db != null) {
					db.setResource(localResourceFile, updatedOn.getTime());
				}
				return Uri.fromFile(localResourceFile);
			}
		} catch (Exception e) {
			Logger.d("Unable to retrive remote resource "+url+"["+e.getMessage()+"]");
		}
		// Reached for a failed download; a path outside the root returns null earlier.
		return null;
	}

	/**
	 * Uses the same normalisation and root check as getRemoteResource but never downloads; it
	 * returns null when the file is missing.
	 */
	public static Uri getLocalResourceUri(String relativePathToResource) {
		relativePathToResource = StringUtils.replace(relativePathToResource, "\\", "/");
		
		// Togliamo uno slash iniziale se c'è
		if( relativePathToResource.startsWith("/") ){
			if( relativePathToResource.length() > 1)
				relativePathToResource = relativePathToResource.substring(1);
			else 
				relativePathToResource = "";
		}
		
		// Costruisco il file path e scrivo il file in locale
		String resourceSubPath = LOCAL_RESOURCES_ROOT_FOLDER_NAME + "/"  //
				+ relativePathToResource.toLowerCase(Locale.getDefault());
		
		File localResourceFile = new File(resourceSubPath);
		if (!isInsideResourcesRoot(localResourceFile)) {
			Logger.d("Resource outside resources folder " + relativePathToResource);
			return null;
		}
		
		// Verifico se ho gia' il file in locale
		try {
			if (localResourceFile.exists()) {
				return Uri.fromFile(localResourceFile);
			} 
		} catch (Exception errorePfile) {
			Logger.d("Unable to retrive local resource " + localResourceFile + "[" + errorePfile.getMessage() + "]");
		}
		
		return null;
	}

	/**
	 * Each call starts its own thread; the handler first receives any progress messages, then a
	 * single OK or ERROR message.
	 */
	public void  getRemoteMediaOnThread(final String relativePathToResource, final boolean forceDownload, final Handler handler){
		Thread t = new Thread(){
			public void run(){
				Uri uri = getRemoteResource(relativePathToResource, null, null, forceDownload, handler );
				if( handler != null ){ 
					Message msg;
					if( uri != null ){
						msg = handler.obtainMessage(ResourcesDownloader.MESSAGE_OK, uri);
						Logger.d("Retrived : "+relativePathToResource);
					}else{
						msg = handler.obtainMessage(ResourcesDownloader.MESSAGE_ERROR);
						Logger.d("Error : "+relativePathToResource);
					}
					handler.sendMessage(msg);
				}
			}
		};
		t.start();
	}
	
	/**
	 * Downloads run one after another on one thread, so OK or ERROR messages arrive in list order
	 * and COMPLETED comes last.
	 */
	public void getRemoteMediaOnThread(final List<String> vOfRelativePathToResource, final boolean forceDownload, final Handler handler){
		Thread t = new Thread(){
			public void run(){
				for( String relativePathToResource:vOfRelativePathToResource ){
					Uri uri = getRemoteResource(relativePathToResource, null, null, forceDownload, handler );
					if( handler != null ){ 
						Message msg;
						if( uri != null ){
							msg = handler.obtainMessage(ResourcesDownloader.MESSAGE_OK, uri);
							Logger.d("Retrived : "+relativePathToResource);
						}else{
							msg = handler.obtainMessage(ResourcesDownloader.MESSAGE_ERROR);
							Logger.d("Error : "+relativePathToResource);
						}
						handler.sendMessage(msg);
					}
				}
				if( handler != null ){
					Message msg;
					msg = handler.obtainMessage(ResourcesDownloader.MESSAGE_MULTI_DOWNLOAD_COMPLETED);
					handler.sendMessage(msg);
				}
			}
		};
		t.start();
	}

	/**
	 * The two lists are matched by index; the date list must be at least as long as the path list,
	 * or get throws. Downloads are never forced, so the date cache decides what is fetched again.
	 */
	public void getRemoteMediaOnThread(final List<String>vOfRelativePathToResource, final List<Date>vOfRemoteResourceUpdatedDateTime, final Handler handler){
		Thread t = new Thread(){
			public void run(){
				// A database helper is created for each thread and closed after the last message
				// is sent.
				ResourceDb db = new ResourceDb(context); // Avvio datastore
				Uri uri;
				int nOfFile = vOfRelativePathToResource.size();
				for( int i=0; i<nOfFile; i++ ){
					String relativePathToResource = vOfRelativePathToResource.get(i);
					Date lastUpdateOn = vOfRemoteResourceUpdatedDateTime.get(i);
					uri = getRemoteResource(relativePathToResource, lastUpdateOn, db, false, handler );
					if( handler != null ){ 
						Message msg;
						if( uri != null ){
							msg = handler.obtainMessage(ResourcesDownloader.MESSAGE_OK, uri);
							Logger.d("Retrived : "+relativePathToResource);
						}else{
							msg = handler.obtainMessage(ResourcesDownloader.MESSAGE_ERROR);
							Logger.d("Error : "+relativePathToResource);
						}
						handler.sendMessage(msg);
					}
				}
				if( handler != null ){
					Message msg;
					msg = handler.obtainMessage(ResourcesDownloader.MESSAGE_MULTI_DOWNLOAD_COMPLETED);
					handler.sendMessage(msg);
				}
				db.close();
				
			}
		};
		t.start();
	}
	
	
	public Uri getLocalMedia(String relativePathToResource) {
		return getLocalResourceUri( relativePathToResource);
	}
	
	public void getLocalMediaOnThread(final String relativePathToResource, final int startDelay, final Handler handler){
		Thread t = new Thread(){
			public void run(){
				// startDelay is in milliseconds; an interrupt only cuts the wait short, and the
				// lookup still runs.
				if( startDelay > 0 ){
					try {
						Thread.sleep( startDelay  );
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				Uri uri = getLocalResourceUri( relativePathToResource);
				if( handler != null ){ 
					Message msg;
					if( uri != null ){
						msg = handler.obtainMessage(ResourcesDownloader.MESSAGE_OK, uri);
						Logger.d("getLocalMediaOnThread : "+relativePathToResource);
					}else{
						msg = handler.obtainMessage(ResourcesDownloader.MESSAGE_ERROR);
						Logger.d("getLocalMediaOnThread Error : "+relativePathToResource);
					}
					handler.sendMessage(msg);
				}
			}

		};
		t.start();
	}

	public static int getResourceType(String mediaName) {
		String tp = mediaName;

		Logger.d("MEDIA TYPE NAME : " + mediaName);
		// Matching is a case-sensitive substring search anywhere in the name, and image extensions
		// win over ".mp4". For example, "pics/a.png" gives index 5 and returns TYPE_IMG, and
		// "clip.mp4" returns TYPE_VIDEO. A name starting with an image extension (index 0) does
		// not count as an image.
		if (((tp.indexOf(".jpg") <= 0) //
				&& (tp.indexOf(".jpeg") <= 0)//
				&& (tp.indexOf(".png") <= 0)//
				&& (tp.indexOf(".gif") <= 0)//
		&& (tp.indexOf(".bmp") <= 0))) {
			if (tp.indexOf(".mp4") >= 0) {// Controllo se è un video
				return ResourcesDownloader.TYPE_VIDEO;
			}
		} else {
			return ResourcesDownloader.TYPE_IMG;
		}
		return ResourcesDownloader.TYPE_UNDEFINED;
	}

	public static int getResourceType(Uri mediaUri) {
		String tp = "";
		// If reading the path throws, the empty string is used and the result is TYPE_UNDEFINED.
		try {
			tp = mediaUri.getEncodedPath();
		} catch (Exception eee) {
		}
		return getResourceType( tp );
	}
	
}
