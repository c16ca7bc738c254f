// Stand-in for the Umeng push SDK (not served by any registry): the registration id that PushAgent.onAppStart
// creates for this install ("" before that).
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
	public static String getRegistrationId(Context context) {
		return PushAgent.prefs(context).getString("registration_id", "");
	}
}
