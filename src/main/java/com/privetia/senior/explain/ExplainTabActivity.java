/*
 * Shows one unit's explanation as tabs over a ViewPager of WebViews. initData reads the bundle,
 * keeps the screen on, finds the tab strip, applies the theme and starts ExplainTemplateTask on a
 * new thread. TabContentHandler builds one TextView per entry in tabTitles and one WebView per
 * entry in contents, then wires the pager. readSections is the method that fills tabTitles and
 * contents from a raw text resource. selectTab and updateTabs restyle the tabs and move the pager,
 * and the page listener's byCall flag records whether a change came from code. The shared lists
 * are raw ArrayLists filled from other classes, with TextViews in tabViews and Strings in
 * contents.
 */
package com.privetia.senior.explain;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privetia.senior.BaseActivity;
import com.privetia.senior.common.AppConstants;
import com.hsdu.idos.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ExplainTabActivity extends BaseActivity implements View.OnClickListener{

	private int sectionType;
	private int unitIndex;
	private String sectionName;
	
	LinearLayout tabLayout;
	private ImageButton playButton;
	private ImageView twoLineView;
	TabPagerAdapter pagerAdapter;
	TabPageListener pageListener;
	ArrayList webViews;
	ArrayList contents;
	ArrayList tabViews;
	ViewPager pager;
	int explainRawId;
	int textSize; // the stored text size the pages are sized from
	boolean nightMode;
	private View rootLayout;
	// 正常的Tab的TextView的颜色
	private int normalTvColor;
	// 选中的Tab的TextView的颜色
	private int selectedTvColor;
	
	private int selectedBgColor;  // 选中Tab的颜色
	private int normalBgColor;    // 正常Tab的颜色
	int lineRes = 0;
	/**
	 * 设置正常的Tab的样式
	 * @param textView
	 */
	void setTabNormal(TextView textView) {
		textView.setBackgroundColor(getResources()
				.getColor(R.color.transparent));
		textView.setTextColor(tabTextColor);
		textView.setCompoundDrawables(normalTabDrawable, null, null,
				null);
	}

	/**
	 * 设置选中的Tab的样式
	 * 
	 * @param textView
	 */
	void setTabSelected(TextView textView) {
		textView.setBackgroundColor(selectedBgColor);
		
		textView.setCompoundDrawables(normalTabDrawable, null, null,
				selectedTabDrawable);
		textView.setTextColor(tabSelectedTextColor);
	}
	
	private int whiteColor;
	/**
	 * 正常Tab的文字颜色
	 */
	private int tabTextColor;
	/**
	 * 选中Tab的文字颜色
	 */
	private int tabSelectedTextColor;
	Drawable normalTabDrawable;    // 正常的tab
	Drawable selectedTabDrawable; // 选中的tab底部加的那个条
	
	/**
	 * twoLineView and tabLayout must already be found, since both are used here. Several fields,
	 * such as selectedTvColor and selectedBgColor, are assigned more than once; the last
	 * assignment in each branch is the one kept. whiteColor is set only in day mode.
	 */
	private void applyTheme() {
        nightMode = isNightModeEnabled();
        rootLayout = findViewById(R.id.explain_tab_layout);
        if(nightMode) {
            selectedTvColor = getResources().getColor(R.color.dark_normal_text_color);
            rootLayout.setBackgroundColor(getResources().getColor(R.color.dark_bg_color));
        } else {
            selectedTvColor = getResources().getColor(R.color.dialog_title_txt_color);
            rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }
        if(nightMode) {
            lineRes = R.drawable.line_dark;
            normalTvColor = getResources().getColor(R.color.tab_normal_tv_color_night);
            selectedTvColor = getResources().getColor(R.color.tab_select_tv_color_night);
            rootLayout.setBackgroundColor(getResources().getColor(R.color.dark_bg_color));
            tabTextColor = getResources().getColor(R.color.tab_normal_tv_color_night);
            tabSelectedTextColor = getResources().getColor(R.color.tab_select_tv_color_night);
            selectedBgColor = getResources().getColor(R.color.dark_bg_color);
            normalBgColor = getResources().getColor(R.color.tab_normal_color_night);
            selectedBgColor = getResources().getColor(R.color.tab_select_color_night);
            normalTabDrawable = getResources().getDrawable(R.drawable.tab_row_night);
            selectedTabDrawable = getResources().getDrawable(R.drawable.tab_select_line_night);
            twoLineView.setBackgroundResource(R.drawable.two_line_night);
        } else {
            lineRes = R.drawable.bg_line;
            normalTvColor = getResources().getColor(R.color.tab_normal_tv_color_day);
            selectedTvColor = getResources().getColor(R.color.tab_select_tv_color_day);
            rootLayout.setBackgroundColor(getResources().getColor(R.color.commonbg_color));
            tabTextColor = getResources().getColor(R.color.tab_normal_tv_color_day);
            tabSelectedTextColor = getResources().getColor(R.color.tab_select_tv_color_day);
            selectedBgColor = getResources().getColor(R.color.commonbg_color);
            whiteColor = getResources().getColor(R.color.white);
            normalBgColor = getResources().getColor(R.color.tab_normal_color_day);
            selectedBgColor = getResources().getColor(R.color.tab_select_color_day);
            normalTabDrawable = getResources().getDrawable(R.drawable.tab_row);
            selectedTabDrawable= getResources().getDrawable(R.drawable.tab_select_line);
            
            twoLineView.setBackgroundResource(R.drawable.two_line);
        }
        
        // setCompoundDrawables draws a drawable at its own bounds, so without these calls the tab
        // drawables would have zero size.
        normalTabDrawable.setBounds(0, 0, normalTabDrawable.getMinimumWidth(), normalTabDrawable.getMinimumHeight());
        selectedTabDrawable.setBounds(0, 0, selectedTabDrawable.getMinimumWidth(), selectedTabDrawable.getMinimumHeight());
        tabLayout.setBackgroundColor(normalBgColor);
    }
	
	/**
	 * 切换到指定的Tab
	 */
	public void selectTab(int which, boolean byCall) {
		if (currentTab != which) {
			updateTabs(which);
			currentTab = which;
			pageListener.setByCall(byCall);
			pager.setCurrentItem(currentTab);
		}
	}

	private boolean firstLoad = true;
	int currentTab;
	Handler contentHandler = new TabContentHandler(this)	;
	/**
	 * 读取文本文件的内容
	 */
	public String readSections(int id) {
		InputStreamReader inputReader = null;
		try { 
			InputStream inputStream = getResources().openRawResource(id);
			inputReader = new InputStreamReader(inputStream, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader bufReader = new BufferedReader(inputReader);
		StringBuffer text = new StringBuffer(); 
		try {
			String line = bufReader.readLine();
			tabTitles = line.split("_"); //取出tab的名字
			// 内容从第二行开始
			if(tabTitles.length < 2) {
				text.append(line).append("\n");
				
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {
			String line = "";
			while ((line = bufReader.readLine()) != null) {
				// 下一部分开始，添加到列表里，重新生成
				if(line.trim().startsWith("*")) {
					// A "*" line that comes right after the title line, with more than one title,
					// adds an empty part.
					contents.add(text.toString());
					text = new StringBuffer();
					continue;
				}
				text.append(line.trim());
				text.append("\n");
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// The text after the last marker is always added as the final part, even when it is empty.
		contents.add(text.toString());
		try {
			bufReader.close();
			inputReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return text.toString();
	}
	
	/**
	 * Returns the whole resource with each line trimmed and ended by "\n", without splitting it
	 * into parts.
	 */
	public String readRawText(int id) {
		InputStreamReader inputReader = null;
		try { 
			InputStream inputStream = getResources().openRawResource(id);
			inputReader = new InputStreamReader(inputStream, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} 
		BufferedReader bufReader = new BufferedReader(inputReader);
		StringBuffer text = new StringBuffer(); 
		try {
			String line = "";
			while ((line = bufReader.readLine()) != null) {
				text.append(line.trim());
				text.append("\n");
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {
			bufReader.close();
			inputReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return text.toString();
	}
	
	/**
	 * 更新Tabs的样式
	 */
	public void updateTabs(int which) {
		for (int i = 0; i < tabViews.size(); i++) {
			if (i == which) {
				setTabSelected((TextView) tabViews.get(i));
			} else {
				setTabNormal((TextView) tabViews.get(i));
			}
			
		}
	}
	
	@Override
	public void onClick(View v) {
	}


	String[] tabTitles;
	/**
	 * 初始化设置
	 */
	@Override
	public void initData() {
		// 保持屏幕常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Bundle bundle = getIntent().getExtras();
		// The section index extra is stored in sectionType.
		sectionType = bundle.getInt(AppConstants.KEY_SECTION_INDEX);
		unitIndex = bundle.getInt(AppConstants.KEY_UNIT_INDEX);
		sectionName = bundle.getString(AppConstants.KEY_UNIT_NAME);
		explainRawId = bundle.getInt(AppConstants.KEY_RAW_ID);
		
		contents = new ArrayList();
		
		tabLayout = (LinearLayout) findViewById(R.id.explain_tab_topmenu_layout);
		twoLineView = (ImageView) findViewById(R.id.explain_tab_top_twoline);

		webViews = new ArrayList();
		tabViews = new ArrayList();
		
		currentTab = 0;
		playButton = (ImageButton) findViewById(R.id.play_playorpause);
		
		setupTopBar(sectionName);

		// tabViews was just created empty, so this call restyles nothing; the tabs get their style
		// when TabContentHandler creates them.
		updateTabs(0);
		
		firstLoad = true;
		
		// Runs after tabLayout and twoLineView are found and before the task starts, so the colors
		// and drawables exist when the tabs are styled.
		applyTheme();
		
		// ExplainTemplateTask runs off the main thread; contentHandler, created with this activity
		// when it is constructed, is the handler that builds the tabs and pages.
		new Thread(new ExplainTemplateTask(this)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_explain_tab);
		Log.v("info", "play activity create");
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
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
