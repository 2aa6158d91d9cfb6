/*
 * Robolectric tests of the points page. The shown and stored balance come from the server, and the
 * sale list comes from the server's tiers or, when there are none, from one default tier. A failed
 * balance query falls back to the stored balance, and a server that is down gives a toast and no
 * list. The help row opens its text, and calculatePoints applies the rate of the tier the amount
 * falls in, at 50 points per unit.
 */
package com.privetia.senior.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.hsdu.idos.R;
import com.privetia.senior.common.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PointsTest extends PayTestBase {

    /**
     * Builds a fresh row view from the list's adapter and reads one of its text views by id.
     */
    String rowText(int position, int id) {
        ListAdapter a = activity.saleListView.getAdapter();
        View row = a.getView(position, null, activity.saleListView);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pageShowsServerTiersAndStoresTheServerBalance() throws Exception {
        // 777 differs from the 30 saved at setup, so seeing 777 shows that the page asked the
        // server and stored its answer.
        server.setPoints("u1", 777);
        openPage();
        assertEquals("777", shownPoints());
        assertEquals(777, AppSettings.getPoints(activity));
        assertEquals(3, activity.saleListView.getAdapter().getCount());
        // The third default tier shows 100 and 6000 points, that is 100 × 50 × 1.2, with the 1000
        // above the plain 5000 shown as the bonus.
        assertEquals("100", rowText(2, R.id.item_sale_tv_yuan));
        assertEquals("+1000", rowText(2, R.id.item_sale_tv_add));
        assertEquals("6000", rowText(2, R.id.item_sale_tv_pointresult));
    }

    @Test
    public void balanceQueryFailingShowsTheStoredBalance() throws Exception {
        server.setPoints("u1", 777);
        // Only create runs, so the page can fetch its tiers before it is started.
        controller = Robolectric.buildActivity(WXPayEntryActivity.class).create();
        activity = controller.get();
        waitFor(() -> activity.saleData != null, false); // the tiers came; the page has not shown yet
        // Stopping the server after the tiers arrive makes the later balance query fail, so the
        // page shows the stored 30 instead of the server's 777.
        server.stop();
        controller.start().postCreate(null).resume().visible();
        waitShown();
        assertEquals("30", shownPoints());
        assertEquals(30, AppSettings.getPoints(activity));
    }

    @Test
    public void noTiersGiveTheOneDefaultTier() throws Exception {
        // An empty tier string gives one default tier of 50 points per unit; for example, 7 × 50 =
        // 350.
        server.saleTiers = "";
        openPage();
        assertEquals(1, activity.saleListView.getAdapter().getCount());
        assertEquals("50", rowText(0, R.id.item_sale_tv_pointresult));
        assertEquals(350, activity.calculatePoints(7));
    }

    @Test
    public void serverDownShowsToastAndNoList() throws Exception {
        // With the server down before the page opens, the tier request fails: a toast appears, the
        // scroll view stays invisible and saleData stays null.
        server.stop();
        activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayTestBase.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(View.INVISIBLE, activity.scrollView.getVisibility());
        assertNull(activity.saleData);
    }

    @Test
    public void questionRowShowsHelpText() throws Exception {
        openPage();
        // The first question row opens a dialog with its help string.
        activity.findViewById(R.id.points_question01).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(activity.getString(R.string.point_question01),
                ((TextView) d.findViewById(R.id.commondialog_tipmsg)).getText().toString());
    }

    @Test
    public void pointsUseTheRateOfTheTierTheAmountFallsIn() throws Exception {
        // Each entry is an amount and a rate; the points are amount × 50 × the rate of the highest
        // tier at or below the amount, or of the first tier below it.
        server.saleTiers = "10:1.0,50:1.1,100:1.2";
        openPage();
        assertEquals(250, activity.calculatePoints(5));     // below the first tier: its rate
        // 49 is still under 50, so 49 × 50 × 1.0 = 2450, while 50 reaches the next tier: 50 × 50 ×
        // 1.1 = 2750.
        assertEquals(2450, activity.calculatePoints(49));
        assertEquals(2750, activity.calculatePoints(50));
        assertEquals(4400, activity.calculatePoints(80));
        // 100 × 50 × 1.2 = 6000, and 1000 keeps the last rate: 1000 × 50 × 1.2 = 60000.
        assertEquals(6000, activity.calculatePoints(100));
        assertEquals(60000, activity.calculatePoints(1000)); // above the last tier: its rate
    }
}
