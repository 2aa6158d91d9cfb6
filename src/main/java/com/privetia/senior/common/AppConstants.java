package com.privetia.senior.common;

import android.os.Environment;

/**
 * Intent keys, folders and server settings shared by the screens. Keys with the same value are
 * the names one screen puts and the next one reads.
 */
public class AppConstants {
	// book list -> lesson list, exam grid -> unit list
	public static final String KEY_INDEX = "section_index";
	public static final String KEY_SECTION_INDEX = KEY_INDEX;
	public static final String KEY_GROUP = "section_type";
	public static final String KEY_SECTION_TYPE = KEY_GROUP;
	public static final String KEY_TITLE = "title";
	public static final String KEY_UNIT_TITLE = KEY_TITLE;
	public static final String KEY_WORD_TITLE = KEY_TITLE;
	public static final String KEY_UNIT_NAME = KEY_TITLE;
	public static final String KEY_SECTION_NAME = KEY_TITLE;
	// lesson list -> text / player -> practice, unit list -> explanation
	public static final String KEY_UNIT_INDEX = "section_id";
	public static final String KEY_SECTION_ID = KEY_UNIT_INDEX;
	public static final String KEY_TERM = KEY_UNIT_INDEX;
	public static final String KEY_WORD_INDEX = "chapter_id";
	public static final String KEY_CHAPTER_ID = KEY_WORD_INDEX;
	public static final String KEY_UNIT = KEY_WORD_INDEX;
	public static final String KEY_EXPLAIN_RAW_ID = "raw_id";
	public static final String KEY_STYLE_ID = KEY_EXPLAIN_RAW_ID;
	public static final String KEY_RAW_ID = KEY_EXPLAIN_RAW_ID;
	public static final String KEY_WORD_FLAG = "practice_enabled";
	public static final String KEY_HAS_EXPLAIN = KEY_WORD_FLAG;
	public static final String KEY_PRACTICE_ENABLED = KEY_WORD_FLAG;
	public static final String KEY_ENTRY_TYPE = "entry_type";

	/** The app's folder; databases, the trial audio and the book folders live in it. */
	public static String defaultStorageDir = Environment.getExternalStorageDirectory().getPath() + "/senior_chinese";
	public static String storageDir = defaultStorageDir;
	public static String booksDir = storageDir + "/senior_books";
	public static String booksSjbDir = storageDir + "/senior_books_sjb";
	public static String booksYjbDir = storageDir + "/senior_books_yjb";
	public static String channel;

	/** Lesson files: term_lesson + suffix under booksDir. */
	public static final String LOCAL_FILE_SUFFIX = ".dat";
	public static final String REMOTE_FILE_SUFFIX = ".mp3";
	public static final String FILE_SUFFIX_PRIMARY = LOCAL_FILE_SUFFIX;
	public static final String FILE_SUFFIX_FALLBACK = ""; // the trial audio is copied without a suffix
	/** Points one lesson download costs. */
	public static final int UNIT_COST = 10;

	/** The account and content server; a setting, pointed at this machine for the stand-in. */
	public static String SERVER_URL = System.getProperty("senior.server", "http://127.0.0.1:8090");
	public static final String SERVER_PATH = "/files";
}
