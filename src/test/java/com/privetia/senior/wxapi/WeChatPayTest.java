package com.privetia.senior.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.hsdu.idos.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.StandInWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeChatPayTest extends PayTestBase {
    Intent answer;

    void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /** Pays 50 yuan, has the server take the order as paid, and hands WeChat's answer back to the page. */
    void payAndAnswer() throws Exception {
        pay(R.id.points_layout_weixin, "50");
        waitFor(() -> (answer = shadowOf(activity).getNextStartedActivity()) != null);
        server.markPaid(activity.order.getOrderId());
        controller.newIntent(answer);
    }

    @Test
    public void notInstalledToastsThenUnpaidAddsNothingAndPaidCredits() throws Exception {
        openPage();
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.points_layout_weixin).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        installWeChat();
        payAndAnswer();
        assertTrue(((PayReq) StandInWXAPI.lastReq).prepayId.startsWith("wx"));
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals(30, (int) server.getPoints("u1"));

        StandInWXAPI.payPaid = true;
        payAndAnswer();
        waitFor(() -> "2780".equals(shownPoints()));
        assertEquals(2780, (int) server.getPoints("u1"));
    }

    @Test
    public void creditFailingTwiceKeepsTheFailedOrder() throws Exception {
        openPage();
        installWeChat();
        StandInWXAPI.payPaid = true;
        pay(R.id.points_layout_weixin, "50");
        waitFor(() -> (answer = shadowOf(activity).getNextStartedActivity()) != null);
        server.stop();
        controller.newIntent(answer);
        waitFor(() -> activity.retryCount == 2);
        assertEquals(activity.order.getOrderId(), activity.getSharedPreferences("senior_settings", 0)
                .getString("failed_order_id", null));
        assertEquals(activity.getString(R.string.point_failed),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_tipmsg)).getText().toString());
    }
}
