package com.privetia.senior.book;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.privetia.senior.second.WordPlayer;
import com.hsdu.idos.R;

import java.util.ArrayList;

/**
 * 200: the timed lines are read; 8: the settings dialog stored new settings; the WordPlayer
 * messages report the audio's length, position and end.
 */
class PlayerHandler extends Handler {
	final PlayerBookActivity activity;

	PlayerHandler(PlayerBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			activity.dismissLoadingDialog();
			activity.lineList = (ArrayList) msg.obj;
			activity.loadTextSize();
			activity.listView = (ListView) activity.findViewById(R.id.play_listview);
			activity.bindAdapter(activity.listView);
			activity.loadAudio();
			activity.showTipIfNeeded();
			break;
		case 8:
			activity.loadTextSize();
			activity.adapter.notifyDataSetChanged();
			if (activity.isPlaying) {
				activity.startPlayback();
			}
			break;
		case WordPlayer.MSG_PREPARED:
			activity.seekBar.setMax(msg.arg1);
			break;
		case WordPlayer.MSG_POSITION:
			activity.seekBar.setProgress(msg.arg1);
			// the line being spoken is the last one whose time has come
			int line = 0;
			for (int i = 0; i < activity.timeList.size(); i++) {
				if ((Integer) activity.timeList.get(i) <= msg.arg1) {
					line = i;
				}
			}
			if (line != activity.playingLine) {
				activity.playingLine = line;
				activity.adapter.notifyDataSetChanged();
				activity.listView.setSelection(line);
			}
			break;
		case WordPlayer.MSG_COMPLETED:
			activity.showPlayIcon();
			break;
		}
	}
}
