/*
 * Looks up single entries in a dictionary SQLite file in AppConstants.storageDir. open sets the
 * static dbPath and the connection, lookup queries the word table by its zi column, and close
 * releases the connection.
 */
package com.privetia.senior.query;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.privetia.senior.common.AppConstants;
import com.hsdu.idos.R;

import java.io.File;

public class DictionaryDatabase
{
	public static String dbPath 			= "";
	private Context context 				= null;
	private SQLiteDatabase database 		= null;

	public WordResult lookup(String word)
	{
		// Without an open database, a toast is shown and null is returned.
		if (database == null)
		{
			Toast.makeText(context,
					context.getResources().getString(R.string.db_open_failed), 200).show();
		}
		else
		{
			WordResult result = null;
			
			String sql = "select * from word where zi=?";
			Cursor cursor = database.rawQuery(sql, new String[] { word });
			if (cursor != null && cursor.getCount() != 0)
			{
				cursor.moveToFirst();
				result = new WordResult();
				// When several rows match, each one overwrites the explanation, so the last row's
				// explain is the one kept.
				do
				{
					result.setExplain(cursor.getString(cursor.getColumnIndex("explain")));
				}
				while (cursor.moveToNext());
			}
			if (cursor != null)
				cursor.close();
			
			return result;
		}
		
		return null;
	}
	
	public void close()
	{
		if (database != null)
			database.close();
	}
	
	public void open(Context _context)
	{
		dbPath = AppConstants.storageDir;
		context = _context;
		
		String filePath = dbPath + "/" + "chinese_high_dict.db";
		try
		{
			database = SQLiteDatabase.openDatabase(filePath, null, SQLiteDatabase.OPEN_READWRITE);
		}
		catch (Exception e)
		{
			// A file that fails to open is deleted and database stays null, and lookup then
			// reports that with a toast.
			File f = new File(filePath);
			if (f.exists())
				f.delete();
		}
	}
}
