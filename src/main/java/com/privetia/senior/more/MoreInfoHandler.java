/*
 * Handles storage-move results on the thread that built it and calls back into MoreInfoActivity.
 * Code 0 ends a move and records the new location, code 1 reports that no other storage was found,
 * and code 3 opens the path-choice dialog. Other codes are ignored.
 */
package com.privetia.senior.more;

import android.os.Handler;
import android.os.Message;

import com.privetia.senior.common.AppConstants;
import com.privetia.senior.common.AppSettings;
import com.privetia.senior.common.AppUtils;
import com.hsdu.idos.R;

import java.util.ArrayList;

/**
 * 更多页面的消息处理
 */
class MoreInfoHandler extends Handler {
    final MoreInfoActivity activity;

    MoreInfoHandler(MoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0://文件移动完成
                activity.dismissLoadingDialog();
                if (msg.obj != null) {
                    // Rebuilds the global directories from the new root, e.g. root "/mnt/x" and
                    // app name "A" give "/mnt/x/A_books", "/mnt/x/A_books_sjb" and
                    // "/mnt/x/A_books_yjb".
                    AppConstants.storageDir = msg.obj.toString();
                    AppConstants.booksDir = AppConstants.storageDir + "/" + AppUtils.getAppName(activity.activityContext) + "_books";
                    AppConstants.booksSjbDir = AppConstants.booksDir + "_sjb";
                    AppConstants.booksYjbDir = AppConstants.booksDir + "_yjb";
                }
                // Saved even when obj is null, in which case the current storageDir is stored
                // again.
                AppSettings.setStoragePath(activity.activityContext, AppConstants.storageDir);
                activity.showToast("存储位置修改成功");
                break;
            case 1: //未找到其他存储位置
                activity.showToast(activity.getResources().getString(R.string.move_sdcard_error_tip));
                activity.dismissLoadingDialog();
                break;
            case 3:
                if (msg.obj != null) {
                    // obj must be an ArrayList; any other type throws ClassCastException here,
                    // while a null obj skips the dialog.
                    ArrayList list = (ArrayList) msg.obj;//得到sdcard所有可用的path
                    activity.showPathDialog(list);
                }
                break;
        }

    }
}
