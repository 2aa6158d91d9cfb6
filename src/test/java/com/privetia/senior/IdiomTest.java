/*
 * Exercises the idiom tab inside the home group: type-ahead suggestions, search by button and by
 * the keyboard's search action, refusal of empty or short queries, and the search history grid.
 * openIdiomTab starts the home screen, switches to the third bottom tab and keeps both activities
 * in fields. A found idiom starts IdiomResultActivity with an Idiom under the "bean" extra;
 * waitForStarted polls for that intent and word reads it back. Refusals and misses show up as
 * toasts.
 */
package com.privetia.senior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.hsdu.idos.R;
import com.privetia.senior.idiom.Idiom;
import com.privetia.senior.idiom.IdiomActivity;
import com.privetia.senior.idiom.IdiomResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class IdiomTest {
  HomeGroupActivity home;
  IdiomActivity idiom;

  void openIdiomTab() throws Exception {
    home = HomeScreenTest.startHome();
    home.findViewById(R.id.main_group_bottombar_layout03).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    idiom = (IdiomActivity) home.getLocalActivityManager().getCurrentActivity();
  }

  /**
   * Polls for up to 10 seconds, idling the main looper between sleeps so results posted by
   * background searches reach the views. A timeout does not fail here; the next assertion does.
   */
  static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
    long end = System.currentTimeMillis() + 10000;
    while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  Intent waitForStarted() throws InterruptedException {
    Intent[] started = new Intent[1];
    // A lambda cannot assign a local variable, so the one-element array carries the intent out.
    // getNextStartedActivity removes the intent it returns, so each call consumes one started
    // screen; if none arrives in time, started[0] stays null and the next line throws.
    waitFor(() -> (started[0] = shadowOf(home.getApplication()).getNextStartedActivity()) != null);
    assertEquals(IdiomResultActivity.class.getName(), started[0].getComponent().getClassName());
    return started[0];
  }

  String waitForToast(String expected) throws InterruptedException {
    // The latest toast is returned rather than expected, so on a mismatch the assertion shows the
    // real text.
    waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    return ShadowToast.getTextOfLatestToast();
  }

  static String word(Intent intent) {
    return ((Idiom) intent.getExtras().getSerializable("bean")).getWord();
  }

  @Test
  public void typingSuggestsIdiomsAndTappingOneOpensIt() throws Exception {
    openIdiomTab();
    EditText edit = idiom.findViewById(R.id.query_edit);
    edit.setText("画");
    edit.setText("一"); // while "画" is searched: the newer keystroke wins
    ListView list = idiom.findViewById(R.id.query_listview);
    // The list is polled until it holds two rows, the suggestions for the last text typed.
    waitFor(() -> list.getAdapter().getCount() == 2);
    assertEquals(View.VISIBLE, list.getVisibility());
    // Row 1, the second suggestion, is built fresh from the adapter and then clicked at the same
    // position.
    View row = list.getAdapter().getView(1, null, list);
    assertEquals("一丝不苟", ((TextView) row.findViewById(R.id.item_query_tv_chinese)).getText().toString());
    assertEquals("yī sī bù gǒu", ((TextView) row.findViewById(R.id.item_query_tv_english)).getText().toString());
    list.performItemClick(row, 1, 0);
    assertEquals("一丝不苟", word(waitForStarted()));
  }

  @Test
  public void searchFoundShowsResultAndNotFoundSaysSo() throws Exception {
    openIdiomTab();
    EditText edit = idiom.findViewById(R.id.query_edit);
    edit.setText("守株待兔");
    idiom.findViewById(R.id.query_btn).performClick();
    Intent intent = waitForStarted();
    // The result screen is built from the very intent the search produced, so it receives the same
    // Idiom extra.
    IdiomResultActivity result = Robolectric.buildActivity(IdiomResultActivity.class, intent).setup().get();
    assertEquals("守株待兔", ((TextView) result.findViewById(R.id.topbar_text)).getText().toString());
    ListView rows = result.findViewById(R.id.idiom_result_listview);
    // 15 fields, of which antonyms, pronunciation, form note and English are empty
    assertEquals(11, rows.getAdapter().getCount());
    // Row 0 is the pinyin field and row 4 the example field, in the order the adapter lists the
    // non-empty fields.
    View first = rows.getAdapter().getView(0, null, rows);
    assertEquals("[成语拼音]", ((TextView) first.findViewById(R.id.item_query_tv_title)).getText().toString());
    assertEquals("shǒu zhū dài tù", ((TextView) first.findViewById(R.id.item_query_tv_value)).getText().toString());
    View fifth = rows.getAdapter().getView(4, null, rows);
    assertEquals("[成语举例]", ((TextView) fifth.findViewById(R.id.item_query_tv_title)).getText().toString());

    // The edit box still belongs to the idiom tab, which stays alive while the result activity is
    // built separately. The keyboard's search action runs the same check as the button.
    edit.setText("一二三四");
    edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    assertEquals("没有找到该成语", waitForToast("没有找到该成语"));
  }

  @Test
  public void emptyAndShortQueriesAreRefused() throws Exception {
    openIdiomTab();
    idiom.findViewById(R.id.query_btn).performClick();
    assertEquals("请输入要查询的成语", ShadowToast.getTextOfLatestToast());
    ((EditText) idiom.findViewById(R.id.query_edit)).setText("一鼓");
    // A two-character entry is refused before any search starts.
    idiom.findViewById(R.id.query_btn).performClick();
    assertEquals("请输入正确的成语", ShadowToast.getTextOfLatestToast());
    // Neither refused query started a screen, so the started-activity queue is still empty.
    assertNull(shadowOf(home.getApplication()).getNextStartedActivity());
  }

  @Test
  public void historyIsShownNewestFirstSearchedAgainAndCleared() throws Exception {
    openIdiomTab();
    EditText edit = idiom.findViewById(R.id.query_edit);
    TextView clear = idiom.findViewById(R.id.query_clear_history);
    assertEquals(View.GONE, clear.getVisibility());
    for (String query : new String[] {"画蛇添足", "一鼓作气"}) {
      edit.setText(query);
      idiom.findViewById(R.id.query_btn).performClick();
      // Each search is awaited, so its intent is consumed before the next query is typed.
      waitForStarted();
    }
    // The group's Instrumentation, read by reflection, runs a pause and a resume on the home
    // activity. The history grid is read only after this round trip, and it then holds both
    // searches.
    Instrumentation instrumentation = ReflectionHelpers.getField(home, "mInstrumentation");
    instrumentation.callActivityOnPause(home); // back from the result screen
    instrumentation.callActivityOnResume(home);
    GridView grid = idiom.findViewById(R.id.query_history_gridview);
    assertEquals(2, grid.getAdapter().getCount());
    // Index 0 holds the later search, so the grid lists the newest first.
    View newest = grid.getAdapter().getView(0, null, grid);
    assertEquals("一鼓作气", ((TextView) newest).getText().toString());
    assertEquals(View.VISIBLE, clear.getVisibility());

    // Tapping an older history entry searches it again and opens its result.
    grid.getAdapter().getView(1, null, grid).performClick();
    assertEquals("画蛇添足", word(waitForStarted()));

    // Clearing empties the adapter in place, so the same grid reference now shows zero items and
    // the clear link is hidden again.
    clear.performClick();
    assertEquals(0, grid.getAdapter().getCount());
    assertEquals(View.GONE, clear.getVisibility());
  }
}
