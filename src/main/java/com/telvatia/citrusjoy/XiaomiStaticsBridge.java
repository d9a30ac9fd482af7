/*
 * Thin static wrappers over MiGameStatistics, set up for the XiaoMi channel; each method returns
 * the SDK call's boolean result unchanged.
 */
package com.telvatia.citrusjoy;

import android.app.Activity;

import com.xiaomi.migamechannel.MiGameChannel;
import com.xiaomi.migamechannel.MiGameStatistics;

public class XiaomiStaticsBridge {
	public static boolean initXiaoMiStatics(String appid,Activity acti){
		return MiGameStatistics.Initialize(acti, appid, MiGameChannel.XiaoMi);
	}
	public static boolean registerCharacter(String uid,String uName){
		return MiGameStatistics.Register(uid, uName);
	}
	public static boolean loginCharacter(String uid,String uName){
		return MiGameStatistics.Login(uid, uName);
	}
	public static boolean levelupCharacter(String uid,String level){
		return MiGameStatistics.RoleLevelUpgrade(uid, level);
	}
	/**
	 * Both recharge calls pass empty strings as their first two arguments and the cent string as
	 * given.
	 */
	public static boolean beforePurchase(String cent){
		return MiGameStatistics.BeforeRecharge("", "", cent);
	}
	public static boolean afterPurchase(String cent){
		return MiGameStatistics.AfterRecharge("", "", cent);
	}
	public static boolean resumeGame(){
		return MiGameStatistics.onResume();
	}
	public static boolean pauseGame(){
		return MiGameStatistics.onPause();
	}
}
