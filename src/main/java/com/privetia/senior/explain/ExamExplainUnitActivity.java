/*
 * Lists the units of one exam-explanation section and opens the chosen unit in ExplainTabActivity.
 * initData reads the section index, type and name from the intent extras and loads the unit names
 * from a string array chosen by type. It then applies the theme, binds UnitListAdapter and
 * restores the saved scroll position for the section. applyTheme runs before the adapter is
 * created because the adapter reads textColor and lineRes from this activity when it inflates
 * rows. Clicks go through UnitItemClickListener; openExplain packs section, unit, name and raw
 * resource id into a bundle. onDestroy stores the scroll position for the section.
 */
package com.privetia.senior.explain;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.privetia.senior.BaseActivity;
import com.privetia.senior.common.AppConstants;
import com.privetia.senior.common.AppSettings;
import com.hsdu.idos.R;

public class ExamExplainUnitActivity extends BaseActivity {
	

	/**
	 * Adds the unit position to the id of the section's unit-00 file, so a section's unit
	 * resources are expected to follow that id one after another. For example, type 1, section 0,
	 * unit 3 gives wenRawIds[0] + 3. A type outside 0 to 2 gives -1.
	 */
	private int getRawId(int position) {
	    int sectionIndex = this.sectionIndex; // 节
	    if(sectionType == 0) {
	        return ziciRawIds[sectionIndex] + position;
	    } else if(sectionType == 1) {
	        return wenRawIds[sectionIndex] + position;
	    } else if(sectionType == 2) {
	        return guRawIds[sectionIndex] + position;
	    }
	    return -1;
	}
	
	/**
	 * Used for type 0; the section index must be 0 to 3 here.
	 */
	private int[] ziciRawIds = { // 字词索引
			R.raw.exam_zici_unit00_00,
			R.raw.exam_zici_unit01_00, 
			R.raw.exam_zici_unit02_00,
			R.raw.exam_zici_unit03_00
	};
	
	/**
	 * Used for type 1; the section index must be 0 or 1.
	 */
	private int[] wenRawIds = { // 文言索引
			R.raw.exam_wen_unit00_00,
			R.raw.exam_wen_unit01_00
	};
	
	/**
	 * Used for type 2; the section index must be 0 to 5.
	 */
	private int[] guRawIds = {
			R.raw.exam_gu_unit00_00,
			R.raw.exam_gu_unit01_00,
			R.raw.exam_gu_unit02_00, 
			R.raw.exam_gu_unit03_00,
			R.raw.exam_gu_unit04_00,
			R.raw.exam_gu_unit05_00
	};
	
	private ListView unitListView;      //节列表
	private UnitListAdapter adapter;
	String[] unitNames;  // 课名
	
	int sectionIndex;
	private int sectionType;
	
	private boolean nightMode;
	private View rootLayout;
	int textColor;
	int lineRes = 0;
	Handler handler = new UnitHandler(this);
	/**
	 * Sets the divider drawable and text color that UnitListAdapter applies to each new row, along
	 * with the root background.
	 */
	private void applyTheme() {
        nightMode = isNightModeEnabled();
        rootLayout = findViewById(R.id.unit_layout);
        if(nightMode) {
            lineRes = R.drawable.line_dark;
            textColor = getResources().getColor(R.color.dark_select_text_color);
            rootLayout.setBackgroundColor(getResources().getColor(R.color.dark_bg_color));
        } else {
            lineRes = R.drawable.bg_line;
            textColor = getResources().getColor(R.color.dialog_title_txt_color);
            rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }
	}
	
	/**
	 * 跳转到课的内容
	 * @param section
	 * @param unit
	 */
	public void openExplain(int section, int unit) {
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.KEY_SECTION_INDEX, section);
        bundle.putInt(AppConstants.KEY_UNIT_INDEX, unit);
        // unit must be a valid index into unitNames, or this throws before anything is opened.
        String unitName = unitNames[unit];
		bundle.putString(AppConstants.KEY_UNIT_NAME,unitName);
		bundle.putInt(AppConstants.KEY_RAW_ID, getRawId(unit));
		openActivityOptionalFinish(bundle, ExplainTabActivity.class, false);
	}


	


    /**
     * The array id is worked out by adding sectionIndex to the first array's id, so each type's
     * arrays are expected to have consecutive ids. A type outside 0 to 2 returns null, which the
     * adapter shows as an empty list.
     */
    public String[] loadUnitNames(int sectionIndex) {
        if (sectionType == 0) {
            return activityContext.getResources().getStringArray(
                    R.array.prz_unit0 + sectionIndex);
        } else if (sectionType == 1) {
            return activityContext.getResources().getStringArray(
                    R.array.examwen0 + sectionIndex);
        } else if (sectionType == 2) {
            return activityContext.getResources().getStringArray(
                    R.array.examgu0 + sectionIndex);
        }
        return null;
    }

	@Override
	public void initData() {
        // getExtras() must be non-null; the int extras fall back to 0 when absent.
        sectionIndex = getIntent().getExtras().getInt(AppConstants.KEY_SECTION_INDEX); // 得到节的索引
        sectionType =  getIntent().getExtras().getInt(AppConstants.KEY_SECTION_TYPE);
        String sectionName =  getIntent().getExtras().getString(AppConstants.KEY_SECTION_NAME);
        
        unitNames = loadUnitNames(sectionIndex);
        setupTopBar(sectionName);
        applyTheme();
        // 设置课的列表
        unitListView = (ListView)findViewById(R.id.unit_listview);
		adapter = new UnitListAdapter(ExamExplainUnitActivity.this);
		unitListView.setAdapter(adapter);
		// Scrolls to the position saved for this section, read through AppSettings.
		unitListView.setSelection(AppSettings.getUnitPosition(activityContext, sectionIndex));
        setListener();
	}

	public void setListener() {
		unitListView.setOnItemClickListener(new UnitItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unit);
		initData();
	}

	
	@Override
	public void onPause() {
	    super.onPause();
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	}
	
	
	int lastPosition;
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If lastPosition is nonzero and more than three rows below the first visible one, it
        // saves position + 2 (lastPosition 10 and position 5 save 7). Otherwise it saves the first
        // visible position itself.
        int position = unitListView.getFirstVisiblePosition();
        if(lastPosition != 0 && (lastPosition - position) > 3) {
            AppSettings.saveUnitPosition(activityContext, sectionIndex, position + 2);
        } else {
            AppSettings.saveUnitPosition(activityContext, sectionIndex, position);
        }
    }
}
