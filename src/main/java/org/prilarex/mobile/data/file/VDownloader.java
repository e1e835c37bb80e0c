/*
 * Fetches a URL into a cache file, reusing an earlier download when possible. download queues a
 * lookup on a single run loop, which calls back at once if VDownloadDB has a path for the URL and
 * that file still exists. Otherwise the lookup queues an HTTP fetch on a pool of three run loops.
 * The fetch writes the body to a new UUID-named file in the cache directory, records the URL and
 * path, and then calls back. Pending runnables of both stages are kept by URL in mActions and
 * mPoolActions under this object's lock, so cancelDownload can pull them from their queue before
 * they run. Listener callbacks arrive on worker threads, not the caller's thread. start only
 * starts the lookup loop; pool loops are started by VRunLoopPool.addAction.
 */
package org.prilarex.mobile.data.file;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.prilarex.utils.VUUIDUtil;
import org.prilarex.utils.base.VListMap;
import org.prilarex.utils.threading.VRunLoop;
import org.prilarex.utils.threading.VRunLoopPool;
import org.prilarex.utils.threading.VRunLoopPoolRunnable;

public class VDownloader {
	
	private Context mContext;
	private VRunLoop mRunLoop;
	private VRunLoopPool mRunLoopPool;
	private VDownloadDB mDownloadDB;
	
	private VListMap<String, Runnable> mActions;
	private VListMap<String, VRunLoopPoolRunnable> mPoolActions;
	
	public VDownloader(Context context) {
		mContext = context;
		mRunLoop = new VRunLoop();
		mRunLoopPool = new VRunLoopPool(3);
		mDownloadDB = new VDownloadDB(context);
		mActions = new VListMap<String, Runnable>();
		mPoolActions = new VListMap<String, VRunLoopPoolRunnable>();
	}
	public void start() {
		mRunLoop.start();
	}
	public void stop() {
		mRunLoop.stop();
		mRunLoopPool.stop();
	}
	public void download(final String url, final IVDownloadListener listener) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				synchronized(VDownloader.this) {
					// Once the lookup has begun it leaves the pending map, so a later cancel no
					// longer finds this stage.
					mActions.remove(url);
				}
				String path = mDownloadDB.getPath(url);
				if (path != null && new File(path).exists()) {
					listener.downloaderReadFile(path);
				} else {
					addDownloadTask(url, listener);
				}
			}
		};
		synchronized(this) {
			// Registering and queueing under the lock that cancelDownload takes means a cancel
			// sees either both steps or neither.
			mActions.put(url, runnable);
			mRunLoop.addAction(runnable);
		}
	}
	public void cancelDownload(String url) {
		synchronized(this) {
			Runnable runnable = mActions.get(url);
			if (runnable != null) {
				mRunLoop.removeAction(runnable);
			}
			VRunLoopPoolRunnable poolRunnable = mPoolActions.get(url);
			if (poolRunnable != null) {
				mRunLoopPool.removeAction(poolRunnable);
			}
		}
	}
	private void addDownloadTask(final String url, final IVDownloadListener listener) {
		VRunLoopPoolRunnable runnable = new VRunLoopPoolRunnable() {
			@Override
			public void run() {
				synchronized(VDownloader.this) {
					mPoolActions.remove(url);
				}
				try {
					URL u = new URL(url);
					HttpURLConnection connection = (HttpURLConnection)u.openConnection();
					// Only status 200 counts as success; any other code is reported as a failure
					// carrying that code.
					if (connection.getResponseCode() == 200) {
						String name = VUUIDUtil.getUUID();
						File file = new File(mContext.getCacheDir(), name);
						if (file.createNewFile()) {
							FileOutputStream fos = new FileOutputStream(file);
							InputStream ins = connection.getInputStream();
							byte[] buf = new byte[4096];
							int l;
							while ((l = ins.read(buf)) > 0) {
								fos.write(buf, 0, l);
								fos.flush();
							}
							fos.close();
							ins.close();
							connection.disconnect();
							
							// The record is written only after the whole body is copied, so an
							// exception partway through leaves no database entry for the partial
							// file.
							mDownloadDB.addRecord(url, file.getPath());
							
							listener.downloaderReadFile(file.getPath());
						}
					} else {
						listener.downloaderFailed(new Exception("http response code is " + connection.getResponseCode()));
					}
				} catch (Exception e) {
					listener.downloaderFailed(e);
				}
			}
		};
		synchronized(this) {
			mPoolActions.put(url, runnable);
			mRunLoopPool.addAction(runnable);
		}
	}
}
