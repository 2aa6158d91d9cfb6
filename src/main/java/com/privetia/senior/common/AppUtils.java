package com.privetia.senior.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

public class AppUtils {

	/** The short name that prefixes the app's book folders. */
	public static String getAppKey(Context context) {
		String pkg = context.getPackageName();
		return pkg.substring(pkg.lastIndexOf('.') + 1);
	}

	public static String getAppName(Context context) {
		return getAppKey(context);
	}

	/** MD5 of the password as lower-case hex; the server only ever sees this. */
	public static String hashPassword(String password) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			StringBuilder sb = new StringBuilder();
			for (byte b : md.digest(password.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** "1.5M/3.0M" */
	public static String formatProgress(long done, long total) {
		DecimalFormat df = new DecimalFormat("0.0");
		return df.format(done / 1024f / 1024f) + "M/" + df.format(total / 1024f / 1024f) + "M";
	}

	/** Called from download threads. */
	public static void notifyDownloadFailed(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, "下载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static String getJPushAlias(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return getAppKey(context) + "_" + (id == null ? "" : id);
	}

	/** Free space of the external storage in MB. */
	public static long getAvailableSpace() {
		StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return fs.getAvailableBlocksLong() * fs.getBlockSizeLong() / 1024 / 1024;
	}

	/** Files below a folder, counted through its sub-folders. */
	public static int getFileCount(String path) {
		File[] files = new File(path).listFiles();
		int count = 0;
		if (files != null) {
			for (File f : files) {
				count += f.isDirectory() ? getFileCount(f.getPath()) : 1;
			}
		}
		return count;
	}

	/** An apk path that the server gives relative to itself becomes a full url. */
	public static String getRealApkUrl(String apkUrl) {
		if (apkUrl == null || apkUrl.startsWith("http")) {
			return apkUrl;
		}
		return AppConstants.SERVER_URL + (apkUrl.startsWith("/") ? "" : "/") + apkUrl;
	}

	/** Writes a drawable to the app folder once and returns the file's path, or null. */
	public static String getResourceImagePath(Context context, int resId) {
		File file = new File(AppConstants.storageDir, "share_" + resId + ".png");
		if (!file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
			if (bitmap == null) {
				return null;
			}
			try {
				file.getParentFile().mkdirs();
				FileOutputStream fos = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();
			} catch (IOException e) {
				return null;
			}
		}
		return file.getPath();
	}

	/** The order string handed to the pay SDK: the server's order info with its sign type. */
	public static String buildPayInfo(String orderInfo) {
		return orderInfo + "&sign_type=\"RSA\"";
	}
}
