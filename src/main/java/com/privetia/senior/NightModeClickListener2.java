package com.privetia.senior;

class NightModeClickListener2 extends NightModeClickListener {

	NightModeClickListener2(HomeGroupActivity activity) {
		super(activity, 1);
	}
}
