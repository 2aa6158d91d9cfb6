/*
 * Idiom search screen. initViews opens IdiomDatabase and wires the query box, history grid, hidden
 * result list, search button and clear-history button. searchPrefix starts a PrefixSearchTask
 * thread and searchIdiom starts an ExactSearchTask thread, both of which work on this activity's
 * shared fields. History is kept in AppSettings as one underscore-joined string, newest first, and
 * is reloaded into the grid on every resume.
 */
package com.privetia.senior.idiom;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privetia.senior.BaseActivity;
import com.privetia.senior.common.AppSettings;
import com.hsdu.idos.R;

import java.util.ArrayList;

public class IdiomActivity extends BaseActivity {
  EditText queryEdit;
  private GridView queryHistoryGrid;
  ListView queryListView;
  private TextView clearHistoryButton;

  String query;
  ArrayList results;
  /**
   * Set before a prefix thread starts, so later calls while it is true only update query and
   * lastQueryTime and start no second thread.
   */
  boolean searching;
  long lastQueryTime;

  Idiom currentIdiom;
  IdiomDatabase dbHelper;

  Handler handler;
  HistoryAdapter historyAdapter;
  QueryAdapter resultAdapter;

  public IdiomActivity() {
    lastQueryTime = 0;
    handler = new ResultHandler(this);
  }

  /**
   * Prepends the new query. For example, stored "A_B" plus query "C" gives "C_A_B". Repeated
   * queries are stored again and are not merged.
   */
  final void saveHistory(String query) {
    String history = AppSettings.getIdiomHistory(activityContext);
    if (history == null) {
      AppSettings.setIdiomHistory(activityContext, query);
    } else {
      AppSettings.setIdiomHistory(activityContext, query + "_" + history);
    }
  }

  /**
   * Returns null when nothing is stored, else the split entries, for example "C_A_B" gives [C, A,
   * B]. It also shows or hides the clear button, so it needs initViews to have run first.
   */
  final String[] loadHistory() {
    String history = AppSettings.getIdiomHistory(activityContext);
    String[] his = null;
    String splitter = "_";
    if (history == null) {
      clearHistoryButton.setVisibility(View.GONE);
    } else {
      his = history.split(splitter);
      if (his.length == 0) {
        clearHistoryButton.setVisibility(View.GONE);
      } else {
        clearHistoryButton.setVisibility(View.VISIBLE);
      }
    }
    return his;
  }

  public void searchPrefix(String query) {
    // An empty or null query clears the results and refreshes the list at once without starting a
    // thread.
    if (query == null || query.length() == 0) {
      results = null;
      resultAdapter.notifyDataSetChanged();
      return;
    }
    this.query = query;
    lastQueryTime = System.currentTimeMillis();
    if (!searching) {
      searching = true;
      new Thread(new PrefixSearchTask(this)).start();
    }
  }

  public void searchIdiom(String query) {
    this.query = query;
    if (this.query.length() == 0) {
      showToast("请输入要查询的成语");
    } else if (this.query.length() < 4) {
      showToast("请输入正确的成语");
    } else {
      new Thread(new ExactSearchTask(this)).start();
    }
  }

  public void initViews() {
    dbHelper = new IdiomDatabase();
    dbHelper.open(this);

    queryEdit = (EditText) findViewById(R.id.query_edit);
    queryEdit.setOnEditorActionListener(new SearchEditorListener(this));
    queryEdit.addTextChangedListener(new QueryTextWatcher(this));

    queryHistoryGrid = (GridView) findViewById(R.id.query_history_gridview);
    historyAdapter = new HistoryAdapter(this);
    queryHistoryGrid.setAdapter(historyAdapter);
    queryHistoryGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
    queryHistoryGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

    queryListView = (ListView) findViewById(R.id.query_listview);
    resultAdapter = new QueryAdapter(this);
    queryListView.setAdapter(resultAdapter);
    queryListView.setVisibility(View.GONE);
    queryListView.setOnItemClickListener(new ItemClickListener(this));

    ImageView searchButton = (ImageView) findViewById(R.id.query_btn);
    searchButton.setOnClickListener(new SearchButtonListener(this));

    clearHistoryButton = (TextView) findViewById(R.id.query_clear_history);
    clearHistoryButton.setOnClickListener(new ClearHistoryListener(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_idiom);
    initViews();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reloads history on every resume so queries saved since the last visit appear in the grid.
    historyAdapter.setHistory(loadHistory());
    historyAdapter.notifyDataSetChanged();
    refreshNightView();
  }
}
