/*
 * Robolectric test of the character lookup screen against the dictionary database copied into a
 * temporary storage folder. The search helper types text and starts the search by keyboard action
 * or by button. It then idles the main looper every 20 ms until the result view gets text or 10
 * seconds pass. The test checks a found character's full explanation, a prefix for a second
 * character, the no-result message, and the toasts for an empty cell and for two characters.
 */
package com.privetia.senior;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.hsdu.idos.R;
import com.privetia.senior.common.AppConstants;
import com.privetia.senior.common.DatabaseCopier;
import com.privetia.senior.query.QueryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class QueryTest {

  static String search(QueryActivity query, TextView result, String text, boolean byKeyboard) throws Exception {
    EditText edit = query.findViewById(R.id.query_edit);
    edit.setText(text);
    // Clearing the result first lets the loop tell a new answer from the old one; a timeout
    // returns an empty string, which fails the assertions.
    result.setText("");
    if (byKeyboard) {
      edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    } else {
      query.findViewById(R.id.query_btn).performClick();
    }
    long end = System.currentTimeMillis() + 10000;
    while (result.getText().length() == 0 && System.currentTimeMillis() < end) {
      Thread.sleep(20);
      // The lookup runs on another thread and answers through a Handler, so the main looper must
      // be idled for that message to be handled.
      shadowOf(Looper.getMainLooper()).idle();
    }
    return result.getText().toString();
  }

  @Test
  public void looksUpOneCharacterAndRefusesOthers() throws Exception {
    File dir = Files.createTempDirectory("senior").toFile();
    // Set before the copy and before the activity starts, so that both use the temporary folder.
    AppConstants.storageDir = dir.getPath();
    DatabaseCopier.copyChineseHighDictDb(RuntimeEnvironment.getApplication()); // as at start
    QueryActivity query = Robolectric.buildActivity(QueryActivity.class).setup().get();
    TextView result = query.findViewById(R.id.query_result_tv);
    View quickCells = query.findViewById(R.id.query_speed_layout);

    String found = search(query, result, "永", false);
    assertEquals("永 yǒng\n1. 水流长。\n2. 长久，久远：永久，永远。", found);
    // After a found result, the quick cells are hidden.
    assertEquals(View.GONE, quickCells.getVisibility());
    assertEquals(true, search(query, result, "和", true).startsWith("和 hé"));
    assertEquals("无相关查询结果", search(query, result, "龙", true));

    GridView grid = query.findViewById(R.id.query_speed_gridview);
    grid.getAdapter().getView(0, null, grid).performClick(); // the given cells are empty
    assertEquals("请输入要查询的字", ShadowToast.getTextOfLatestToast());
    ((EditText) query.findViewById(R.id.query_edit)).setText("永和");
    query.findViewById(R.id.query_btn).performClick();
    // Two characters are refused with a toast.
    assertEquals("当前仅支持单个字的查询", ShadowToast.getTextOfLatestToast());
  }
}
