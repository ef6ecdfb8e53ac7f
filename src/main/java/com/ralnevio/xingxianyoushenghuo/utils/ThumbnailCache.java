package com.ralnevio.xingxianyoushenghuo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the thumbnails of the photo picker off the main thread and keeps them (softly) by picture
 * path. Use from the main thread.
 */
public class ThumbnailCache {

	/**
	 * Edge a picture is decoded down to when it has no thumbnail of its own.
	 */
	private static final int THUMBNAIL_SIZE = 256;

	/**
	 * One worker thread shared by all instances, so loads run one at a time, in the order asked.
	 */
	private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * A plain HashMap: it is read in loadThumbnail and written in the posted runnable, both on the
	 * main thread.
	 */
	private final Map<String, SoftReference<Bitmap>> mCache = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * The live map, not a copy.
	 */
	public Map<String, SoftReference<Bitmap>> getCache() {
		return mCache;
	}

	/**
	 * Hands the thumbnail of the picture at sourcePath to callback, with sourcePath as params[0]:
	 * at once when it is kept, else once loaded. thumbPath is the system's thumbnail file, if any;
	 * without one (or when it can't be read) the picture itself is decoded small. imageView may be
	 * null; it is only passed on.
	 */
	public void loadThumbnail(final ImageView imageView, final String thumbPath, final String sourcePath,
			final ImageLoadCallback callback) {
		if (sourcePath == null) {
			return;
		}
		SoftReference<Bitmap> kept = mCache.get(sourcePath);
		if (kept != null && kept.get() != null) {
			callback.imageLoad(imageView, kept.get(), sourcePath);
			return;
		}
		LOADER.execute(new Runnable() {
			@Override
			public void run() {
				// decodeFile gives null for a missing or unreadable file, which falls through to
				// decoding the picture itself.
				Bitmap bitmap = thumbPath == null ? null : BitmapFactory.decodeFile(thumbPath);
				if (bitmap == null) {
					bitmap = BitmapUtils.decodeSampledBitmap(sourcePath, new ImageSize(THUMBNAIL_SIZE, THUMBNAIL_SIZE));
				}
				final Bitmap loaded = bitmap;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// A failed load is not kept, so the next request for the same path tries
						// again.
						if (loaded != null) {
							mCache.put(sourcePath, new SoftReference<Bitmap>(loaded));
						}
						// Called on the main thread even when loading failed, with a null bitmap.
						callback.imageLoad(imageView, loaded, sourcePath);
					}
				});
			}
		});
	}
}
