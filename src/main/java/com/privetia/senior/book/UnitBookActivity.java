/*
 * Shows the entries of one term in a list, checks which of them have their media on local storage,
 * and fetches missing or partial files over HTTP before opening an entry in a player or text-only
 * screen. The term index from the intent selects a row of fileSizes, and a local file counts as
 * complete once its length reaches the size in that row. Download threads add to the shared
 * downloadedBytes counter and post progress messages to progressHandler, while the dialogs read
 * the same counter to show how much is already stored. onCreate runs initViews before loadTitles
 * and refreshList because unitIndex and the adapter are set up there.
 */
package com.privetia.senior.book;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.privetia.senior.BaseActivity;
import com.privetia.senior.common.AppConstants;
import com.privetia.senior.common.AppSettings;
import com.privetia.senior.common.AppUtils;
import com.privetia.senior.common.CommonDialog;
import com.privetia.senior.common.DownloadProgressDialog;
import com.privetia.senior.user.UserSession;
import com.hsdu.idos.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class UnitBookActivity extends BaseActivity {
	private ListView unitListView;
	public  int[]  termWordCounts;
	private UnitBookAdapter listAdapter ;
	private Button downloadAllButton;
	
	/**
	 * Row per term and column per entry, with the same row lengths as fileSizes (the last row has
	 * 48 zeros); openWord passes a cell value of 1 to the next screen as a boolean flag.
	 */
	protected int [][] downloadedFlags = 
		{
		{1,1,1,1,1,1,1,1,1,1,0,0,1,1},
		{1,1,1,0,0,1,1,0,0,0,1,1,1,0,1,1},
		{1,1,0,1,0,0,1,1,0,1,1,1,1,1,0,0,0},
		{1,1,1,0,1,0,1,0,1,0,1,1,1,0,0,1,1,1,1},
		{1,1,1,1,1,1,1,1,1,0,0,0,0},
		new int[48]
		};
	/**
	 * Expected byte size of each entry's download file, one row per term; 0 means the entry has no
	 * download and opens as text only.
	 */
	protected int[][] fileSizes = 
		{
		{1357145,2091499,1810631,0,2293374,7299271,9223555,11764747,0,0,5571845,7783685,0,0},
		{7703437,9458448,9048012,2010833,1634670,2443421,16433769,555081,1151509,1001462,2246980,3681834,3342451,7149223,11197158,0},
		{0, 		0, 		0, 2225246, 690918, 666258, 515793, 5137586, 534601, 662915, 2349380, 2135385, 5578951, 3152698, 0, 0, 0 },
		{0, 		0, 		0, 1202082, 879418, 891538, 847235, 1077948, 896136, 618611, 1016508, 4943235, 0, 0, 0, 0, 14189328, 	13538147, 	5046889 },
		{0, 		0, 		0, 2609769, 4810742, 4684100, 3022294, 0, 0, 0, 0, 0, 0 },
		{5904123, 2218977, 594369,   564694,538363, 607744, 911183, 340250, 813380, 1601233, 2572988, 659153,2136221,
			438053, 596459, 616939, 	466892, 655809, 	847653, 	528750, 	1496325, 684231, 1001462, 545886, 
			761135, 1345860, 1887117, 799169, 602311, 4069700, 4251094, 1955245, 6256463, 0, 3116753, 3874513, 
			3380903, 2174255, 10727372, 	4015365, 11707486, 	3916309, 3071196, 2360665, 934588, 3638366, 0,  5237478}
		};
	
	UserSession userSession;
	public int unitIndex,unitCost,failedCount,completedCount,skippedCount,textColor,lineDrawableRes;
	public String[] unitTitles;
	public boolean nightMode;
	protected String basePath,termDir;
	private View rootView;
	private int lastClickedPosition;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unit);
		initViews();
		loadTitles();
		refreshList();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		int lastPos = unitListView.getFirstVisiblePosition();
		// Saves the list's first visible position for this term so that initViews can restore it.
		// If an entry was clicked more than three rows below the top, two rows are added: first
		// visible 5 and click at 10 stores 7.
		if(lastClickedPosition==0||lastClickedPosition-lastPos<=3)
			AppSettings.setUnitListPosition(activityContext, unitIndex, lastPos);
		else{
			AppSettings.setUnitListPosition(activityContext, unitIndex, lastPos+2);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		updateDownloadButton();
	}
	
	public void initViews(){
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			// Without extras unitIndex stays 0, so the first term's row and title array are used.
			unitIndex = bundle.getInt(AppConstants.KEY_INDEX);
			setupTopBar(bundle.getString(AppConstants.KEY_UNIT_TITLE));
		}
		initTheme();
		unitCost = AppConstants.UNIT_COST;
		basePath = AppConstants.booksDir;
		termDir = "/term";
		downloadAllButton = (Button)findViewById(R.id.unit_download_all);
		unitListView = (ListView)findViewById(R.id.unit_listview);
		listAdapter = new UnitBookAdapter(this);
		unitListView.setAdapter(listAdapter);
		setupListeners();
		downloadTracker = new DownloadProgressDialog(this, isNightModeEnabled());
		termWordCounts = getResources().getIntArray(R.array.termCountArray_words);
		// The adapter is already attached here, so the saved position can be applied to the list.
		unitListView.setSelection(AppSettings.getUnitListPosition( activityContext, unitIndex));
		userSession = UserSession.getInstance(this);
	}
	
	private void initTheme() {
		nightMode = isNightModeEnabled();
		rootView = findViewById(R.id.unit_layout);
		if (nightMode) {
			lineDrawableRes = R.drawable.line_dark;
			textColor = getResources().getColor(R.color.dark_select_text_color);
			rootView.setBackgroundColor(getResources().getColor(R.color.dark_bg_color));
		} else {
			lineDrawableRes = R.drawable.bg_line;
			textColor = getResources().getColor(R.color.dialog_title_txt_color);
			rootView.setBackgroundColor(getResources().getColor(R.color.bg_color));
		}
	}

	public void loadTitles(){
		unitTitles = getUnitTitles(unitIndex);
	}
	
	public void refreshList() {
		listAdapter.notifyDataSetChanged();
	}
	
	public void refreshAll() {
		// Progress is reset to 0 before the tracker is cancelled, so the next download starts from
		// an empty bar.
		if(downloadTracker!=null){
			downloadTracker.updateProgress(0);
			downloadTracker.cancel();
		}
		listAdapter.notifyDataSetChanged();
	}
	
	public void updateDownloadButton(){
		// The button appears only when the user has points and at least one entry of the term is
		// still incomplete; a new listener is attached on each resume.
		if(getSavedPoints()>0&&!isAllDownloaded()){
			downloadAllButton.setVisibility(View.VISIBLE);
			downloadAllButton.setOnClickListener(new DownloadAllListener(this));
		}else{
			downloadAllButton.setVisibility(View.GONE);
		}
	}

	public void setupListeners() {
		
	}
	
	public final void redownloadWord(final int wordIndex) {
		// Only entries that have a download file and are already complete get the re-download
		// dialog; text-only and incomplete entries are ignored here.
		if(fileSizes[unitIndex][wordIndex] <= 0)return;
		if (isWordDownloaded(unitIndex, wordIndex)) {
			showDownloadDialog(wordIndex, true);
		}
	}
	
	public final void openWord(final int wordIndex){
		// The trial tip appears once and is then switched off; the click that shows it opens
		// nothing.
		if(AppSettings.isTrialTipEnabled(activityContext)){
			new UnitPlayDialog(this, activityContext).showConfirmDialog("提示",
				"部分带有课文朗读的文言文、古诗等精品课件需要联网下载，你可以先选择试用。", "试用", "取消", false);
			AppSettings.setTrialTipEnabled(activityContext, false);
		}else if (isWordDownloaded(unitIndex, wordIndex)) {
			Bundle bundle = new Bundle();
			bundle.putInt(AppConstants.KEY_UNIT_INDEX, unitIndex);
			bundle.putInt(AppConstants.KEY_WORD_INDEX, wordIndex);
			bundle.putInt(AppConstants.KEY_EXPLAIN_RAW_ID, getExplainRawId(wordIndex));
			bundle.putBoolean(AppConstants.KEY_WORD_FLAG, downloadedFlags[unitIndex][wordIndex]==1);
			
			// a title has the form "<unit>z<term>"
			String titles = unitTitles[wordIndex];
			int id1 = titles.indexOf("z");
			String term = titles.substring(id1+1);
			String uTitle = titles.substring(0,id1);
			// Unit parts that begin with one of these prefixes lose everything up to and including
			// the first underscore. For example "第1_Xz7" gives term "7" and unit "X", and the
			// title becomes "7_X".
			if(uTitle.startsWith("第")||uTitle.startsWith("课外")){
				uTitle = uTitle.substring(uTitle.indexOf("_")+1);
			}
				titles = term+"_"+uTitle;
			bundle.putString(AppConstants.KEY_WORD_TITLE, titles);
			bundle.putInt("termTag", 0);
			// Entries with no download file go to the text-only screen; the others also receive
			// the path prefix of their local file.
			if(fileSizes[unitIndex][wordIndex]==0){
				bundle.putInt("wordRawId", getWordRawId(wordIndex));
				openActivityOptionalFinish(bundle, OnlyTextActivity.class, false);
			}else{
				bundle.putString("wordPath", basePath+unitIndex+"_"+wordIndex);
				bundle.putInt("wordRawId", getWordRawId(wordIndex));
				openActivityOptionalFinish(bundle, PlayerBookActivity.class, false);
			}
			lastClickedPosition = wordIndex;
		}else{
			showDownloadDialog(wordIndex, false);
		}
	}
	
	public boolean isWordDownloaded(int t, int w) {
		// The file with the local suffix is checked first; the remote-suffix file counts only when
		// the local one is absent. With an expected size of 1357145, a 1000000-byte file gives
		// false.
		if(fileSizes[t][w] == 0)return true;
		long size = 0;
		String path = basePath+ t+"_"+w+AppConstants.LOCAL_FILE_SUFFIX;
		File file = new File(path);
		if (file.exists()) {
			size += file.length();
		}else{
			path = basePath+ t+"_"+w+AppConstants.REMOTE_FILE_SUFFIX;
			File file2 = new File(path);
			if (file2.exists()) {
				size += file2.length();
			}
		}
		return size >= fileSizes[t][w];
	}
	
	public boolean isAllDownloaded(){
		boolean flag = true;
		// Walks the entries counted by the term's resource array and stops at the first incomplete
		// one.
		for(int i=0;i<termWordCounts[unitIndex];i++){
			if(!isWordDownloaded(unitIndex, i)){
				flag= false;
				break;
			}
		}
		return flag;
	}
	
	// raw resources of a term are consecutive, starting at the term's first unit
	public int getWordRawId(int wordIndex){
		int rawIds[] = {R.raw.unit_book00_00,R.raw.unit_book01_00,R.raw.unit_book02_00,R.raw.unit_book03_00,
				R.raw.unit_book04_00,R.raw.unit_book05_00};
		return rawIds[unitIndex]+wordIndex;
	}
	
	public int getExplainRawId(int wordIndex){
		int rawIds[] = {R.raw.unit_explain00_00,R.raw.unit_explain01_00,R.raw.unit_explain02_00,R.raw.unit_explain03_00,
				R.raw.unit_explain04_00,R.raw.unit_explain05_00};
		// The same consecutive-id rule as getWordRawId, applied to the explanation resources.
		return rawIds[unitIndex]+wordIndex;
	}
	 
	final void showResumeDialog(final int wordIndex,boolean isDownloading){
		ConfirmDialog dialog = new ConfirmDialog(this,this,wordIndex,isDownloading);
		dialog.showConfirmDialog("提示", 
				isDownloading?"已下载（"+AppUtils.formatProgress(downloadedBytes, totalBytes)+"），部分文件下载中断，点击下方按钮，可以继续下载。":
					"已下载（"+AppUtils.formatProgress(downloadedBytes, fileSizes[unitIndex][wordIndex])+"），部分文件下载中断，点击下方按钮，可以继续下载。","继续下载", "取消", false);
	}
	
	public void showDownloadDialog(final int wordIndex, 
			 final boolean isReDownload) {
		// Network and free space are checked before any dialog is built, and either failure only
		// shows a toast.
		if(!isNetworkAvailable()){
			showToast("网络连接失败");
			return ;
		}
		if(!hasFreeSpace(50)){
			showToast("存储空间不足");
			return ;
		}
		CommonDialog dialog = new DownloadDialog(this, 
				activityContext, isReDownload, wordIndex);
		if(isReDownload){
			// A re-download restarts progress from zero, since downloadFile deletes the old file
			// before fetching.
			downloadedBytes=0;
			dialog.showConfirmDialog("提示", "如果出现无法播放语音的情况，可以重新下载文件。你确定要重新下载吗?", "重新下载", "取消", false);
		}else{
			String dlpath = basePath+unitIndex+"_"+wordIndex+AppConstants.LOCAL_FILE_SUFFIX;
			String zhushi ;
			File file = new File(dlpath);
			if (file.exists()) {
				// Progress starts from the partial file's length, so resumed bytes add to it. With
				// an expected size of 2091499 and 1000000 bytes on disk, the dialog reports
				// 1091499 remaining.
				downloadedBytes = file.length();
				int size =  (int)(fileSizes[unitIndex][wordIndex]-downloadedBytes);
				zhushi = "你已下载该课文的部分文件（" +  AppUtils.formatProgress(downloadedBytes,fileSizes[unitIndex][wordIndex]) + "），剩余文件总大小为："
				+ formatFileSize(size);
			}else{
				zhushi = "该篇课文的原文、配音、讲解、练习等文件总大小为："
						+ formatFileSize(fileSizes[unitIndex][wordIndex]);
				downloadedBytes = 0;
			}
			dialog.showConfirmDialog(
					"提示",
					isWifiConnected()?zhushi+" ,当前为wifi网络，可放心下载。":zhushi + " ，请留意您的手机流量。", "下载",
					"取消", false);
		}
	}
	 
	final void spendPoints(final int wordIndex){
		int points = AppSettings.getPoints(this);
		// The pay count grows by wordIndex even when the balance is 0; only the deduction depends
		// on the balance.
		int payCount = AppSettings.getPayCount(activityContext) + wordIndex;
        AppSettings.setPayCount(activityContext, payCount);
        if (points > 0) {
            // With unitCost 5 and wordIndex 3 the cost is 15. A balance of 10 is stored as 0,
            // while the deduction task still receives 15.
            int cost = unitCost * wordIndex;
            points -= cost;
            AppSettings.setPoints(this, points <= 0 ? 0 : points);
            new Thread(new DeductPointsTask(this, cost)).start();
        }
	}
	
	public void startDownloadTask(final int dfcode, final int wordIndex,final boolean isRedownload,final boolean isResume){
		// The download runs on its own thread; progress returns to the UI through progressHandler.
		DownloadRunnable runnable = new DownloadRunnable(this, dfcode, wordIndex, isRedownload, isResume);
	    new Thread(runnable).start();
	}
	
	public void downloadUnitFile(final int wordIndex,boolean isRedownload) {
		String remoteRoot = AppConstants.SERVER_URL + AppConstants.SERVER_PATH+termDir+unitIndex;
		// The remote name is "unit" plus the entry index inside the term's server folder, while
		// the local name joins term and entry with an underscore.
		if (!downloadFile(remoteRoot+"/unit" + wordIndex + AppConstants.REMOTE_FILE_SUFFIX,
				basePath+ unitIndex+"_"+wordIndex+AppConstants.LOCAL_FILE_SUFFIX,isRedownload)) {
			failedCount++;
			AppUtils.notifyDownloadFailed(this);
		}
	}
	
	// the unit title arrays of the terms have consecutive resource ids
	public String[] getUnitTitles(int termid){
		return activityContext.getResources().getStringArray(R.array.book_unit_titles0+termid);
	}
	
	final int countMissingWords(){
		int count = 0;
		// Counts over the loaded titles, whereas isAllDownloaded and getRemainingBytes use the
		// term's count from termWordCounts.
		for(int i=0;i<unitTitles.length;i++){
			if(!isWordDownloaded(unitIndex, i)){
				count++;
			}
		}
		return count;
	}
	
	public int getRemainingBytes() {
		String path;
		int remaining = 0, downloaded = 0;
		for (int i = 0; i < termWordCounts[unitIndex]; i++) {
			// Only files with the local suffix are subtracted, so a remote-suffix file still
			// counts as remaining. Sizes 1357145 and 2091499 with 1000000 bytes on disk give
			// 2448644.
			path = basePath + unitIndex + "_" + i+AppConstants.LOCAL_FILE_SUFFIX;
			File file = new File(path);
			if (file.exists()) {
				downloaded += file.length();
			}
			remaining += fileSizes[unitIndex][i] ;
		}
		remaining -= downloaded;
		return remaining;
	}
	
	public boolean resumeDownload(String fileUrl, String savePath) {
			HttpURLConnection httpConnection = null;
			RandomAccessFile raf = null;
			InputStream input = null;
			boolean finished = true;
			try {
				File file = new File(savePath);
				if (!file.exists()) {
					file.createNewFile();
				}
				raf = new RandomAccessFile(new File(savePath),
						"rw");
				// Writing continues at the current end of the file, and the Range header asks the
				// server for the bytes from that offset onward.
				long c = raf.length();
				raf.seek(c);
				URL url = new URL(fileUrl);
				httpConnection = (HttpURLConnection) url.openConnection();
				httpConnection.setConnectTimeout(15000);
				httpConnection.setReadTimeout(20000);
				httpConnection.setRequestProperty("User-Agent", "NetFox");
				httpConnection.setRequestProperty("RANGE", "bytes=" + c + "-");
				byte[] buff = new byte[1024];
				int len = -1;
				input = httpConnection.getInputStream();
				// A reported length of 0 means nothing is left. An unknown length (-1) is read
				// to the end of the stream.
				if (httpConnection.getContentLength() == 0) {
					return true;// 文件已经下载完毕
				}
				// Each chunk posts a message with what 2 and the running total of downloadedBytes,
				// which includes any bytes counted before this call.
				while ((len = input.read(buff)) != -1) {
					raf.write(buff, 0, len);
					downloadedBytes += len;
					Message msg = new Message();			
					msg.obj = downloadedBytes;
					msg.what = 2;
					progressHandler.sendMessage(msg);
				}
				input.close();
				raf.close();
				completedCount++;
			} catch (FileNotFoundException e) {
				// Any exception makes the method return false; the bytes already written stay in
				// the file for a later resume.
				finished = false;
				e.printStackTrace();
			} catch (Exception e) {
				finished = false;
				e.printStackTrace();
			} finally {
				try {
					if (input != null)
						input.close();
					if (raf != null)
						raf.close();
				} catch (IOException e) {
				}
				if (httpConnection != null)
					httpConnection.disconnect();
			}
			return finished;
	}
	
	public boolean downloadFile(String fileUrl, String savePath,
			boolean isRedownload) {
		boolean finished = true;
		BufferedOutputStream bos = null;
		BufferedInputStream bis = null;
		File tempFile = new File(savePath);
		// An existing file is resumed unless a re-download was asked for, in which case it is
		// deleted and fetched in full.
		if (tempFile.exists()) {
			if (!isRedownload) {
				return resumeDownload(fileUrl, savePath);
			} else {
				tempFile.delete();
			}
		}
		try {
			URL url =  new URL(fileUrl);
			URLConnection urlc = url.openConnection();
			urlc.setConnectTimeout(15000);
			urlc.setReadTimeout(20000);
			InputStream in = urlc.getInputStream();
			bis = new BufferedInputStream(in);
			// The output file is opened without append, so a full download always starts from an
			// empty file.
			bos = new BufferedOutputStream(new FileOutputStream(tempFile,
					false));
			int bufferSize = 100 * 1024;
			byte[] buffer = new byte[bufferSize];
			int c;
			while ((c = bis.read(buffer, 0, buffer.length)) != -1) {
				bos.write(buffer, 0, c);
				downloadedBytes += c;
				Message msg = new Message();
				msg.obj = downloadedBytes;
				msg.what = 2;
				progressHandler.sendMessage(msg);
			}
			bos.flush();
			// a file this small is not a valid download
			if (tempFile.length() < 10000) {
				tempFile.delete();
				finished = false;
			}
			completedCount++;
		} catch (Exception e) {
			e.printStackTrace();
			finished = false;
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
				}
			}
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
				}
			}
		}
		return finished;
	}

	/**
	 * Receives the progress messages posted by the download loops; downloadedBytes and totalBytes
	 * are shared by the download threads and the dialogs.
	 */
	Handler progressHandler = new ProgressHandler(this);
	DownloadProgressDialog downloadTracker;
	long downloadedBytes,totalBytes;
}
