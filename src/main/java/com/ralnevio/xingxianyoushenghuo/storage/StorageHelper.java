package com.ralnevio.xingxianyoushenghuo.storage;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves pictures into the app's picture folder (AppFileHelper.getFileDir(context, false)).
 */
public class StorageHelper {

	private static StorageHelper instance;

	private final Context mContext;

	/**
	 * A folder, named by its path.
	 */
	public static class Folder {
		private final File mDir;

		Folder(File dir) {
			mDir = dir;
		}

		public String getPath() {
			return mDir.getPath();
		}

		/**
		 * Root and cache paths are the same folder as getPath.
		 */
		public String getRootPath() {
			return getPath();
		}

		public String getCacheDirPath() {
			return getPath();
		}
	}

	private StorageHelper(Context context) {
		// Application context, so the singleton holds no activity; contexts passed to later
		// getInstance calls are ignored.
		mContext = context.getApplicationContext();
	}

	public static synchronized StorageHelper getInstance(Context context) {
		if (instance == null) {
			instance = new StorageHelper(context);
		}
		return instance;
	}

	/**
	 * The picture folder, looked up anew each time (the storage may have been mounted or removed).
	 */
	public Folder getDefault() {
		return new Folder(AppFileHelper.getFileDir(mContext, false));
	}

	public Folder getStorageInfo() {
		return getDefault();
	}

	public Folder getCurrentStorage() {
		return getDefault();
	}

	public Folder getImageFolder() {
		return getDefault();
	}

	public Folder getConfig() {
		return getDefault();
	}

	public Folder getStorage() {
		return getDefault();
	}

	/**
	 * Writes the bitmap as PNG into the picture folder under fileName; false when it can't be
	 * written.
	 */
	public boolean saveBitmap(String fileName, Bitmap bitmap) {
		// Same folder as getDefault; an existing file with that name is overwritten.
		File file = new File(AppFileHelper.getFileDir(mContext, false), fileName);
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				// False also when compress fails; the stream is closed either way.
				return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			return false;
		}
	}
}
