/*
 * Base screen for the app's activities. It records the display size at creation and wires the
 * shared top bar and night-mode overlay from AppSettings. It keeps one reusable progress dialog
 * and offers helpers for navigation, storage, network, points and cache checks. The show methods
 * create the single loadingDialog on demand and dismissLoadingDialog clears it, so the next show
 * after a dismiss builds a fresh dialog. openActivityWithSkipExit and finish share
 * skipExitAnimation, which lets the next finish skip the right-slide animation exactly once.
 */
package com.privetia.senior;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privetia.senior.common.AppConstants;
import com.privetia.senior.common.AppSettings;
import com.privetia.senior.common.ProgressDialog;
import com.hsdu.idos.R;

import java.io.File;

public class BaseActivity extends Activity {
	/**
	 * Looked up again on each refreshNightView call; stays null when the layout has no
	 * base_iv_night view.
	 */
	private ImageView nightModeView;
	/**
	 * Shared by all three show methods; null means no dialog exists yet, so the next show creates
	 * one.
	 */
	private ProgressDialog loadingDialog = null;
	/**
	 * Set to this in onCreate; the toast, tip and navigation helpers read it, so they need
	 * onCreate to have run first.
	 */
	public Context activityContext;

	/**
	 * Pixel size of the default display, read once in onCreate.
	 */
	public int screenWidth;
	public int screenHeight;
	/**
	 * One-shot flag: finish reads it and clears it.
	 */
	private boolean skipExitAnimation = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	/**
	 * 设置顶部的标题值
	 */
	public void setupTopBar(String title) {
		TextView tv = (TextView) findViewById(R.id.topbar_text);
		if (tv != null) {
			tv.setText(title);
		}
		ImageView iv = (ImageView) findViewById(R.id.topbar_left_iv);
		if (iv != null) {
			iv.setOnClickListener(new TopbarBackListener(this));
		}
		ImageView iv2 = (ImageView) findViewById(R.id.topbar_night_iv);
		if (iv2 != null) {
			if (AppSettings.isNightMode(this)) {
				iv2.setVisibility(View.VISIBLE);
			} else {
				iv2.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * 刷新夜间模式的对象
	 */
	public void refreshNightView() {
		nightModeView = (ImageView) findViewById(R.id.base_iv_night);
		Log.v("info", "" + nightModeView);
		if (nightModeView != null) {
			if (isNightModeEnabled()) {
				nightModeView.setVisibility(View.VISIBLE);
			} else {
				nightModeView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 显示数据加载中的提示框
	 */
	public void showDataLoading() {
		if (loadingDialog == null) {
			loadingDialog = ProgressDialog.create(this);
		}
		loadingDialog.setMessage("数据加载中，请稍候...");
		loadingDialog.show();
	}

	/**
	 * 显示自定义消息的提示框
	 */
	public void showMessageDialog(String msg) {
		if (loadingDialog == null) {
			loadingDialog = ProgressDialog.create(this);
		}
		loadingDialog.setMessage(msg);
		loadingDialog.show();
	}

	/**
	 * 显示提示框，并确定该Dialog是否可以取消
	 */
	public void showCancelableDialog(String msg, boolean cancelable) {
		if (loadingDialog == null) {
			loadingDialog = ProgressDialog.create(this);
		}
		loadingDialog.setCancelable(cancelable);
		loadingDialog.setMessage(msg);
		loadingDialog.show();
	}

	/**
	 * Does nothing when no dialog exists; otherwise it nulls the field so the next show creates a
	 * new dialog.
	 */
	public void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * 判断是否使用夜间模式
	 */
	public boolean isNightModeEnabled() {
		return AppSettings.isNightMode(this);
	}

	/**
	 * 格式化存储容量
	 */
	public String formatFileSize(int size) {
		String fileSize = null;
		if (size == 0) {
			fileSize = "0";
		} else if (size >= 1024 * 1024 * 1024) {
			float gSize = (float) size / (1024 * 1024 * 1024);
			String gStr = String.valueOf(gSize);
			int gIndex = gStr.indexOf(".");
			// Padding with "000" makes room for two digits after the dot, which are cut without
			// rounding: 1610612736 gives 1.5, then "1.5000", then "1.50GB".
			fileSize = (gStr + "000").substring(0, gIndex + 3) + "GB";
		} else if (size >= 1024) {
			float mSize = (float) size / (1024 * 1024);
			// BigDecimal's plain string avoids exponent forms such as 1.0E-4, which would break
			// the dot-based cut.
			String mStr = new java.math.BigDecimal(String.valueOf(mSize)).toPlainString();
			int mIndex = mStr.indexOf(".");
			fileSize = (mStr + "000").substring(0, mIndex + 3) + "MB";
		}
		return fileSize;
	}

	/**
	 * 判断sd卡的空间是否满足
	 * 
	 * @param needSize 所需空间（MB）
	 */
	public boolean hasFreeSpace(int needSize) {
		boolean better = false;
		StatFs fs = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		long blocks = fs.getAvailableBlocks();
		// The product is computed as long because blocks is long; the result is whole MB,
		// truncated, so 4096-byte blocks times 2560 gives 10 and meets needSize 10.
		long freeSpace = fs.getBlockSize() * blocks / 1024 / 1024;
		if (freeSpace >= needSize) {
			better = true;
		}
		return better;
	}

	/**
	 * 显示提示框
	 */
	public void showTip(String msg, String okText) {
		new TipDialog(this, activityContext).show(msg, okText);
	}

	public void showToast(String msg) {
		Toast.makeText(activityContext, msg, 2000).show();
	}

	public int getSavedPoints() {
		// A negative stored value is reported as 0.
		int points = AppSettings.getPoints(this);
		if (points < 0) {
			points = 0;
		}
		return points;
	}

	/** Screens that read their intent and set up their data override this. */
	public void initData() {
	}

	public String getStringById(int id) {
		return getResources().getString(id);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void finish() {
		// The transition override comes after super.finish so it applies to this close; resetting
		// the flag makes later finishes animate again.
		super.finish();
		if (skipExitAnimation) {
			skipExitAnimation = false;
		} else {
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
	}

	public void openActivity(Bundle intentValues, Class<?> targetActivity) {
		Intent it = new Intent();
		it.setClass(this, targetActivity);
		if (intentValues != null) {
			it.putExtras(intentValues);
		}
		startActivity(it);
		// Dereferences getParent() directly, so the activity must be hosted in a parent activity.
		this.getParent().overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	/**
	 * Sets no enter transition; when isFinished is true, the flag also suppresses the exit
	 * animation.
	 */
	public void openActivityWithSkipExit(Bundle intentValues,
			Class<?> targetActivity, boolean isFinished) {
		Intent it = new Intent();
		it.setClass(activityContext, targetActivity);
		if (intentValues != null) {
			it.putExtras(intentValues);
		}
		activityContext.startActivity(it);
		if (isFinished) {
			// 退出时不播放返回动画
			skipExitAnimation = true;
			finish();
		}
	}

	public void openActivityOptionalFinish(Bundle intentValues,
			Class<?> targetActivity, boolean isFinish) {
		Intent it = new Intent();
		it.setClass(activityContext, targetActivity);
		if (intentValues != null) {
			it.putExtras(intentValues);
		}
		activityContext.startActivity(it);
		// When isFinish is true, finish then adds its own right-slide override because the flag is
		// false.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		if (isFinish) {
			finish();
		}
	}

	/**
	 * 判断相应的网络链接是否可用
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the info is null, so the method returns false.
		return info != null && info.isConnected();
	}

	public boolean isWifiConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);
		// Checks only the Wi-Fi network's state, whether or not it is the active network.
		return cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
	}

	/**
	 * True when the storage directory exists and holds at least 14 entries, or holds fewer while
	 * HomeGroupActivity.groupIndex is above 10.
	 */
	public boolean hasCachedData() {
		boolean cached = false;
		File f = new File(AppConstants.storageDir);
		if (f.exists() && f.isDirectory()) {
			int count = 0;
			// listFiles returns null when the listing fails, which counts as 0.
			count = f.listFiles() == null ? 0 : f.listFiles().length;
			if (count < 14) {
				if (HomeGroupActivity.groupIndex > 10) {
					cached = true;
				}
			} else {
				cached = true;
			}
		}
		return cached;
	}

}
