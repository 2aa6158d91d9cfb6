/*
 * Shared setup for the points page tests. Before each test, a StubServer is started over a
 * temporary folder and SERVER_URL is pointed at it. The user u1 is then registered through
 * UserSession, given 30 points on the server, and saved locally with the returned token. The
 * helpers open the page, click a pay row and fill in its dialog, read the shown balance, and poll
 * a condition for up to 10 seconds.
 */
package com.privetia.senior.wxapi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.hsdu.idos.R;
import com.privetia.senior.common.AppConstants;
import com.privetia.senior.user.UserSession;
import com.tencent.mm.sdk.openapi.StandInWXAPI;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** A stand-in server with the signed-in user "u1" holding 30 points, and the points page. */
abstract class PayTestBase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    StubServer server;
    ActivityController<WXPayEntryActivity> controller;
    WXPayEntryActivity activity;

    @Before
    public void startServer() throws Exception {
        // Both pay answers are reset to unpaid, so a test that set one to paid does not carry it
        // into the next test.
        PayTask.answerPaid = false;
        StandInWXAPI.payPaid = false;
        server = new StubServer(0, tmp.getRoot());
        server.start();
        // Must be set before any request, so that UserSession posts to this server.
        AppConstants.SERVER_URL = server.getUrl();
        // Clearing the singleton makes the session take this run's application context instead of
        // one kept from an earlier test.
        ReflectionHelpers.setStaticField(UserSession.class, "instance", null);
        UserSession session = UserSession.getInstance(RuntimeEnvironment.getApplication());
        // register passes its own username, so request adds no stored name or token; the new token
        // comes back in the answer.
        JSONObject r = session.request("register", "username", "u1", "password", "p");
        server.setPoints("u1", 30);
        session.saveUser("u1", r.getString("token"), 30);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the page and waits until the sale list shows and the balance query is answered. */
    void openPage() throws Exception {
        // setup runs the page through create, start, resume and visible.
        controller = Robolectric.buildActivity(WXPayEntryActivity.class).setup();
        activity = controller.get();
        waitShown();
    }

    void waitShown() throws Exception {
        waitFor(() -> activity.scrollView.getVisibility() == View.VISIBLE && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Clicks a pay row, types the amount into the pay dialog and confirms; returns the dialog. */
    Dialog pay(int rowId, String amount) {
        activity.findViewById(rowId).performClick();
        // The dialog that the row click opened is the latest one.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.pay_dialog_et_value)).setText(amount);
        d.findViewById(R.id.pay_dialog_ok_btn).performClick();
        return d;
    }

    String shownPoints() {
        return ((TextView) activity.findViewById(R.id.points_value)).getText().toString();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(condition, true);
    }

    /** With runPage false the page's messages wait meanwhile, so it hears of nothing yet. */
    static void waitFor(Callable<Boolean> condition, boolean runPage) throws Exception {
        // Each pass checks the deadline, sleeps 20 ms and then, when runPage is true, runs the
        // main looper's pending messages; after 10 seconds the test fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            if (runPage)
                shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
