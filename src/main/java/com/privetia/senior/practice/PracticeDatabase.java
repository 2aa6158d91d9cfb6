/*
 * Reads practice questions from a SQLite file in AppConstants.storageDir and writes back a
 * per-question error value. open must be called before queryQuestions or updateError, since both
 * use the database field that it sets, and release closes that connection. Each text column goes
 * through decodeText, which URL-decodes it as UTF-8 and then shifts every char back by one.
 */
package com.privetia.senior.practice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.privetia.senior.common.AppConstants;
import com.hsdu.idos.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class PracticeDatabase
{
	private Context context 			= null;
	private SQLiteDatabase database 	= null;
	
	// stored text is shifted by one code unit; shift it back
	public static String decode(String src)
	{
		StringBuffer sb = new StringBuffer();
		char[] chars = src.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			char c = chars[i];
			// Example: 'b' becomes 'a'. A char of value 0 wraps to 0xFFFF, because the subtraction
			// is cast back to char.
			c = (char) (c - 1);
			sb.append(c + "");
		}
		
		return sb.toString();
	}
	
	public static String decodeText(String orgText)
	{
		String newText = orgText;
		try
		{
			// If UTF-8 is unsupported, the exception is printed and the text is only shifted, not
			// URL-decoded.
			newText = URLDecoder.decode(newText, "utf-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		
		return decode(newText);
	}
	
	public ArrayList queryQuestions(int _term, int _unit)
	{
		// The WHERE clause is built from the two ints; for example, term 1 and unit 3 give "term=1
		// and unit=3".
		String s = "term=" + _term + "" + " and unit=" + _unit;
		return queryQuestions(database, s);
	}
	
	public ArrayList queryQuestions(SQLiteDatabase db, String where)
	{
		ArrayList questions = new ArrayList();
		// A distinct query over the listed columns with no ordering, so row order is whatever
		// SQLite returns.
		Cursor cursor = db.query(true, "practice", 
				new String[] { "id", "term", "unit", "question", "option1", "option2", "option3", "option4", "answer", "explain", "error" }, 
				where, null, null, null, null, null);
		// A null or empty cursor yields an empty list, not null.
		if (cursor != null && cursor.getCount() != 0)
		{
			cursor.moveToFirst();
			do
			{
				Question q = new Question();
				q.setId(cursor.getInt(cursor.getColumnIndex("id")));
				q.setTerm(cursor.getInt(cursor.getColumnIndex("term")));
				q.setUnit(cursor.getInt(cursor.getColumnIndex("unit")));
				q.setQuestion(PracticeDatabase.decodeText(cursor.getString(cursor.getColumnIndex("question"))));
				q.setOption1(PracticeDatabase.decodeText(cursor.getString(cursor.getColumnIndex("option1"))));
				q.setOption2(PracticeDatabase.decodeText(cursor.getString(cursor.getColumnIndex("option2"))));
				q.setOption3(PracticeDatabase.decodeText(cursor.getString(cursor.getColumnIndex("option3"))));
				q.setOption4(PracticeDatabase.decodeText(cursor.getString(cursor.getColumnIndex("option4"))));
				q.setAnswer(cursor.getInt(cursor.getColumnIndex("answer")));
				q.setExplain(PracticeDatabase.decodeText(cursor.getString(cursor.getColumnIndex("explain"))));
				q.setError(cursor.getInt(cursor.getColumnIndex("error")));
				questions.add(q);
			}
			while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		
		return questions;
	}
	
	public void release()
	{
		if (database != null)
			database.close();
	}
	
	public void open(Context _context)
	{
		String filename = AppConstants.storageDir + "/" + "chinese_senior160803.db";
		File f = new File(filename);
		
		context = _context;
		try
		{
			database = SQLiteDatabase.openDatabase(AppConstants.storageDir + "/" + "chinese_senior160803.db", null, SQLiteDatabase.OPEN_READWRITE);
		}
		catch (Exception e)
		{
			// On any open failure, the file is deleted if it exists and a toast is shown; database
			// stays null.
			if (f.exists())
				f.delete();
			Toast.makeText(context,
					context.getResources().getString(R.string.db_open_failed), 200).show();
		}
	}
	
	public boolean updateError(Question q, int error)
	{
		ContentValues cv = new ContentValues();
		cv.put("error", error);
		// Returns true only when at least one row with this id was updated.
		int rows = database.update("practice", cv, "id=" + q.getId() + "", null);
		return rows > 0;
	}
}
