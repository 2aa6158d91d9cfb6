/*
 * Checks that the 苏教版 and 粤教版 editions, once chosen, show their own covers and lesson lists and
 * reuse the 人教版 flow for opening, downloading and re-downloading lessons. Both tests run
 * tryEdition, passing the popup choice, screen class, cover, folder prefix, served audio size and
 * the expected text of the first two rows.
 */
package com.privetia.senior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.hsdu.idos.R;
import com.privetia.senior.book.UnitBookActivity;
import com.privetia.senior.common.AppConstants;
import com.privetia.senior.sjb.SjbUnitBookActivity;
import com.privetia.senior.yjb.YjbUnitBookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The 苏教版 and 粤教版 lesson lists, chosen in the home screen's edition popup. */
@RunWith(RobolectricTestRunner.class)
public class EditionsTest extends BooksTestBase {

  @Test
  public void sujiaoBookListsItsLessonsAndOpensThem() throws Exception {
    // 1253322 is the byte size served for sjb/term1/unit0.mp3.
    tryEdition(R.id.popup_night_layout02, SjbUnitBookActivity.class, R.drawable.cover_sjb_2, "sjb",
        1253322, "第一专题 六国论 苏洵", " 阿房宫赋 杜牧");
  }

  @Test
  public void yuejiaoBookListsItsLessonsAndOpensThem() throws Exception {
    tryEdition(R.id.popup_night_layout03, YjbUnitBookActivity.class, R.drawable.cover_yjb_2, "yjb",
        1093221, "第一单元 蜀道难 李白", " 登高 杜甫");
  }

  /** Chooses the edition, opens its second book, reads the rows, opens both kinds of lesson. */
  void tryEdition(int choice, Class<? extends UnitBookActivity> screen, int cover, String edition,
      int audioSize, String row0, String row1) throws Exception {
    HomeGroupActivity home = HomeScreenTest.startHome();
    // Tapping the top bar opens the edition popup; the choice is clicked there and the looper
    // idled so the grid reloads before it is read.
    home.findViewById(R.id.topbar_middle_layout).performClick();
    shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(choice).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    GridView grid = home.getLocalActivityManager().getCurrentActivity().findViewById(R.id.group_main_gridview);
    View book = grid.getAdapter().getView(1, null, grid);
    assertEquals(cover, cover(book));
    book.performClick();
    Intent it = next(home);
    assertEquals(screen.getName(), it.getComponent().getClassName());
    UnitBookActivity list = Robolectric.buildActivity(screen, it).setup().get();

    View r0 = row(list, 0), r1 = row(list, 1);
    assertEquals(row0, texts(r0));
    assertEquals(row1, texts(r1));
    assertTrue(shown(r0, R.id.item_unit_tag));
    assertFalse(shown(r1, R.id.item_unit_tag));
    // Row 0 has audio not yet downloaded, so it has no right marker; row 1 is text only and shows
    // it.
    assertFalse(shown(r0, R.id.item_right));
    assertTrue(shown(r1, R.id.item_right));

    r1.performClick();
    dialog().findViewById(R.id.commondialog_cancel).performClick(); // the trial tip of a new user
    r1.performClick();
    Intent text = next(list);
    assertEquals(".book.OnlyTextActivity", text.getComponent().getShortClassName());
    // Raw ids are looked up by name because the edition prefix differs, for example sjb_book01_01
    // for book 1, lesson 1.
    assertEquals(raw(edition + "_book01_01"), text.getIntExtra("wordRawId", 0));
    assertEquals(raw(edition + "_explain01_01"), text.getIntExtra(AppConstants.KEY_EXPLAIN_RAW_ID, 0));

    signIn(100);
    // Files are served under the edition folder, matching remoteDir, as in yjb/term1/unit0.mp3.
    serve(edition + "/term1/unit0.mp3", audioSize);
    r0.performClick();
    ok();
    // Charging 10 points takes 100 to 90, and the file lands in the edition's own books folder as
    // 1_0.dat.
    waitFor(() -> list.isWordDownloaded(1, 0) && server.getPoints("reader") == 90);
    String dir = edition.equals("sjb") ? AppConstants.booksSjbDir : AppConstants.booksYjbDir;
    assertEquals(audioSize, new File(dir + "1_0.dat").length());
    assertTrue(shown(row(list, 0), R.id.item_right));
    row(list, 0).performClick();
    Intent audio = next(list);
    assertEquals(".book.PlayerBookActivity", audio.getComponent().getShortClassName());
    assertEquals(dir + "1_0", audio.getStringExtra("wordPath"));
    assertEquals(raw(edition + "_book01_00"), audio.getIntExtra("wordRawId", 0));
    // true is the default here, so a missing extra fails just as a true flag would.
    assertFalse(audio.getBooleanExtra(AppConstants.KEY_WORD_FLAG, true));
    row(list, 0).performLongClick();
    // A long press on a downloaded row offers the same fresh download prompt as the 人教版 list.
    assertTrue(message().startsWith("如果出现无法播放语音的情况"));
  }

  int raw(String name) {
    return app.getResources().getIdentifier(name, "raw", app.getPackageName());
  }
}
