/*
 * Shows three grids of exam-practice topics and opens a topic's explanation screen. initGrids
 * gives each grid an ExamGridAdapter with its label array and a group number of 0, 1 or 2.
 * openExamExplain puts the title, book index and unit index into a Bundle and starts
 * ExamExplainUnitActivity through openActivity.
 */
package com.privetia.senior;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.GridView;

import com.privetia.senior.common.AppConstants;
import com.privetia.senior.common.MyGridView;
import com.privetia.senior.explain.ExamExplainUnitActivity;
import com.hsdu.idos.R;

public class GroupExamPracticeActivity extends BaseActivity {

	private MyGridView gridViewPhonetic;
	private MyGridView gridViewReading;
	private MyGridView gridViewClassical;

	/**
	 * The three label arrays are paired with group numbers 0, 1 and 2 in initGrids.
	 */
	String[] phoneticItems = { "字音", "字形", "成语", "修改病句" };
	String[] readingItems = { "现代文阅读", "文学常识" };
	String[] classicalItems = { "文言虚词", "文言实词", "通假字", "古今异义", "词类活用", "古诗赏析" };

	/**
	 * bookIndex travels under KEY_GROUP and unitIndex under KEY_INDEX; openActivity requires a
	 * parent activity.
	 */
	public void openExamExplain(int bookIndex, int unitIndex, String unitName) {
		Bundle data = new Bundle();
		data.putString(AppConstants.KEY_TITLE, unitName);
		data.putInt(AppConstants.KEY_GROUP, bookIndex);
		data.putInt(AppConstants.KEY_INDEX, unitIndex);
		openActivity(data, ExamExplainUnitActivity.class);
	}

	/**
	 * Must run after setContentView, because it finds the grids by id; the transparent selector
	 * hides the default press highlight.
	 */
	public void initGrids() {
		gridViewPhonetic = (MyGridView) findViewById(R.id.group_exam_gridview01);
		gridViewPhonetic.setAdapter(new ExamGridAdapter(this, phoneticItems, 0));
		gridViewPhonetic.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridViewPhonetic.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridViewReading = (MyGridView) findViewById(R.id.group_exam_gridview02);
		gridViewReading.setAdapter(new ExamGridAdapter(this, readingItems, 1));
		gridViewReading.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridViewReading.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridViewClassical = (MyGridView) findViewById(R.id.group_exam_gridview03);
		gridViewClassical.setAdapter(new ExamGridAdapter(this, classicalItems, 2));
		gridViewClassical.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridViewClassical.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_exam_gridmutil);
		initGrids();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplies the night overlay on every return to this screen.
		refreshNightView();
	}
}
