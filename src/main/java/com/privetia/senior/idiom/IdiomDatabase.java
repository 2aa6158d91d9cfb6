/*
 * Reads idioms from an SQLite file under AppConstants.storageDir. open must be called first: it
 * keeps the context for toasts, and on failure it deletes the file and leaves database null. After
 * that, both lookups show a toast and return null. findIdiom fills every field of one Idiom from
 * columns 1 to 16. findIdiomsByPrefix returns a list of Idioms holding only word and pinyin.
 */
package com.privetia.senior.idiom;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.privetia.senior.common.AppConstants;
import com.hsdu.idos.R;

import java.io.File;
import java.util.ArrayList;

public class IdiomDatabase {
  private Context context = null;
  private SQLiteDatabase database = null;

  /**
   * Matches the idiom column exactly and returns null when no row matches. If several rows match,
   * the loop overwrites the same Idiom each time, so the last row wins.
   */
  public Idiom findIdiom(String idiomStr) {
    if (database == null) {
      Toast.makeText(context, context.getResources().getString(R.string.db_open_failed),
          200).show();
      return null;
    } else {
      Idiom idiom = new Idiom();
      Cursor cursor = database.query(true, "idiomtable", null, "idiom=?",
          new String[]{idiomStr}, null, null, null, null);
      if (cursor == null || cursor.getCount() == 0) {
        if (cursor != null)
          cursor.close();
        return null;
      } else {
        cursor.moveToFirst();
        do {
          // Column indexes assume the table's column order. Index 0 is never read.
          idiom.setWord(cursor.getString(1));
          idiom.setPinyin(cursor.getString(2));
          idiom.setExplanation(cursor.getString(3));
          idiom.setSource(cursor.getString(4));
          idiom.setSynonyms(cursor.getString(5));
          idiom.setAntonyms(cursor.getString(6));
          idiom.setExample(cursor.getString(7));
          idiom.setUsageLevel(cursor.getString(8));
          idiom.setSentiment(cursor.getString(9));
          idiom.setGrammar(cursor.getString(10));
          idiom.setStructure(cursor.getString(11));
          idiom.setEra(cursor.getString(12));
          idiom.setPronunciation(cursor.getString(13));
          idiom.setFormNote(cursor.getString(14));
          idiom.setEnglish(cursor.getString(15));
          idiom.setStory(cursor.getString(16));
        } while (cursor.moveToNext());
        cursor.close();
        return idiom;
      }
    }
  }

  // 连接数据库
  public void open(Context context) {
    this.context = context;
    try {
      // Opened read-write without a create flag, so a missing file throws and takes the catch
      // path.
      database = SQLiteDatabase.openDatabase(AppConstants.storageDir + "/" + "idiom_db_part.db",
          null, SQLiteDatabase.OPEN_READWRITE);
    } catch (Exception e) {
      // 打开失败时删除该数据库文件
      File dbFile = new File(AppConstants.storageDir + "/" + "idiom_db_part.db");
      if (dbFile.exists()) {
        dbFile.delete();
      }
      Toast.makeText(context, context.getResources().getString(R.string.db_open_failed),
          200).show();
    }

  }

  public ArrayList findIdiomsByPrefix(String prefix) {
    if (database == null) {
      Toast.makeText(context, context.getResources().getString(R.string.db_open_failed),
          200).show();
      return null;
    } else {
      ArrayList idioms = new ArrayList();
      Cursor cursor = database.query(true, "idiomtable", null, "idiom like ?",
          new String[]{prefix + "%"}, null, null, null, null);
      if (cursor == null || cursor.getCount() == 0) {
        if (cursor != null)
          cursor.close();
        // No matches returns null, not an empty list, and IdiomActivity's adapter treats a null
        // results field as zero rows.
        return null;
      } else {
        cursor.moveToFirst();
        do {
          Idiom idiom = new Idiom();
          idiom.setWord(cursor.getString(1));
          idiom.setPinyin(cursor.getString(2));
          idioms.add(idiom);
        } while (cursor.moveToNext());
        cursor.close();
        return idioms;
      }
    }
  }
}
