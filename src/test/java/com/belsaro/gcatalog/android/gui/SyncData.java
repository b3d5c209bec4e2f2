package com.belsaro.gcatalog.android.gui;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.belsaro.gcatalog.android.app.AppGlobalConstant;

import org.apache.commons.io.FileUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import syncserver.SyncServer;

/**
 * The data folder the sync server stand-in serves to the sync tests: user mario (password segreta)
 * has profile 1 with catalogs 71 and 72 of context 71; catalog 73 is another user's. No contexts
 * row: opening the viewer then skips the company-logo fetch, whose thread would outlive the test.
 */
class SyncData {

	/**
	 * Rewritten by every start(), under the build output folder.
	 */
	static final File DIR = new File("target/syncdata");
	/** The server's files; the app stores them lower-cased under its resources folder. */
	static final String[] FILES = { "catalogs/71/cover_default.jpg", "catalogs/72/cover_default.jpg", "catalogs/73/cover_default.jpg",
			"catalogs/71/page_81_default.jpg", "catalogs/71/page_81_thumb.jpg", "catalogs/71/page_82_default.jpg", "catalogs/71/page_82_thumb.jpg",
			"catalogs/72/page_83_default.jpg", "catalogs/72/page_83_thumb.jpg", "attachments/95_Listino.pdf", "attachments/96_scheda.pdf",
			"contexts/71/product_101_original.jpg", "contexts/71/product_101_preview.jpg" };

	/** Writes the data folder and starts the stand-in on the ports the app's URLs name. */
	static SyncServer start() throws IOException {
		// Starts from an empty folder, so tables an earlier test changed do not carry over.
		FileUtils.deleteDirectory(DIR);
		FileUtils.writeStringToFile(new File(DIR, "users.txt"), "mario\tsegreta\n", UTF_8);
		table("distribution_profiles_sync_users", "username,distribution_profile_id", "mario,1", "luigi,2");
		table("distribution_profiles", "id,name,active,params", "1,P1,1,enableviewcatalogname|true", "2,P2,1,");
		table("catalogs_distribution_profiles", "catalog_id,distribution_profile_id", "71,1", "72,1", "73,2");
		table("catalogs", "id,name,active,context_id,ord", "71,Cat71,1,71,1", "72,Cat72,1,71,2", "73,Cat73,1,71,3");
		table("pages", "id,catalog_id,number", "81,71,1", "82,71,2", "83,72,1");
		// Hotspot 91 on page 81 of catalog 71 carries attachment 95; attachment 96 belongs to
		// catalog 71 itself.
		table("hotspots", "id,page_id,typ,active", "91,81,c,1");
		table("attachments", "id,attachable_type,attachable_id,file_file_name,typ,active", "95,Hotspot,91,Listino.pdf,file,1", "96,Catalog,71,scheda.pdf,file,1");
		table("products", "id,context_id,code,name,active", "101,71,P1,Camicia,1");
		for (String f : FILES) {
			File file = new File(DIR, "files/" + f);
			file.getParentFile().mkdirs();
			// Images are real 30x40 JPEGs; every other file holds its own path as text.
			if (f.endsWith(".jpg")) ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "jpg", file);
			else FileUtils.writeStringToFile(file, f, UTF_8);
		}
		return SyncServer.start(DIR, 8080, 80);
	}

	/** A table file: field names and rows, values separated by commas. */
	static void table(String name, String fields, String... rows) throws IOException {
		// Commas become tabs, so no value may contain a comma. With no rows only the header is
		// written, which gives an empty table.
		FileUtils.writeStringToFile(new File(DIR, name + ".tsv"), (fields + "\n" + String.join("\n", rows)).replace(',', '\t'), UTF_8);
	}

	/** The server's file as the app stores it. */
	static File local(String path) {
		// The whole path is lower-cased; e.g. "attachments/95_Listino.pdf" becomes
		// "attachments/95_listino.pdf".
		return new File(AppGlobalConstant.LOCAL_RESOURCE_ROOT_FOLDER, path.toLowerCase());
	}

	/** Deletes what the app downloaded, then the folders that leaves empty. */
	static void cleanup() {
		for (String f : FILES) {
			local(f).delete();
			// The root is checked before each delete, so it is never removed; the climb stops at
			// the first folder that still holds files.
			for (File d = local(f).getParentFile(); !d.getPath().equals(AppGlobalConstant.LOCAL_RESOURCE_ROOT_FOLDER) && d.delete(); ) d = d.getParentFile();
		}
	}
}
