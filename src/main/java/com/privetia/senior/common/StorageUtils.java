package com.privetia.senior.common;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.privetia.senior.model.PathItem;

import java.io.File;
import java.util.ArrayList;

public class StorageUtils {

	/**
	 * The mounted storages, each as the app folder on it (the folder name of storageDir) with its
	 * "free/total" text. The primary storage comes first.
	 */
	public static ArrayList getStorageList(Context context) {
		ArrayList roots = new ArrayList();
		roots.add(Environment.getExternalStorageDirectory().getPath());
		for (File dir : context.getExternalFilesDirs(null)) {
			// <root>/Android/data/<package>/files -> <root>
			if (dir != null && dir.getPath().contains("/Android/data/")) {
				String root = dir.getPath().substring(0, dir.getPath().indexOf("/Android/data/"));
				if (!roots.contains(root)) {
					roots.add(root);
				}
			}
		}
		String folder = new File(AppConstants.storageDir).getName();
		ArrayList list = new ArrayList();
		for (Object root : roots) {
			File f = new File((String) root);
			if (f.isDirectory() && f.canWrite()) {
				list.add(new PathItem(root + "/" + folder, sizeText(f)));
			}
		}
		return list;
	}

	private static String sizeText(File root) {
		StatFs fs = new StatFs(root.getPath());
		return gb(fs.getAvailableBlocksLong() * fs.getBlockSizeLong()) + "/"
				+ gb(fs.getBlockCountLong() * fs.getBlockSizeLong());
	}

	private static String gb(long bytes) {
		return String.format("%.1fG", bytes / 1024f / 1024f / 1024f);
	}
}
