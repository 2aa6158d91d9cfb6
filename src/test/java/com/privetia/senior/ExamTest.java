/*
 * Robolectric tests for the exam tab. They open it from the home screen's bottom bar, tap topics
 * in its three grids and follow the intents into the unit list and the explanation screen. Each
 * screen is started from the intent the previous one sent, so those extras are what link the
 * screens. Grid g, topic t and unit u must reach the raw file exam_<family>_unitTT_UU.
 */
package com.privetia.senior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hsdu.idos.R;
import com.privetia.senior.common.AppConstants;
import com.privetia.senior.explain.ExamExplainUnitActivity;
import com.privetia.senior.explain.ExplainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExamTest {
  /**
   * GRIDS and FAMILIES share indexes: grid 0 holds zici topics, grid 1 wen and grid 2 gu.
   */
  static final int[] GRIDS = {R.id.group_exam_gridview01, R.id.group_exam_gridview02, R.id.group_exam_gridview03};
  static final String[] FAMILIES = {"zici", "wen", "gu"};

  static GroupExamPracticeActivity openExamTab() throws Exception {
    HomeGroupActivity home = HomeScreenTest.startHome();
    home.findViewById(R.id.main_group_bottombar_layout02).performClick();
    // Idling lets the tab switch run before the group's current activity is read.
    shadowOf(Looper.getMainLooper()).idle();
    return (GroupExamPracticeActivity) home.getLocalActivityManager().getCurrentActivity();
  }

  /** Taps a topic and starts the unit list with the intent the tap sent. */
  static ExamExplainUnitActivity tapTopic(GroupExamPracticeActivity exam, int grid, int topic) {
    GridView gridView = exam.findViewById(GRIDS[grid]);
    gridView.getAdapter().getView(topic, null, gridView).performClick();
    // The tap's intent is read from the application's shadow and checked before the unit list is
    // built from it.
    Intent intent = shadowOf(exam.getApplication()).getNextStartedActivity();
    assertEquals(ExamExplainUnitActivity.class.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(ExamExplainUnitActivity.class, intent).setup().get();
  }

  static String rowText(ListView list, int row) {
    View view = list.getAdapter().getView(row, null, list);
    return ((TextView) view.findViewById(R.id.item_unit_textview)).getText().toString();
  }

  @Test
  public void tapTopicInEachGridShowsItsUnitsUnderItsName() throws Exception {
    GroupExamPracticeActivity exam = openExamTab();
    // Grid 2, topic 5 is the sixth gu topic, 古诗赏析, whose first unit is 意象与意境.
    int[][] taps = {{0, 0}, {1, 1}, {2, 5}};
    String[][] shown = {{"字音", "多音字"}, {"文学常识", "古代作家作品"}, {"古诗赏析", "意象与意境"}};
    for (int i = 0; i < taps.length; i++) {
      ExamExplainUnitActivity units = tapTopic(exam, taps[i][0], taps[i][1]);
      assertEquals(shown[i][0], ((TextView) units.findViewById(R.id.topbar_text)).getText().toString());
      ListView list = units.findViewById(R.id.unit_listview);
      // Each of these three topics has exactly two units.
      assertEquals(2, list.getAdapter().getCount());
      assertEquals(shown[i][1], rowText(list, 0));
    }
  }

  @Test
  public void tapUnitOpensItsExplanationWithTabsAndPages() throws Exception {
    ExamExplainUnitActivity units = tapTopic(openExamTab(), 2, 5);
    ListView list = units.findViewById(R.id.unit_listview);
    // Row 1 of 古诗赏析 is 表达技巧, so the intent carries exam_gu_unit05_01 and that name.
    list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
    Intent intent = shadowOf(units).getNextStartedActivity();
    assertEquals(ExplainTabActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals(R.raw.exam_gu_unit05_01, intent.getIntExtra(AppConstants.KEY_RAW_ID, 0));
    assertEquals("表达技巧", intent.getStringExtra(AppConstants.KEY_UNIT_NAME));

    ExplainTabActivity explain = Robolectric.buildActivity(ExplainTabActivity.class, intent).setup().get();
    ViewPager pager = explain.findViewById(R.id.play_viewpager);
    long end = System.currentTimeMillis() + 10000;
    // The explanation pages load asynchronously. The loop idles every 20 ms for up to 10000 ms
    // until the pager has an adapter, and the asserts below fail if it never gets one.
    while (pager.getAdapter() == null && System.currentTimeMillis() < end) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals("表达技巧", ((TextView) explain.findViewById(R.id.topbar_text)).getText().toString());
    LinearLayout tabs = explain.findViewById(R.id.explain_tab_topmenu_layout);
    // Two tabs, 知识讲解 and 例题分析, with one pager page for each.
    assertEquals(2, tabs.getChildCount());
    assertEquals("知识讲解", ((TextView) tabs.getChildAt(0)).getText().toString());
    assertEquals("例题分析", ((TextView) tabs.getChildAt(1)).getText().toString());
    assertEquals(2, pager.getAdapter().getCount());
  }

  /** The unit names and raw files are found by adding offsets to ids: every unit must reach its own file. */
  @Test
  public void everyTopicsUnitsReachTheirOwnFiles() throws Exception {
    GroupExamPracticeActivity exam = openExamTab();
    for (int grid = 0; grid < GRIDS.length; grid++) {
      GridView gridView = exam.findViewById(GRIDS[grid]);
      for (int topic = 0; topic < gridView.getAdapter().getCount(); topic++) {
        ExamExplainUnitActivity units = tapTopic(exam, grid, topic);
        ListView list = units.findViewById(R.id.unit_listview);
        assertTrue(list.getAdapter().getCount() > 0);
        for (int unit = 0; unit < list.getAdapter().getCount(); unit++) {
          list.performItemClick(null, unit, 0);
          Intent intent = shadowOf(units).getNextStartedActivity();
          // For grid 1, topic 3, unit 2 the expected entry name is exam_wen_unit03_02; a unit that
          // reaches another unit's file fails here.
          assertEquals(String.format("exam_%s_unit%02d_%02d", FAMILIES[grid], topic, unit),
              units.getResources().getResourceEntryName(intent.getIntExtra(AppConstants.KEY_RAW_ID, 0)));
          // The name passed on must equal the row's shown text, so the list row and the
          // explanation title agree.
          assertEquals(rowText(list, unit), intent.getStringExtra(AppConstants.KEY_UNIT_NAME));
        }
      }
    }
  }
}
