/*
 * Wraps a non-cancelable Dialog that shows download progress as a bar, a "done/total M" size line
 * and a percentage. The constructor needs an Activity context, because initView casts it to
 * inflate the layout. setMax must come before updateProgress, since both the size text and the
 * percent are worked out from maxSize. updateProgress closes the dialog by itself once progress
 * equals the maximum.
 */
package com.privetia.senior.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hsdu.idos.R;

import java.text.DecimalFormat;

public class DownloadProgressDialog {

	private Context context;
	private Dialog dialog;
	private TextView sizeTv, percentTv;
	private ProgressBar pb;
	private TextView tipTv;
	private int maxSize;
	
	public DownloadProgressDialog(Context context, boolean nightMode) {
		this.context = context;
		initView(nightMode);
	}

	private void initView(boolean nightMode) {
		// The cast throws ClassCastException if the context given to the constructor is not an
		// Activity.
		View view = ((Activity)context).getLayoutInflater().inflate(R.layout.dialog_download, null);
		dialog = new Dialog(context, R.style.commondialog);
		sizeTv = (TextView) view.findViewById(R.id.download_size_tv);
		percentTv = (TextView) view.findViewById(R.id.download_percent_tv);
		tipTv = (TextView) view.findViewById(R.id.download_tip);
		pb = (ProgressBar) view.findViewById(R.id.download_progressbar);
		
		View contentLayout = view.findViewById(R.id.dialog_content_layout);
		if(nightMode) {
		    contentLayout.setBackgroundColor(context.getResources().getColor(R.color.dark_bg_color));
		} else {
		    contentLayout.setBackgroundColor(context.getResources().getColor(R.color.commonbg_color));
		}
		
		
		dialog.setContentView(view);
		// The back key cannot close it; only cancel(), called directly or through updateProgress
		// reaching the max, does.
		dialog.setCancelable(false);
	}
	
	/**
	 * Kept so updateProgress can compare and format against it; the bar receives the same value.
	 */
	public void setMax(int maxSize) {
		this.maxSize = maxSize;
		pb.setMax(maxSize);
	}
	
	public void setTip(String text) {
		tipTv.setText(text);
	}
	
	public boolean isShowing() {
		return dialog.isShowing();
	}
	
	public void show() {
		dialog.show();
	}
	
	public void updateProgress(int progress) {
		// Only an exact match closes the dialog; a progress value above maxSize goes to the else
		// branch and is drawn like any other.
		if(progress == maxSize) {
			cancel();
		} else {
			pb.setProgress(progress);
		
			DecimalFormat df = new DecimalFormat("0.0");
			// Bytes are shown in megabytes with one decimal: a progress of 1572864 and a max of
			// 3145728 give "1.5/3.0M".
			String progressText = df.format(progress / 1024f / 1024f);
			String maxText = df.format(maxSize / 1024f / 1024f);
			
			sizeTv.setText(progressText + "/" + maxText + "M");
			// The cast truncates toward zero: with the numbers above, 0.5 * 100 gives 50, and
			// 0.999 * 100 gives 99, not 100.
			int percent = (int) (progress / (float) maxSize * 100);
			percentTv.setText(percent + "%");
		}
	}

	public void cancel() {
		dialog.cancel();
	}
	
}
