/*
 * Static helpers to check external storage state, test whether a file exists, create folders, and
 * copy a raw resource to a file.
 */
package com.wt.tutor.utillites;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.os.Environment;

/**
 * SD卡及文件工具
 */
public class WSdCardUtils {
	public static boolean isSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean hasFile(String path) {
		return new File(path).exists();
	}

	public static boolean createFolder(String path) {
		// mkdirs returns false when the folder already exists, so false does not always mean the
		// folder is missing.
		return new File(path).mkdirs();
	}

	/**
	 * 把资源保存为文件
	 */
	public static void saveResourceToFile(Context ctx, int resId, String dir, String name) throws IOException {
		InputStream is = ctx.getResources().openRawResource(resId);
		// An existing file with this name is overwritten.
		FileOutputStream fos = new FileOutputStream(new File(dir, name));
		try {
			byte[] buffer = new byte[4096];
			int length;
			while ((length = is.read(buffer)) != -1) {
				fos.write(buffer, 0, length);
			}
		} finally {
			fos.close();
			is.close();
		}
	}
}
