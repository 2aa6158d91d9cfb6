/*
 * Gives each test a fresh temporary storage root, a fixed free-space report, a cleared UserSession
 * instance, and a StubServer serving files from the temporary folder with SERVER_URL pointed at
 * it. Helpers then sign a user in on that server, write served or local files, start lesson
 * screens by book index, and read rows and the latest dialog.
 */
package com.privetia.senior;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hsdu.idos.R;
import com.privetia.senior.common.AppConstants;
import com.privetia.senior.common.AppSettings;
import com.privetia.senior.user.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Random;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Book folders in a temporary folder, free space, the stand-in server, and steps on the lesson lists. */
abstract class BooksTestBase {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  Context app;
  StubServer server;

  @Before
  public void setUpBooks() throws Exception {
    app = RuntimeEnvironment.getApplication();
    String dir = tmp.getRoot().getPath();
    // Storage and booksDir both move into the temporary folder, so each test starts with no book
    // files.
    AppSettings.setStoragePath(app, dir);
    AppConstants.booksDir = dir + "/senior_books";
    // Total, free and available blocks are registered with the same count, so space checks on
    // external storage see it as unused.
    ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
    // Resets UserSession's static instance field to null between tests.
    ReflectionHelpers.setStaticField(UserSession.class, "instance", null);
    server = new StubServer(0, tmp.newFolder("files"));
    server.start();
    AppConstants.SERVER_URL = server.getUrl();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  void signIn(int points) throws Exception {
    UserSession session = UserSession.getInstance(app);
    // Registers reader through the app's own session, then sets the same points on the server and
    // in the saved user so both sides start equal.
    String token = session.request("register", "username", "reader", "password", "x").getString("token");
    server.setPoints("reader", points);
    session.saveUser("reader", token, points);
  }

  byte[] serve(String path, int size) throws Exception {
    byte[] data = new byte[size];
    // Seeding Random with the size makes the content repeatable for a given size; the returned
    // bytes let tests compare the downloaded file.
    new Random(size).nextBytes(data);
    // path is relative to the folder the server was given, for example term0/unit0.mp3.
    File f = new File(tmp.getRoot(), "files/" + path);
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), data);
    return data;
  }

  static void putFile(String path, long size) throws Exception {
    // setLength makes a file of the given size without writing content, which is enough for checks
    // that only look at length.
    try (RandomAccessFile f = new RandomAccessFile(path, "rw")) {
      f.setLength(size);
    }
  }

  static <T extends Activity> T start(Class<T> screen, int book) {
    Intent it = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(AppConstants.KEY_INDEX, book);
    return Robolectric.buildActivity(screen, it).setup().get();
  }

  static View row(Activity a, int i) {
    ListView list = a.findViewById(R.id.unit_listview);
    // getView builds a new row from the adapter's current state, so tests fetch a row again after
    // the state changes.
    return list.getAdapter().getView(i, null, list);
  }

  /** Unit header, title and author of a lesson row. */
  static String texts(View row) {
    return text(row, R.id.item_unit_textview_unitname) + " " + text(row, R.id.item_unit_textview) + " "
        + text(row, R.id.item_unit_author);
  }

  static String text(View v, int id) {
    View t = v.findViewById(id);
    // A hidden view reads as an empty string, which gives texts its leading space on rows with no
    // unit header.
    return t.getVisibility() == View.VISIBLE ? ((TextView) t).getText().toString() : "";
  }

  static boolean shown(View v, int id) {
    return v.findViewById(id).getVisibility() == View.VISIBLE;
  }

  static Dialog dialog() {
    return ShadowDialog.getLatestDialog();
  }

  static String message() {
    return ((TextView) dialog().findViewById(R.id.commondialog_tipmsg)).getText().toString();
  }

  static void ok() {
    dialog().findViewById(R.id.commondialog_ok).performClick();
  }

  static Intent next(Activity a) {
    return shadowOf(a).getNextStartedActivity();
  }

  static int cover(View book) {
    return shadowOf(((ImageView) book.findViewById(R.id.item_group_main_iv)).getDrawable()).getCreatedFromResId();
  }

  static void waitFor(BooleanSupplier done) throws InterruptedException {
    // Polls for up to 20000 ms, idling the main looper every 10 ms so posted results are handled
    // between checks.
    long end = System.currentTimeMillis() + 20000;
    while (!done.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }
}
