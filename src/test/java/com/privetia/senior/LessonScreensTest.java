/*
 * Opens the lesson screens directly with the extras the lesson list would send, and checks them
 * against the raw lesson files they display. Before each test, setUp points
 * AppConstants.storageDir and booksDir at a fresh temporary folder, so audio files and the copied
 * database go there. The tests cover the text lesson, the audio player, the explanation tabs and
 * the practice screen. tapAndStart follows a button from one screen to the next by rebuilding the
 * started intent. rawLines reads the same raw resources the screens load, so expected text comes
 * from the files rather than being written into the tests.
 */
package com.privetia.senior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hsdu.idos.R;
import com.privetia.senior.book.OnlyTextActivity;
import com.privetia.senior.book.PlayerBookActivity;
import com.privetia.senior.common.AppConstants;
import com.privetia.senior.common.AppSettings;
import com.privetia.senior.common.DatabaseCopier;
import com.privetia.senior.explain.ExplainTabActivity;
import com.privetia.senior.practice.PracticeActivity;
import com.privetia.senior.practice.PracticeDatabase;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The lesson screens, opened with what the lesson list puts. */
@RunWith(RobolectricTestRunner.class)
public class LessonScreensTest {
  /**
   * A new folder for each test; setUp makes its root the storage directory.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  Context app;
  /**
   * The controller of the last screen openLesson built, kept so a test can later pause, stop and
   * destroy it.
   */
  ActivityController<?> opened;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    // These are static fields read across the app, so they are set before any screen is built.
    // booksDir gets no trailing separator, so booksDir + "0_0" ends in senior_books0_0.
    AppConstants.storageDir = tmp.getRoot().getPath();
    AppConstants.booksDir = AppConstants.storageDir + "/senior_books";
  }

  /**
   * Unlike the waits in the other test classes, a timeout here fails the test with "timed out".
   * The condition is checked before each idle, so a condition that is already true returns without
   * running the looper.
   */
  static void waitFor(BooleanSupplier done) throws InterruptedException {
    long end = System.currentTimeMillis() + 10000;
    while (!done.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      idle();
      Thread.sleep(10);
    }
  }

  /** What UnitBookActivity.openWord puts for a downloaded lesson. */
  <T extends Activity> T openLesson(Class<T> screen, int term, int lesson, int raw, int explainRaw) {
    Intent intent = new Intent(app, screen)
        .putExtra(AppConstants.KEY_UNIT_INDEX, term)
        .putExtra(AppConstants.KEY_WORD_INDEX, lesson)
        .putExtra(AppConstants.KEY_EXPLAIN_RAW_ID, explainRaw)
        .putExtra(AppConstants.KEY_WORD_FLAG, true)
        .putExtra(AppConstants.KEY_WORD_TITLE, "课文")
        .putExtra("termTag", 0)
        .putExtra("wordRawId", raw);
    // Only the audio player is given wordPath, built from booksDir, the term, an underscore and
    // the lesson; the audio test creates its file at that path plus LOCAL_FILE_SUFFIX.
    if (screen == PlayerBookActivity.class) {
      intent.putExtra("wordPath", AppConstants.booksDir + term + "_" + lesson);
    }
    ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
    opened = controller;
    return controller.get();
  }

  /** Taps a lesson screen's button and starts the screen it asked for. */
  static <T extends Activity> T tapAndStart(Activity from, int button, Class<T> screen) {
    // The click only records a start request; the target is then built by hand from that intent so
    // it receives the same extras. If no screen was started, the intent is null and the next line
    // throws.
    from.findViewById(button).performClick();
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(screen, intent).setup().get();
  }

  List<String> rawLines(int id, int shift) throws Exception {
    List<String> lines = new ArrayList<>();
    // The resource is decoded as UTF-8, and each character is lowered by shift before the line is
    // trimmed: shift 0 keeps the text, while shift 1 turns 'B' into 'A'. The audio lesson file is
    // read with shift 1, the text and explanation files with 0.
    BufferedReader in = new BufferedReader(new InputStreamReader(app.getResources().openRawResource(id), "utf-8"));
    for (String line; (line = in.readLine()) != null; ) {
      StringBuilder sb = new StringBuilder();
      for (char c : line.toCharArray()) sb.append((char) (c - shift));
      lines.add(sb.toString().trim());
    }
    in.close();
    return lines;
  }

  static TextView rowView(ListView list, int row, int id) {
    // Passing null as the recycled view makes the adapter build a new row, so the result reflects
    // the adapter's current state, such as text size, colour or note visibility.
    return list.getAdapter().getView(row, null, list).findViewById(id);
  }

  static int firstWithNote(List<String> lines) {
    // Returns the index of the first line that contains '[', where that line's notes begin; a file
    // without notes fails the test.
    for (int i = 0; i < lines.size(); i++) if (lines.get(i).contains("[")) return i;
    throw new AssertionError("no line with notes");
  }

  static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

  @Test
  public void textLessonShowsLinesTogglesNotesAndSetsTextSize() throws Exception {
    OnlyTextActivity text = openLesson(OnlyTextActivity.class, 3, 0, R.raw.unit_book03_00, R.raw.unit_explain03_00);
    ListView list = text.findViewById(R.id.play_listview_only_text);
    waitFor(() -> list.getAdapter() != null);
    List<String> lines = rawLines(R.raw.unit_book03_00, 0);
    assertEquals(lines.size(), list.getAdapter().getCount());
    // Expected values come from this line: the screen shows the part before the first '['.
    int n = firstWithNote(lines);
    String line = lines.get(n);
    // Sizes are compared in pixels, so sp values are multiplied by scaledDensity; 17 sp is the
    // size that goes with the second radio button.
    float sp = text.getResources().getDisplayMetrics().scaledDensity;
    TextView shown = rowView(list, n, R.id.item_textview_english);
    assertEquals(line.substring(0, line.indexOf('[')), shown.getText().toString());
    assertEquals(17 * sp, shown.getTextSize(), 0.01);
    assertEquals(View.GONE, rowView(list, n, R.id.item_textview_explain).getVisibility());

    TextView toggle = text.findViewById(R.id.topbar_right_tv_shouorhidder);
    assertEquals("显示注解", toggle.getText().toString());
    toggle.performClick();
    assertEquals("隐藏注解", toggle.getText().toString());
    TextView notes = rowView(list, n, R.id.item_textview_explain);
    assertEquals(View.VISIBLE, notes.getVisibility());
    // The note is the text after the first '[' up to the next one, so the line "A[B[C" gives "B".
    // The visible notes begin with a fixed prefix followed by this note.
    String note = line.substring(line.indexOf('[') + 1).split("\\[")[0];
    assertTrue(notes.getText().toString().startsWith("[注解]：" + note));

    // The settings dialog opens with the second size checked; choosing the fourth and confirming
    // makes new rows 21 sp.
    text.findViewById(R.id.play_set).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(((RadioButton) dialog.findViewById(R.id.playdialog_size02)).isChecked());
    dialog.findViewById(R.id.playdialog_size04).performClick();
    dialog.findViewById(R.id.playdialog_ok).performClick();
    idle();
    assertFalse(dialog.isShowing());
    assertEquals(21 * sp, rowView(list, n, R.id.item_textview_english).getTextSize(), 0.01);
    // the fourth size is the one the dialog checks the fourth button for
    text.findViewById(R.id.play_set).performClick();
    assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.playdialog_size04)).isChecked());
  }

  @Test
  public void audioLessonPlaysFollowsTheSpokenLineSeeksAndPausesForCalls() throws Exception {
    // An empty file is enough, because ShadowMediaPlayer plays from the media info registered for
    // that path: 60000 ms long with no preparation delay.
    File audio = new File(AppConstants.booksDir + "0_0" + AppConstants.LOCAL_FILE_SUFFIX);
    audio.getParentFile().mkdirs();
    new FileOutputStream(audio).close();
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
    MediaPlayer[] player = new MediaPlayer[1];
    // The create listener captures whichever MediaPlayer the screen makes, so the test can read
    // its playing state, position and looping.
    ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = mp);

    PlayerBookActivity screen = openLesson(PlayerBookActivity.class, 0, 0, R.raw.unit_book00_00, R.raw.unit_explain00_00);
    ListView list = screen.findViewById(R.id.play_listview);
    waitFor(() -> list.getAdapter() != null);
    // The first time the player opens, it shows the books tip in a dialog.
    TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_tipmsg);
    assertEquals(screen.getString(R.string.playtip_books), tip.getText().toString());

    List<String> lines = rawLines(R.raw.unit_book00_00, 1);
    assertEquals(lines.size(), list.getAdapter().getCount());
    String second = lines.get(1);
    // The second line starts with a stamp in minutes, seconds and hundredths, such as
    // "[00:05.20]". secondAt is that time in ms less 300, so "[00:05.20]" gives 5000 + 200 - 300 =
    // 4900.
    String time = second.substring(1, second.indexOf(']'));
    int secondAt = Integer.parseInt(time.substring(0, 2)) * 60000 + Integer.parseInt(time.substring(3, 5)) * 1000
        + Integer.parseInt(time.substring(6)) * 10 - 300;
    // The row shows the text between the stamp's ']' and the next '['; the search starts at index
    // 1 to skip the stamp's own bracket.
    assertEquals(second.substring(second.indexOf(']') + 1, second.indexOf('[', 1)),
        rowView(list, 1, R.id.item_textview_english).getText().toString());

    int spoken = screen.getResources().getColor(R.color.textgreen);
    View play = screen.findViewById(R.id.play_playorpause);
    play.performClick();
    assertTrue(player[0].isPlaying());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(secondAt + 300));
    assertEquals(spoken, rowView(list, 1, R.id.item_textview_english).getCurrentTextColor());
    assertNotEquals(spoken, rowView(list, 0, R.id.item_textview_english).getCurrentTextColor());

    // tapping the first line plays from there
    list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    // After 600 ms of playing from the first line, the position is still before secondAt and row 0
    // is highlighted.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    assertTrue(player[0].getCurrentPosition() < secondAt);
    assertEquals(spoken, rowView(list, 0, R.id.item_textview_english).getCurrentTextColor());

    // the second play style loops the audio at once, and playing goes on after the dialog
    screen.findViewById(R.id.play_set).performClick();
    // Opening the settings dialog pauses playback, and the first play style is the one
    // preselected.
    assertFalse(player[0].isPlaying());
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(((RadioButton) dialog.findViewById(R.id.playdialog_playstyle01)).isChecked());
    dialog.findViewById(R.id.playdialog_playstyle02).performClick();
    dialog.findViewById(R.id.playdialog_ok).performClick();
    idle();
    assertTrue(player[0].isLooping());
    assertTrue(player[0].isPlaying());

    // ShadowTelephonyManager passes each new call state to the screen's registered listener;
    // idle() runs the screen's reaction.
    TelephonyManager phone = (TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE);
    shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
    idle();
    assertFalse(player[0].isPlaying());
    // While the phone rings, playback stops and the button's tag becomes the screen's playTag.
    assertEquals(screen.playTag, play.getTag());
    shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
    // The click after the call ends starts playback again, which sets the tag to pauseTag.
    play.performClick();

    // the tip shows once, and a closed player hears no more calls
    screen.finish();
    // Destroying through the same controller runs the screen's teardown. A ringing call afterwards
    // leaves the tag at pauseTag, which shows the listener no longer acts.
    opened.pause().stop().destroy();
    shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
    assertEquals(screen.pauseTag, play.getTag());
    // The dialogs shown so far are counted, so reopening the lesson can be checked to add exactly
    // one.
    int dialogs = ShadowDialog.getShownDialogs().size();
    PlayerBookActivity again = openLesson(PlayerBookActivity.class, 0, 0, R.raw.unit_book00_00, R.raw.unit_explain00_00);
    ListView list2 = again.findViewById(R.id.play_listview);
    waitFor(() -> list2.getAdapter() != null);
    assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size()); // the loading dialog only
  }

  @Test
  public void explanationFromLessonKeepsTabsAndPagesInStep() throws Exception {
    // Level 3 is stored before the lesson opens, so the explanation page is generated at that
    // level; the assertions below expect 21px and 22px fonts at it.
    AppSettings.setTextSizeLevel(app, 3);
    OnlyTextActivity text = openLesson(OnlyTextActivity.class, 3, 0, R.raw.unit_book03_00, R.raw.unit_explain03_00);
    ExplainTabActivity explain = tapAndStart(text, R.id.play_explain, ExplainTabActivity.class);
    ViewPager pager = explain.findViewById(R.id.play_viewpager);
    waitFor(() -> pager.getAdapter() != null);

    List<String> lines = rawLines(R.raw.unit_explain03_00, 0);
    // The explanation file's first line holds the tab titles joined by '_', and that count sets
    // both the tab bar and the pager.
    String[] tabs = lines.get(0).split("_");
    LinearLayout tabBar = explain.findViewById(R.id.explain_tab_topmenu_layout);
    assertEquals(tabs.length, tabBar.getChildCount());
    assertEquals(tabs[1], ((TextView) tabBar.getChildAt(1)).getText().toString());
    assertEquals(tabs.length, pager.getAdapter().getCount());
    // The first page is a WebView filled through loadDataWithBaseURL; its HTML must contain the
    // file's second line.
    String page = shadowOf((WebView) pager.getChildAt(0)).getLastLoadDataWithBaseURL().data;
    assertTrue(page.contains(lines.get(1)));
    assertTrue(page.contains("font-size: 21px") && page.contains("font-size: 22px"));
    assertTrue("the margin keeps its size", page.contains("margin: 10px"));

    // Clicking tab 1 moves the pager, and moving the pager back recolours the tabs, so tab bar and
    // pager stay in step in both directions.
    int selected = explain.getResources().getColor(R.color.tab_select_tv_color_day);
    tabBar.getChildAt(1).performClick();
    assertEquals(1, pager.getCurrentItem());
    assertEquals(selected, ((TextView) tabBar.getChildAt(1)).getCurrentTextColor());
    assertNotEquals(selected, ((TextView) tabBar.getChildAt(0)).getCurrentTextColor());
    pager.setCurrentItem(0); // a swipe back
    assertEquals(selected, ((TextView) tabBar.getChildAt(0)).getCurrentTextColor());
    assertNotEquals(selected, ((TextView) tabBar.getChildAt(1)).getCurrentTextColor());
  }

  @Test
  public void practiceFromLessonMarksAnswersAndKeepsTheMistakeMark() throws Exception {
    // copyChineseSeniorDb puts the database into the temporary storage folder, so the practice
    // screen has questions to load.
    DatabaseCopier.copyChineseSeniorDb(app); // as the app does at start
    OnlyTextActivity text = openLesson(OnlyTextActivity.class, 3, 0, R.raw.unit_book03_00, R.raw.unit_explain03_00);
    PracticeActivity practice = tapAndStart(text, R.id.play_practice, PracticeActivity.class);
    LinearLayout questions = practice.findViewById(R.id.activity_practice_content_layout);
    waitFor(() -> questions.getChildCount() > 0);
    assertEquals(practice.getString(R.string.practice_operate_tip),
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_tipmsg)).getText().toString());

    // The test opens the same copy the screen uses; flag 0 is SQLiteDatabase.OPEN_READWRITE.
    SQLiteDatabase db = SQLiteDatabase.openDatabase(AppConstants.storageDir + "/chinese_senior160803.db", null, 0);
    Cursor c = db.rawQuery("SELECT id, question, answer, explain FROM practice WHERE term=3 AND unit=0 ORDER BY id", null);
    // Questions appear as one child per row, in id order, and each shown text equals the stored
    // column passed through PracticeDatabase.decodeText.
    assertEquals(c.getCount(), questions.getChildCount());
    while (c.moveToNext()) {
      TextView q = questions.getChildAt(c.getPosition()).findViewById(R.id.item_practice_question);
      assertEquals(PracticeDatabase.decodeText(c.getString(1)), q.getText().toString());
    }
    c.moveToFirst();
    // answer is a zero-based option index for the first question, matching positions in the
    // options array below.
    int id = c.getInt(0), answer = c.getInt(2);
    String explanation = PracticeDatabase.decodeText(c.getString(3));
    c.close();
    db.close();

    View first = questions.getChildAt(0);
    int[] options = {R.id.item_practice_rb01, R.id.item_practice_rb02, R.id.item_practice_rb03, R.id.item_practice_rb04};
    // (answer + 1) % 4 picks a wrong option and wraps around, so answer 3 picks option 0. The
    // wrong choice turns red, the right one green, and the stored explanation appears.
    first.findViewById(options[(answer + 1) % 4]).performClick();
    assertEquals(practice.getResources().getColor(R.color.red),
        ((TextView) first.findViewById(options[(answer + 1) % 4])).getCurrentTextColor());
    assertEquals(practice.getResources().getColor(R.color.textgreen),
        ((TextView) first.findViewById(options[answer])).getCurrentTextColor());
    TextView shownExplanation = first.findViewById(R.id.item_practice_explain_tv);
    assertEquals(View.VISIBLE, shownExplanation.getVisibility());
    assertEquals(explanation, shownExplanation.getText().toString());

    // A long click on the question marks it as a mistake, which sets error to 1 in its row.
    first.performLongClick();
    assertEquals("已加入错题", ShadowToast.getTextOfLatestToast());
    DatabaseCopier.copyChineseSeniorDb(app); // the next start keeps the copied database
    db = SQLiteDatabase.openDatabase(AppConstants.storageDir + "/chinese_senior160803.db", null, 0);
    // Exactly one row is marked, and it carries the first question's id, so the second copy left
    // the changed database in place.
    Cursor marked = db.rawQuery("SELECT id FROM practice WHERE error=1", null);
    assertEquals(1, marked.getCount());
    marked.moveToFirst();
    assertEquals(id, marked.getInt(0));
    marked.close();
    db.close();
  }

  @Test
  public void practiceWithoutQuestionsSaysSoAndCloses() throws Exception {
    DatabaseCopier.copyChineseSeniorDb(app);
    // Section 1, chapter 3 is a selection with no questions. The screen shows one toast and
    // finishes itself, and waitFor polls for the finish.
    Intent intent = new Intent(app, PracticeActivity.class)
        .putExtra(AppConstants.KEY_SECTION_ID, 1).putExtra(AppConstants.KEY_CHAPTER_ID, 3);
    PracticeActivity practice = Robolectric.buildActivity(PracticeActivity.class, intent).setup().get();
    waitFor(practice::isFinishing);
    assertEquals(1, ShadowToast.shownToastCount());
  }
}
