/*
 * Tests the More tab and the account, update, feedback, share and storage screens it leads to,
 * with network calls sent to a StubServer on a free local port. Each test starts the server on a
 * temporary folder it serves files from, points AppConstants.SERVER_URL at it and clears the
 * session singleton, so every test begins signed out. Accounts are set up through
 * UserSession.request, the same client the screens use. Results are checked in toasts, saved
 * settings, server fields and notifications, and screens that send requests are polled with
 * waitFor while the main looper is idled.
 */
package com.privetia.senior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.hsdu.idos.R;
import com.privetia.senior.common.AppConstants;
import com.privetia.senior.common.AppSettings;
import com.privetia.senior.common.AppUtils;
import com.privetia.senior.d.AppSessionManager;
import com.privetia.senior.more.FeedBackActivity;
import com.privetia.senior.more.LoginActivity;
import com.privetia.senior.more.ModifyPwdActivity;
import com.privetia.senior.more.MoreInfoActivity;
import com.privetia.senior.more.RegisterActivity;
import com.privetia.senior.user.UserSession;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.StandInWXAPI;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The More tab against the stand-in server (on a free port), starting with no signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();
  StubServer server;

  @Before
  public void startServer() throws Exception {
    // Port 0 lets the system choose a free port, and getUrl reports it. Files written into the
    // "files" folder, such as the update apk, are what the server hands out.
    server = new StubServer(0, tmp.newFolder("files"));
    server.start();
    AppConstants.SERVER_URL = server.getUrl();
    // Setting the private static instance to null makes the next getInstance build a new session.
    // Together with the unregistered session manager and isPaused reset to false, each test starts
    // with no signed-in user or paused flag from an earlier test.
    ReflectionHelpers.setStaticField(UserSession.class, "instance", null);
    AppSessionManager.getInstance().unregister();
    HomeGroupActivity.isPaused = false;
  }

  @After
  public void stopServer() {
    server.stop();
  }

  static UserSession session() {
    return UserSession.getInstance(RuntimeEnvironment.getApplication());
  }

  JSONObject login(String name, String password) throws Exception {
    // Passwords are sent as AppUtils.hashPassword output, the same form the screens send, so a
    // direct login checks what a screen registered or changed. In these tests the reply's code is
    // 0 on success.
    return session().request("login", "username", name, "password", AppUtils.hashPassword(password));
  }

  void signIn(String name, String password) throws Exception {
    // Registers the account on the server, then stores the returned token and points locally,
    // which leaves the app signed in.
    JSONObject r = session().request("register", "username", name, "password", AppUtils.hashPassword(password));
    session().saveUser(name, r.getString("token"), r.getInt("points"));
  }

  static MoreInfoActivity openMore() throws Exception {
    HomeGroupActivity home = HomeScreenTest.startHome();
    home.findViewById(R.id.main_group_bottombar_layout04).performClick();
    idle();
    return (MoreInfoActivity) home.getLocalActivityManager().getCurrentActivity();
  }

  static void click(Activity a, int id) {
    a.findViewById(id).performClick();
  }

  static void type(Activity a, int id, String text) {
    ((EditText) a.findViewById(id)).setText(text);
  }

  static String text(View v, int id) {
    return ((TextView) v.findViewById(id)).getText().toString();
  }

  static String toast() {
    return ShadowToast.getTextOfLatestToast();
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Waits up to 15 seconds and fails with "timed out"; the looper is idled after each sleep so
   * replies posted by request threads reach the screens.
   */
  static void waitFor(Callable<Boolean> condition) throws Exception {
    long end = System.currentTimeMillis() + 15000;
    while (!condition.call()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      Thread.sleep(20);
      idle();
    }
  }

  /** The showing dialog that has this view, or null. */
  static Dialog shownWith(int id) {
    // getShownDialogs also lists dialogs that were later dismissed, so only one still showing is
    // accepted.
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d.isShowing() && d.findViewById(id) != null) {
        return d;
      }
    }
    return null;
  }

  @Test
  public void signInStoresUserAndMorePageShowsIt() throws Exception {
    signIn("reader01", "secret1");
    session().logout();
    server.setPoints("reader01", 25);
    // The login page checks its fields before any request: an empty name, and then an empty
    // password, each bring a prompt.
    LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
    click(page, R.id.login_tv_commit);
    assertEquals("请输入用户名", toast());
    type(page, R.id.login_edit_username, "reader01");
    click(page, R.id.login_tv_commit);
    assertEquals("请输入密码", toast());
    type(page, R.id.login_edit_password, "wrong1");
    click(page, R.id.login_tv_commit);
    // A wrong password brings the server's error toast and saves no user.
    waitFor(() -> "密码错误".equals(toast()));
    assertNull(AppSettings.getUsername(page));
    type(page, R.id.login_edit_password, "secret1");
    click(page, R.id.login_tv_commit);
    waitFor(page::isFinishing);
    // A new home screen reads the saved user, and the points shown are the 25 set on the server
    // after registration.
    MoreInfoActivity more = openMore();
    assertEquals("reader01", text(more.getWindow().getDecorView(), R.id.more_tv_username));
    assertEquals("25", text(more.getWindow().getDecorView(), R.id.more_point_value_tv));
    assertEquals(View.GONE, more.findViewById(R.id.more_not_login_layout).getVisibility());
  }

  @Test
  public void registerChecksInputSignsInAndLinksToLogin() throws Exception {
    signIn("reader01", "secret1");
    session().logout();
    // from_download is set so the link to the login page can be checked to pass it on.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
        .putExtra("from_download", true);
    RegisterActivity page = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    // Both fields need at least six characters, and each rule is checked locally before any
    // request; a name that is already taken is rejected only by the server.
    type(page, R.id.register_edit_username, "abc");
    click(page, R.id.register_tv_commit);
    assertEquals("用户名至少6位", toast());
    type(page, R.id.register_edit_username, "reader01");
    type(page, R.id.register_edit_password, "12345");
    click(page, R.id.register_tv_commit);
    assertEquals("密码至少6位", toast());
    type(page, R.id.register_edit_password, "secret2");
    click(page, R.id.register_tv_commit);
    waitFor(() -> "该用户名已被注册".equals(toast()));
    type(page, R.id.register_edit_username, "reader02");
    click(page, R.id.register_tv_commit);
    waitFor(page::isFinishing);
    assertEquals("reader02", AppSettings.getUsername(page));
    // Logging in with the same password confirms that registration stored the hash login sends.
    assertEquals(0, login("reader02", "secret2").getInt("code"));

    // A second page is built from the same intent to follow the link; the started login intent
    // must carry from_download, and the register page finishes.
    page = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    click(page, R.id.register_tv_to_login);
    Intent next = shadowOf(page).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(next.getBooleanExtra("from_download", false));
    assertTrue(page.isFinishing());
  }

  @Test
  public void changePasswordSendsBothHashes() throws Exception {
    signIn("reader01", "secret1");
    ModifyPwdActivity page = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
    type(page, R.id.modify_edit_pwd_old, "secretX");
    type(page, R.id.modify_edit_password_new, "secret9");
    click(page, R.id.modify_tv_commit);
    waitFor(() -> "原密码错误".equals(toast()));
    type(page, R.id.modify_edit_pwd_old, "secret1");
    click(page, R.id.modify_tv_commit);
    waitFor(page::isFinishing);
    assertEquals("密码修改成功", toast());
    assertEquals(0, login("reader01", "secret9").getInt("code"));
    // After the change the new password logs in, and the old one gets code 4 from the server.
    assertEquals(4, login("reader01", "secret1").getInt("code"));
  }

  @Test
  public void signOutForgetsUser() throws Exception {
    signIn("reader01", "secret1");
    MoreInfoActivity more = openMore();
    assertEquals(View.VISIBLE, more.findViewById(R.id.more_logined_layout).getVisibility());
    click(more, R.id.more_btn_zhuxiao);
    // Sign-out asks first; confirming clears the saved user, and the page switches to the
    // signed-out layout at once.
    ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_ok).performClick();
    assertNull(AppSettings.getUsername(more));
    assertEquals(View.VISIBLE, more.findViewById(R.id.more_not_login_layout).getVisibility());
    assertEquals(View.GONE, more.findViewById(R.id.more_logined_layout).getVisibility());
  }

  @Test
  public void styleRowSwitchesNightModeForHomeAndReopenedScreens() throws Exception {
    MoreInfoActivity more = openMore();
    assertEquals("夜间模式", text(more.getWindow().getDecorView(), R.id.more_style_tv));
    // The style row flips the stored mode. The label then offers the other mode, and the group's
    // night overlay, reached through more.getParent(), becomes visible.
    click(more, R.id.more_style_layout);
    idle();
    assertEquals("白天模式", text(more.getWindow().getDecorView(), R.id.more_style_tv));
    assertEquals(View.VISIBLE, more.getParent().findViewById(R.id.base_iv_night).getVisibility());
    // A screen created afterwards reads the stored mode and shows its own night layer.
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    assertEquals(View.VISIBLE, login.findViewById(R.id.topbar_night_iv).getVisibility());
  }

  @Test
  public void checkUpdateShowsNewVersionAndDownloadsApk() throws Exception {
    MoreInfoActivity more = openMore();
    click(more, R.id.more_checkupdate);
    // With the server's initial version, the check reports no update and isPaused stays false.
    waitFor(() -> "当前已是最新版本".equals(toast()));
    assertFalse(HomeGroupActivity.isPaused);

    // The update is set up on the server: a file at files/senior.apk, a higher version code, notes
    // joined by '_', and an md5 computed over the same bytes with the hashPassword helper.
    Files.write(new File(tmp.getRoot(), "files/senior.apk").toPath(), "apk".getBytes("UTF-8"));
    server.versionCode = 2;
    server.versionContent = "修复问题_新增功能";
    server.apkMd5 = AppUtils.hashPassword("apk");
    click(more, R.id.more_checkupdate);
    waitFor(() -> shownWith(R.id.version_btn_yes) != null);
    Dialog dialog = shownWith(R.id.version_btn_yes);
    // The dialog shows each '_' in the notes as a line break.
    assertEquals("修复问题\n新增功能", text(dialog.getWindow().getDecorView(), R.id.version_tv_content));
    dialog.findViewById(R.id.version_btn_yes).performClick();
    assertFalse(dialog.isShowing());
    NotificationManager nm = (NotificationManager) more.getSystemService(Context.NOTIFICATION_SERVICE);
    // The download ends with a notification whose text is the prefix followed by the saved file
    // path; the path is cut out and the file read back.
    waitFor(() -> notificationText(nm).startsWith("下载完成："));
    File saved = new File(notificationText(nm).substring("下载完成：".length()));
    assertEquals("apk", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
    // the More page, opened again, marks the new version
    MoreInfoActivity again = Robolectric.buildActivity(MoreInfoActivity.class).setup().get();
    assertEquals(View.VISIBLE, again.findViewById(R.id.more_checkupdate_newtip).getVisibility());
  }

  @Test
  public void startupCheckForSignedInUserIsQuietUnlessNewer() throws Exception {
    signIn("reader01", "secret1");
    HomeScreenTest.startHome();
    // A signed-in start checks for updates; given a short time to reply with no newer version, it
    // must stay silent.
    Thread.sleep(300);
    idle();
    assertFalse("当前已是最新版本".equals(toast()));
    server.versionCode = 2;
    // A second home start, now with version 2 on the server, brings up the update dialog, and its
    // No button closes it.
    HomeScreenTest.startHome();
    waitFor(() -> shownWith(R.id.version_btn_no) != null);
    shownWith(R.id.version_btn_no).findViewById(R.id.version_btn_no).performClick();
    assertNull(shownWith(R.id.version_btn_no));
  }

  @Test
  public void feedbackSendsTextToServer() throws Exception {
    MoreInfoActivity more = openMore();
    click(more, R.id.more_feedback);
    // The feedback row starts FeedBackActivity, which is built from that intent; an empty text is
    // refused locally.
    Intent next = shadowOf(more).getNextStartedActivity();
    assertEquals(FeedBackActivity.class.getName(), next.getComponent().getClassName());
    FeedBackActivity page = Robolectric.buildActivity(FeedBackActivity.class, next).setup().get();
    click(page, R.id.feedback_tv_commit);
    assertEquals("请输入反馈内容", toast());
    type(page, R.id.feedback_edit_content, "希望增加古诗朗读");
    click(page, R.id.feedback_tv_commit);
    waitFor(page::isFinishing);
    assertEquals("感谢您的反馈", toast());
    // The server records feedback texts in order, so entry 0 is this one.
    assertEquals("希望增加古诗朗读", server.feedbacks.get(0));
  }

  @Test
  public void courseAppsAboutAndTipsShowDialogs() throws Exception {
    MoreInfoActivity more = openMore();
    click(more, R.id.more_ketangbang);
    Dialog grid = ShadowDialog.getLatestDialog();
    // The course dialog lists seven apps, as it does from the home screen's top bar, and its OK
    // button closes it.
    assertEquals(7, ((GridView) grid.findViewById(R.id.dialog_ketangbang_gridview)).getAdapter().getCount());
    grid.findViewById(R.id.commondialog_ok).performClick();
    assertFalse(grid.isShowing());
    click(more, R.id.more_aboutus);
    View about = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    assertEquals(more.getString(R.string.about_us), text(about, R.id.commondialog_tipmsg));
    click(more, R.id.more_usetip);
    Dialog tip = ShadowDialog.getLatestDialog();
    assertEquals(more.getString(R.string.use_tip), text(tip.getWindow().getDecorView(), R.id.commondialog_tipmsg));
  }

  @Test
  public void shareHandsRequestsToWeChatAndQq() throws Exception {
    MoreInfoActivity more = openMore();
    click(more, R.id.more_share_friend);
    // The share rows hand their requests to StandInWXAPI and Tencent, which keep the last one for
    // inspection. The friend row uses the timeline scene and a non-empty thumbnail.
    SendMessageToWX.Req req = (SendMessageToWX.Req) StandInWXAPI.lastReq;
    assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
    assertEquals("高中语文同步辅导讲解练习", req.message.title);
    assertTrue(req.message.thumbData.length > 0);
    click(more, R.id.more_share_weixin);
    assertEquals(SendMessageToWX.Req.WXSceneSession, ((SendMessageToWX.Req) StandInWXAPI.lastReq).scene);
    // The qq row writes its share image to a file that must exist, and a failure toast follows.
    click(more, R.id.more_share_qq);
    assertEquals("高中语文课堂android版", Tencent.lastShareParams.getString("title"));
    assertTrue(new File(Tencent.lastShareParams.getString("imageUrl")).exists());
    assertEquals("分享失败：没有安装手机QQ", toast());
  }

  @Test
  public void moveDownloadsToOtherStorageAndTheBadgeShowsOnce() throws Exception {
    String primary = Environment.getExternalStorageDirectory().getPath() + "/senior_chinese";
    // The storage path is stored before any home screen starts.
    AppSettings.setStoragePath(RuntimeEnvironment.getApplication(), primary);
    // Each openMore call starts a new home screen, so the two pages compared here come from
    // separate starts.
    assertEquals(View.VISIBLE, openMore().findViewById(R.id.more_move_iv_new).getVisibility());
    MoreInfoActivity more = openMore();
    assertEquals("the badge shows on the first showing only", View.GONE,
        more.findViewById(R.id.more_move_iv_new).getVisibility());
    // The file names under primary are recorded so they can be compared after the move.
    String[] before = new File(primary).list();
    click(more, R.id.more_move);
    // The move row shows the storage choices in a list dialog, which may appear only after idling;
    // row 0, the current location, carries the select mark.
    waitFor(() -> shownWith(R.id.commondialog_listview) != null);
    ListView list = shownWith(R.id.commondialog_listview).findViewById(R.id.commondialog_listview);
    assertEquals(2, list.getAdapter().getCount());
    assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.item_path_select).getVisibility());
    View other = list.getAdapter().getView(1, null, list);
    String target = text(other, R.id.item_path_tv);
    // Choosing the other row moves the data. storageDir, the saved path and booksDir all point at
    // the target, the same names exist there, and primary is removed.
    other.findViewById(R.id.item_path_layout).performClick();
    waitFor(() -> "存储位置修改成功".equals(toast()));
    assertEquals(target, AppConstants.storageDir);
    assertEquals(target, AppSettings.getStoragePath(more));
    assertTrue(AppConstants.booksDir.startsWith(target));
    assertEquals(new TreeSet<>(Arrays.asList(before)), new TreeSet<>(Arrays.asList(new File(target).list())));
    assertFalse(new File(primary).exists());
  }

  static String notificationText(NotificationManager nm) {
    // Only the first notification is read: with none the result is "", and a missing text extra
    // becomes "null".
    Notification[] all = shadowOf(nm).getAllNotifications().toArray(new Notification[0]);
    return all.length == 0 ? "" : String.valueOf(all[0].extras.getCharSequence(Notification.EXTRA_TEXT));
  }
}
