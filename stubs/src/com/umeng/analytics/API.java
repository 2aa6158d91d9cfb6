/* Stand-in for the analytics service's start call (a service not rebuilt here): it records nothing. */
package com.umeng.analytics;

import android.content.Context;

public class API {

	public static void umeng(Context context) {
	}
}
