/*
 * Loads images by URL through a VDownloader, decodes the downloaded file into a Bitmap and
 * delivers the result or the failure to the listener on the activity's UI thread. start must be
 * called before loads can run, since it starts the downloader's run loop, and stop halts that loop
 * and the download pool.
 */
package org.prilarex.mobile.data.file;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class VBitmapLoader {
	
	private Activity mActivity;
	
	private VDownloader mDownloader;
	
	public VBitmapLoader(Activity activity) {
		mActivity = activity;
		mDownloader = new VDownloader(mActivity);
	}
	public void start() {
		mDownloader.start();
	}
	public void stop() {
		mDownloader.stop();
	}
	public void loadBitmap(final String url, final IVBitmapLoaderListener listener) {
		mDownloader.download(url, new IVDownloadListener() {
			@Override
			public void downloaderReadFile(String path) {
				// Decoding happens on whichever downloader thread delivered the path, and only
				// when the listener still wants this URL; only the delivery is posted to the UI
				// thread.
				if (listener.needLoadBitmap(url)) {
					final Bitmap bitmap = BitmapFactory.decodeFile(path);
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listener.loadSucceed(bitmap);
						}
					});
				}
			}
			@Override
			public void downloaderFailed(final Exception e) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listener.loadFailed(e);
					}
				});
			}
		});
	}
	public void cancelLoad(String url) {
		mDownloader.cancelDownload(url);
	}
}
