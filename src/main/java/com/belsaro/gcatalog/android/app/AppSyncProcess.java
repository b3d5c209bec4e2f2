package com.belsaro.gcatalog.android.app;

import android.content.Context;

import com.belsaro.gcatalog.android.log.Logger;
import com.belsaro.gcatalog.android.sync.SyncProcess;
import com.belsaro.gcatalog.android.sync.SyncProcessListener;

/**
 * Synchronization process
 */
public class AppSyncProcess implements SyncProcessListener {
	
	private static AppSyncProcess me = null;
	private SyncProcessImpl sp = null;
	private boolean syncNow = false;
	
	
	private AppSyncProcess() {
		syncNow = false;
	}
	
	/**
	 * Singleton method
	 */
	public static AppSyncProcess getInstance() {
		// Lazily created on first call with no locking, so it is only a single instance when every
		// caller runs on the same thread.
		if (me==null) me = new AppSyncProcess();
		return me;
	}
	
	/**
	 * Start the synchronization
	 */
	public boolean startSync(Context context) {
		boolean res = false;
		
		// syncNow is shared by sync and login, so while either one runs both refuse to start, and
		// the call returns false.
		if (!syncNow) {
			sp = new SyncProcessImpl(context);
			sp.addSyncProcessListener(this);
			
			try {
				sp.startSync();
				// Set only after startSync returns; if it throws, the flag stays false and a later
				// call may retry.
				syncNow = true;
				res = true;
			} catch (Exception e) {
				Logger.e(e);
			}
		} else {
			// A synchronization or a login process is in progress
			Logger.d("AppSyncProcess.startSync - Can't start (sync now).");
		}
		
		return res;
	}
	
	/**
	 * Start the login process 
	 */
	public boolean startLogin(Context context) {
		boolean res = false;
		
		if (!syncNow) {
			sp = new SyncProcessImpl(context);
			sp.addSyncProcessListener(this);
			
			try {
				sp.startLogin();
				syncNow = true;
				res = true;
			} catch (Exception e) {
				Logger.e(e);
			}
		} else {
			// A synchronization or a login process is in progress
			Logger.d("AppSyncProcess.startLogin - Can't start (login now).");
		}
		
		return res;
	}
	
	/**
	 * Start the register process 
	 */
	public boolean startCmRegister(Context context) {
		boolean res = false;
		// Register skips the syncNow guard and does not set it, yet it still replaces sp, so
		// listeners added to the running process no longer reach the new one.
		sp = new SyncProcessImpl(context);
		sp.addSyncProcessListener(this);
		try {
			sp.startCmRegister();
			res = true;
		} catch (Exception e) {
			Logger.e(e);
		}
		
		return res;
	}
	
	/**
	 * Check if a sync is NOW
	 */
	public boolean isSyncNow() {
		return syncNow;
	}
	
	/**
	 * Add a {@link SyncProcessListener} to the current {@link SyncProcess}
	 */
	public void addSyncProcessListener(SyncProcessListener listener) {
		// Listeners bind only to the current process; before the first start, or after a new start
		// replaces sp, they are dropped or left on the old one.
		if (sp != null) sp.addSyncProcessListener(listener);
	}
	
	/**
	 * Remove the {@link SyncProcessListener} from the current {@link SyncProcess}
	 */
	public void removeSyncProcessListener(SyncProcessListener listener) {
		if (sp != null) sp.removeSyncProcessListener(listener);
	}
	
	
	/**
	 * Inner class to bridge the {@link SyncProcess} with the AppSyncProcess
	 */
	private class SyncProcessImpl extends SyncProcess {

		private Context context = null;
		
		public SyncProcessImpl(Context context) {
			super(context);
		}
		
		@Override
		public void updateAppRequired(String url) {
			Logger.d("AppUpdateRequired ; "+url);
			App.getInstance().setUpdateAppRequired(true, url);
		}
	}
	
	
	@Override
	public void onSyncProcessStartSync() {
		Logger.d("AppSyncProcess - Sync process started.");
	}

	@Override
	public void onSyncProcessEndSync(boolean sendConfirm) {
		// The end of a sync or a login clears syncNow, the only way it goes back to false after a
		// successful start.
		syncNow = false;
		Logger.d("AppSyncProcess - Sync process terminated.");
	}

	@Override
	public void onSyncProcessEndLogin(boolean logged){
		syncNow = false;
		Logger.d("AppSyncProcess - Login process started.");
	}

	@Override
	public void onSyncProcessEndRegister(boolean registered) {
		// A register never sets syncNow, so its end leaves a running sync or login guarded.
		Logger.d("AppSyncProcess - Register process terminated.");
	}
	
	@Override
	public void onSyncProcessShowMessage(final String msg) {
		
	}

}
