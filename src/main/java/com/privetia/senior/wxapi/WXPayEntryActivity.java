/*
 * Lets the user buy points with one of two payment channels, chosen by tapping the zhifubao or
 * weixin layout. onCreate loads the sale tiers on a background thread. The PayHandler then fills
 * the tier list and queries the current points. Each network step runs as a task on a new thread
 * and reports back through the shared handler. The fields order, payAmount, payType and retryCount
 * are package-visible so PayHandler and the adapters can read and update the payment in progress.
 * The WeChat SDK delivers payment responses to onResp, through handleIntent in onCreate and
 * onNewIntent.
 */
package com.privetia.senior.wxapi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.privetia.senior.BaseActivity;
import com.privetia.senior.common.MyListView;
import com.privetia.senior.user.UserSession;
import com.privetia.senior.model.PayOrder;
import com.privetia.senior.model.PointSaleList;
import com.privetia.senior.model.SaleTier;
import com.hsdu.idos.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;


public class WXPayEntryActivity extends BaseActivity implements View.OnClickListener, IWXAPIEventHandler {
    private TextView valueView;
    MyListView saleListView;
    PointSaleList saleData;
    UserSession userSession;
    private RelativeLayout zhifubaoLayout;
    private RelativeLayout weixinLayout;
    PayOrder order;
    /**
     * Holds the pay type for the recharge in progress. startPay overwrites it, and PayHandler case
     * 30 clears it.
     */
    String payType = "01";
    /**
     * Created during construction, so it binds to the activity's thread and its messages can
     * update views.
     */
    Handler handler = new PayHandler(this);
    int payAmount;
    IWXAPI wxApi;
    ScrollView scrollView;
    int retryCount;

    final void startPay(String payType, String orderId, int payTotal, int payValue, boolean retry) {
        showMessageDialog("充值中，请稍候...");
        this.payType = payType;
        // The recharge runs on its own thread with no reference kept, so nothing here waits for it
        // or cancels it; its result arrives through the handler.
        new Thread(new RechargeTask(this, payType, orderId, payTotal, payValue)).start();
    }

    void connectOrder(int payWay) {
        showMessageDialog("连接中，请稍候...");
        new Thread(new OrderRequestTask(this, payWay)).start();
    }

    void showMessage(String msg) {
        MessageDialog dialog = new MessageDialog(this, activityContext);
        dialog.show("", msg, "", "", false);
    }

    final void showValue(int points) {
        valueView.setText(String.valueOf(points));
    }

    final void loadPoints(int i) {
        showMessageDialog("连接中，请稍候...");
        new Thread(new PointsQueryTask(this, i)).start();
    }

    /**
     * The dialog's buttons get listeners that hold the edit field, the payment way and the dialog,
     * so the entered value is read only when OK is pressed.
     */
    private void showPayDialog(int payWay) {
        View view = getLayoutInflater().inflate(R.layout.dialog_pay, null);
        Dialog dialog = new Dialog(activityContext, R.style.commondialog);
        Button okButton = (Button) view.findViewById(R.id.pay_dialog_ok_btn);
        Button cancelButton = (Button) view.findViewById(R.id.pay_dialog_cancel_btn);
        EditText valueEdit = (EditText) view.findViewById(R.id.pay_dialog_et_value);
        okButton.setOnClickListener(new PayConfirmListener(this, valueEdit, payWay, dialog));
        cancelButton.setOnClickListener(new PayCancelListener(this, dialog));
        dialog.setContentView(view);
        dialog.show();
    }

    private void loadSaleList() {
        showMessageDialog("请求中，请稍候...");
        new Thread(new SaleListLoadTask(this)).start();
    }

    // Points for an amount: amount * tier rate * 50
    public int calculatePoints(int amount) {
        double rate = 1.0D;
        int i = 0;
        // Walks the tiers in list order, which yields the bracket rate when tiers ascend by
        // amount. Example with tiers (10, 1.0), (50, 1.1), (100, 1.2): amount 30 passes tier 10,
        // stops below 50 and uses rate 1.0, giving 1500 points. Amount 50 matches exactly and uses
        // 1.1, giving 2750. Amount 200 reaches the last tier and uses 1.2, giving 12000. An empty
        // list keeps rate 1.0.
        do {
            if (i >= saleData.getTiers().size())
                break;
            SaleTier tier = saleData.getTiers().get(i);
            if (amount < tier.getAmount()) {
                // An amount below the first tier still takes the first tier's rate, since there is
                // no lower tier to fall back to.
                if (i == 0) {
                    rate = tier.getRate();
                } else {
                    rate = saleData.getTiers().get(i - 1).getRate();
                }
                break;
            } else if (amount > tier.getAmount() && i < saleData.getTiers().size() - 1) {
                i++;
                continue;
            } else {
                rate = tier.getRate();
                break;
            }
        } while (true);
        return (int) (rate * amount * 50D);
    }

    public void submitOrder(String payInfo) {
        new Thread(new OrderSubmitTask(this, payInfo)).start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.points_layout_zhifubao:
                // Payment way 1 is the zhifubao layout and way 2 is weixin. Way 2 is offered only
                // when the WeChat app is installed.
                showPayDialog(1);
                break;
            case R.id.points_layout_weixin:
                if (!wxApi.isWXAppInstalled())
                    showToast("");
                else
                    showPayDialog(2);
                break;
            case R.id.points_question01:
                showMessage(getStringById(R.string.point_question01));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points);
        setupTopBar("");
        saleListView = (MyListView) findViewById(R.id.points_sale_listview);
        userSession = UserSession.getInstance(this);
        showDataLoading();
        loadSaleList();
        zhifubaoLayout = (RelativeLayout) findViewById(R.id.points_layout_zhifubao);
        weixinLayout = (RelativeLayout) findViewById(R.id.points_layout_weixin);
        zhifubaoLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.points_scroll);
        // The scroll view stays hidden until PayHandler case 0 has set the sale list adapter.
        scrollView.setVisibility(View.INVISIBLE);
        TextView questionView = (TextView) findViewById(R.id.points_question01);
        questionView.setText(Html.fromHtml(""));
        questionView.setOnClickListener(this);
        valueView = (TextView) findViewById(R.id.points_value);
        wxApi = WXAPIFactory.createWXAPI(this, "", false);
        wxApi.registerApp("");
        // Lets a WeChat response that launched this activity reach onResp right away.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent. handleIntent then passes the response
        // on to onResp.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only responses of type 5 are handled. An errCode of 0 starts the recharge with pay type
        // "02", reusing the stored order and payAmount, and any other code shows an empty toast.
        if (baseResp.getType() == 5)
            if (baseResp.errCode == 0) {
                showMessageDialog("充值中，请稍候...");
                startPay("02", order.getOrderId(), payAmount, calculatePoints(payAmount), false);
            } else {
                Toast.makeText(this, "", 200).show();
            }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
