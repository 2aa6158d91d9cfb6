/*
 * Reads and writes the app's settings in one private SharedPreferences file. Every setter goes
 * through put, which picks the typed editor call from the value's class and commits. Each getter
 * gives its own default when the key is absent. A few getters derive their result:
 * isNightViewVisible returns the night mode, getTextSize maps a stored level to a size, and
 * isFirstShowMove clears its own flag while reading it.
 */
package com.privetia.senior.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The settings the screens store, in one SharedPreferences file. Where the code reads one setting
 * under two names, the second name reads the first.
 */
public class AppSettings {
	private static final String PREFS = "senior_settings";
	/**
	 * These are indexed by the stored level, for example level 2 gives 19; a level outside 0..3
	 * makes getTextSize throw ArrayIndexOutOfBoundsException.
	 */
	private static final int[] TEXT_SIZES = { 15, 17, 19, 21 };

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * Any value that is not a Boolean or an Integer, null included, goes through the String cast
	 * to putString.
	 */
	private static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = prefs(context).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else {
			editor.putString(key, (String) value);
		}
		// commit writes the file before it returns.
		editor.commit();
	}

	public static void initSettings(Context context) {
		// Only the first call writes the default channel; later calls keep whatever value is
		// stored.
		if (!prefs(context).contains("channel")) {
			put(context, "channel", "official");
		}
	}

	/**
	 * This falls back to "official" even if initSettings has not run yet.
	 */
	public static String getChannel(Context context) {
		return prefs(context).getString("channel", "official");
	}

	/** The textbook edition: 0 人教版, 1 苏教版, 2 粤教版. */
	public static int getBookType(Context context) {
		return prefs(context).getInt("book_type", 0);
	}

	public static void setBookType(Context context, int type) {
		put(context, "book_type", type);
	}

	public static boolean isNightMode(Context context) {
		return prefs(context).getBoolean("night_mode", false);
	}

	public static void setNightMode(Context context, boolean night) {
		put(context, "night_mode", night);
	}

	/**
	 * Night overlay visibility follows the night-mode flag directly.
	 */
	public static boolean isNightViewVisible(Context context) {
		return isNightMode(context);
	}

	public static String getStoragePath(Context context) {
		// The result is null when no path was ever stored.
		return prefs(context).getString("storage_path", null);
	}

	public static void setStoragePath(Context context, String path) {
		put(context, "storage_path", path);
	}

	public static String getUsername(Context context) {
		return prefs(context).getString("username", null);
	}

	public static String getUserToken(Context context) {
		return prefs(context).getString("token", null);
	}

	/**
	 * The name and the token are written in two separate commits.
	 */
	public static void setUser(Context context, String username, String token) {
		put(context, "username", username);
		put(context, "token", token);
	}

	public static int getPoints(Context context) {
		// The result is 0 when nothing was stored.
		return prefs(context).getInt("points", 0);
	}

	public static void setPoints(Context context, int points) {
		put(context, "points", points);
	}

	public static int getPayCount(Context context) {
		return prefs(context).getInt("pay_count", 0);
	}

	public static void setPayCount(Context context, int count) {
		put(context, "pay_count", count);
	}

	/**
	 * With saveFailedAmount and saveFailedPayType, this records one failed payment under three
	 * keys.
	 */
	public static void saveFailedOrderId(Context context, String orderId) {
		put(context, "failed_order_id", orderId);
	}

	public static void saveFailedAmount(Context context, int amount) {
		put(context, "failed_amount", amount);
	}

	public static void saveFailedPayType(Context context, String payType) {
		put(context, "failed_pay_type", payType);
	}

	/** Text size level 0..3 gives 15, 17, 19 or 21. */
	public static int getTextSize(Context context) {
		// An unset level reads as 1, which gives 17.
		return TEXT_SIZES[prefs(context).getInt("text_size_level", 1)];
	}

	public static void setTextSizeLevel(Context context, int level) {
		put(context, "text_size_level", level);
	}

	public static int getPlayStyle(Context context) {
		return prefs(context).getInt("play_style", 0);
	}

	public static void setPlayStyle(Context context, int style) {
		put(context, "play_style", style);
	}

	public static boolean isExplainHidden(Context context) {
		return prefs(context).getBoolean("explain_hidden", false);
	}

	public static int getUnitListPosition(Context context, int unit) {
		// The unit number is appended to the key, so unit 2 reads "unit_list_position2", and each
		// unit keeps its own position, 0 by default.
		return prefs(context).getInt("unit_list_position" + unit, 0);
	}

	public static void setUnitListPosition(Context context, int unit, int position) {
		put(context, "unit_list_position" + unit, position);
	}

	public static int getUnitPosition(Context context, int section) {
		// Each section keeps its own key, "exam_unit_position" plus the section number.
		return prefs(context).getInt("exam_unit_position" + section, 0);
	}

	public static void saveUnitPosition(Context context, int section, int position) {
		put(context, "exam_unit_position" + section, position);
	}

	public static String getIdiomHistory(Context context) {
		return prefs(context).getString("idiom_history", null);
	}

	public static void setIdiomHistory(Context context, String history) {
		put(context, "idiom_history", history);
	}

	public static boolean hasNewVersion(Context context) {
		// This reads true until something stores false under "version_tip"; the other tip flags
		// below also default to true.
		return prefs(context).getBoolean("version_tip", true);
	}

	public static void setVersionTipShown(Context context, boolean show) {
		put(context, "version_tip", show);
	}

	public static boolean hasNewKetang(Context context) {
		return prefs(context).getBoolean("ketang_tip", true);
	}

	public static void setKetangTipShown(Context context, boolean show) {
		put(context, "ketang_tip", show);
	}

	public static boolean isChangeVersionTipPending(Context context) {
		return prefs(context).getBoolean("change_version_tip", true);
	}

	public static void setChangeVersionTipPending(Context context, boolean pending) {
		put(context, "change_version_tip", pending);
	}

	public static boolean isTrialTipEnabled(Context context) {
		return prefs(context).getBoolean("trial_tip", true);
	}

	public static void setTrialTipEnabled(Context context, boolean enabled) {
		put(context, "trial_tip", enabled);
	}

	public static boolean isPlayTipEnabled(Context context) {
		return prefs(context).getBoolean("play_tip", true);
	}

	public static void setPlayTipEnabled(Context context, boolean enabled) {
		put(context, "play_tip", enabled);
	}

	public static boolean isShowPracticeTip(Context context) {
		return prefs(context).getBoolean("practice_tip", true);
	}

	public static void setShowPracticeTip(Context context, boolean show) {
		put(context, "practice_tip", show);
	}

	/** True on the first showing of the move row only. */
	public static boolean isFirstShowMove(Context context) {
		// The first call returns true and stores false, so every later call returns false.
		boolean first = prefs(context).getBoolean("move_tip", true);
		if (first) {
			put(context, "move_tip", false);
		}
		return first;
	}

	public static boolean isAliasSet(Context context) {
		// This reads false until JPushAliasCallback stores true after a result code of 0.
		return prefs(context).getBoolean("alias_set", false);
	}

	public static void setAliasSet(Context context, boolean set) {
		put(context, "alias_set", set);
	}
}
