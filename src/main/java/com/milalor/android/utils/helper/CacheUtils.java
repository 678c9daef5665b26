/*
 * Measures and clears the app's internal cache directory, plus the external one when storage is
 * mounted, and also clears Glide's disk and memory caches. getFolderSize sums sizes recursively
 * and formatFileSize turns the total into a short text; deleteFolder deletes the tree depth-first.
 */
package com.milalor.android.utils.helper;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class CacheUtils {

	/**
	 * 获取系统缓存大小
	 * 
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public static String getTotalCacheSize(Context context) throws Exception {
		long cacheSize = getFolderSize(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			cacheSize += getFolderSize(context.getExternalCacheDir());
		}
		return formatFileSize(cacheSize);
	}

	/**
	 * 清除缓存
	 * 
	 * @param context
	 */
	public static void clearAllCache(final Context context) {
		deleteFolder(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			deleteFolder(context.getExternalCacheDir());
		}

		// Glide's disk cache has to be cleared off the main thread, so this runs on the io
		// scheduler; the empty subscriber only triggers the work.
		Observable.fromCallable(new Func0<Object>() {

			@Override
			public Object call() {
				Glide.get(context).clearDiskCache();
				return null;
			}
		}).subscribeOn(Schedulers.io()).subscribe(new Action1<Object>() {
			@Override
			public void call(Object o) {

			}
		});
		// Glide's memory cache has to be cleared on the main thread, hence this scheduler;
		// clearAllCache returns before either Glide clear has finished.
		Observable.fromCallable(new Func0<Object>() {

			@Override
			public Object call() {
				Glide.get(context).clearMemory();
				return null;
			}
		}).subscribeOn(AndroidSchedulers.mainThread()).subscribe();

	}

	// 清除缓存
	private static boolean deleteFolder(File dir) {
		// Children are deleted first because a directory can only be removed once it is empty; the
		// first failure stops the walk and returns false, leaving the rest in place.
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteFolder(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	// 获取缓存文件夹大小
	public static long getFolderSize(File file) throws Exception {
		long size = 0;
		try {
			// For a path that is not a directory listFiles returns null, which throws inside the
			// try; the catch then returns the size counted so far, 0 in that case.
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	// 格式化文件大小
	public static String formatFileSize(double fileS) {
		// Each unit is 1024 of the one before, and the first unit whose value is below 1 picks the
		// previous unit. Example: 1536 bytes gives kb 1.5, which is not below 1, then mb about
		// 0.0015, which is, so the result is 1.50KB.
		double kb = fileS / 1024.0d;
		if (kb < 1) {
			return (int) (fileS) + "B";
		}

		double mb = kb / 1024;
		if (mb < 1) {
			// Building the BigDecimal from the double's text rounds the digits as printed, so
			// half-up to two places turns 2.345 into 2.35.
			BigDecimal bg = new BigDecimal(Double.toString(kb));
			return bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
					+ "KB";
		}

		double gb = mb / 1024;
		if (gb < 1) {
			BigDecimal bg = new BigDecimal(Double.toString(mb));
			return bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
					+ "MB";
		}

		double tb = gb / 1024;
		if (tb < 1) {
			BigDecimal bg = new BigDecimal(Double.toString(gb));
			return bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
					+ "GB";
		}

		BigDecimal bg = new BigDecimal(tb);
		return bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
	}
}
