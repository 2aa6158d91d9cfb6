/*
 * Robolectric test of the Alipay pay row on the points page, starting with u1 at 30 points on the
 * test server.
 */
package com.privetia.senior.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.alipay.sdk.app.PayTask;
import com.hsdu.idos.R;
import com.privetia.senior.common.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlipayPayTest extends PayTestBase {

    @Test
    public void unpaidAnswerOrUnpaidOrderAddsNothingAndPaidOrderCreditsThroughServer() throws Exception {
        openPage();
        // A non-numeric amount is refused with a toast, and the dialog stays open.
        Dialog d = pay(R.id.points_layout_zhifubao, "abc");
        assertEquals("请输入正确的充值金额", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());

        int toasts = ShadowToast.shownToastCount();
        // A valid amount closes the dialog; while Alipay answers unpaid, the order info carries
        // the fee but the balance stays 30.
        assertFalse(pay(R.id.points_layout_zhifubao, "100").isShowing());
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertTrue(PayTask.lastOrderInfo.contains("total_fee=\"100\""));
        assertEquals(30, (int) server.getPoints("u1"));
        assertEquals("30", shownPoints());

        PayTask.answerPaid = true; // Alipay answers paid, but the server has no notice of it
        pay(R.id.points_layout_zhifubao, "100");
        // With a paid answer the server has no record of, the test waits for the page's second
        // retry, and the balance must still be 30.
        waitFor(() -> activity.retryCount == 2);
        assertEquals(30, (int) server.getPoints("u1"));
        assertEquals("30", shownPoints());

        // Saved so that the next order can be told apart by its id.
        String refused = activity.order.getOrderId();
        PayTask.answerPaid = true;
        pay(R.id.points_layout_zhifubao, "100");
        waitFor(() -> !refused.equals(server.lastOrderId()), false); // the new order, before the page hears of it
        // Marking the new order paid on the server credits 6000 for 100, so 30 + 6000 = 6030 shows
        // on the server, on screen and in stored settings.
        server.markPaid(server.lastOrderId());
        waitFor(() -> "6030".equals(shownPoints()));
        assertEquals(6030, (int) server.getPoints("u1"));
        assertEquals(6030, AppSettings.getPoints(activity));
    }
}
