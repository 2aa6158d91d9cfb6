/*
 * Copies bundled database files from raw resources into AppConstants.storageDir. Each method
 * follows the same steps: create the storage directory if it is absent, otherwise return early
 * when a copy of at least 100000 bytes exists and delete a smaller one. It then streams the raw
 * resource into the target file and closes both streams. Three methods are static synchronized and
 * so cannot run at the same time as one another, while copyDemoDb writes to a path the caller
 * gives.
 */
package com.privetia.senior.common;

import android.content.Context;

import com.hsdu.idos.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseCopier {

	public synchronized static void copyChineseSeniorDb(Context context) {
		// The target name is fixed, so a later call after a good copy returns without writing.
		String dbFullName = AppConstants.storageDir + "/"
				+ "chinese_senior160803.db";
		File dir = new File(AppConstants.storageDir);
		// mkdir creates one level only, so the parent of storageDir must already exist.
		if (!dir.exists()) {
			// A freshly created directory holds no earlier copy, so the size check is skipped.
			dir.mkdir();
		} else {
			File f = new File(dbFullName);
			if (f.exists()) {
				// 大概检测一下文件是否被破坏
				if (f.length() < 2 * 50000) {
					f.delete();
				} else {
					return;
				}

			}
		}
		InputStream is = context.getResources().openRawResource(
				R.raw.chinese_senior160803);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(dbFullName);
			byte[] buffer = new byte[2 * 1024];
			int count = 0;
			// Only count bytes are written each pass, so the last, partly filled buffer adds no
			// stale bytes.
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}

		} catch (FileNotFoundException e) {
			// A target that cannot be opened is only logged, and the method returns normally.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// a partly written copy is removed, so it is not taken as whole and is copied again
			new File(dbFullName).delete();
		} finally {
			// fos stays null when opening the target failed, so only an opened stream is flushed
			// and closed, and errors while closing are ignored.
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
				}
			}
			// The resource stream is closed in every case, including when the target could not be
			// opened.
			try {
				is.close();
			} catch (IOException e) {
			}
		}

	}
	/**
	 * dbFileName is a full path. Only the directory check uses storageDir.
	 */
	public static void copyDemoDb(Context context, String dbFileName){
		File dir = new File(AppConstants.storageDir);
		if (!dir.exists()) {
			dir.mkdir();
		} else {
			File f = new File(dbFileName);
			if (f.exists()) {
				// 大概检测一下文件是否被破坏
				if (f.length() < 2 * 50000) {
					f.delete();
				} else {
					return;
				}

			}
		}
		
		// The data always comes from the same raw resource, whatever path is passed.
		InputStream is = context.getResources().openRawResource(R.raw.demo02);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(dbFileName);
			byte[] buffer = new byte[2 * 1024];
			int count = 0;
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			new File(dbFileName).delete();
		} finally {
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
				}
			}
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * Follows the same steps as copyChineseSeniorDb for idiom_db_part.db, but with a 1 KB copy
	 * buffer.
	 */
	public synchronized static void copyIdiomDb(Context context) {
		String dbFullName = AppConstants.storageDir + "/"
				+ "idiom_db_part.db";
		File dir = new File(AppConstants.storageDir);
		if (!dir.exists()) {
			dir.mkdir();
		} else {
			File f = new File(dbFullName);
			if (f.exists()) {
				// 大概检测一下文件是否被破坏
				if (f.length() < 2 * 50000) {
					f.delete();
				} else {
					return;
				}
			}
		}
		
		InputStream is = context.getResources().openRawResource(R.raw.idiom_db_part);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(dbFullName);
			byte[] buffer = new byte[1 * 1024];
			int count = 0;
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			new File(dbFullName).delete();
		} finally {
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
				}
			}
			try {
				is.close();
			} catch (IOException e) {
			}
		}

	}

	/** The character dictionary, copied as the idiom database is. */
	public synchronized static void copyChineseHighDictDb(Context context) {
		String dbFullName = AppConstants.storageDir + "/"
				+ "chinese_high_dict.db";
		File dir = new File(AppConstants.storageDir);
		if (!dir.exists()) {
			dir.mkdir();
		} else {
			File f = new File(dbFullName);
			if (f.exists()) {
				// 大概检测一下文件是否被破坏
				if (f.length() < 2 * 50000) {
					f.delete();
				} else {
					return;
				}
			}
		}
		
		// The 1 KB buffer only limits how many bytes each read may return, not the result.
		InputStream is = context.getResources().openRawResource(R.raw.chinese_high_dict);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(dbFullName);
			byte[] buffer = new byte[1 * 1024];
			int count = 0;
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			new File(dbFullName).delete();
		} finally {
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
				}
			}
			try {
				is.close();
			} catch (IOException e) {
			}
		}

	}
}
