/*
 * Detail screen for one idiom, passed as the Serializable extra "bean". applyTheme sets the
 * background and the textColor shared with ResultAdapter. buildItems turns each non-empty idiom
 * field into a titled ResultItem in a fixed order. The adapter then renders those items as rows,
 * reading items and textColor straight from this activity.
 */
package com.privetia.senior.idiom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.privetia.senior.BaseActivity;
import com.hsdu.idos.R;

import java.util.ArrayList;

public class IdiomResultActivity extends BaseActivity {
  private boolean nightMode;
  /**
   * ResultAdapter uses this colour for every row's value except the first.
   */
  int textColor;
  private ListView resultListView;
  /**
   * Null when no idiom was passed, which makes ResultAdapter report zero rows.
   */
  ArrayList items;
  private View unitLayout;
  private Idiom idiom;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_idiom_result);

    resultListView = (ListView) findViewById(R.id.idiom_result_listview);

    // Runs before the adapter is set so textColor already holds the themed colour when rows are
    // first bound.
    applyTheme();

    idiom = (Idiom) getIntent().getExtras().getSerializable("bean");
    // With no idiom the title bar is left unset, and buildItems returns null, which gives an empty
    // list.
    if (idiom != null) {
      setupTopBar(idiom.getWord());
    }

    items = buildItems(idiom);
    resultListView.setAdapter(new ResultAdapter(this));
  }

  /**
   * Only fields that are neither null nor empty become rows, and rows follow this fixed order
   * starting with pinyin. Row 0, which ResultAdapter colours blue, is therefore the pinyin only
   * when it is present. For example, with empty pinyin the explanation becomes row 0.
   */
  private ArrayList buildItems(Idiom bean) {
    if (bean == null) {
      return null;
    }
    ArrayList items = new ArrayList();

    if (!TextUtils.isEmpty(bean.getPinyin())) {
      ResultItem item = new ResultItem();
      item.setTitle("[成语拼音]");
      item.setValue(bean.getPinyin());
      items.add(item);
    }

    if (!TextUtils.isEmpty(bean.getExplanation())) {
      ResultItem item = new ResultItem();
      item.setTitle("[成语解释]");
      item.setValue(bean.getExplanation());
      items.add(item);
    }

    if (!TextUtils.isEmpty(bean.getSource())) {
      ResultItem item = new ResultItem();
      item.setTitle("[典故出处]");
      item.setValue(bean.getSource());
      items.add(item);
    }

    if (!TextUtils.isEmpty(bean.getSynonyms())) {
      ResultItem item = new ResultItem();
      item.setTitle("[  近义词  ]");
      item.setValue(bean.getSynonyms());
      items.add(item);
    }

    if (!TextUtils.isEmpty(bean.getAntonyms())) {
      ResultItem item = new ResultItem();
      item.setTitle("[  反义词  ]");
      item.setValue(bean.getAntonyms());
      items.add(item);
    }

    if (!TextUtils.isEmpty(bean.getExample())) {
      ResultItem item = new ResultItem();
      item.setTitle("[成语举例]");
      item.setValue(bean.getExample());
      items.add(item);
    }

    if (!TextUtils.isEmpty(bean.getUsageLevel())) {
      ResultItem item = new ResultItem();
      item.setTitle("[常用程度]");
      item.setValue(bean.getUsageLevel());
      items.add(item);
    }

    if (!TextUtils.isEmpty(bean.getSentiment())) {
      ResultItem item = new ResultItem();
      item.setTitle("[感情色彩]");
      item.setValue(bean.getSentiment());
      items.add(item);
    }

    if (!TextUtils.isEmpty(bean.getGrammar())) {
      ResultItem item = new ResultItem();
      item.setTitle("[语法用法]");
      item.setValue(bean.getGrammar());
      items.add(item);
    }

    if (!TextUtils.isEmpty(bean.getStructure())) {
      ResultItem item = new ResultItem();
      item.setTitle("[成语结构]");
      item.setValue(bean.getStructure());
      items.add(item);
    }

    if (!TextUtils.isEmpty(bean.getEra())) {
      ResultItem item = new ResultItem();
      item.setTitle("[产生年代]");
      item.setValue(bean.getEra());
      items.add(item);
    }

    if (!TextUtils.isEmpty(bean.getPronunciation())) {
      ResultItem item = new ResultItem();
      item.setTitle("[成语正音]");
      item.setValue(bean.getPronunciation());
      items.add(item);
    }

    if (!TextUtils.isEmpty(bean.getFormNote())) {
      ResultItem item = new ResultItem();
      item.setTitle("[成语辨形]");
      item.setValue(bean.getFormNote());
      items.add(item);
    }

    if (!TextUtils.isEmpty(bean.getEnglish())) {
      ResultItem item = new ResultItem();
      item.setTitle("[英文翻译]");
      item.setValue(bean.getEnglish());
      items.add(item);
    }

    if (!TextUtils.isEmpty(bean.getStory())) {
      ResultItem item = new ResultItem();
      item.setTitle("[成语故事]");
      item.setValue(bean.getStory());
      items.add(item);
    }

    return items;
  }

  /**
   * Night mode picks the dark selection text colour on the dark background. Otherwise it uses the
   * dialog title colour on white.
   */
  private void applyTheme() {
    nightMode = isNightModeEnabled();
    unitLayout = findViewById(R.id.unit_layout);
    if (nightMode) {
      textColor = getResources().getColor(R.color.dark_select_text_color);
      unitLayout.setBackgroundColor(getResources().getColor(R.color.dark_bg_color));
    } else {
      textColor = getResources().getColor(R.color.dialog_title_txt_color);
      unitLayout.setBackgroundColor(getResources().getColor(R.color.white));
    }
  }
}
