/*
 * Hosts the app's four-tab home screen as an ActivityGroup: the bottom bar chooses which child
 * activity's window is embedded in contentLayout. The top bar offers an edition popup, a logout
 * dialog and marker icons driven by stored settings. onCreate must run first, since it inflates
 * the layout, resolves the storage path into shared static constants, derives the book
 * directories, registers the night-mode receiver and starts the background loading and update
 * threads. A partial wake lock is held while the activity is in the foreground and released on
 * pause and destroy. Back presses are caught to ask for confirmation before leaving.
 */
package com.privetia.senior;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.privetia.senior.user.UserSession;
import com.privetia.senior.common.AppConstants;
import com.privetia.senior.common.AppSettings;
import com.privetia.senior.common.AppUtils;
import com.privetia.senior.d.AppSessionManager;
import com.privetia.senior.idiom.IdiomActivity;
import com.privetia.senior.more.MoreInfoActivity;
import com.hsdu.idos.R;
import com.umeng.analytics.API;
import com.umeng.analytics.ggej.jd.Adz;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class HomeGroupActivity extends ActivityGroup implements View.OnClickListener {
    public static int groupIndex;
    /**
     * Static flag set true in onCreate and cleared in onDestroy, so it reflects whether a home
     * screen instance currently exists.
     */
    public static boolean isRunning;
    public static boolean isPaused = false;
    /**
     * Indexed by the stored book type in initViews, so that type must stay within 0..2.
     */
    String[] middleTitles = {"", "", ""};
    RelativeLayout baseStartLayout;
    LinearLayout bottomTab1Layout;
    PopupWindow versionPopup;
    UserSession userSession;
    TextView middleTitleText;
    Context context;
    /**
     * Built with the field initializers, before onCreate, so the handler binds to the looper of
     * the thread constructing the activity.
     */
    Handler handler = new HomeHandler(this);
    /**
     * Entries follow bar order, so index i here must match the i-th entry of tabLayouts, tabIcons
     * and tabLabels.
     */
    private int[] bottomIconNormal = new int[]{
            R.drawable.ic_bottombar01_normal,
            R.drawable.ic_bottombar02_normal,
            R.drawable.ic_bottombar03_normal,
            R.drawable.ic_bottombar04_normal};
    private int[] bottomIconPress = new int[]{
            R.drawable.ic_bottombar01_press,
            R.drawable.ic_bottombar02_press,
            R.drawable.ic_bottombar03_press,
            R.drawable.ic_bottombar04_press};
    /**
     * Raw lists filled in initViews in bar order and cast back to their view types in selectTab.
     */
    private ArrayList tabLayouts;
    private ArrayList tabIcons;
    private ArrayList tabLabels;
    private LinearLayout bottomTab2Layout;
    private LinearLayout bottomTab3Layout;
    private LinearLayout bottomTab4Layout;
    private RelativeLayout middleTitleLayout;
    private ImageView nightIv;
    private TextView titleText;
    private ImageView topRightIv;
    /**
     * Starts at 0, so the first selectTab call resets tab 0 before it highlights the requested
     * tab.
     */
    private int currentTab;
    private LinearLayout contentLayout;
    private SetNightReceiver nightReceiver;
    private ImageView versionNewIv;
    private ImageView ketangNewIv;
    /**
     * Null whenever no lock is held; the acquire and release helpers test this to avoid stacking
     * or repeating calls.
     */
    private PowerManager.WakeLock wakeLock;

    private void acquireWakeLock() {
        // A new lock is created and acquired only when none is held, so repeated onResume calls do
        // not acquire it twice.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "service");
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        }
    }

    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            // Dropping the reference lets the next acquireWakeLock create and acquire a fresh
            // lock.
            wakeLock = null;
        }
    }

    /**
     * Must run after setContentView, because every lookup is by id in the inflated layout; it also
     * reads the context field, which onCreate assigns first.
     */
    public void initViews() {
        baseStartLayout = (RelativeLayout) findViewById(R.id.base_start_layout);
        titleText = (TextView) findViewById(R.id.topbar_text);
        topRightIv = (ImageView) findViewById(R.id.topbar_right_iv);
        topRightIv.setOnClickListener(this);
        bottomTab1Layout = (LinearLayout) findViewById(R.id.main_group_bottombar_layout01);
        bottomTab2Layout = (LinearLayout) findViewById(R.id.main_group_bottombar_layout02);
        bottomTab3Layout = (LinearLayout) findViewById(R.id.main_group_bottombar_layout03);
        bottomTab4Layout = (LinearLayout) findViewById(R.id.main_group_bottombar_layout04);
        bottomTab1Layout.setOnClickListener(this);
        bottomTab2Layout.setOnClickListener(this);
        bottomTab3Layout.setOnClickListener(this);
        bottomTab4Layout.setOnClickListener(this);

        tabLayouts = new ArrayList();
        tabLayouts.add(bottomTab1Layout);
        tabLayouts.add(bottomTab2Layout);
        tabLayouts.add(bottomTab3Layout);
        tabLayouts.add(bottomTab4Layout);

        ImageView bottomTab1Iv = (ImageView) findViewById(R.id.main_group_bottombar_iv01);
        ImageView bottomTab2Iv = (ImageView) findViewById(R.id.main_group_bottombar_iv02);
        ImageView bottomTab3Iv = (ImageView) findViewById(R.id.main_group_bottombar_iv03);
        ImageView bottomTab4Iv = (ImageView) findViewById(R.id.main_group_bottombar_iv04);
        tabIcons = new ArrayList();
        tabIcons.add(bottomTab1Iv);
        tabIcons.add(bottomTab2Iv);
        tabIcons.add(bottomTab3Iv);
        tabIcons.add(bottomTab4Iv);

        TextView bottomTab1Tv = (TextView) findViewById(R.id.main_group_bottombar_tv01);
        TextView bottomTab2Tv = (TextView) findViewById(R.id.main_group_bottombar_tv02);
        TextView bottomTab3Tv = (TextView) findViewById(R.id.main_group_bottombar_tv03);
        TextView bottomTab4Tv = (TextView) findViewById(R.id.main_group_bottombar_tv04);
        tabLabels = new ArrayList();
        tabLabels.add(bottomTab1Tv);
        tabLabels.add(bottomTab2Tv);
        tabLabels.add(bottomTab3Tv);
        tabLabels.add(bottomTab4Tv);

        nightIv = (ImageView) findViewById(R.id.base_iv_night);
        // nightIv has to be assigned just above, because refreshNightView sets its visibility.
        refreshNightView();

        middleTitleLayout = (RelativeLayout) findViewById(R.id.topbar_middle_layout);
        middleTitleLayout.setOnClickListener(new MiddleTitleClickListener(this));
        middleTitleText = (TextView) findViewById(R.id.topbar_collect_middle_tv);
        // A stored book type outside 0..2 throws ArrayIndexOutOfBoundsException here.
        middleTitleText.setText(middleTitles[AppSettings.getBookType(this)]);
        versionNewIv = (ImageView) findViewById(R.id.topbar_version_new_iv);
        // The markers use INVISIBLE rather than GONE, so hiding them keeps their space in the top
        // bar.
        if (AppSettings.hasNewVersion(context))
            versionNewIv.setVisibility(View.VISIBLE);
        else
            versionNewIv.setVisibility(View.INVISIBLE);
        ketangNewIv = (ImageView) findViewById(R.id.topbar_ketangbang_new_iv);
        if (AppSettings.hasNewKetang(context))
            ketangNewIv.setVisibility(View.VISIBLE);
        else
            ketangNewIv.setVisibility(View.INVISIBLE);
    }

    /**
     * Resets the previously current tab to its normal icon, text colour and transparent
     * background, then gives the requested tab its pressed icon and colour and records it. For
     * example, going from tab 2 to tab 0 sets ic_bottombar03_normal on the third slot and
     * ic_bottombar01_press on the first. The edition title in the middle is shown only on tab 0.
     */
    public void selectTab(int tab) {
        if (tab == 0)
            middleTitleLayout.setVisibility(View.VISIBLE);
        else
            middleTitleLayout.setVisibility(View.GONE);
        ((LinearLayout) tabLayouts.get(currentTab)).setBackgroundColor(getResources().getColor(R.color.transparent));
        ((ImageView) tabIcons.get(currentTab)).setImageResource(bottomIconNormal[currentTab]);
        ((TextView) tabLabels.get(currentTab)).setTextColor(getResources().getColor(R.color.bottom_bar_text_color_normal));
        ((ImageView) tabIcons.get(tab)).setImageResource(bottomIconPress[tab]);
        ((TextView) tabLabels.get(tab)).setTextColor(getResources().getColor(R.color.bottom_bar_text_color_select));
        currentTab = tab;
    }

    /**
     * Builds a new TipDialog on every call, using this activity and the stored context.
     */
    public void showTip(String msg, String okText) {
        TipDialog dialog = new TipDialog(this, context);
        dialog.show(msg, okText);
    }

    /**
     * Relies on AppConstants.storageDir being assigned first, as onCreate does just before calling
     * it; mkdirs also creates any missing parent folders.
     */
    public void ensureDirectories() {
        File dir = new File(AppConstants.storageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Launches the child under the id "main" through the local activity manager and appends its
     * window's decor view to contentLayout. Because it appends, callers clear the layout first, as
     * onClick and refreshContent do.
     */
    public void showMainTab() {
        Intent intent = new Intent(this, GroupMainActivity.class);
        Window w = getLocalActivityManager()
                .startActivity("main", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        contentLayout.addView(w.getDecorView());
    }

    /**
     * Same pattern as showMainTab, using the id "exam".
     */
    public void showExamTab() {
        Intent intent = new Intent(this, GroupExamPracticeActivity.class);
        Window w = getLocalActivityManager()
                .startActivity("exam", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        contentLayout.addView(w.getDecorView());
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result;
        // Only the BACK key-down is consumed, showing the exit confirmation instead of the default
        // finish. The matching key-up and all other keys go through normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ExitConfirmDialog dialog = new ExitConfirmDialog(this, context);
            dialog.show("", "确定要退出程序吗？", "", "", true);
            result = true;
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    /**
     * Same pattern as showMainTab, using the id "idiom".
     */
    public void showIdiomTab() {
        Intent intent = new Intent(this, IdiomActivity.class);
        Window w = getLocalActivityManager()
                .startActivity("idiom", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        contentLayout.addView(w.getDecorView());
    }

    /**
     * Same pattern as showMainTab, using the id "more".
     */
    public void showMoreTab() {
        Intent intent = new Intent(this, MoreInfoActivity.class);
        Window w = getLocalActivityManager()
                .startActivity("more", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        contentLayout.addView(w.getDecorView());
    }

    /**
     * Reads the stored flag on each call, so the overlay follows the current setting; GONE makes
     * it take no space when off.
     */
    public void refreshNightView() {
        if (AppSettings.isNightViewVisible(context)) {
            nightIv.setVisibility(View.VISIBLE);
        } else {
            nightIv.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the new-version marker and its stored flag, then drops a focusable popup 15 pixels to
     * the right of the middle title. Each of its three rows gets an EditionClickListener with
     * index 0, 1 or 2. The check mark of the stored book type is shown; a type outside 0..2 shows
     * none.
     */
    public void showVersionPopup() {
        versionNewIv.setVisibility(View.INVISIBLE);
        AppSettings.setVersionTipShown(context, false);
        versionPopup = null;
        View view = getLayoutInflater().inflate(R.layout.popup_version_view, null);
        versionPopup = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that outside touches can dismiss the popup on older
        // Android versions.
        versionPopup.setBackgroundDrawable(new BitmapDrawable());
        versionPopup.setFocusable(true);
        versionPopup.setOutsideTouchable(true);
        versionPopup.showAsDropDown(middleTitleLayout, 15, 0);
        ((RelativeLayout) view.findViewById(R.id.popup_night_layout01))
                .setOnClickListener(new EditionClickListener(this, 0));
        ((RelativeLayout) view.findViewById(R.id.popup_night_layout02))
                .setOnClickListener(new EditionClickListener(this, 1));
        ((RelativeLayout) view.findViewById(R.id.popup_night_layout03))
                .setOnClickListener(new EditionClickListener(this, 2));

        ImageView iv1 = (ImageView) view.findViewById(R.id.popup_night_select01);
        ImageView iv2 = (ImageView) view.findViewById(R.id.popup_night_select02);
        ImageView iv3 = (ImageView) view.findViewById(R.id.popup_night_select03);
        int bookType = AppSettings.getBookType(context);
        if (bookType == 0)
            iv1.setVisibility(View.VISIBLE);
        else if (bookType == 1)
            iv2.setVisibility(View.VISIBLE);
        else if (bookType == 2)
            iv3.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the content with the main child only and leaves the bottom-bar highlight as it is.
     */
    public void refreshContent() {
        contentLayout.removeAllViews();
        showMainTab();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_right_iv:
                // The class-update marker and its stored flag are cleared before the logout dialog
                // opens.
                ketangNewIv.setVisibility(View.INVISIBLE);
                AppSettings.setKetangTipShown(context, false);
                LogoutDialog dialog = new LogoutDialog(this, context);
                dialog.show("");
                break;
            case R.id.main_group_bottombar_layout01:
                // Clearing comes before the show call, because show methods append views rather
                // than replace them.
                contentLayout.removeAllViews();
                titleText.setText("");
                selectTab(0);
                showMainTab();
                break;
            case R.id.main_group_bottombar_layout02:
                contentLayout.removeAllViews();
                titleText.setText("");
                selectTab(1);
                showExamTab();
                break;
            case R.id.main_group_bottombar_layout03:
                contentLayout.removeAllViews();
                titleText.setText("");
                selectTab(2);
                showIdiomTab();
                break;
            case R.id.main_group_bottombar_layout04:
                contentLayout.removeAllViews();
                titleText.setText("");
                selectTab(3);
                showMoreTab();
                break;
            case R.id.base_start_middle_iv_ad:
                Toast.makeText(context, "click", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        API.umeng(this);
        Adz.i(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_group);
        // Must be set before initViews and the settings calls below, which read this field.
        context = this;
        contentLayout = (LinearLayout) findViewById(R.id.lay_contant);
        acquireWakeLock();
        isRunning = true;
        AppSettings.initSettings(this);
        initViews();
        userSession = UserSession.getInstance(context);
        String str = AppSettings.getStoragePath(this);
        // A missing path falls back to the default and is saved, so later launches take the else
        // branch.
        if (str == null) {
            AppConstants.storageDir = AppConstants.defaultStorageDir;
            AppSettings.setStoragePath(this, AppConstants.defaultStorageDir);
        } else
            AppConstants.storageDir = str;
        AppConstants.channel = AppSettings.getChannel(this);
        // Depends on storageDir having been resolved just above.
        ensureDirectories();
        // Each directory is the storage root plus the app key and a suffix: root /x and key k give
        // /x/k_books, /x/k_books_sjb and /x/k_books_yjb.
        AppConstants.booksDir = AppConstants.storageDir + "/" + AppUtils.getAppKey(this) + "_books";
        AppConstants.booksSjbDir = AppConstants.storageDir + "/" + AppUtils.getAppKey(this) + "_books_sjb";
        AppConstants.booksYjbDir = AppConstants.storageDir + "/" + AppUtils.getAppKey(this) + "_books_yjb";
        IntentFilter filter = new IntentFilter();
        filter.addAction("setnight");
        nightReceiver = new SetNightReceiver(this);
        registerReceiver(nightReceiver, filter);
        // "1_5" is appended with no separator, so root /x and key k give /x/k_books1_5.
        String bookKey = AppConstants.booksDir + "1_5";
        new Thread(new LoadBooksThread(this, bookKey)).start();
        // The update check starts only when a user token is stored.
        if (AppSettings.getUserToken(context) != null) {
            new Thread(new CheckUpdateThread(this)).start();
        }
        JPushInterface.init(this);
        // The alias and an empty tag set are sent only while the stored alias flag is unset;
        // JPushAliasCallback receives the result.
        if (!AppSettings.isAliasSet(context)) {
            HashSet tags = new HashSet();
            String alias = AppUtils.getJPushAlias(this);
            JPushInterface.setAliasAndTags(context, alias, tags, new JPushAliasCallback(this));
        }
        // Paired with the unregister call in onDestroy.
        AppSessionManager.getInstance().register(this);
    }

    /**
     * Undoes what onCreate set up: the receiver, wake lock, session manager registration and the
     * running flag.
     */
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(nightReceiver);
        releaseWakeLock();
        AppSessionManager.getInstance().unregister();
        HomeGroupActivity.isRunning = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The lock is released whenever the activity leaves the foreground, and onResume acquires
        // it again.
        releaseWakeLock();
        // The JPush lifecycle call is wrapped so that an exception from it cannot interrupt
        // pausing.
        try {
            JPushInterface.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        acquireWakeLock();
        try {
            JPushInterface.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
