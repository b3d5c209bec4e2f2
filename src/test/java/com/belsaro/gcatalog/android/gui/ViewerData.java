package com.belsaro.gcatalog.android.gui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.belsaro.android.lib.db.DAO2;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.app.AppGlobalConstant;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.app.AppWishlist;
import com.belsaro.gcatalog.android.dao.ADAOFactory;
import com.belsaro.gcatalog.android.model.Attachments;
import com.belsaro.gcatalog.android.model.Catalogs;
import com.belsaro.gcatalog.android.model.DistributionProfiles;
import com.belsaro.gcatalog.android.model.Hotspots;
import com.belsaro.gcatalog.android.model.HotspotsProducts;
import com.belsaro.gcatalog.android.model.Pages;
import com.belsaro.gcatalog.android.model.Products;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Rows and resource files for the viewer and browse tests: catalog 31 of context 31, profile 31. */
class ViewerData {

	static final int CAT = 31, CTX = 31, PROFILE = 31;
	private static final List<File> files = new ArrayList<>();

	/** Runs what the main thread has due in the next 50 ms (the pages add their hotspots after 10 ms). */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	static ADAOFactory dao() {
		return AppDb.getInstance().getDAOFactory();
	}

	/** Behind the licence, with the tables the viewer reads emptied. */
	static void start(String profileParams) throws Exception {
		AppParams p = AppParams.getInstance();
		p.setServerUrl("http://localhost");
		p.setServerUser("demo");
		p.setServerPassword("pwd");
		ADAOFactory f = dao();
		for (DAO2 d : new DAO2[] { f.getDAOCatalogs(), f.getDAOPages(), f.getDAOHotspots(), f.getDAOAttachments(), f.getDAOProducts(),
				f.getDAOHotspotsProducts(), f.getDAOCategories(), f.getDAOCategoriesProducts(), f.getDAODistributionProfiles(),
				f.getDAODistributionProfilesSyncusers(), f.getDAOCatalogsDistributionProfiles() }) {
			d.deleteAll();
		}
		AppWishlist.getInstance().getProducts(CTX).clear();
		// The shelf copies each profile's "key|value" lines into the settings
		for (String kv : profileParams.split("\n")) {
			if (kv.contains("|")) p.setValue(PROFILE + "|" + kv.substring(0, kv.indexOf('|')), kv.substring(kv.indexOf('|') + 1));
		}
	}

	static void cleanup() {
		// Files first, then the folders they leave empty
		for (File file : files) {
			for (File f = file; f.delete() && !f.getParent().equals(AppGlobalConstant.LOCAL_RESOURCE_ROOT_FOLDER); ) f = f.getParentFile();
		}
		files.clear();
	}

	static Catalogs catalog() throws Exception {
		Catalogs c = new Catalogs("1", null, null, null, null, "", "Primavera", 0, CTX, 0, CAT, 0, 0, 0, 1, 0, null, null, null, null, null, null);
		dao().getDAOCatalogs().insertRecord(c, false);
		return c;
	}

	static DistributionProfiles profile(String params) {
		return new DistributionProfiles("", "", "Agenti", "", params, "", 1, 1, PROFILE, 0, 0, null, null);
	}

	static Intent intent(Class<?> activity, Catalogs c, DistributionProfiles profile) {
		return new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("catalogue", c).putExtra("profile", profile);
	}

	/** A page row and its image file (w x h pixels). */
	static void page(int id, int number, int w, int h) throws Exception {
		dao().getDAOPages().insertRecord(new Pages("", "", "", "", "", "", "", CAT, id, 0, 0, 0, 0, h, w, number, null, null, null, null), false);
		file("catalogs/" + CAT + "/page_" + id + "_default.jpg", png(w, h));
	}

	static Hotspots hotspot(int id, int pageId, String type, String jump, int px, int py, int w, int h) throws Exception {
		Hotspots hs = new Hotspots(type, jump, "", "", "", "", "", "", "", "", "", "r", 1, h, id, 0, pageId, px, py, w, new Date(), new Date());
		dao().getDAOHotspots().insertRecord(hs, false);
		return hs;
	}

	static void attachment(int id, String owner, int ownerId, String typ, String fileName, String title) throws Exception {
		dao().getDAOAttachments().insertRecord(new Attachments(owner, "0", "", "", "", "", "", "application/pdf", fileName, "", title, typ, 1, ownerId, 0, id, new Date(), new Date(), new Date()), false);
	}

	static Products product(int id, String code, String name, String description, double price) throws Exception {
		Products p = new Products("1", code, description, description, "", "", "", "", name, CTX, id, 0, price, 0, new Date(), new Date(), new Date());
		dao().getDAOProducts().insertRecord(p, false);
		return p;
	}

	static void link(int hotspotId, int productId) throws Exception {
		dao().getDAOHotspotsProducts().insertRecord(new HotspotsProducts(hotspotId, productId), false);
	}

	static File file(String relativePath, byte[] data) throws Exception {
		File file = new File(AppGlobalConstant.LOCAL_RESOURCE_ROOT_FOLDER, relativePath);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		}
		files.add(file);
		return file;
	}

	static byte[] png(int w, int h) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
