package com.belsaro.gcatalog.android.gui;

import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.app.AppGlobalConstant;
import com.belsaro.gcatalog.android.app.AppParams;

import org.apache.commons.io.FileUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Seeds the shelf tests: settings, sync rows and downloaded catalog files. */
class ShelfData {

	/**
	 * Shared timestamp for every created_at and updated_at column the seeders fill.
	 */
	static final String D = "2024-01-01 10:00:00";
	/**
	 * Every file downloaded() writes, so cleanup() removes those files and the folders they leave
	 * empty, and nothing else.
	 */
	private static final List<File> made = new ArrayList<>();
	/**
	 * aside is the root path plus ".aside"; setAside() and cleanup() swap the two folders by
	 * renaming.
	 */
	private static final File root = new File(AppGlobalConstant.LOCAL_RESOURCE_ROOT_FOLDER), aside = new File(root.getPath() + ".aside");

	/** Robolectric keeps statics between tests: forget the singletons bound to the last test's database. */
	static void freshApp() throws Exception {
		// Closed before its reference is dropped, so the previous test's database is not left
		// open.
		AppDb.getInstance().close();
		for (Class<?> c : new Class<?>[] {AppDb.class, AppParams.class}) {
			// Both singletons keep their instance in a static field named me; nulling it stops
			// getInstance() from handing back the last test's object.
			Field f = c.getDeclaredField("me");
			f.setAccessible(true);
			f.set(null, null);
		}
		// Runs on the new AppParams, so each test starts from the default settings.
		AppParams.getInstance().setDefaultValuesIfAreBlanck();
	}

	/** The state a successful activation leaves. */
	static void licensed() {
		AppParams p = AppParams.getInstance();
		p.setServerUrl("http://localhost");
		p.setServerUser("mario");
		p.setServerPassword("segreta");
	}

	static void sql(String sql, Object... args) {
		AppDb.getInstance().getSqliteDb().execSQL(sql, args);
	}

	/** Profile id given to user mario (when mine) with its params. */
	static void profile(int id, boolean mine, String params) {
		// The profile is always active and named "P<id>"; params holds its "key|value" settings.
		sql("INSERT INTO distribution_profiles(id,name,active,created_at,updated_at,params) VALUES(?,?,1,?,?,?)", id, "P" + id, D, D, params);
		if (mine) sql("INSERT INTO distribution_profiles_sync_users(distribution_profile_id,username) VALUES(?,?)", id, "mario");
	}

	/** Catalog id named "Cat<id>" in a profile; tags like "|MODA|" (null: no tag row). */
	static void catalog(int id, int active, int profileId, String tags) {
		// ord equals the id, so shelf order follows the ids; the context is always 1 and the
		// description repeats the name.
		sql("INSERT INTO catalogs(id,name,description,active,context_id,ord,created_at,updated_at) VALUES(?,?,?,?,1,?,?,?)", id, "Cat" + id, "Cat" + id, active, id, D, D);
		sql("INSERT INTO catalogs_distribution_profiles(catalog_id,distribution_profile_id) VALUES(?,?)", id, profileId);
		// The tag row reuses the catalog id as its own id, so each catalog gets at most one.
		if (tags != null) sql("INSERT INTO cat_taggroups(id,catalog_id,created_at,updated_at,tags) VALUES(?,?,?,?,?)", id, id, D, D, tags);
	}

	/** Tag group 1 "Settore" with tags id -> name (description "Tag <name>"). */
	static void tags(String... names) {
		sql("INSERT INTO taggroups(id,name,description,company_id,ord,created_at,updated_at) VALUES(1,'settore','Settore',1,1,?,?)", D, D);
		// Tag ids start at 1 in argument order, and ord starts at 0.
		for (int i = 0; i < names.length; i++)
			sql("INSERT INTO tags(id,name,description,taggroup_id,ord,created_at,updated_at) VALUES(?,?,?,1,?,?,?)", i + 1, names[i], "Tag " + names[i], i, D, D);
	}

	/** Cover and one page in the catalog's resources folder, as a download leaves them. */
	static void downloaded(int... ids) throws Exception {
		for (int id : ids) {
			File dir = new File(AppGlobalConstant.LOCAL_RESOURCE_ROOT_FOLDER + "/catalogs/" + id);
			dir.mkdirs();
			made.add(new File(dir, "cover_default.jpg"));
			// A real 30x40 JPEG, because the shelf decodes the cover into the cell's image.
			ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "jpg", made.get(made.size() - 1));
			made.add(new File(dir, "page_1_default.jpg"));
			// The page holds a single byte; these tests only read covers.
			FileUtils.writeByteArrayToFile(made.get(made.size() - 1), new byte[] {1});
		}
	}

	/** Moves aside what a start of the app left in the resources folder, so the shelf sees the test's files alone. */
	static void setAside() {
		// The result is not checked: with nothing to move, aside does not exist and cleanup's
		// rename back fails harmlessly.
		root.renameTo(aside);
	}

	/** Deletes the files written, then the folders they leave empty (other tests share the folder), and puts back what was set aside. */
	static void cleanup() {
		for (File file : made) {
			// Deletes the file, then climbs one folder at a time while each delete succeeds (the
			// folder was empty). It stops once the deleted folder sits directly under the
			// resources root, so the root itself is never deleted here.
			for (File f = file; f.delete() && !f.getParent().equals(AppGlobalConstant.LOCAL_RESOURCE_ROOT_FOLDER); ) f = f.getParentFile();
		}
		made.clear();
		// Succeeds only if the test left the root empty; the folder set aside then takes its place
		// again.
		root.delete();
		aside.renameTo(root);
	}
}
