/*
 * Reads the device's pictures from the media store and groups them into albums, each picture
 * carrying its path and, when the store has one, its thumbnail path. One shared instance holds the
 * content resolver and the last list read. init must run before the first getImageBuckets, since
 * reading queries through that resolver. Every call without refresh returns the same list object
 * until a refresh replaces it.
 */
package com.ralnevio.xingxianyoushenghuo.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ralnevio.xingxianyoushenghuo.data.forum.ImageBucket;
import com.ralnevio.xingxianyoushenghuo.data.forum.SelpicImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's photo albums (MediaStore buckets), read once and kept until asked to refresh.
 */
public class ImageBucketManager {

	private static ImageBucketManager instance;

	private ContentResolver mResolver;

	private List<ImageBucket> mBuckets;

	public static synchronized ImageBucketManager getInstance() {
		if (instance == null) {
			instance = new ImageBucketManager();
		}
		return instance;
	}

	/**
	 * Keeps the application context's resolver rather than the caller's, and ignores later calls
	 * once it is set.
	 */
	public void init(Context context) {
		if (mResolver == null) {
			mResolver = context.getApplicationContext().getContentResolver();
		}
	}

	/**
	 * The albums with their pictures, newest first; read again from the media store when refresh
	 * is set or nothing was read yet.
	 */
	public synchronized List<ImageBucket> getImageBuckets(boolean refresh) {
		if (refresh || mBuckets == null) {
			mBuckets = readBuckets();
		}
		return mBuckets;
	}

	private List<ImageBucket> readBuckets() {
		Map<String, String> thumbnails = readThumbnails();
		// Insertion order keeps albums in the order their first picture appears. With the
		// newest-first query, an album whose latest photo was added today comes before one last
		// added to a week ago.
		Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		Cursor cursor = mResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA},
				null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor yields an empty list rather than failing.
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					String bucketId = cursor.getString(1);
					ImageBucket bucket = buckets.get(bucketId);
					if (bucket == null) {
						bucket = new ImageBucket();
						bucket.bucketName = cursor.getString(2);
						bucket.imageList = new ArrayList<SelpicImageItem>();
						buckets.put(bucketId, bucket);
					}
					SelpicImageItem item = new SelpicImageItem();
					item.imagePath = cursor.getString(3);
					// Pictures without a stored thumbnail get a null thumbnailPath, since the map
					// lookup finds nothing.
					item.thumbnailPath = thumbnails.get(cursor.getString(0));
					bucket.imageList.add(item);
				}
			} finally {
				cursor.close();
			}
		}
		return new ArrayList<ImageBucket>(buckets.values());
	}

	/**
	 * Thumbnail paths by picture id.
	 */
	private Map<String, String> readThumbnails() {
		Map<String, String> thumbnails = new HashMap<String, String>();
		Cursor cursor = mResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				new String[] {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA},
				null, null, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					thumbnails.put(cursor.getString(0), cursor.getString(1));
				}
			} finally {
				cursor.close();
			}
		}
		return thumbnails;
	}
}
