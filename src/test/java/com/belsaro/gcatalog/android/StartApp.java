package com.belsaro.gcatalog.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.belsaro.gcatalog.android.app.AppParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Starts the app as Android would, with Robolectric as the host: the manifest's launcher activity
 * with the real App, then prints the texts on screen and writes target/start.png. Not a test (its
 * name keeps it out of the test run): mvn -B -o test -Dtest=StartApp
 * Begins as a new install; -Dstart.serverurl=... -Dstart.user=... -Dstart.password=... begin
 * behind the licence, with the settings a successful activation writes; -Dstart.sync=true then
 * taps the toolbar's refresh (sync and covers download) before the screenshot. -Dstart.code=...
 * types that code into the activation dialog, presses its button and waits for the licence server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	/**
	 * Asserts nothing; it only runs the app and prints and draws the screen.
	 */
	@Test
	public void start() throws Exception {
		String url = System.getProperty("start.serverurl");
		if (url != null) {
			// Written before the launcher activity starts, so it reads these settings.
			AppParams p = AppParams.getInstance();
			p.setServerUrl(url);
			p.setServerUser(System.getProperty("start.user", ""));
			p.setServerPassword(System.getProperty("start.password", ""));
		}
		Context ctx = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
		// The first launcher activity of this package; get(0) throws if the manifest declares
		// none.
		ResolveInfo launcher = ctx.getPackageManager().queryIntentActivities(intent, 0).get(0);
		intent.setClassName(ctx, launcher.activityInfo.name);
		Activity activity = null;
		// Follow the activities started, as the system would (the launcher opens the shelf)
		while (intent != null) {
			System.out.println("== " + intent.getComponent().getClassName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
			// Runs what onCreate and onResume posted before the next started activity is read.
			shadowOf(Looper.getMainLooper()).idle();
			// Reports window focus as a shown window would receive it.
			activity = controller.windowFocusChanged(true).get();
			// Null when nothing else was started, which ends the loop.
			intent = shadowOf(activity).getNextStartedActivity();
		}
		String code = System.getProperty("start.code");
		if (code != null) {
			// The latest dialog is taken to be the activation dialog.
			Dialog d = ShadowDialog.getLatestDialog();
			TextView input = d.findViewById(R.id.txtActivationCode);
			input.setText(code);
			d.findViewById(R.id.btnActivationCode).performClick();
			// The input stays disabled while the request runs; waits up to 150 × 100 ms = 15 s for
			// it to come back.
			for (int i = 0; i < 150 && !input.isEnabled(); i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
		if (Boolean.getBoolean("start.sync")) {
			// The toolbar's refresh: a sync with the server, then the covers download, each in a dialog
			Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
			// Matched by title text against the same resource, so the locale does not matter.
			for (int i = 0; i < menu.size(); i++) {
				if (menu.getItem(i).getTitle().equals(activity.getString(R.string.refresh))) activity.onOptionsItemSelected(menu.getItem(i));
			}
			// Waits while the latest dialog shows, up to 600 × 50 ms = 30 s; the covers dialog
			// follows the sync dialog.
			for (int i = 0; i < 600 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
		View screen = activity.getWindow().getDecorView();
		print(screen);
		// setup() has laid out the decor view, so its size is known.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		screen.draw(canvas);
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (!d.isShowing()) continue;
			System.out.println("== dialog");
			View v = d.getWindow().getDecorView();
			print(v);
			// Each showing dialog dims what lies beneath it with half-transparent black, then is
			// drawn centred.
			canvas.drawColor(0x80000000);
			canvas.save();
			canvas.translate((shot.getWidth() - v.getWidth()) / 2f, (shot.getHeight() - v.getHeight()) / 2f);
			v.draw(canvas);
			canvas.restore();
		}
		// The path is relative to the working directory, and the folder must already exist.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screenshot: target/start.png");
	}

	private static void print(View v) {
		// Hidden views are skipped along with all their children.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			// Empty text falls back to the hint, in brackets.
			CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint() != null ? "[" + t.getHint() + "]" : null;
			if (s != null && s.length() > 0) System.out.println(s);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
		}
	}
}
