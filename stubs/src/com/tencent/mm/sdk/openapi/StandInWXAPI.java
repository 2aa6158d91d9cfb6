// Stand-in for the WeChat app behind the Open SDK (not available here). It keeps the last request the app
// built, reports WeChat as installed only when the package com.tencent.mm is installed, and answers a
// PayReq the way WeChat does, by starting <app package>.wxapi.WXPayEntryActivity with the result, which
// handleIntent passes to onResp. The answer is UNPAID (errCode -2) unless a test sets payPaid.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class StandInWXAPI implements IWXAPI {
    static final String EXTRA_TYPE = "_wxapi_command_type";
    static final String EXTRA_ERRCODE = "_wxapi_baseresp_errcode";
    /** Only a test may set this: the next pay answers paid (errCode 0). */
    public static boolean payPaid;
    /** The last request the app sent. */
    public static BaseReq lastReq;
    private final Context context;

    StandInWXAPI(Context context) {
        this.context = context;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean sendReq(BaseReq req) {
        lastReq = req;
        if (!isWXAppInstalled())
            return false;
        if (req instanceof PayReq) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(EXTRA_TYPE, req.getType());
            intent.putExtra(EXTRA_ERRCODE, payPaid ? 0 : -2);
            payPaid = false;
            context.startActivity(intent);
        }
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_TYPE))
            return false;
        handler.onResp(new BaseResp(intent.getIntExtra(EXTRA_TYPE, 0), intent.getIntExtra(EXTRA_ERRCODE, -1)));
        return true;
    }
}
