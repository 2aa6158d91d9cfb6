/*
 * A base for app dialogs that builds one of three layouts into a Dialog styled commondialog: a
 * single-button tip, a course grid, or a confirm/cancel pair. It themes the layout for night or
 * day mode and shows it. Subclasses supply onConfirm, and the confirm dialog's buttons get
 * listener objects built with this instance. Each show method replaces the dialog field, so
 * cancelDialog and dismiss act only on the most recently shown dialog.
 */
package com.privetia.senior.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hsdu.idos.R;

/**
 * 通用确认弹窗类
 *
 */

public abstract class CommonDialog {
	/**
	 * Null until a show method runs, and overwritten by each later show call.
	 */
	Dialog dialog = null;
	private Context context;

	public CommonDialog(Context context) {
		super();
		this.context = context;
	}

	public abstract void onConfirm(Dialog dlg);

	/**
	 * tip dialog
	 * 
	 * @param msg
	 * @param okText
	 */
	public void showTipDialog(String msg, String okText) {
		dialog = new Dialog(context, R.style.commondialog);
		View view = dialog.getLayoutInflater().inflate(
				R.layout.dialog_tip, null);
		TextView tv = (TextView) (view.findViewById(R.id.commondialog_tipmsg));
		tv.setText(msg);
		Button btn_ok = (Button) (view.findViewById(R.id.tipdialog_ok));
		btn_ok.setText(okText);
		btn_ok.setOnClickListener(new TipDialogOkListener(this));
		applyTheme(view);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * show grid dialog
	 * 
	 * @param okText
	 */
	public void showGridDialog(String okText) {
		dialog = new Dialog(context, R.style.commondialog);
		View view = dialog.getLayoutInflater().inflate(
				R.layout.dialog_ketangbang_view, null);
		Button btn_ok = (Button) (view.findViewById(R.id.commondialog_ok));
		btn_ok.setText(okText);
		btn_ok.setOnClickListener(new DialogOkListener(this));
		MyGridView gridView = (MyGridView) view
				.findViewById(R.id.dialog_ketangbang_gridview);
		// The grid is filled by a CourseGridAdapter built from the stored context.
		gridView.setAdapter(new CourseGridAdapter(context));
		applyTheme(view);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * confirm dialog
	 * 
	 * @param title
	 * @param msg
	 * @param okText
	 * @param cancelText
	 * @param isCenter
	 */
	public void showConfirmDialog(String title, String msg, String okText,
			String cancelText, boolean isCenter) {
		// Delegates with isFullText set to true.
		showConfirmDialog(title, msg, okText, cancelText, isCenter, true);
	}

	public void showConfirmDialog(String title, String msg, String okText,
			String cancelText, boolean isCenter, boolean isFullText) {
		dialog = new Dialog(context, R.style.commondialog);
		View view = dialog.getLayoutInflater().inflate(
				R.layout.dialog_common, null);

		TextView tv = (TextView) (view.findViewById(R.id.commondialog_tipmsg));
		if (isCenter) {// center align
			tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		} else {// left align
			tv.setGravity(Gravity.LEFT);
		}
		tv.setText(msg);

		// applyTheme looks its views up inside the inflated view, so it works before that view is
		// set as the dialog's content.
		applyTheme(view);

		Button btn_ok = (Button) (view.findViewById(R.id.commondialog_ok));
		btn_ok.setText(okText);
		btn_ok.setOnClickListener(new DialogConfirmListener(this));

		Button btn_cancel = (Button) (view.findViewById(R.id.commondialog_cancel));
		btn_cancel.setText(cancelText);
		btn_cancel.setOnClickListener(new DialogCancelListener(this));

		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.show();
	}

	public void dismiss() {
		cancelDialog();
	}
	
	public void cancelDialog() {
		// Throws a NullPointerException if no show method has run yet, since dialog starts null.
		dialog.cancel();
	}

	public boolean isNightMode() {
		return AppSettings.isNightMode(context);
	}

	/**
	 * Both lookups may return null when the inflated layout lacks that view, and each view is
	 * styled only when found. Night mode uses the dark grey board and dark select text colour, and
	 * day mode uses the white board and common text colour.
	 */
	private void applyTheme(View parent) {
		View dialog_content_layout = parent
				.findViewById(R.id.dialog_content_layout);
		TextView tipView = (TextView) parent
				.findViewById(R.id.commondialog_tipmsg);
		if (isNightMode()) {// night mode
			if (dialog_content_layout != null) {
				dialog_content_layout
						.setBackgroundResource(R.drawable.board_red_darkgrey_shape);
			}

			if (tipView != null) {
				tipView.setTextColor(context.getResources().getColor(
						R.color.dark_select_text_color));
			}
		} else {// white mode
			if (dialog_content_layout != null) {
				dialog_content_layout
						.setBackgroundResource(R.drawable.board_red_white_shape);
			}
			if (tipView != null) {
				tipView.setTextColor(context.getResources().getColor(
						R.color.common_txt_color));
			}
		}
	}

}
