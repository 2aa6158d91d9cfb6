/*
 * Robolectric tests that drive real activities through clicks and dialogs. Each test uses the
 * temporary storage and StubServer from BooksTestBase, so sign-in, downloads and point charges go
 * over HTTP to files written by serve. The app names a lesson's file term_lesson in booksDir, for
 * example 0_1.dat for term 0, lesson 1. Download results finish asynchronously, so tests call
 * waitFor on the file state and the server's point count together.
 */
package com.privetia.senior;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.hsdu.idos.R;
import com.privetia.senior.book.PlayerBookActivity;
import com.privetia.senior.book.UnitBookActivity;
import com.privetia.senior.common.AppConstants;
import com.privetia.senior.common.AppSettings;
import com.privetia.senior.common.DatabaseCopier;
import com.privetia.senior.practice.PracticeActivity;
import com.privetia.senior.practice.PracticeDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** The books tab and the 人教版 lesson list with its downloads. */
@RunWith(RobolectricTestRunner.class)
public class BooksTest extends BooksTestBase {

  @Test
  public void booksGridShowsCoversOpensABookAndLongPressDeletesItsLessons() throws Exception {
    HomeGroupActivity home = HomeScreenTest.startHome();
    GridView grid = home.getLocalActivityManager().getCurrentActivity().findViewById(R.id.group_main_gridview);
    // Six books are in the grid; position 1 is the second book, 必修2, so the intent carries index
    // 1.
    assertEquals(6, grid.getAdapter().getCount());
    View book = grid.getAdapter().getView(1, null, grid);
    assertEquals("必修2", text(book, R.id.item_group_main_tv));
    assertEquals(R.drawable.cover_rjb_2, cover(book));
    book.performClick();
    Intent it = next(home);
    assertEquals(UnitBookActivity.class.getName(), it.getComponent().getClassName());
    assertEquals(1, it.getIntExtra(AppConstants.KEY_INDEX, -1));
    assertEquals("必修2", it.getStringExtra(AppConstants.KEY_TITLE));

    String books = AppConstants.booksDir;
    // 1_0.dat and 1_1.mp3 belong to book 1 and 0_0.dat to book 0, so the delete must remove only
    // the first two.
    for (String f : new String[] {"1_0.dat", "1_1.mp3", "0_0.dat"}) {
      putFile(books + f, 20000);
    }
    book.performLongClick();
    assertTrue(message().startsWith("确定要删除该册教材的所有课件吗"));
    ok();
    // idle runs the work the confirm click queued on the main looper, so the files are checked
    // only after the deletion.
    shadowOf(home.getMainLooper()).idle();
    assertFalse(new File(books + "1_0.dat").exists() || new File(books + "1_1.mp3").exists());
    // The delete must leave book 0's file and 1_5, the trial lesson's path, in place, which is why
    // the toast counts 2 files.
    assertTrue(new File(books + "0_0.dat").exists() && new File(books + "1_5").exists());
    assertEquals("已删除该册教材的课件（2个文件）", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void lessonListShowsUnitsTitlesAuthorsMarksAndTags() throws Exception {
    // 2091499 bytes is the full size served for lesson 1 in the resume test, so row 1 counts as
    // downloaded and shows its right marker while row 0 does not.
    putFile(AppConstants.booksDir + "0_1.dat", 2091499);
    UnitBookActivity list = start(UnitBookActivity.class, 0);
    View r0 = row(list, 0), r1 = row(list, 1), r3 = row(list, 3);
    assertEquals("第一单元 烛之武退秦师 左传", texts(r0));
    assertEquals(" 荆轲刺秦王 战国策", texts(r1));
    assertEquals("第二单元 记念刘和珍君 鲁迅", texts(r3));
    assertFalse(shown(r0, R.id.item_right));
    assertTrue(shown(r1, R.id.item_right));
    assertTrue("text only: nothing to download", shown(r3, R.id.item_right));
    assertTrue(shown(r0, R.id.item_unit_tag));
    assertFalse(shown(r3, R.id.item_unit_tag));
    // With no signIn the download-all button is gone; downloadAllFetchesTheMissingLessonsOfTheTerm
    // sees it visible after signIn(100).
    assertEquals(View.GONE, list.findViewById(R.id.unit_download_all).getVisibility());
  }

  @Test
  public void openingLessonsPassesTheirRawFilesAndAudioPath() throws Exception {
    // With the trial tip off, a tap goes straight to the lesson instead of the first-tap trial
    // dialog.
    AppSettings.setTrialTipEnabled(app, false);
    // 1357145 bytes is the size served for term0/unit0.mp3 in the download test, so lesson 0
    // counts as downloaded and opens the player.
    putFile(AppConstants.booksDir + "0_0.dat", 1357145);
    UnitBookActivity list = start(UnitBookActivity.class, 0);
    // Row 3 is text only, so it opens OnlyTextActivity with the 00_03 raw ids and a title of
    // author and lesson title joined by an underscore.
    row(list, 3).performClick();
    Intent text = next(list);
    assertEquals(".book.OnlyTextActivity", text.getComponent().getShortClassName());
    assertEquals(R.raw.unit_book00_03, text.getIntExtra("wordRawId", 0));
    assertEquals(R.raw.unit_explain00_03, text.getIntExtra(AppConstants.KEY_EXPLAIN_RAW_ID, 0));
    assertEquals("鲁迅_记念刘和珍君", text.getStringExtra(AppConstants.KEY_WORD_TITLE));
    row(list, 0).performClick();
    Intent audio = next(list);
    assertEquals(".book.PlayerBookActivity", audio.getComponent().getShortClassName());
    // wordPath is booksDir plus term_lesson, without the .dat extension.
    assertEquals(AppConstants.booksDir + "0_0", audio.getStringExtra("wordPath"));
    assertEquals(R.raw.unit_book00_00, audio.getIntExtra("wordRawId", 0));
  }

  @Test
  public void firstTapOffersTheTrialOnceAndItOpensLiSao() throws Exception {
    // The trial tip is on by default, so the first tap on book 1, row 2 shows the trial dialog and
    // starts no activity until OK is pressed.
    UnitBookActivity list = start(UnitBookActivity.class, 1);
    row(list, 2).performClick();
    assertTrue(message().startsWith("部分带有课文朗读的文言文"));
    assertNull(next(list));
    ok();
    // OK opens the trial lesson 1_5, not the tapped row 2.
    Intent trial = next(list);
    assertEquals(".book.PlayerBookActivity", trial.getComponent().getShortClassName());
    assertEquals(AppConstants.booksDir + "1_5", trial.getStringExtra("wordPath"));
    assertEquals(R.raw.unit_book01_05, trial.getIntExtra("wordRawId", 0));
    assertEquals(R.raw.unit_explain01_05, trial.getIntExtra(AppConstants.KEY_EXPLAIN_RAW_ID, 0));

    // The practice database is copied into storage so that PracticeActivity and the query below
    // read the same file.
    DatabaseCopier.copyChineseSeniorDb(app);
    // The player needs media info for the 1_5 path, here 60000 ms long, before it is set up.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppConstants.booksDir + "1_5"), new ShadowMediaPlayer.MediaInfo(60000, 0));
    PlayerBookActivity player = Robolectric.buildActivity(PlayerBookActivity.class, trial).setup().get();
    player.findViewById(R.id.play_practice).performClick();
    PracticeActivity practice = Robolectric.buildActivity(PracticeActivity.class, next(player)).setup().get();
    LinearLayout questions = practice.findViewById(R.id.activity_practice_content_layout);
    // Questions load asynchronously, so waitFor polls until the layout has children.
    waitFor(() -> questions.getChildCount() > 0);
    SQLiteDatabase db = SQLiteDatabase.openDatabase(AppConstants.storageDir + "/chinese_senior160803.db", null, 0);
    Cursor c = db.rawQuery("SELECT question FROM practice WHERE term=1 AND unit=5 ORDER BY id", null);
    // The practice rows for term 1, unit 5 must equal the question views in number, and the first
    // row's decoded text must match the first view.
    assertEquals(c.getCount(), questions.getChildCount());
    c.moveToFirst();
    assertEquals(PracticeDatabase.decodeText(c.getString(0)),
        text(questions.getChildAt(0), R.id.item_practice_question));
    c.close();
    db.close();
    // A second tap on row 2 shows the download size prompt instead of the trial, so the trial is
    // offered only once.
    row(list, 2).performClick();
    assertTrue(message().startsWith("该篇课文的原文、配音、讲解、练习等文件总大小为："));
  }

  @Test
  public void downloadingALessonSignsInFetchesChargesAndOpensIt() throws Exception {
    AppSettings.setTrialTipEnabled(app, false);
    byte[] data = serve("term0/unit0.mp3", 1357145);
    UnitBookActivity list = start(UnitBookActivity.class, 0);
    row(list, 0).performClick();
    ok();
    // With no signed-in user, confirming the download opens LoginActivity with from_download set.
    Intent login = next(list);
    assertEquals(".more.LoginActivity", login.getComponent().getShortClassName());
    assertTrue(login.getBooleanExtra("from_download", false));
    signIn(100);
    row(list, 0).performClick();
    // 1357145 / 1048576 is about 1.29, hence 1.29MB.
    assertTrue(message(), message().startsWith("该篇课文的原文、配音、讲解、练习等文件总大小为：1.29MB"));
    ok();
    // The download costs 10 points, 100 to 90 on the server. The test also waits for the progress
    // dialog to close, so the file is complete when it is read.
    waitFor(() -> server.getPoints("reader") == 90 && !dialog().isShowing());
    assertArrayEquals(data, Files.readAllBytes(Paths.get(AppConstants.booksDir + "0_0.dat")));
    assertEquals(90, AppSettings.getPoints(app));
    // The row is fetched again because a fresh view reflects the new download state.
    assertTrue(shown(row(list, 0), R.id.item_right));
    row(list, 0).performClick();
    assertEquals(".book.PlayerBookActivity", next(list).getComponent().getShortClassName());
    // With no active network, tapping an undownloaded lesson gives the 网络连接失败 toast.
    shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    row(list, 1).performClick();
    assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void interruptedDownloadResumesWithRangeAndLongPressDownloadsAfresh() throws Exception {
    AppSettings.setTrialTipEnabled(app, false);
    signIn(100);
    byte[] data = serve("term0/unit1.mp3", 2091499);
    String path = AppConstants.booksDir + "0_1.dat";
    // Writing the first 2000000 of 2091499 bytes leaves a partly downloaded file.
    Files.write(Paths.get(path), Arrays.copyOf(data, 2000000));
    UnitBookActivity list = start(UnitBookActivity.class, 0);
    String live = AppConstants.SERVER_URL;
    // Pointing SERVER_URL at port 1 makes the resumed request fail, so the dialog ends on a
    // failure message and the toast appears.
    AppConstants.SERVER_URL = "http://127.0.0.1:1";
    row(list, 1).performClick();
    // 2000000 / 1048576 is about 1.9 and 2091499 / 1048576 about 2.0, hence 1.9M/2.0M.
    assertTrue(message(), message().startsWith("你已下载该课文的部分文件（1.9M/2.0M）"));
    ok();
    waitFor(() -> dialog().findViewById(R.id.commondialog_tipmsg) != null && message().startsWith("已下载（"));
    assertEquals("下载失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
    AppConstants.SERVER_URL = live;
    server.streamFiles = true; // the rest comes with no length
    // Pressing OK again retries against the real server from byte 2000000.
    ok();
    waitFor(() -> list.isWordDownloaded(0, 1) && server.getPoints("reader") == 90);
    // The joined file must equal the served bytes, so the resumed part must start exactly at the
    // existing length.
    assertArrayEquals(data, Files.readAllBytes(Paths.get(path)));

    // A 2091500-byte file of zeros is one byte over the served size; the fresh download must
    // replace it rather than append, ending at exactly 2091499 bytes.
    Files.write(Paths.get(path), new byte[2091500]);
    row(list, 1).performLongClick();
    assertTrue(message().startsWith("如果出现无法播放语音的情况"));
    ok();
    waitFor(() -> new File(path).length() == 2091499);
    assertArrayEquals(data, Files.readAllBytes(Paths.get(path)));
    assertEquals("a fresh download is not charged again", 90, AppSettings.getPoints(app));
  }

  @Test
  public void downloadAllFetchesTheMissingLessonsOfTheTerm() throws Exception {
    signIn(100);
    // Three lessons are served and the points drop from 100 to 70, 10 each, so download all
    // fetches exactly these three.
    int[] sizes = {1357145, 2091499, 1810631};
    for (int i = 0; i < 3; i++) {
      serve("term0/unit" + i + ".mp3", sizes[i]);
    }
    UnitBookActivity list = start(UnitBookActivity.class, 0);
    View all = list.findViewById(R.id.unit_download_all);
    assertEquals(View.VISIBLE, all.getVisibility());
    all.performClick();
    // The button hides once nothing is left to fetch.
    waitFor(() -> all.getVisibility() == View.GONE && server.getPoints("reader") == 70);
    assertTrue(list.isAllDownloaded());
    assertEquals(70, AppSettings.getPoints(app));
  }

  /** isAllDownloaded and getRemainingBytes loop on the counts; openWord adds the lesson to a term's first raw id. */
  @Test
  public void lessonCountsMatchTitlesAndRawFilesAreConsecutive() throws Exception {
    Resources res = app.getResources();
    int[] counts = res.getIntArray(R.array.termCountArray_words);
    UnitBookActivity list = start(UnitBookActivity.class, 0);
    // Six terms; each term's count in termCountArray_words must equal its number of titles.
    for (int t = 0; t < 6; t++) {
      assertEquals(counts[t], list.getUnitTitles(t).length);
      for (int w = 0; w < counts[t]; w++) {
        // For t=1 and w=5, the id of unit_book01_00 plus 5 must be named unit_book01_05, the raw
        // id the trial test expects.
        assertEquals(String.format("unit_book%02d_%02d", t, w), res.getResourceEntryName(res.getIdentifier(
            String.format("unit_book%02d_00", t), "raw", app.getPackageName()) + w));
      }
    }
  }
}
