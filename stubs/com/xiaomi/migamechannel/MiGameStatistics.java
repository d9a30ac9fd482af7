// Stand-in for Xiaomi's game statistics.
package com.xiaomi.migamechannel;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class MiGameStatistics {
	private static String appId;

	public static boolean Initialize(Context context, String id, MiGameChannel gameChannel) {
		if (id == null || id.isEmpty()) {
			return false;
		}
		appId = id;
		return true;
	}

	public static boolean Register(String uid, String name) { return report("Register", uid, name); }
	public static boolean Login(String uid, String name) { return report("Login", uid, name); }
	public static boolean RoleLevelUpgrade(String uid, String level) { return report("RoleLevelUpgrade", uid, level); }
	public static boolean BeforeRecharge(String a, String b, String cent) { return report("BeforeRecharge", a, b, cent); }
	public static boolean AfterRecharge(String a, String b, String cent) { return report("AfterRecharge", a, b, cent); }
	public static boolean onResume() { return report("onResume"); }
	public static boolean onPause() { return report("onPause"); }

	/**
	 * Writes the event to the log instead of reporting it to Xiaomi, and returns false without
	 * logging until Initialize has stored a non-empty id.
	 */
	private static boolean report(String event, String... values) {
		if (appId == null) {
			return false;
		}
		Log.i("MiGameStatistics", event + " " + Arrays.toString(values));
		return true;
	}
}
