/* Stand-in for the ad service's start call (a service not rebuilt here): it shows no ads. */
package com.umeng.analytics.ggej.jd;

import android.content.Context;

public class Adz {

	public static void i(Context context) {
	}
}
