/*
 * Settings page: it shows either login and register links or the logged-in name, points and logout
 * button. It also toggles night mode, shares the app to WeChat or QQ, checks for updates, and
 * opens the feedback, about and tips pages. Storage moving spans several pieces. canMoveStorage in
 * onCreate fills storageList and decides whether the move entry shows, and startScan runs
 * StorageScanTask only when that list exists. MoreInfoHandler turns message 3 into the path
 * dialog. moveStorage runs MoveStorageTask, and message 0 then updates the global paths.
 */
package com.privetia.senior.more;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetia.senior.BaseActivity;
import com.privetia.senior.HomeGroupActivity;
import com.privetia.senior.common.AppConstants;
import com.privetia.senior.common.AppSettings;
import com.privetia.senior.common.AppUtils;
import com.privetia.senior.common.BitmapUtils;
import com.privetia.senior.common.MyListView;
import com.privetia.senior.common.StorageUtils;
import com.privetia.senior.d.AppSessionManager;
import com.privetia.senior.wxapi.WXPayEntryActivity;
import com.hsdu.idos.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

public class MoreInfoActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout shareFriendLayout;
	private RelativeLayout shareWeixinLayout;
	private RelativeLayout shareQqLayout;
	private RelativeLayout checkUpdateLayout;
	private RelativeLayout feedbackLayout;

	private RelativeLayout moveLayout;
	private ImageView moveLineIcon;

	private RelativeLayout loggedInLayout;
	private TextView usernameView;
	private TextView pointValueView;
	private RelativeLayout pointsLayout;
	private RelativeLayout modifyPwdLayout;

	private TextView loginView;
	private TextView registerView;
	private TextView logoutView;
	private LinearLayout notLoginLayout;
	private RelativeLayout styleLayout;
	private TextView styleText;
	private ImageView styleIcon;

	private RelativeLayout ketangbangLayout;

	/**
	 * Replaced on every showPathDialog call; package-private so helper classes given this activity
	 * can reach it.
	 */
	Dialog pathDialog;
	/**
	 * Filled by canMoveStorage; it stays null if that call threw before assigning, and startScan
	 * does nothing while it is null.
	 */
	List storageList;
	private TextView checkUpdateTip;
	private ImageView moveNewIcon;

	/**
	 * Each call inflates a fresh view and dialog, with the given paths as the list items.
	 */
	void showPathDialog(ArrayList list) {
		View v = getLayoutInflater().inflate(R.layout.dialog_choose_path, null);
		pathDialog = new Dialog(activityContext,R.style.commondialog);
		MyListView listview = (MyListView)v.findViewById(R.id.commondialog_listview);
		PathListAdapter adapter = new PathListAdapter(this);
		adapter.setItems(list);
		listview.setAdapter(adapter);

		TextView text_cancel = (TextView)v.findViewById(R.id.commondialog_tv_cancel);
		text_cancel.setOnClickListener(new PathDialogCancelListener(this));

		pathDialog.setContentView(v);
		pathDialog.show();
	}

	/**
	 * Appends the current time in milliseconds to the type, e.g. "webpage" at 12345 ms gives
	 * "webpage12345"; a null type yields just the digits.
	 */
	private String createTransactionId(String type) {
		return type == null ? String.valueOf(System.currentTimeMillis()) : (type + String.valueOf(System.currentTimeMillis()));
	}

	/**
	 * flag 0 targets the timeline and any other value a chat session; onClick passes 0 for the
	 * friend-circle entry and 1 for the friend entry.
	 */
	private void shareToWeixin(int flag) {
		// 向微信注册应用
		final IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");

		WXWebpageObject appdata = new WXWebpageObject();
		appdata.webpageUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.privetia.senior";

		WXMediaMessage msg = new WXMediaMessage(appdata);
		msg.title = "高中语文同步辅导讲解练习";
		msg.description = "课前预习、课后温习，查漏补缺。";
		// The app icon is decoded and converted to bytes for use as the share thumbnail.
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_app);
		msg.thumbData = BitmapUtils.bitmapToBytes(thumb, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		//将req的transaction设置为一个未知字符串，用于唯一的标识一个请求。
		req.transaction = createTransactionId("webpage");
		req.message = msg;
		// flag为0时分享到朋友圈，否则分享给好友
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	/**
	 * 开始文件搬家
	 */
	final void moveStorage(String path) {

		// With 31 files the longer patience message shows, and with 30 the short one; the move
		// itself then runs off the UI thread.
		if (AppUtils.getFileCount(AppConstants.storageDir) > 30) { //文件数量超过30
			showCancelableDialog("正在移动已下载文件的存储位置，文件数量较多时，花费时间稍长，请耐心等待...", false);
		} else {
			showCancelableDialog("正在移动已下载文件的存储位置，请稍候...", false);
		}
		new Thread(new MoveStorageTask(this, path)).start();

	}


	/**
	 * 刷新登录状态
	 */
	final void refreshLoginState() {
		// Logged out means the stored username is null; an empty string still counts as logged in
		// and shows the logged-in layout.
		if (AppSettings.getUsername(this) == null) { // 没有登陆
			notLoginLayout.setVisibility(View.VISIBLE);
			loggedInLayout.setVisibility(View.GONE);
			logoutView.setVisibility(View.GONE);
		} else {
			notLoginLayout.setVisibility(View.GONE);
			loggedInLayout.setVisibility(View.VISIBLE);
			logoutView.setVisibility(View.VISIBLE);
			usernameView.setText(AppSettings.getUsername(this));
			// Concatenating with "" turns the points value into a String for setText.
			pointValueView.setText(AppSettings.getPoints(this)+"");
		}
	}

	private void updateNightModeView() {
		// The label and icon name the mode a tap switches to, so in night mode they offer day
		// mode.
		if (AppSettings.isNightMode(activityContext)) { //当前是夜间模式
			styleText.setText("白天模式");
			styleIcon.setImageResource(R.drawable.ic_sun);

		} else {
			styleText.setText("夜间模式");
			styleIcon.setImageResource(R.drawable.ic_night);

		}
	}

	/**
	 * 4.4及以上的系统目录是不能写外置sd卡的
	 * @return
	 */
	private boolean canMoveStorage() {
		boolean ret = false;

		// At least two storage entries are needed. Below API 19 that is enough; otherwise the
		// entry shows only when getAvailableSpace returns at most 7*1024 = 7168, so 7169 hides it.
		// Any exception leaves the result false.
		int curApiVersion = Build.VERSION.SDK_INT;
		try {

			//获取有效存储列表
			storageList = StorageUtils.getStorageList(this);
			if (null != storageList && storageList.size() > 1) {

				if (curApiVersion < 19) {
					ret = true;
				} else {
					long avaibleSize = AppUtils.getAvailableSpace();
					if (avaibleSize > 7*1024) {
						ret = false;
					} else {
						ret = true;
					}
				}
			}
		} catch (Exception e) {

		}

		return ret;
	}

	/**
	 * 文件搬家
	 */
	final void startScan() {
		// Without a storage list from canMoveStorage there is nothing to scan, so no thread
		// starts.
		if (null != storageList) {
			new Thread(new StorageScanTask(this)).start();
		}
	}

	private void shareToQq() {

		Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

		final Bundle params = new Bundle();
		params.putInt("req_type", 6);
		params.putString("title", "高中语文课堂android版");
		params.putString("summary", "高中语文教材同步辅导讲解练习");

		// The image path is added only when one is found; otherwise the share goes ahead without
		// it.
		String imgUrl = AppUtils.getResourceImagePath(this, R.drawable.icon_app);
		if (null != imgUrl) {
			params.putString("imageUrl", imgUrl);
		}
		params.putString("appName", "高中语文课堂");
		mTencent.shareToQQ(this, params, new QqShareListener(this));

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.more_tv_login:
				openActivity(null, LoginActivity.class);
				break;
			case R.id.more_tv_register:
				openActivity(null, RegisterActivity.class);
				break;
			case R.id.more_my_points_layout:
				openActivity(null, WXPayEntryActivity.class);
				break;
			case R.id.more_modifypwd_layout:
				openActivity(null, ModifyPwdActivity.class);
				break;
			case R.id.more_style_layout:
				// Stores the flipped setting and redraws the label and icon. It then broadcasts
				// the "setnight" action so any receiver registered for that action can update.
				boolean currentSetting = AppSettings.isNightMode(activityContext);
				AppSettings.setNightMode(activityContext, !currentSetting);
				this.updateNightModeView();

				{
					Intent intentNight = new Intent();
					intentNight.setAction("setnight");
					this.sendBroadcast(intentNight);
				}
				break;
			case R.id.more_checkupdate:
				// The result comes back through UpdateCheckCallback, which receives this activity.
				AppSessionManager.getInstance().checkUpdate(this, new UpdateCheckCallback(this));
				break;
			case R.id.more_feedback:
				openActivity(null, FeedBackActivity.class);
				break;
			case R.id.more_ketangbang: {
				KetangbangDialog dialog = new KetangbangDialog(this, activityContext);
				dialog.show("取消");
			}
				break;

			case R.id.more_share_friend:
				shareToWeixin(0);
				break;
			case R.id.more_share_weixin:
				shareToWeixin(1); //好友
				break;
			case R.id.more_share_qq:
				shareToQq(); //QQ
				break;

			case R.id.more_btn_zhuxiao:
				// Logout is not done here; LogoutDialog first asks for confirmation.
				LogoutDialog dialog = new LogoutDialog(this, activityContext);
				dialog.showConfirmDialog("提示", "确定要注销吗？", "确定", "取消", true);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		notLoginLayout = (LinearLayout) findViewById(R.id.more_not_login_layout);
		loginView = (TextView) findViewById(R.id.more_tv_login);
		registerView = (TextView) findViewById(R.id.more_tv_register);
		loginView.setOnClickListener(this);
		registerView.setOnClickListener(this);
		loggedInLayout = (RelativeLayout) findViewById(R.id.more_logined_layout);
		pointsLayout = (RelativeLayout) findViewById(R.id.more_my_points_layout);
		modifyPwdLayout = (RelativeLayout) findViewById(R.id.more_modifypwd_layout);
		usernameView = (TextView) findViewById(R.id.more_tv_username);
		pointValueView = (TextView) findViewById(R.id.more_point_value_tv);
		modifyPwdLayout.setOnClickListener(this);
		pointsLayout.setOnClickListener(this);

		styleLayout = (RelativeLayout)findViewById(R.id.more_style_layout);
		styleText = (TextView)findViewById(R.id.more_style_tv);
		styleIcon = (ImageView)findViewById(R.id.more_style_icon);
		styleLayout.setOnClickListener(this);
		this.updateNightModeView();

		logoutView = (TextView) findViewById(R.id.more_btn_zhuxiao);
		logoutView.setOnClickListener(this);
		moveLayout = (RelativeLayout) findViewById(R.id.more_move);
		moveLineIcon = (ImageView) findViewById(R.id.more_line_move);
		moveNewIcon = (ImageView) findViewById(R.id.more_move_iv_new);

		checkUpdateLayout = (RelativeLayout) findViewById(R.id.more_checkupdate);
		checkUpdateLayout.setOnClickListener(this);
		checkUpdateTip = (TextView)findViewById(R.id.more_checkupdate_newtip);
		// The tip uses INVISIBLE rather than GONE, so its space in the layout is kept when hidden.
		if (HomeGroupActivity.isPaused) { //检测到有新版本，需要更新
			checkUpdateTip.setVisibility(View.VISIBLE);
		} else { //已经是最新版本
			checkUpdateTip.setVisibility(View.INVISIBLE);
		}
		feedbackLayout = (RelativeLayout) findViewById(R.id.more_feedback);
		feedbackLayout.setOnClickListener(this);

		shareQqLayout = (RelativeLayout) findViewById(R.id.more_share_qq);
		shareQqLayout.setOnClickListener(this);
		shareWeixinLayout = (RelativeLayout) findViewById(R.id.more_share_weixin);
		shareWeixinLayout.setOnClickListener(this);
		shareFriendLayout = (RelativeLayout) findViewById(R.id.more_share_friend);
		shareFriendLayout.setOnClickListener(this);

		ketangbangLayout = (RelativeLayout) findViewById(R.id.more_ketangbang);
		ketangbangLayout.setOnClickListener(this);;

		// Besides choosing visibility, this call sets storageList, which startScan later depends
		// on.
		if (canMoveStorage()) {
			moveLayout.setVisibility(View.VISIBLE);
			moveLineIcon.setVisibility(View.VISIBLE);
			//判断是否第一次显示移动
			if (AppSettings.isFirstShowMove(activityContext)) {
				moveNewIcon.setVisibility(View.VISIBLE);
			} else {
				moveNewIcon.setVisibility(View.GONE);
			}

			moveLayout.setOnClickListener(new MoveClickListener(this));

		} else {
			moveLayout.setVisibility(View.GONE);
			moveLineIcon.setVisibility(View.GONE);
		}

		findViewById(R.id.more_aboutus).setOnClickListener(new AboutUsClickListener(this));

		findViewById(R.id.more_usetip).setOnClickListener(new UseTipClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * MoreInfoHandler handles message codes 0, 1 and 3 and calls back into this activity.
	 */
	Handler handler = new MoreInfoHandler(this);

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the page reflects a login or logout done on another screen.
		refreshLoginState();
		refreshNightView();
	}
}
