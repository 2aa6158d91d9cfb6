package com.privetia.senior;

import android.view.View;

import com.privetia.senior.common.AppSettings;

/** A row of the edition popup: stores its edition and shows that edition's books. */
class EditionClickListener implements View.OnClickListener {
	final HomeGroupActivity activity;
	final int bookType;

	EditionClickListener(HomeGroupActivity activity, int bookType) {
		this.activity = activity;
		this.bookType = bookType;
	}

	public void onClick(View v) {
		AppSettings.setBookType(activity, bookType);
		activity.middleTitleText.setText(activity.middleTitles[bookType]);
		activity.versionPopup.dismiss();
		activity.refreshContent();
	}
}
