// Stand-in for xUtils' BitmapUtils (a library that is not served here): a small working image loader, URL -> view.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads an image from a URL on a background thread, decodes it with BitmapFactory and shows it on the view on the
 * UI thread. Images are kept in memory by URL (and size). While loading the view shows the "loading" bitmap, and
 * the "failed" bitmap when the image can't be had. A view that was given another URL meanwhile (a reused list
 * row) keeps the newer one.
 */
public class BitmapUtils {

	private static final String TAG = "BitmapUtils";
	private static final int TIMEOUT_MS = 15000;

	private static BitmapUtils sInstance;

	private final Context mContext;
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "BitmapUtils");
			thread.setDaemon(true);
			return thread;
		}
	});
	private final LruCache<String, Bitmap> mCache;
	/** The URL each view waits for: only the last one asked is shown (touched on the UI thread only). */
	private final Map<View, String> mPending = new WeakHashMap<View, String>();

	private BitmapUtils(Context context) {
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		int cacheKb = (int) Math.min(Runtime.getRuntime().maxMemory() / 1024 / 8, Integer.MAX_VALUE);
		mCache = new LruCache<String, Bitmap>(cacheKb) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return Math.max(1, value.getByteCount() / 1024);
			}
		};
	}

	public static synchronized BitmapUtils create(Context context) {
		if (sInstance == null) {
			sInstance = new BitmapUtils(context);
		}
		return sInstance;
	}

	public void display(View view, String url, Bitmap loadingBitmap, Bitmap loadFailedBitmap) {
		display(view, url, 0, 0, loadingBitmap, loadFailedBitmap);
	}

	/** As display(view, url, loading, failed), decoding the image no larger than is needed for maxWidth x maxHeight. */
	public void display(final View view, final String url, final int maxWidth, final int maxHeight,
			Bitmap loadingBitmap, final Bitmap loadFailedBitmap) {
		if (view == null) {
			return;
		}
		if (url == null || url.length() == 0) {
			mPending.remove(view);
			show(view, loadFailedBitmap);
			return;
		}
		final String key = url + "#" + maxWidth + "x" + maxHeight;
		Bitmap cached = mCache.get(key);
		if (cached != null) {
			mPending.remove(view);
			show(view, cached);
			return;
		}
		mPending.put(view, key);
		show(view, loadingBitmap);
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url, maxWidth, maxHeight);
				if (bitmap != null) {
					mCache.put(key, bitmap);
				}
				mMainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!key.equals(mPending.get(view))) {
							return;
						}
						mPending.remove(view);
						show(view, bitmap != null ? bitmap : loadFailedBitmap);
					}
				});
			}
		});
	}

	private void show(View view, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));
		}
	}

	private static Bitmap load(String url, int maxWidth, int maxHeight) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			connection.setInstanceFollowRedirects(true);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.d(TAG, "load " + url + ": HTTP " + connection.getResponseCode());
				return null;
			}
			byte[] data = readAll(connection.getInputStream());
			BitmapFactory.Options options = new BitmapFactory.Options();
			if (maxWidth > 0 && maxHeight > 0) {
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(data, 0, data.length, options);
				int sample = 1;
				while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
					sample *= 2;
				}
				options = new BitmapFactory.Options();
				options.inSampleSize = sample;
			}
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
			if (bitmap == null) {
				Log.d(TAG, "load " + url + ": not an image");
			}
			return bitmap;
		} catch (IOException | RuntimeException e) {
			Log.d(TAG, "load " + url + ": " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
