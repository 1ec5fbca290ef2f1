/*
 * Static helpers for the app's files and logging: finding and creating the folder on external
 * storage, unpacking a zip archive into a folder, and logging an exception under one tag.
 */
package com.talsanor.smartbus.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Util {

	private static final String TAG = "SmartBus";

	/**
	 * The app's folder on external storage; it is made when missing, since SQLite can't open a
	 * file in a folder that doesn't exist.
	 */
	public static File getBaseDir() {
		File dir = new File(Environment.getExternalStorageDirectory(), "smartbus");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * Unpacks every file of the archive into targetDir, keeping the folders inside the archive.
	 */
	public static void unZip(String zipFile, String targetDir) throws IOException {
		ZipFile zip = new ZipFile(zipFile);
		try {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				// Entry names are resolved against targetDir as they stand, so an entry named
				// a/b.db lands in targetDir/a/b.db.
				File file = new File(targetDir, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// Parent folders are made first because an entry can arrive without its directory
				// entry before it.
				file.getParentFile().mkdirs();
				InputStream in = zip.getInputStream(entry);
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int length;
				// Copies in 1 KB chunks until read signals the end with -1.
				while ((length = in.read(buffer)) > 0) {
					out.write(buffer, 0, length);
				}
				out.close();
				in.close();
			}
		} finally {
			// The archive is closed in finally, even when an entry fails partway.
			zip.close();
		}
	}

	public static void log_ex(Exception e) {
		// Passing e as the throwable logs its stack trace after the message.
		Log.e(TAG, e.toString(), e);
	}
}
