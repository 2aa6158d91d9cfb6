/*
 * A loading dialog built through the static create factory. create sets the progress layout,
 * centres the window, makes the dialog cancelable and keeps the newest dialog in a static field.
 * The loading image's animation is started from onWindowFocusChanged, once the window's focus
 * changes after the layout is attached.
 */
package com.privetia.senior.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.hsdu.idos.R;

/**
 * 进度等待弹窗
 * 
 */
public class ProgressDialog extends Dialog {
	/** create replaces this shared instance. */
	private static ProgressDialog instance = null;
	private Context context = null;

	/**
	 * 自定义样式的构造函数
	 * 
	 * @param context
	 * @param theme
	 */
	public ProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static ProgressDialog create(Context context) {
		// Each call builds a new dialog and overwrites instance, so only the newest one is held
		// here.
		instance = new ProgressDialog(context, R.style.commondialog);
		instance.setContentView(R.layout.dialog_progress);
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;// 居中
		instance.setCancelable(true);
		return instance;
	}

	/**
	 * 设置提示语
	 * 
	 * @param msg
	 *            提示语
	 * @return
	 */
	public ProgressDialog setMessage(String msg) {
		// Returns this so calls can be chained. The text is set only when the message view is
		// found.
		TextView loadingMessageTextView = (TextView) this
				.findViewById(R.id.id_tv_loadingmsg);
		if (loadingMessageTextView != null) {
			loadingMessageTextView.setText(msg);
		}
		return this;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The check is on the static instance, not on this, so any ProgressDialog animates once
		// create has run. The image background must be an AnimationDrawable or the cast fails, and
		// start runs on both gaining and losing focus.
		if (instance != null) {
			ImageView loadingImageView = (ImageView) this
					.findViewById(R.id.loadingImageView);
			AnimationDrawable animationDrawable = (AnimationDrawable) loadingImageView
					.getBackground();
			animationDrawable.start();
		}
	}

}
