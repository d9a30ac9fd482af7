/*
 * Connects a Unity game to the Xiaomi game center SDK. The SDK is set up with the app id and key,
 * then login and offline purchase run with listeners. Each listener forwards its result code as a
 * message to the Unity object "XiaomiCallback". The login and purchase methods return a fixed
 * string at once; the real result arrives later through those messages.
 */
package com.telvatia.citrusjoy;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;

import java.util.UUID;

public class XiaomiBridge {
	//init xiaomi sdk.
	public static String initXiaoMi(String appid,String appkey,Activity acti){
		MiAppInfo appInfo=new MiAppInfo();
		appInfo.setAppId(appid);
		appInfo.setAppKey(appkey);
		MiCommplatform.Init(acti, appInfo);
		return "XiaomiBridge: Init";
	}
	//login to xiaomi.
	public static String logIn(Activity acti){
		MiCommplatform.getInstance().miLogin(acti, new OnLoginProcessListener() {
			
			@Override
			public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
				// Code 0 sends OnLogInSuc with the uid as a decimal string, and -18006 sends
				// OnLogInHugeFailure. Every other code, including the listed -12 and -102, sends
				// OnLogInFail with an empty argument.
				switch (code) {
				case 0:
					// accountInfo is read only on the success code.
					long uid = accountInfo.getUid();
					UnityPlayer.UnitySendMessage("XiaomiCallback", "OnLogInSuc", ""+uid);
					break;
				case -12:
					UnityPlayer.UnitySendMessage("XiaomiCallback", "OnLogInFail", "");
					break;
				case -102:
					UnityPlayer.UnitySendMessage("XiaomiCallback", "OnLogInFail", "");
					break;
				case -18006:
					UnityPlayer.UnitySendMessage("XiaomiCallback", "OnLogInHugeFailure", "");
					break;
				default:
					UnityPlayer.UnitySendMessage("XiaomiCallback", "OnLogInFail", "");
					break;
				}
			}
		});
		return "XiaomiBridge: Login";
	}
	//purchase a goods.
	public static String purchaseProductWithCode(String code,Activity acti){
		MiBuyInfoOffline miBuyInfoOffline=new MiBuyInfoOffline();
		// A fresh random UUID per call gives each purchase its own order id, even for a repeated
		// product code.
		miBuyInfoOffline.setCpOrderId(UUID.randomUUID().toString());
		miBuyInfoOffline.setProductCode(code);
		// Each call buys exactly one unit.
		miBuyInfoOffline.setCount(1);
		MiCommplatform.getInstance().miUniPayOffline(acti, miBuyInfoOffline, new OnPayProcessListener() {
			
			@Override
			public void finishPayProcess(int payCode) {
				// 0 sends OnPurchaseSuc and -18006 sends OnPurchaseHugeFailure; all other codes,
				// including the three listed, send OnPurchaseFail. No argument is sent, so the
				// Unity side must itself remember which product was requested.
				switch (payCode) {
				case 0:
					UnityPlayer.UnitySendMessage("XiaomiCallback", "OnPurchaseSuc", "");
					break;
				case -18004:
					UnityPlayer.UnitySendMessage("XiaomiCallback", "OnPurchaseFail", "");
					break;
				case -18003:
					UnityPlayer.UnitySendMessage("XiaomiCallback", "OnPurchaseFail", "");
					break;
				case -18005:
					UnityPlayer.UnitySendMessage("XiaomiCallback", "OnPurchaseFail", "");
					break;
				case -18006:
					UnityPlayer.UnitySendMessage("XiaomiCallback", "OnPurchaseHugeFailure", "");
					break;

				default:
					UnityPlayer.UnitySendMessage("XiaomiCallback", "OnPurchaseFail", "");
					break;
				}

			}
		});
		return "XiaomiBridge: Purchase";
	}
}
