/*
 * Lets the user look up a single character. search accepts only input of length one and then runs
 * SearchRunnable on a new thread, while QueryHandler handles messages on the thread that created
 * the activity. showResult hides the quick-pick grid and shows either a fixed no-result text or
 * the URL-decoded explanation. initViews wires the grid, the edit box and the search button, then
 * opens DictionaryDatabase, which onDestroy closes.
 */
package com.privetia.senior.query;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetia.senior.BaseActivity;
import com.privetia.senior.common.MyGridView;
import com.hsdu.idos.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class QueryActivity extends BaseActivity
{
	DictionaryDatabase	dictionary;
	WordResult			wordResult;
	String				query;
	EditText			searchEdit;
	private MyGridView	gridView;
	private TextView	resultView;
	private RelativeLayout speedLayout;

	Handler handler = new QueryHandler(this);

	public void showResult(WordResult result)
	{
		// The quick-pick grid is hidden once any result, found or not, is shown.
		speedLayout.setVisibility(View.GONE);
		resultView.setVisibility(View.VISIBLE);
		if (result == null)
		{
			resultView.setText("\u65e0\u76f8\u5173\u67e5\u8be2\u7ed3\u679c");
		}
		else
		{
			StringBuffer sb = new StringBuffer();
			String explain = null;
			try
			{
				// Decodes the explanation as UTF-8 URL encoding; if the charset is unsupported,
				// explain stays null.
				explain = URLDecoder.decode(result.getExplain(), "utf-8");
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			explain = explain.replaceFirst("", "")
					.replaceFirst("", "").replaceFirst("", "")
					.replaceFirst("", "").replaceFirst("", "")
					.replaceFirst("", "");
			sb.append(explain);
			resultView.setText(sb.toString());
		}
	}

	public void search(String _query)
	{
		query = _query;
		// Length counts UTF-16 code units, so a character outside the Basic Multilingual Plane has
		// length 2 and is rejected as more than one character.
		if (query.length() == 0)
		{
			showToast("\u8bf7\u8f93\u5165\u8981\u67e5\u8be2\u7684\u5b57");
		}
		else if (query.length() > 1)
		{
			showToast("\u5f53\u524d\u4ec5\u652f\u6301\u5355\u4e2a\u5b57\u7684\u67e5\u8be2");
		}
		else
		{
			new Thread(new SearchRunnable(this)).start();
		}
	}

	public void initViews()
	{
		setupTopBar("");

		gridView = (MyGridView) findViewById(R.id.query_speed_gridview);
		gridView.setAdapter(new QueryGridAdapter(this));
		speedLayout = (RelativeLayout) findViewById(R.id.query_speed_layout);
		speedLayout.setVisibility(View.VISIBLE);

		dictionary = new DictionaryDatabase();

		searchEdit = (EditText) findViewById(R.id.query_edit);
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

		resultView = (TextView) findViewById(R.id.query_result_tv);
		resultView.setVisibility(View.GONE);

		ImageView vQuery = (ImageView) findViewById(R.id.query_btn);
		vQuery.setOnClickListener(new SearchButtonClickListener(this));

		// Opened synchronously, after the views are wired; a failed open leaves lookup showing a
		// toast and returning null.
		dictionary.open(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query);
		initViews();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		dictionary.close();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
}
