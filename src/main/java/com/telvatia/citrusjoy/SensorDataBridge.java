/*
 * Wraps the Sensors Analytics SDK for callers passing plain strings: setup picks a debug mode,
 * turns on auto-tracking and identifies the user. Events and profile properties arrive as JSON
 * text. The tracking and profile methods use sharedInstance(acti), which depends on the instance
 * created in initSensorData.
 */
package com.telvatia.citrusjoy;

import android.app.Activity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.exceptions.InvalidDataException;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorDataBridge {
	
	public static String initSensorData(String sa_server_url ,String sa_configure_url,int debugNum,Activity acti, String userID) throws InvalidDataException{
		SensorsDataAPI.DebugMode sa_debug_mode=SensorsDataAPI.DebugMode.DEBUG_OFF;
		// 0 maps to DEBUG_OFF, 1 to DEBUG_ONLY and 2 to DEBUG_AND_TRACK; any other number keeps
		// the DEBUG_OFF set above.
		if(debugNum==0)
			sa_debug_mode=SensorsDataAPI.DebugMode.DEBUG_OFF;
		else if(debugNum==1)
			sa_debug_mode=SensorsDataAPI.DebugMode.DEBUG_ONLY;
		else if(debugNum==2)
			sa_debug_mode=SensorsDataAPI.DebugMode.DEBUG_AND_TRACK;
		SensorsDataAPI.sharedInstance(acti,sa_server_url,sa_configure_url,sa_debug_mode);
		SensorsDataAPI.sharedInstance(acti).enableAutoTrack();
		// A failed identify is only printed, and setup still reports success.
		try {
			SensorsDataAPI.sharedInstance(acti).identify(userID);
		} catch (InvalidDataException e) {
			e.printStackTrace();
		}
		return "SensorData: Init";
	}
	
	public static String trackEvent(String evK, String evD, Activity acti){
		String ret="SensorData TrackEvent---EventKey : "+evK+", Data : ";
		try {
			// evD must be JSON object text. For evK "level_up" and evD {"lv":3}, the result is
			// "SensorData TrackEvent---EventKey : level_up, Data : {"lv":3}"; on a parse or data
			// error, nothing follows "Data : ".
			JSONObject evDObj=new JSONObject(evD);
			SensorsDataAPI.sharedInstance(acti).track(evK,evDObj);
			ret+=evDObj.toString();
		}  catch (InvalidDataException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	public static String setProfile(String kv, Activity acti){
		String ret="Set Profile : ";
		try{
			// Same pattern as trackEvent: the string returned ends after "Set Profile : " when the
			// JSON cannot be parsed or is rejected.
			JSONObject kvObj=new JSONObject(kv);
			SensorsDataAPI.sharedInstance(acti).profileSet(kvObj);
			ret+=kvObj.toString();
		}catch (InvalidDataException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
}
