/*
 * Plays a book section's audio while showing its timed text lines in a list. initViews reads ids
 * and paths from the intent extras, registers a call-state listener, creates a WordPlayer bound to
 * the handler and puts the button in its play state; onCreate then starts a worker thread for
 * loading. readTimedLines turns the shifted raw resource into start times in timeList and text
 * lines posted through handler message 200. The play/pause button's tag holds the play state:
 * playTag while paused and pauseTag while playing, and the icon helpers keep tag and image in
 * step. onDestroy releases the player and unregisters the call listener.
 */
package com.privetia.senior.book;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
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
import android.widget.ViewFlipper;

import com.privetia.senior.BaseActivity;
import com.privetia.senior.common.AppConstants;
import com.privetia.senior.common.AppSettings;
import com.privetia.senior.common.MyPlaySeekbar;
import com.privetia.senior.explain.ExplainTabActivity;
import com.privetia.senior.practice.PracticeActivity;
import com.privetia.senior.second.WordPlayer;
import com.hsdu.idos.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class PlayerBookActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Tag values for playPauseButton; onClick and showSettingsDialog test the tag, not a field, to
	 * learn whether audio is running.
	 */
	public String playTag="play";
	public String pauseTag="pause";
	
	PlayerBookAdapter adapter;
	/**
	 * timeList holds one start time in milliseconds for each line that readTimedLines posts, in
	 * the same order.
	 */
	ArrayList timeList,lineList;
	ViewFlipper flipper;
	
	int currentIndex;
	
	/**
	 * isPlaying records whether audio was running at the moment the settings dialog opened.
	 */
	boolean isPlaying,pendingPlay=false;
	private String audioPath;
	WordPlayer player;
	int normalTextColor,selectTextColor;
	int themeDrawableId=0;
	
	private ImageView playPauseButton,setButton,explainButton,practiceButton,bottomLine;
	private TextView explainToggleTv;
	MyPlaySeekbar seekBar;
	ListView listView;
	int playingLine;
	boolean explainHidden=true;
	private int sectionId,chapterId,rawResId,styleId,termTag;
	private boolean practiceEnabled;
	private String title;
	int textSize;

	private boolean nightMode;
	private ImageView nightIcon;
	private View playLayout;
	/**
	 * Kept so that onDestroy can unregister the same listener object that initViews registered.
	 */
	private PhoneCallListener callListener;

	Handler handler=new PlayerHandler(this);
	
	

	
	/**
	 * Makes the same day or night choices as the text-only screen and also colours the bottom
	 * line, so bottomLine must already be found when this runs.
	 */
	private void applyTheme()
	{
		nightMode=AppSettings.isNightMode(this);
		playLayout=findViewById(R.id.play_layout);
		if(nightMode)
		{

			themeDrawableId=R.drawable.line_dark;
			normalTextColor=getResources().getColor(R.color.dark_normal_text_color);
			selectTextColor=getResources().getColor(R.color.dark_select_text_color);
			playLayout.setBackgroundColor(getResources().getColor(R.color.dark_bg_color));
			nightIcon=(ImageView)findViewById(R.id.seekbar_night_iv);
			nightIcon.setVisibility(View.VISIBLE);
			bottomLine.setBackgroundColor(getResources().getColor(R.color.tran));
		}
		else
		{
			themeDrawableId=R.drawable.bg_line;
			normalTextColor=getResources().getColor(R.color.dialog_title_txt_color);
			selectTextColor=getResources().getColor(R.color.textgreen);
			playLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
			bottomLine.setBackgroundColor(getResources().getColor(R.color.line_grey_color));
		}

	}
	
	private void showSettingsDialog() {
		
		// Reads the run state from the tag before pausePlayback resets it to playTag; pauseTag on
		// the button means audio was running.
		if(playPauseButton.getTag().toString().equals(pauseTag))
		{
			isPlaying=true;
		}
		else
		{
			isPlaying=false;
		}
		pausePlayback();
		
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_playset_word,null);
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
		RadioButton styleRadioButton=null;
		int sz=AppSettings.getTextSize(this);
		// Saved sizes 15, 17 and 19 select the first three size buttons, and any other saved size
		// selects the fourth.
		if(sz==15)
			sizeRadioButton=(RadioButton)layout.findViewById(R.id.playdialog_size01);
		else if(sz==17)
			sizeRadioButton=(RadioButton)layout.findViewById(R.id.playdialog_size02);
		else if(sz==19)
			sizeRadioButton=(RadioButton)layout.findViewById(R.id.playdialog_size03);
		else
			sizeRadioButton=(RadioButton)layout.findViewById(R.id.playdialog_size04);
		sizeRadioButton.setChecked(true);
		//play style
		int styleFlag=AppSettings.getPlayStyle(activityContext);

		// Play style 0 checks the first style button and style 1 checks the second.
		if (styleFlag==0) {
			styleRadioButton=(RadioButton)layout.findViewById(R.id.playdialog_playstyle01);
		} else if (styleFlag==1) {
			styleRadioButton=(RadioButton)layout.findViewById(R.id.playdialog_playstyle02);
		}
		styleRadioButton.setChecked(true);

		okButton.setOnClickListener(new PlayerSettingsListener(this,layout ,dialog));
			
		cancelButton.setOnClickListener(new PlayerCancelListener(this,dialog));
			
		dialog.setContentView(layout);
		dialog.show();
		

	}

	private void updateExplainToggleText()
	{
		if(explainHidden)
		{
			explainToggleTv.setText(Html.fromHtml("<u>隐藏注解</u>"));
		}
		else
		{
			explainToggleTv.setText(Html.fromHtml("<u>显示注解</u>"));
		}
	}
	
	public void bindAdapter(ListView listView)
	{
		listView.setAdapter(adapter);
		setItemClickListener(listView);
	}
	
	public void setItemClickListener(ListView listView)
	{
		listView.setOnItemClickListener(new PlayerItemClickListener(this));
	}
	

	
	/**
	 * Parses a time written as minutes:seconds.hundredths; the part after the dot is multiplied by
	 * 10, so it counts hundredths of a second. Example: "01:02.50" gives 60000 + 2000 + 500 =
	 * 62500, less 300 = 62200 ms. Marks earlier than 0.3 s come out negative.
	 */
	public int parseTimestamp(String timeStr)
	{
		int index=timeStr.indexOf(":");
		int dot=timeStr.indexOf(".");

		String min=timeStr.substring(0,index);
		String sec=timeStr.substring(index+1,dot);
		String mSec=timeStr.substring(dot+1);
			
		int min_n=Integer.valueOf(min);
		int sec_n=Integer.valueOf(sec);
		int mSec_n=Integer.valueOf(mSec);
		
		int timestamp=min_n*60*1000+sec_n*1000+mSec_n*10;
		timestamp=timestamp-300;//说白了就是减去秒延迟-0.3秒
		
		return timestamp;
	}
	
	/**
	 * Shows the pause icon, then seeks 500 ms before the given time, clamped at 0: 62200 seeks to
	 * 61700, and 300 seeks to 0. Together with the 300 ms taken off in parseTimestamp, a time from
	 * timeList lands 0.8 s before its written mark.
	 */
	public void seekToMillis(int timestamp)
	{

		showPauseIcon();
		
		timestamp=timestamp-500;
		if(timestamp<0)
		{
			timestamp=0;
		}
			
			player.seekTo(timestamp);

	}
	
	// every character is stored shifted up by one
	public String unshiftText(String text)
	{
		// Each char is lowered by one code unit, so "B" becomes "A", and the result has the same
		// length as the input.
		StringBuffer sb=new StringBuffer();
		char[] textChar=text.toCharArray();
		for(int i=0;i<textChar.length;i++)
		{
			char ch=(char)(textChar[i]-1);
			sb.append(ch+"");
		}
		
		return sb.toString();
	}
	
	public void initViews() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		
		// Registers for call-state changes; the listener is kept in callListener so that onDestroy
		// can pass the same object with LISTEN_NONE.
		TelephonyManager tm =(TelephonyManager) this.getSystemService(Service.TELEPHONY_SERVICE); 
		tm.listen(callListener = new PhoneCallListener(this), PhoneStateListener.LISTEN_CALL_STATE); 

		playPauseButton=(ImageView)findViewById(R.id.play_playorpause);
		setButton=(ImageView)findViewById(R.id.play_set);
		
		explainButton=(ImageView)findViewById(R.id.play_explain);
		practiceButton=(ImageView)findViewById(R.id.play_practice);
		explainToggleTv=(TextView)findViewById(R.id.topbar_right_tv_shouorhidder);
		// bottomLine is looked up before applyTheme, which sets its colour.
		bottomLine=(ImageView)findViewById(R.id.play_bottom_line);

		explainButton.setOnClickListener(this);
		practiceButton.setOnClickListener(this);
		explainToggleTv.setOnClickListener(this);

		applyTheme();
		timeList=new ArrayList();
		lineList=new ArrayList();
		flipper=(ViewFlipper)findViewById(R.id.play_flipper);
		currentIndex=0;

		seekBar=(MyPlaySeekbar)findViewById(R.id.play_words_seekbar);
				
		Bundle bundle=getIntent().getExtras();
		
		sectionId=bundle.getInt(AppConstants.KEY_SECTION_ID);
		chapterId=bundle.getInt(AppConstants.KEY_CHAPTER_ID);
		title=bundle.getString(AppConstants.KEY_TITLE);
		String path=getIntent().getExtras().getString("wordPath");
		explainHidden=AppSettings.isExplainHidden(activityContext);
		updateExplainToggleText();
		
		// The primary suffix is used when that file exists; otherwise the fallback suffix is taken
		// without checking whether that file exists.
		File file=new File(path+AppConstants.FILE_SUFFIX_PRIMARY);
		if(file.exists())
			audioPath=path+AppConstants.FILE_SUFFIX_PRIMARY;
		else
			audioPath=path+AppConstants.FILE_SUFFIX_FALLBACK;
		
		rawResId=bundle.getInt("wordRawId");
		styleId=bundle.getInt(AppConstants.KEY_STYLE_ID);
		termTag=bundle.getInt("termTag");
		practiceEnabled=bundle.getBoolean(AppConstants.KEY_PRACTICE_ENABLED);
		
		
		adapter=new PlayerBookAdapter(this);
		
		if(practiceEnabled)
			practiceButton.setVisibility(View.VISIBLE);
		else
			practiceButton.setVisibility(View.GONE);
		
		// The player receives the handler, and showPlayIcon sets the first tag; the getTag calls
		// in onClick and showSettingsDialog rely on the tag being set here.
		player=new WordPlayer(this,handler);
		showPlayIcon();
		
		setupTopBar(title);
		bindPlayControls();
		
	}
	
	public void startLoading()
	{
		loadTextAsync();
		
		
	}
	
	
	public void loadTextAsync()
	{
		playingLine=0;
		showMessageDialog("文件读取中，请稍候...");
		Thread thread=new Thread(new PlayerLoadRunnable(this));
		thread.start();
	}	
	
	public void onTextLoaded()
	{
		readTimedLines();
	}
	
	
	public void bindPlayControls()
	{
		playPauseButton.setOnClickListener(this);
		setButton.setOnClickListener(this);
	}
	
	
	
	
	public void openExplainActivity()
	{
		pausePlayback();
		Bundle bundle=new Bundle();
		bundle.putInt(AppConstants.KEY_SECTION_ID,sectionId );
		bundle.putInt(AppConstants.KEY_CHAPTER_ID,chapterId );
		bundle.putString(AppConstants.KEY_TITLE,title );
		bundle.putInt(AppConstants.KEY_STYLE_ID, styleId);
		
		openActivityOptionalFinish(bundle, ExplainTabActivity.class,false);
		
	}
	
	public void openPracticeActivity()
	{
		pausePlayback();
		
		Bundle bundle=new Bundle();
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
		case R.id.play_playorpause:
			// playTag means playback is paused, so a tap starts it; any other tag pauses it.
			if(playPauseButton.getTag().toString().equals(playTag))
			{
				startPlayback();
			}
			else
			{
				pausePlayback();
			}
			break;
		case R.id.topbar_right_tv_shouorhidder:
			
			explainHidden=!explainHidden;
			updateExplainToggleText();
			
			// Remember the first visible row and restore it after the redraw, so toggling
			// annotations does not move the list.
			int firstVisiblePos=listView.getFirstVisiblePosition();
			adapter.notifyDataSetChanged();
			listView.setSelection(firstVisiblePos);
			break;
		
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_words);
		Log.v("info", "play activity create");
		initViews();
		startLoading();
	}
	
	
	protected void onDestroy()
	{
		// Releases the player only if initViews got as far as creating it, then stops call-state
		// updates so the listener no longer reaches this activity.
		if(player!=null)
		player.release();
		((TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE)).listen(callListener, PhoneStateListener.LISTEN_NONE);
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
	

	public void pausePlayback()
	{
		// The null check lets this run before the player exists; it sets the play icon first and
		// then pauses.
		if(player!=null)
		{
		showPlayIcon();
		
		player.pause();
		}
	}
	
	public void startPlayback()
	{

		
		// Switches the tag to pauseTag before asking the player to start.
		showPauseIcon();
		player.play();

	}
	
	/**
	 * Play style 1 prepares the player in its second style; any other value, 0 included, uses the
	 * first. The path is the primary or fallback file chosen in initViews.
	 */
	public void loadAudio()
	{
		boolean secondStyle=false;
		if(AppSettings.getPlayStyle(activityContext)==1)
			secondStyle=true;
		else
			secondStyle=false;
		
		player.prepare(audioPath,secondStyle);
	}
	
	public void showPlayIcon()
	{
		playPauseButton.setTag(playTag);
		playPauseButton.setImageResource(R.drawable.ic_play);
	}
	public void showPauseIcon()
	{
		playPauseButton.setTag(pauseTag);
		playPauseButton.setImageResource(R.drawable.ic_pause);
	}
	
	

	
	public void showTipIfNeeded()
	{
		// Shows the tip only once: the setting is switched off right after, so later calls do
		// nothing.
		if(AppSettings.isPlayTipEnabled(activityContext))
		{
			showTip(getResources().getString(R.string.playtip_books), "我知道了");
			AppSettings.setPlayTipEnabled(activityContext, false);
		}
	}
	
	public void loadTextSize()
	{
		textSize=AppSettings.getTextSize(activityContext);
	}
	
	
	/**
	 * Clears timeList, then reads the raw resource as UTF-8 and unshifts each line. Only lines
	 * longer than 6 characters are kept: the text between the first "[" and the first "]" is
	 * parsed as the time, and the trimmed rest becomes the line. Example: "[00:05.20] Hi" gives
	 * 5000 + 200 - 300 = 4900 in timeList and "Hi" in the posted list. Shorter lines go into
	 * neither list, which keeps the two aligned.
	 */
	public void readTimedLines()
	{
		ArrayList lines=new ArrayList();
		
		if(timeList!=null)
		{
			timeList.clear();
		}
		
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
				line=unshiftText(line);
				
				if(line.length()>6)//contain time mark
				{
					int beginIndex=line.indexOf("[");
					int endIndex=line.indexOf("]");
					
					String timeStr=line.substring(beginIndex+1,endIndex);
					int timestamp=parseTimestamp(timeStr);
					
					timeList.add(timestamp);
					line=line.substring(endIndex+1);
					line=line.trim();	

					lines.add(line);									
				}
				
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
		
		
		
		
		// The text list is posted as handler message 200; timeList is already complete by this
		// point.
		Message msg=handler.obtainMessage(200, lines);
		msg.sendToTarget();
	}
	
	

}
