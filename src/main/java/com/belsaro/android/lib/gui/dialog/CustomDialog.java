package com.belsaro.android.lib.gui.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;

import com.belsaro.materialdialogs.DialogAction;
import com.belsaro.materialdialogs.MaterialDialog;

/**
 * Wraps a MaterialDialog with close and key listeners and an optional countdown that clicks an
 * action button when it runs out.
 */
public class CustomDialog {
	private MaterialDialog mDialog = null;

	// Custom-timeout
	private int mTimeout = 0;
	private Thread mTimeoutThread = null;
	private boolean mTimeoutIsAlive = false;

	// Dialog-Close-Listener
	public interface OnCloseListener {
		void onClose(CustomDialog dialog);
	}

	private OnCloseListener mCloseListener = null;

	// Dialog-Key-Listener
	public interface OnKeyListener {
		void onKey(CustomDialog dialog, int keyCode, KeyEvent event);
	}

	private OnKeyListener mKeyListener = null;

	protected CustomDialog(final MaterialDialog dialog) {
		mDialog = dialog;

		// Runs on every close, whether by dismiss, cancel or the timeout click, so the countdown
		// stops and DialogManager is told once per close.
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Stop timeout
				stopTimeout();
				// Notify dismiss
				DialogManager.notifyCloseDialog();
				// Call close-listener
				if (mCloseListener != null)
					mCloseListener.onClose(CustomDialog.this);
			}
		});

		mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				if (mKeyListener != null) {
					mKeyListener.onKey(CustomDialog.this, keyCode, event);
				}

				// Return false to let the dialog handle the key as usual
				return false;
			}
		});

		// Cancel stops the countdown before the dismiss listener runs as well; stopping twice is
		// harmless.
		mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// If CANCEL, stop timeout :-)
				stopTimeout();
			}
		});

	}

	public void show() {
		mDialog.show();
		// Notify show
		DialogManager.notifyShowDialog();
	}

	public void cancel() {
		mDialog.cancel();
	}

	public void dismiss() {
		mDialog.dismiss();
	}

	public void setTitle(String title) {
		mDialog.setTitle(title);
	}

	public Window getWindow() {
		return mDialog.getWindow();
	}

	public boolean isShowing() {
		return mDialog.isShowing();
	}

	public void setOnCloseListener(OnCloseListener l) {
		mCloseListener = l;
	}

	public void setOnKeyListener(OnKeyListener l) {
		mKeyListener = l;
	}

	/**
	 * Counts down once per second from timeout and clicks the button of the given action when the
	 * count drops below zero, so a timeout of 3 shows 3, 2, 1, 0 and clicks about four seconds
	 * later. Calling it again starts a second thread while only the newest one can be interrupted.
	 */
	public void setTimeout(final int timeout, final DialogAction which) {
		try {
			// Set action-delay
			mTimeout = timeout;

			// Get action text
			@SuppressLint("UseValueOf")
			final String buttonText = new String(mDialog.getActionButton(which)
					.getText().toString());

			// Handler to update the text button (GUI)
			final Handler dialogGuiHandler = new Handler() {
				// Button text is changed through this handler because the timer thread may not
				// touch views.
				public void handleMessage(Message msg) {
					// Set text with timeout
					mDialog.getActionButton(which).setText(
							buttonText + " (" + mTimeout + ")");
				}
			};

			// Handler to update the action (GUI)
			final Handler dialogActionHandler = new Handler() {
				public void handleMessage(Message msg) {
					// Click action button
					mDialog.getActionButton(which).callOnClick();
				}
			};

			// Create timeout-thread
			mTimeoutThread = new Thread() {
				// Stops when mTimeoutIsAlive is cleared by a close or by the timer itself; an
				// interrupt during sleep is swallowed and the loop re-checks the flag.
				public void run() {
					// Execute until alive
					while (mTimeoutIsAlive) {

						// Send "update-gui" event
						dialogGuiHandler.sendEmptyMessage(0);
						try {
							// Waiting...
							Thread.sleep(1000);

							// Update timeout
							mTimeout--;
							// Stop if timeout less then 0
							if (mTimeout < 0) {
								// If alive
								if (mTimeoutIsAlive) {
									// Send exec action event
									dialogActionHandler.sendEmptyMessage(0);
								}
								// Stop
								mTimeoutIsAlive = false;
							}
						} catch (Exception e) {
						}
					}
				}
			};

			// Start "timer"
			mTimeoutIsAlive = true;
			mTimeoutThread.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Before setTimeout the thread is null; the catch absorbs that, so closing a dialog without a
	 * timeout does not throw.
	 */
	private void stopTimeout() {
		try {
			mTimeoutIsAlive = false;
			mTimeoutThread.interrupt();
		} catch (Exception ex) {
		}
	}
}
