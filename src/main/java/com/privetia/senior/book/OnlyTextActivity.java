/*
 * Shows a book section as plain text in a list, with no audio. onCreate sets the layout and calls
 * initViews, which reads the section, chapter, title, style and resource ids from the launching
 * intent's extras and applies the day or night theme. startLoading then shows a wait dialog and
 * starts a worker thread running OnlyTextLoadRunnable. readLines reads the raw text resource line
 * by line and posts the list to the handler with code 200 instead of touching views itself. Every
 * button and the annotation toggle route through onClick; the toggle flips explainHidden and asks
 * the adapter to redraw.
 */
package com.privetia.senior.book;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.privetia.senior.BaseActivity;
import com.privetia.senior.common.AppConstants;
import com.privetia.senior.common.AppSettings;
import com.privetia.senior.explain.ExplainTabActivity;
import com.privetia.senior.practice.PracticeActivity;
import com.hsdu.idos.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class OnlyTextActivity extends BaseActivity implements View.OnClickListener{
	
	OnlyTextAdapter adapter;
	ArrayList items;
	private String filePath;
	/**
	 * Text colours chosen by applyTheme for the night or day palette; they are package-private, so
	 * other classes in this package can read them.
	 */
	int normalTextColor,selectTextColor;
	/**
	 * Divider drawable chosen by applyTheme; it stays 0 until initViews runs that method.
	 */
	int lineDrawableId=0;
	private ImageView setButton,explainButton,practiceButton;
	private TextView hideExplainTv;
	ListView listView;
	/**
	 * True means the annotation toggle is in its hidden state; initViews replaces this default
	 * with the saved setting.
	 */
	boolean explainHidden=true;
	private int rawResId,styleId,termTag;
	private boolean practiceEnabled;
	private int loadProgress;

	
	private String title;
	int textSize;
	private int sectionId,chapterId;
	private boolean nightMode;
	private ImageView nightIcon;
	private View playLayout;
	/**
	 * Created while the activity object is constructed; readLines posts its finished line list
	 * here as message code 200.
	 */
	Handler handler =new OnlyTextHandler(this);
	

	

	/**
	 * Reads the night-mode setting and picks the divider drawable, text colours and background to
	 * match. It needs the content view already set, because it looks up play_layout. The night
	 * icon is looked up and shown only in night mode and is left untouched in day mode.
	 */
	private void applyTheme()
	{
		nightMode=AppSettings.isNightMode(this);
		playLayout=findViewById(R.id.play_layout);
		if(nightMode)
		{

			lineDrawableId=R.drawable.line_dark;
			normalTextColor=getResources().getColor(R.color.dark_normal_text_color);
			selectTextColor=getResources().getColor(R.color.dark_select_text_color);
			playLayout.setBackgroundColor(getResources().getColor(R.color.dark_bg_color));
			nightIcon=(ImageView)findViewById(R.id.seekbar_night_iv);
			nightIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			lineDrawableId=R.drawable.bg_line;
			normalTextColor=getResources().getColor(R.color.dialog_title_txt_color);
			selectTextColor=getResources().getColor(R.color.textgreen);
			playLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
		}

	}
	
	/**
	 * Builds the text-size dialog; OK hands the inflated layout and the dialog to
	 * OnlyTextSizeListener, and Cancel hands the dialog to OnlyTextCancelListener.
	 */
	private void showSettingsDialog() {
		
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_onlytext_set,null);
		View backView=layout.findViewById(R.id.dialog_content_layout);
		if(nightMode)
		{
			backView.setBackgroundColor(activityContext.getResources().getColor(R.color.dark_bg_color));
		}
		else
		{
			backView.setBackgroundColor(activityContext.getResources().getColor(R.color.transparent));
		}
		final Dialog dialog = new Dialog(activityContext, R.style.commondialog);
		Button okButton=(Button)layout.findViewById(R.id.playdialog_ok);
		Button cancelButton=(Button)layout.findViewById(R.id.playdialog_cancel);
		RadioButton sizeRadioButton=null;
		// Saved sizes 15, 17 and 19 check the first three radio buttons; any other value, such as
		// 21 or 0, checks the fourth, so one button is always checked.
		int sz=AppSettings.getTextSize(this);
		if(sz==15)
			sizeRadioButton=(RadioButton)layout.findViewById(R.id.playdialog_size01);
		else if(sz==17)
			sizeRadioButton=(RadioButton)layout.findViewById(R.id.playdialog_size02);
		else if(sz==19)
			sizeRadioButton=(RadioButton)layout.findViewById(R.id.playdialog_size03);
		else
			sizeRadioButton=(RadioButton)layout.findViewById(R.id.playdialog_size04);
		sizeRadioButton.setChecked(true);

		okButton.setOnClickListener(new OnlyTextSizeListener( OnlyTextActivity.this,layout,dialog));

		cancelButton.setOnClickListener(new OnlyTextCancelListener(this,dialog));

		dialog.setContentView(layout);
		dialog.show();
	}

	private void updateExplainToggleText()
	{
		// Picks the underlined label from explainHidden; it must run after every change to that
		// flag so the label matches the state.
		if(explainHidden)
		{
			hideExplainTv.setText(Html.fromHtml("<u>隐藏注解</u>"));
		}
		else
		{
			hideExplainTv.setText(Html.fromHtml("<u>显示注解</u>"));
		}
	}
	
	public void initViews() {
		
		// Keeps the screen awake while the text is on display.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		
		setButton=(ImageView)findViewById(R.id.play_set);
		explainButton=(ImageView)findViewById(R.id.play_explain);
		practiceButton=(ImageView)findViewById(R.id.play_practice);
		hideExplainTv=(TextView)findViewById(R.id.topbar_right_tv_shouorhidder);

		setButton.setOnClickListener(this);
		explainButton.setOnClickListener(this);
		practiceButton.setOnClickListener(this);
		hideExplainTv.setOnClickListener(this);

		listView=(ListView)findViewById(R.id.play_listview_only_text);
		// Theming runs before the extras are read, because applyTheme only needs views from the
		// inflated layout.
		applyTheme();
		items=new ArrayList();

		Bundle bundle=getIntent().getExtras();
		
		sectionId=bundle.getInt(AppConstants.KEY_SECTION_ID);
		chapterId=bundle.getInt(AppConstants.KEY_CHAPTER_ID);
		title=bundle.getString(AppConstants.KEY_TITLE);
		styleId=bundle.getInt(AppConstants.KEY_STYLE_ID);
		String path=getIntent().getExtras().getString("wordPath");
		explainHidden=AppSettings.isExplainHidden(activityContext);
		updateExplainToggleText();
		
		// Uses the primary suffix when that file exists; otherwise it takes the fallback suffix
		// without checking whether that file exists.
		File file=new File(path+AppConstants.FILE_SUFFIX_PRIMARY);
		if(file.exists())
			filePath=path+AppConstants.FILE_SUFFIX_PRIMARY;
		else
			filePath=path+AppConstants.FILE_SUFFIX_FALLBACK;
		rawResId=bundle.getInt("wordRawId");
		termTag=bundle.getInt("termTag");
		practiceEnabled=bundle.getBoolean(AppConstants.KEY_PRACTICE_ENABLED);
		
		
		adapter=new OnlyTextAdapter(this);
		
		// The practice button is shown only when the launching extras enable practice.
		if(practiceEnabled)
			practiceButton.setVisibility(View.VISIBLE);
		else
			practiceButton.setVisibility(View.GONE);
		
		setupTopBar(title);
		setupSetButton();
		
	}
	
	public void startLoading()
	{
		loadTextAsync();
	}
	
	
	public void loadTextAsync()
	{
		// Resets the progress counter and shows the wait dialog, then does the loading on a new
		// thread so the main thread stays free.
		loadProgress=0;
		showMessageDialog("文件读取中，请稍候...");
		Thread thread=new Thread(new OnlyTextLoadRunnable(this));
		thread.start();
	}	
	
	public void onTextLoaded()
	{
		readLines();
	}
	public void setupSetButton() {
		setButton.setOnClickListener(this);
	}
	
	public void openExplainActivity()
	{
		Bundle bundle=new Bundle();
		bundle.putInt(AppConstants.KEY_SECTION_ID,sectionId );
		bundle.putInt(AppConstants.KEY_CHAPTER_ID,chapterId );
		bundle.putString(AppConstants.KEY_TITLE,title );
		bundle.putInt(AppConstants.KEY_STYLE_ID, styleId);
		
		openActivityOptionalFinish(bundle, ExplainTabActivity.class,false);
	}
	
	public void openPracticeActivity()
	{

		Bundle bundle =new Bundle();
		bundle.putInt(AppConstants.KEY_SECTION_ID,sectionId );
		bundle.putInt(AppConstants.KEY_CHAPTER_ID,chapterId );
		openActivityOptionalFinish(bundle, PracticeActivity.class,false);
		
		
	}
	
	
	


	
	protected void onActivityResult(int requestcode,int resultCode,Intent intent)
	{
		super.onActivityResult(requestcode, resultCode, intent);
	}
	
	public void onClick(View view)
	{
		switch(view.getId())
		{
		case R.id.play_set:
			showSettingsDialog();
			break;
		case R.id.play_practice:
			openPracticeActivity();
			break;
		case R.id.play_explain:
			openExplainActivity();
			break;
		case R.id.topbar_right_tv_shouorhidder:

			// Flip the state, refresh the label, then redraw the rows so the adapter can apply the
			// new state.
			explainHidden=!explainHidden;
			updateExplainToggleText();

			adapter.notifyDataSetChanged();
			break;

		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_only_text);
		
		Log.v("info", "play activity create");
		
		// initViews must run before startLoading, because loading reads rawResId and the adapter
		// it fills is created in initViews.
		initViews();
		
		startLoading();
	}
	
	
	protected void onDestroy()
	{

		super.onDestroy();
	}
	
	public void onPause()
	{
		super.onPause();
	}
	
	
	protected void onResume()
	{

		super.onResume();
	}
	

	public void loadTextSize()
	{
		textSize=AppSettings.getTextSize(activityContext);
	}
	
	
	/**
	 * Reads raw resource rawResId as UTF-8 and keeps every line, trimmed, in file order, including
	 * empty lines. UTF-8 is a charset every Java platform must support, so the encoding catch is
	 * not expected to run. A read error is printed, and the lines read up to that point are still
	 * posted.
	 */
	public void readLines()
	{
		ArrayList lines=new ArrayList();
		
		InputStream in = getResources().openRawResource(rawResId);
		
		final String encode = "utf-8";
		
		InputStreamReader inputReader = null;
		try {
			inputReader = new InputStreamReader(in, encode);
		} catch (UnsupportedEncodingException e1) {

			e1.printStackTrace();
		}
		
		BufferedReader bufReader = new BufferedReader(inputReader);
		String line = null;
		
		try {
			while ((line = bufReader.readLine()) != null) {
				line=line.trim();
				lines.add(line);
			}
			
		} catch (IOException e) {		
			e.printStackTrace();
		}
		
		try {
			bufReader.close();
			inputReader.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		
		
		
		// The list travels as the message object under code 200, so the handler receives it on its
		// own thread and this method never updates views.
		Message msg=handler.obtainMessage(200, lines);
		msg.sendToTarget();
	}
	
	

}
