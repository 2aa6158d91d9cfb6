/*
 * Shows an update prompt and starts the download through UpdateChecker. createDialog calls
 * fillView, which stores the md5, the directory and the app name and puts the text into the view
 * with underscores turned into line breaks. fillView also wires the no and yes buttons to
 * UpdateCancelListener and UpdateConfirmListener, the latter holding the address, and creates a
 * fresh UpdateChecker whose notification it clears. checkUpdate compares the package-private
 * apkUrl with the saved preferences to decide whether a download is needed. It needs fillView to
 * have created the checker, and apkUrl to hold the address before the call.
 */
package com.privetia.senior.d;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.hsdu.idos.R;

public class UpdateDialog {
	
    private UpdateChecker checker;
	private String appName;
	
	private Button yesButton, noButton;
	private Context context;
	private View contentView;
	Dialog dialog;
	private TextView contentText;
	
	String apkUrl = null;
    private String apkMd5 = null;
    private String apkDir = null;
	
	/**
	 * The view and the Dialog are built once here, with no title and a transparent window
	 * background; the view is attached to the dialog only in createDialog.
	 */
	public UpdateDialog(Context context) {
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.update_version_layout, null);
		contentText = (TextView) contentView.findViewById(R.id.version_tv_content);
		noButton = (Button) contentView.findViewById(R.id.version_btn_no);
		yesButton = (Button) contentView.findViewById(R.id.version_btn_yes);
		
		dialog = new Dialog(this.context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(R.color.tran);
	}
	
	/**
	 * Each call replaces both button listeners and the checker, so the last call's values are the
	 * ones the buttons act on.
	 */
	public View fillView(String content, String appUrl, String apkDir, String apkMd5, String appName) {
		this.apkMd5 = apkMd5;
		this.apkDir = apkDir;
	    this.appName = appName;
	    
	    // replaceAll treats "_" as a regex, which here matches only the literal character: "a_b"
	    // becomes "a" and "b" on two lines.
	    content = content.replaceAll("_", "\n");
	    contentText.setText(content);
	    
		noButton.setOnClickListener(new UpdateCancelListener(this));
		yesButton.setOnClickListener(new UpdateConfirmListener(this, appUrl));
		
		// Until the first fillView the checker is null, and isDownloading reports false.
		checker = new UpdateChecker(context);
		checker.cancelNotification(context);
		
		return contentView;
	}
	
	public boolean isDownloading() {
	    return checker == null ? false : checker.isDownloading();
	}
	
	public Dialog createDialog(String content, String appUrl, String apkDir, String apkMd5, String appName) {
		View contentView = fillView(content, appUrl, apkDir, apkMd5, appName);
		dialog.setContentView(contentView);
		
		return dialog;
	}
	
    /**
     * Does nothing while a download runs. With no saved info it downloads at once. When the saved
     * address equals apkUrl, it downloads only if the saved version code is not installed. A
     * different saved address always triggers a download.
     */
    public void checkUpdate() {
        if (!isDownloading()) {
            boolean shouldCheckUpdate = false;
            String[] prefs = UpdatePrefs.readSavedInfo(context);
            if (prefs != null) {
                try {
                    // prefs[0] is compared with the address, and prefs[1] is parsed as the version
                    // code passed to isApkInstalled. A non-numeric prefs[1] throws
                    // NumberFormatException, which the catch prints, and no download starts.
                    if (apkUrl.equals(prefs[0])) {
                        int vc = Integer.valueOf(prefs[1]);
                        shouldCheckUpdate = !checker.isApkInstalled(context, vc);
                    } else {
                        shouldCheckUpdate = true;
                    }
                    if (shouldCheckUpdate) {
                        checker.startDownload(apkUrl, appName, apkDir, apkMd5);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // This branch lies outside the try, so an exception from startDownload here
                // reaches the caller.
                checker.startDownload(apkUrl, appName, apkDir, apkMd5);
            }
        }
    }

    /**
     * Clears the checker's notification if one exists; any exception is printed and swallowed.
     */
    public void cancelCheck() {
        try {
            if(checker != null) 
                checker.cancelNotification(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
