/*
 * Shows the main textbook grid, whose labels depend on the book type stored in AppSettings. Type 0
 * uses six volumes including the elective; types 1 and 2 use five compulsory volumes. openUnitBook
 * uses the same bookType to choose one of three unit screens, passing the index and its label.
 * initGrid sets bookType and currentItems, so it must run before openUnitBook.
 */
package com.privetia.senior;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;

import com.privetia.senior.book.UnitBookActivity;
import com.privetia.senior.common.AppConstants;
import com.privetia.senior.common.AppSettings;
import com.privetia.senior.sjb.SjbUnitBookActivity;
import com.privetia.senior.yjb.YjbUnitBookActivity;
import com.hsdu.idos.R;

public class GroupMainActivity extends BaseActivity {
	/**
	 * Stays null when the stored book type is not 0, 1 or 2.
	 */
	String[] currentItems;

	/**
	 * unitIndex must lie within currentItems; index 5 exists only for type 0. For any other book
	 * type nothing opens.
	 */
	public void openUnitBook(int unitIndex) {
		if (bookType == 0) {
			Bundle data = new Bundle();
			data.putInt(AppConstants.KEY_INDEX, unitIndex);
			data.putString(AppConstants.KEY_TITLE, currentItems[unitIndex]);
			openActivity(data, UnitBookActivity.class);
		} else if (bookType == 1) {
			Bundle data = new Bundle();
			data.putInt(AppConstants.KEY_INDEX, unitIndex);
			data.putString(AppConstants.KEY_TITLE, currentItems[unitIndex]);
			openActivity(data, SjbUnitBookActivity.class);
		} else if (bookType == 2) {
			Bundle data = new Bundle();
			data.putInt(AppConstants.KEY_INDEX, unitIndex);
			data.putString(AppConstants.KEY_TITLE, currentItems[unitIndex]);
			openActivity(data, YjbUnitBookActivity.class);
		}
	}

	public void confirmDeleteBook(int bookIndex) {
	 // Passes bookIndex on to DeleteConfirmDialog, which shows the warning with confirm and cancel
	 // buttons.
	 new DeleteConfirmDialog(this, activityContext, bookIndex).showConfirmDialog(
				"警告！！！", "确定要删除该册教材的所有课件吗？ 【注】删除后，以后再次使用该课本时，需要重新下载。",
				"确定删除", "取消", true);
	}

	private GridView mainGridView;
	String[] fullCourseItems = { "必修1", "必修2", "必修3","必修4","必修5","选修-古诗文"};
	String[] compulsoryItems = { "必修1", "必修2", "必修3","必修4","必修5" };
	String[] compulsoryYjbItems = { "必修1", "必修2", "必修3","必修4","必修5" };

	 int bookType;
	/**
	 * Built when the object is constructed, before onCreate, and holds a reference to this
	 * activity.
	 */
	Handler messageHandler = new GroupMainHandler(this);

	/**
	 * These arrays have 6, 5 and 5 entries, matching the label arrays for types 0, 1 and 2.
	 */
	int[] bookImageIds = { 14, 16, 17, 19, 13, 48 };
	int[] sjbImageIds = { 22, 17, 18, 22, 16 };
	int[] yjbImageIds = { 25, 34, 31, 21, 20 };

	public void initGrid() {
		mainGridView = (GridView) findViewById(R.id.group_main_gridview);
		// bookType and currentItems are assigned before the adapter is built from this activity.
		bookType = AppSettings.getBookType(activityContext);
		if (bookType == 0) {
			currentItems = fullCourseItems;
		} else if (bookType == 1) {
			currentItems = compulsoryItems;
		} else if (bookType == 2) {
			currentItems = compulsoryYjbItems;
		}
		mainGridView.setAdapter(new MainGridAdapter(this));
		mainGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		mainGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_main_new);
		initGrid();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplies the night overlay on every return to this screen.
		refreshNightView();
	}
}
