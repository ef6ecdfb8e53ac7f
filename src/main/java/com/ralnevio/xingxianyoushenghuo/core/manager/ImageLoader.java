package com.ralnevio.xingxianyoushenghuo.core.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.callback.AdListener;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageCache;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * Shows pictures in ImageViews. A picture already in the memory cache is shown at once; otherwise
 * a worker thread takes it from the disk cache, a local file or over HTTP (saving it to the disk
 * cache), decodes it (scaled down to the asked ImageSize, if any) and hands it back to the main
 * thread. A url that is not http(s) is read as a local file path.
 * <p>
 * While loading, the view shows the given default picture; without one it keeps what it shows,
 * unless that is another url's picture from this loader, which is cleared. A picture that arrives
 * after the view was asked for another url, or after the view was tagged
 * {@code R.id.imgview_cancel = true}, is not set.
 */
public class ImageLoader
{
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 20000;

	/**
	 * Three daemon threads shared by every loader and by saveImage; further work waits in the
	 * queue, and the threads never keep the process alive.
	 */
	private static final ExecutorService sExecutor = Executors.newFixedThreadPool(3, new ThreadFactory()
	{
		@Override
		public Thread newThread(Runnable r)
		{
			Thread thread = new Thread(r, "ImageLoader");
			thread.setDaemon(true);
			return thread;
		}
	});
	/**
	 * Results are posted here so views are only touched on the main thread.
	 */
	private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
	/** The url each view was last asked to show. */
	private static final Map<ImageView, String> sViewUrls = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	/** Loads started by this loader and not finished, by url. */
	private final Map<String, List<Future<?>>> mTasks = new HashMap<String, List<Future<?>>>();

	public void display(ImageView view, String url)
	{
		load(view, url, 0, null, null);
	}

	public void display(ImageView view, String url, int defaultResId)
	{
		load(view, url, defaultResId, null, null);
	}

	/**
	 * Decodes the picture to about width x height pixels (never smaller).
	 */
	public void display(ImageView view, String url, int width, int height)
	{
		load(view, url, 0, new ImageSize(width, height), null);
	}

	/**
	 * Decodes the picture to about the given size; the listener hears when the load is over.
	 */
	public void display(ImageView view, String url, ImageSize size, AdListener listener)
	{
		load(view, url, 0, size, listener);
	}

	public void displayImage(ImageView view, String url)
	{
		load(view, url, 0, null, null);
	}

	public void displayImage(ImageView view, String url, int defaultResId)
	{
		load(view, url, defaultResId, null, null);
	}

	/**
	 * The listener hears when the load is over, the picture shown or not.
	 */
	public void displayImage(ImageView view, String url, AdListener listener)
	{
		load(view, url, 0, null, listener);
	}

	public void displayImageWithDefault(ImageView view, String url, int defaultResId)
	{
		load(view, url, defaultResId, null, null);
	}

	public void displayWithDefault(ImageView view, String url, int defaultResId)
	{
		load(view, url, defaultResId, null, null);
	}

	public void showImage(ImageView view, String url, int defaultResId)
	{
		load(view, url, defaultResId, null, null);
	}

	public void loadImage(ImageView view, String url)
	{
		load(view, url, 0, null, null);
	}

	public void loadImage(ImageView view, String url, int defaultResId)
	{
		load(view, url, defaultResId, null, null);
	}

	public void loadImage(ImageView view, String url, int width, int height)
	{
		load(view, url, 0, new ImageSize(width, height), null);
	}

	/**
	 * For lists that are scrolling: shows the picture if it is in the memory cache, else the
	 * default picture, and starts no load.
	 */
	public void displayImageOnScroll(ImageView view, String url, int defaultResId)
	{
		// Recorded even though nothing loads, so an earlier load for this view that arrives later
		// does not cover this picture.
		sViewUrls.put(view, url);
		// Looks only under the key without a size, so a picture cached under a sized key is not
		// found here.
		Bitmap bitmap = TextUtils.isEmpty(url) ? null : ImageCache.getBitmap(cacheKey(url, null));
		if (bitmap != null)
		{
			view.setImageBitmap(bitmap);
		}
		else
		{
			view.setImageResource(defaultResId);
		}
	}

