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

import java.util.ArrayList;

public class WXPayEntryActivity extends BaseActivity implements View.OnClickListener, IWXAPIEventHandler {
    private TextView valueView;
    MyListView saleListView;
    PointSaleList saleData;
    UserSession userSession;
    private RelativeLayout zhifubaoLayout;
    private RelativeLayout weixinLayout;
    PayOrder order;
    String payType = "01";
    Handler handler = new PayHandler(this);
    int payAmount;
    IWXAPI wxApi;
    ScrollView scrollView;
    int retryCount;

    final void startPay(String paytype, String orderid, int paytotal, int payvalue, boolean flag) {
        showMessageDialog("充值中，请稍候...");
        payType = paytype;
        (new Thread(new RechargeTask(this, paytype, orderid, paytotal, payvalue))).start();
    }

    void connectOrder(int i) {
        showMessageDialog("连接中，请稍候...");
        (new Thread(new OrderRequestTask(this, i))).start();
    }

    void showMessage(String s) {
        MessageDialog dialog = new MessageDialog(this, activityContext);
        dialog.show("", s, "", "", false);
    }

    final void showValue(int i) {
        valueView.setText((new StringBuilder()).append(i).toString());
    }

    final void loadPoints(int i) {
        showMessageDialog("连接中，请稍候...");
        (new Thread(new PointsQueryTask(this, i))).start();
    }

    private void showPayDialog(int i) {
        View view = getLayoutInflater().inflate(R.layout.dialog_pay, null);
        Dialog dialog = new Dialog(activityContext, R.style.commondialog);
        Button button = (Button) view.findViewById(R.id.pay_dialog_ok_btn);
        Button button1 = (Button) view.findViewById(R.id.pay_dialog_cancel_btn);
        EditText et = (EditText) view.findViewById(R.id.pay_dialog_et_value);
        button.setOnClickListener(new PayConfirmListener(this, et, i, dialog));
        button1.setOnClickListener(new PayCancelListener(this, dialog));
        dialog.setContentView(view);
        dialog.show();
    }

    private void loadSaleList() {
        showMessageDialog("请求中，请稍候...");
        (new Thread(new SaleListLoadTask(this))).start();
    }

    // Points for an amount: amount * tier rate * 50
    public int calculatePoints(int val) {
        double d1 = 1.0D;
        int i = 0;
        do {
            if (i >= saleData.getTiers().size())
                break;
            SaleTier tier = (SaleTier) saleData.getTiers().get(i);
            if (val < tier.getAmount()) {
                if (i == 0) {
                    double d = tier.getRate();
                    d1 = d;
                } else {
                    ArrayList arraylist = saleData.getTiers();
                    int k = i - 1;
                    d1 = ((SaleTier) arraylist.get(k)).getRate();
                }
                break;
            } else if (val > tier.getAmount() && i < saleData.getTiers().size() - 1) {
                i++;
                continue;
            } else {
                double d2 = tier.getRate();
                d1 = d2;
                break;
            }
        } while (true);
        int j = (int) (d1 * (double) val * 50D);
        return j;
    }

    public void submitOrder(String s) {
        OrderSubmitTask e1 = new OrderSubmitTask(this, s);
        (new Thread(e1)).start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.points_layout_zhifubao:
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
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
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
        scrollView.setVisibility(4);
        TextView textview = (TextView) findViewById(R.id.points_question01);
        textview.setText(Html.fromHtml(""));
        textview.setOnClickListener(this);
        valueView = (TextView) findViewById(R.id.points_value);
        wxApi = WXAPIFactory.createWXAPI(this, "", false);
        wxApi.registerApp("");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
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
