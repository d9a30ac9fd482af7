// Small replacement for the Sensors Analytics SDK.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.exceptions.InvalidDataException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.UUID;

public class SensorsDataAPI {
	public enum DebugMode { DEBUG_OFF, DEBUG_ONLY, DEBUG_AND_TRACK }

	private static SensorsDataAPI instance;
	private String serverURL;
	private DebugMode debugMode;
	private String distinctId = UUID.randomUUID().toString();

	public static SensorsDataAPI sharedInstance(Context context, String serverURL, String configureURL, DebugMode debugMode) {
		instance = new SensorsDataAPI();
		instance.serverURL = serverURL;
		instance.debugMode = debugMode;
		return instance;
	}

	public static SensorsDataAPI sharedInstance(Context context) {
		return instance;
	}

	public void enableAutoTrack() {
		// Only posts one $AppStart record; the real SDK tracks app start and end from the activity
		// lifecycle.
		new Handler(Looper.getMainLooper()).post(() -> record("track", "$AppStart", new JSONObject()));
	}

	public void identify(String id) throws InvalidDataException {
		if (id == null || id.isEmpty() || id.length() > 255) {
			throw new InvalidDataException("bad id: " + id);
		}
		distinctId = id;
	}

	public void track(String event, JSONObject properties) throws InvalidDataException {
		checkName(event);
		checkNames(properties);
		record("track", event, properties);
	}

	public void profileSet(JSONObject properties) throws InvalidDataException {
		checkNames(properties);
		record("profile_set", null, properties);
	}

	private static void checkNames(JSONObject properties) throws InvalidDataException {
		for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
			checkName(keys.next());
		}
	}

	private static void checkName(String name) throws InvalidDataException {
		if (name == null || !name.matches("[A-Za-z_$][A-Za-z0-9_$]{0,99}")) {
			throw new InvalidDataException("bad name: " + name);
		}
	}

	private void record(String type, String event, JSONObject properties) {
		String json;
		try {
			json = new JSONObject().put("type", type).put("event", event).put("distinct_id", distinctId)
					.put("properties", properties).put("time", System.currentTimeMillis()).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		if (debugMode != DebugMode.DEBUG_OFF) {
			Log.i("SA.Debug", debugMode + ": " + json);
		}
		if (debugMode != DebugMode.DEBUG_ONLY) {
			// Sends each record at once on its own thread; the real SDK stores events and flushes
			// them in batches.
			new Thread(() -> {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(serverURL).openConnection();
					connection.setDoOutput(true);
					try (OutputStream out = connection.getOutputStream()) {
						out.write(json.getBytes("UTF-8"));
					}
					connection.getResponseCode();
				} catch (Exception e) {
					Log.w("SA", "send failed: " + e);
				}
			}).start();
		}
	}
}
