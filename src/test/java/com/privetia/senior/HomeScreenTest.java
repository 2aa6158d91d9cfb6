/*
 * Drives the launcher group activity under Robolectric and checks the first screen, the bottom
 * tabs, the edition popup, the top-right course dialog, the back key and the night broadcast.
 * startHome is the shared entry point, and the other test classes in this package reuse it. It
 * builds and resumes HomeGroupActivity, then runs the main looper until the start layout is
 * hidden. Each test starts its own home screen and reads the embedded screen from the group's
 * LocalActivityManager. After clicks whose effects are posted rather than run at once, the tests
 * idle the main looper.
 */
package com.privetia.senior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hsdu.idos.R;
import com.privetia.senior.common.AppSettings;
import com.privetia.senior.idiom.IdiomActivity;
import com.privetia.senior.more.MoreInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

  /**
   * Holds the controller from the most recent startHome call, so a test can pause and resume that
   * same activity; each call replaces it.
   */
  static ActivityController<HomeGroupActivity> homeController;

  /** Starts the launcher activity and waits for LoadBooksThread's message 10. */
  static HomeGroupActivity startHome() throws InterruptedException {
    homeController = Robolectric.buildActivity(HomeGroupActivity.class).setup();
    HomeGroupActivity home = homeController.get();
    // Polls for at most 20 seconds; on timeout the loop ends quietly and the caller's own
    // assertions report the failure. Each pass sleeps so the loading thread can post its work,
    // then idle() runs what it queued on the main looper, which is what eventually hides
    // baseStartLayout.
    long end = System.currentTimeMillis() + 20000;
    while (home.baseStartLayout.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return home;
  }

  /**
   * Walks the view tree depth first and appends the text of each visible, non-empty TextView
   * followed by " | "; buttons are included because they extend TextView. A view that is INVISIBLE
   * or GONE is skipped along with all its children, so hidden labels do not appear.
   */
  static void collectTexts(View view, StringBuilder out) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      out.append(((TextView) view).getText()).append(" | ");
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collectTexts(((ViewGroup) view).getChildAt(i), out);
      }
    }
  }

  @Test
  public void startCopiesDataThenOpensBooksTabAndShowsVersionTipOnce() throws Exception {
    HomeGroupActivity home = startHome();
    assertEquals(View.GONE, home.baseStartLayout.getVisibility());
    assertTrue(home.getLocalActivityManager().getCurrentActivity() instanceof GroupMainActivity);
    GridView books = home.getLocalActivityManager().getCurrentActivity().findViewById(R.id.group_main_gridview);
    // The default edition's book grid has six entries; the edition popup test expects five after
    // switching.
    assertEquals(6, books.getAdapter().getCount());
    Dialog tip = ShadowDialog.getLatestDialog();
    assertTrue(tip.isShowing());
    assertEquals(home.getString(R.string.change_version_tip),
        ((TextView) tip.findViewById(R.id.commondialog_tipmsg)).getText().toString());
    // Once the tip has been shown, its pending flag reads false, so it is not offered again.
    assertFalse(AppSettings.isChangeVersionTipPending(home));
    assertTrue(new java.io.File(com.privetia.senior.common.AppConstants.storageDir, "chinese_senior160803.db").exists());
    // booksDir and the lesson name are joined with no separator, which is how lesson paths are
    // built elsewhere in these tests.
    assertTrue(new java.io.File(com.privetia.senior.common.AppConstants.booksDir + "1_5").exists());
    assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    homeController.pause();
    assertFalse("the app in the background keeps no wake lock", ShadowPowerManager.getLatestWakeLock().isHeld());
    homeController.resume();
    assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    // The collected text is only printed for inspection; nothing is asserted on it.
    StringBuilder screen = new StringBuilder();
    collectTexts(home.getWindow().getDecorView(), screen);
    System.out.println("First screen: " + screen);
  }

  @Test
  public void bottomTabsOpenTheirScreensAndMarkTheTab() throws Exception {
    HomeGroupActivity home = startHome();
    // The tabs are visited second, third, fourth and then first, so the last step proves that
    // returning to the start tab works. tabs, screens and labels are parallel arrays read at the
    // same index.
    int[] tabs = {R.id.main_group_bottombar_layout02, R.id.main_group_bottombar_layout03,
        R.id.main_group_bottombar_layout04, R.id.main_group_bottombar_layout01};
    Class<?>[] screens = {GroupExamPracticeActivity.class, IdiomActivity.class, MoreInfoActivity.class,
        GroupMainActivity.class};
    int[] labels = {R.id.main_group_bottombar_tv02, R.id.main_group_bottombar_tv03,
        R.id.main_group_bottombar_tv04, R.id.main_group_bottombar_tv01};
    for (int i = 0; i < tabs.length; i++) {
      home.findViewById(tabs[i]).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      Activity current = home.getLocalActivityManager().getCurrentActivity();
      assertEquals(screens[i], current.getClass());
      // Exactly one child in the content area shows that the previous tab's view is replaced
      // rather than stacked under the new one.
      assertEquals(1, ((ViewGroup) home.findViewById(R.id.lay_contant)).getChildCount());
      assertEquals(home.getResources().getColor(R.color.bottom_bar_text_color_select),
          ((TextView) home.findViewById(labels[i])).getCurrentTextColor());
    }
    // After the loop the first tab is selected again, so the second tab's label must be back to
    // the normal colour.
    assertEquals(home.getResources().getColor(R.color.bottom_bar_text_color_normal),
        ((TextView) home.findViewById(R.id.main_group_bottombar_tv02)).getCurrentTextColor());
  }

  @Test
  public void editionPopupStoresEditionAndReloadsBooks() throws Exception {
    HomeGroupActivity home = startHome();
    home.findViewById(R.id.topbar_middle_layout).performClick();
    // versionPopup is read straight from the activity's field after the top bar's middle area has
    // been clicked.
    PopupWindow popup = home.versionPopup;
    assertTrue(popup.isShowing());
    // Before the change, the first row's check mark is visible.
    assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.popup_night_select01).getVisibility());
    // Choosing the third row stores book type 2, closes the popup and makes the books screen
    // reload with that type; idle() runs the work the click queued before the checks.
    popup.getContentView().findViewById(R.id.popup_night_layout03).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(popup.isShowing());
    assertEquals(2, AppSettings.getBookType(home));
    GroupMainActivity books = (GroupMainActivity) home.getLocalActivityManager().getCurrentActivity();
    assertEquals(2, books.bookType);
    assertEquals(5, ((GridView) books.findViewById(R.id.group_main_gridview)).getAdapter().getCount());
  }

  @Test
  public void topRightIconHidesBadgeAndShowsCourseApps() throws Exception {
    HomeGroupActivity home = startHome();
    home.findViewById(R.id.topbar_right_iv).performClick();
    // The badge becomes INVISIBLE, not GONE, and the same click clears the stored new-course flag.
    assertEquals(View.INVISIBLE, home.findViewById(R.id.topbar_ketangbang_new_iv).getVisibility());
    assertFalse(AppSettings.hasNewKetang(home));
    Dialog dialog = ShadowDialog.getLatestDialog();
    GridView grid = dialog.findViewById(R.id.dialog_ketangbang_gridview);
    assertEquals(7, grid.getAdapter().getCount());
    // Passing null as the recycled view builds a fresh tile. Tapping it asks the system to view a
    // URI that ends in com.privetia.englishprimary.
    View tile = grid.getAdapter().getView(0, null, grid);
    tile.performClick();
    Intent page = shadowOf(home.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, page.getAction());
    assertTrue(page.getDataString().endsWith("com.privetia.englishprimary"));
  }

  @Test
  public void backKeyAsksBeforeLeaving() throws Exception {
    HomeGroupActivity home = startHome();
    // Only the key-down event is dispatched, and that alone brings up the confirm dialog.
    home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    Dialog dialog = ShadowDialog.getLatestDialog();
    // Cancel leaves the activity running; the second back press shows a new dialog, which is read
    // again from getLatestDialog.
    dialog.findViewById(R.id.commondialog_cancel).performClick();
    assertFalse(home.isFinishing());
    home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_ok).performClick();
    assertTrue(home.isFinishing());
  }

  @Test
  public void setNightBroadcastShowsOverlay() throws Exception {
    HomeGroupActivity home = startHome();
    assertEquals(View.GONE, home.findViewById(R.id.base_iv_night).getVisibility());
    // The setting is stored before the broadcast is sent; idle() then delivers the broadcast
    // queued on the main looper, so the overlay change can be seen.
    AppSettings.setNightMode(home, true);
    home.sendBroadcast(new Intent("setnight"));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.VISIBLE, home.findViewById(R.id.base_iv_night).getVisibility());
  }
}