	/**
	 * Stops the loads of this url that this loader started and that have not finished.
	 */
	public synchronized void cancel(String url)
	{
		// Loads of the same url started by other loaders go on. A load already running is only
		// interrupted; if it still gets its picture, it is cached and may be shown.
		List<Future<?>> tasks = mTasks.remove(url);
		if (tasks != null)
		{
			for (Future<?> task : tasks)
			{
				task.cancel(true);
			}
		}
	}

	/**
	 * Copies the picture of the url (from the disk cache, else downloaded) to the file at path,
	 * tells the media scanner, and says with a toast whether it was saved.
	 */
	public void saveImage(final Context context, final String url, final String path)
	{
		// Uses the application context, so a screen that closes before the copy ends is not held.
		final Context appContext = context.getApplicationContext();
		sExecutor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				boolean saved;
				try
				{
					File target = new File(path);
					target.getParentFile().mkdirs();
					// fetchFile downloads an http(s) url into the disk cache first, so a saved
					// picture is cached too.
					copy(new FileInputStream(fetchFile(appContext, url)), new FileOutputStream(target));
					// Lets the media store and gallery see the new file.
					MediaScannerConnection.scanFile(appContext, new String[] { path }, null, null);
					saved = true;
				}
				catch (IOException e)
				{
					// Any IO failure, whether in the download or the copy, ends in the failure
					// toast.
					saved = false;
				}
				final String message = saved ? appContext.getString(R.string.views_image_saved, path)
						: appContext.getString(R.string.views_image_save_failed);
				// The toast is shown from the main thread, not the worker.
				sMainHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

	private void load(final ImageView view, final String url, int defaultResId, final ImageSize size,
			final AdListener listener)
	{
		// Recorded before any return, so an older load for this view finds the view has moved on
		// and does not set its picture.
		String previous = sViewUrls.put(view, url);
		// An empty or null url shows the default, tells the listener at once and loads nothing.
		if (TextUtils.isEmpty(url))
		{
			showDefault(view, defaultResId, previous, url);
			if (listener != null)
			{
				listener.show();
			}
			return;
		}
		// The key includes the size, so one url decoded at two sizes is cached twice, e.g. "u" and
		// "u#100x100".
		final String key = cacheKey(url, size);
		Bitmap cached = ImageCache.getBitmap(key);
		if (cached != null)
		{
			// On a hit, the picture is set at once on the calling thread, with no default shown
			// first.
			view.setImageBitmap(cached);
			if (listener != null)
			{
				listener.show();
			}
			return;
		}
		// Gets previous, so a view that showed another url's picture is cleared instead of showing
		// the wrong one while loading.
		showDefault(view, defaultResId, previous, url);
		final Context context = view.getContext().getApplicationContext();
		// An array, so the task's own callback can pass its Future to finished.
		final Future<?>[] self = new Future<?>[1];
		// Submitting and registering under one lock, which cancel and finished also take, so
		// neither sees a load half registered.
		synchronized (this)
		{
			self[0] = sExecutor.submit(new Runnable()
			{
				@Override
				public void run()
				{
					Bitmap bitmap = null;
					try
					{
						bitmap = decode(fetchFile(context, url), size);
					}
					catch (IOException e)
					{
						// Not reachable or not a picture: the view keeps what it shows.
					}
					if (bitmap != null)
					{
						// Cached even when the view has moved on, so the next request for this url
						// and size is a hit.
						ImageCache.putBitmap(key, bitmap);
					}
					final Bitmap result = bitmap;
					sMainHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							// Runs first, so the task leaves mTasks whether or not its picture is
							// set.
							finished(url, self[0]);
							// Set only if the view still wants this url and is not tagged to
							// cancel; a failed load leaves the view as it is.
							if (result != null && url.equals(sViewUrls.get(view))
									&& !Boolean.TRUE.equals(view.getTag(R.id.imgview_cancel)))
							{
								view.setImageBitmap(result);
							}
							// Told even when the load failed or the picture was not set.
							if (listener != null)
							{
								listener.show();
							}
						}
					});
				}
			});
			// One list per url, since several views may load the same url at once.
			List<Future<?>> tasks = mTasks.get(url);
			if (tasks == null)
			{
				tasks = new ArrayList<Future<?>>();
				mTasks.put(url, tasks);
			}
			tasks.add(self[0]);
		}
	}

	private synchronized void finished(String url, Future<?> task)
	{
		List<Future<?>> tasks = mTasks.get(url);
		if (tasks != null)
		{
			tasks.remove(task);
			// Empty lists are dropped, so mTasks does not keep every url ever loaded.
			if (tasks.isEmpty())
			{
				mTasks.remove(url);
			}
		}
	}

	private static void showDefault(ImageView view, int defaultResId, String previous, String url)
	{
		// A default resource wins; without one, a view that showed another url is cleared, and one
		// asked again for the same url keeps its picture.
		if (defaultResId != 0)
		{
			view.setImageResource(defaultResId);
		}
		else if (previous != null && !previous.equals(url))
		{
			view.setImageDrawable(null);
		}
	}

	private static String cacheKey(String url, ImageSize size)
	{
		// Zero or negative sides mean no scaling, so such a request shares the bare url's key.
		if (size == null || size.getWidth() <= 0 || size.getHeight() <= 0)
		{
			return url;
		}
		return url + "#" + size.getWidth() + "x" + size.getHeight();
	}

	/**
	 * The local file holding the picture: the path itself, or the disk cache file of an http(s)
	 * url, downloaded first when it is not there.
	 */
	private static File fetchFile(Context context, String url) throws IOException
	{
		if (!url.startsWith("http://") && !url.startsWith("https://"))
		{
			return new File(url.startsWith("file://") ? url.substring("file://".length()) : url);
		}
		File file = ImageCache.getDiskFile(context, url);
		// A file already in the disk cache is used with no check of its age.
		if (file.exists())
		{
			return file;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try
		{
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			// Any code but 200 is a failure, and nothing is written to the cache.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			}
			// Written under another name first, so a broken download never stands as the picture.
			File part = File.createTempFile(file.getName(), ".part", file.getParentFile());
			try
			{
				copy(connection.getInputStream(), new FileOutputStream(part));
				if (!part.renameTo(file))
				{
					throw new IOException("cannot write " + file);
				}
			}
			finally
			{
				// After a successful rename the part file no longer exists and the delete does
				// nothing; after a failure it removes the leftover.
				part.delete();
			}
		}
		finally
		{
			connection.disconnect();
		}
		return file;
	}

	private static Bitmap decode(File file, ImageSize size)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only when both sides are positive; otherwise the picture is decoded at full size.
		if (size != null && size.getWidth() > 0 && size.getHeight() > 0)
		{
			// The first pass reads only the size, no pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getPath(), options);
			int sample = 1;
			// Halved while both sides stay at least the asked size, e.g. 4000x3000 for 1080x1080
			// gives a sample of 2 (2000x1500).
			while (options.outWidth / (sample * 2) >= size.getWidth()
					&& options.outHeight / (sample * 2) >= size.getHeight())
			{
				sample *= 2;
			}
			// Always a power of two, from the doubling above.
			options.inSampleSize = sample;
			options.inJustDecodeBounds = false;
		}
		// Returns null when the file is missing or not a picture; the view then keeps what it
		// shows.
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	private static void copy(InputStream in, OutputStream out) throws IOException
	{
		try
		{
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, count);
			}
		}
		finally
		{
			in.close();
			out.close();
		}
	}
}
