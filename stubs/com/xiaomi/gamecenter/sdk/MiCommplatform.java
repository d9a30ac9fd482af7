// Stand-in for Xiaomi's game centre: signs in with a made-up uid, answers every payment unpaid.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;

import java.util.Random;

public class MiCommplatform {
	private static final MiCommplatform instance = new MiCommplatform();

	public static void Init(Context context, MiAppInfo info) {
	}

	public static MiCommplatform getInstance() {
		return instance;
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		// Succeeds at once with code 0 and a random positive uid, showing no sign-in screen.
		listener.finishLoginProcess(0, new MiAccountInfo(1 + new Random().nextInt(Integer.MAX_VALUE - 1)));
	}

	public void miUniPayOffline(Activity activity, MiBuyInfoOffline order, OnPayProcessListener listener) {
		// Answers each order at once with the same code, showing no payment screen.
		listener.finishPayProcess(-18003);
	}
}
