package com.ralnevio.xingxianyoushenghuo.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.LruCache;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The two caches of ImageLoader: decoded pictures in memory (an eighth of the heap, least recently
 * used dropped first) and downloaded files on disk, under DISK_CACHE_DIR of the external storage
 * (the app's cache dir when no external storage is mounted), one file per url named by its MD5.
 */
public class ImageCache
{
	/** Folder of the disk cache, relative to the storage root; the application sets it at start. */
	public static String DISK_CACHE_DIR = "ImageCache";

	/**
	 * Capacity is in bytes, an eighth of the heap: with a 256 MB maximum heap, about 32 MB of
	 * pictures are kept.
	 */
	private static final LruCache<String, Bitmap> sMemoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8))
	{
		@Override
		protected int sizeOf(String key, Bitmap value)
		{
			// Counting bytes makes the limit above a byte limit, not a count of entries.
			return value.getByteCount();
		}
	};

	public static Bitmap getBitmap(String key)
	{
		return sMemoryCache.get(key);
	}

	public static void putBitmap(String key, Bitmap bitmap)
	{
		sMemoryCache.put(key, bitmap);
	}

	/**
	 * The file the picture of this url is kept in (it may not exist yet); its folder is created.
	 */
	public static File getDiskFile(Context context, String url)
	{
		File root;
		// Checked on every call, so while external storage is unmounted, files go to the app cache
		// dir and those cached externally are not found.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			root = Environment.getExternalStorageDirectory();
		}
		else
		{
			root = context.getCacheDir();
		}
		File dir = new File(root, DISK_CACHE_DIR);
		// The result is ignored: if the folder cannot be made, writing the file fails later
		// instead.
		dir.mkdirs();
		return new File(dir, md5(url));
	}

	private static String md5(String text)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
			// %032x pads with leading zeros, so every name is 32 hex digits even when the digest
			// starts with zero bits.
			return String.format("%032x", new BigInteger(1, digest));
		}
		catch (NoSuchAlgorithmException e)
		{
			// Every Java platform has MD5.
			throw new IllegalStateException(e);
		}
	}
}
