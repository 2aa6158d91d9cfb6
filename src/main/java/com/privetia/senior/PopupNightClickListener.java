package com.privetia.senior;

class PopupNightClickListener extends NightModeClickListener {

	PopupNightClickListener(HomeGroupActivity activity) {
		super(activity, 2);
	}
}
