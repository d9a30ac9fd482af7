// Stand-in for Firebase's messaging service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Map<String, String> data = new HashMap<>();
		for (String key : intent.getExtras().keySet()) {
			data.put(key, intent.getStringExtra(key));
		}
		// Calls onMessageReceived on the calling thread; Firebase calls it on a background thread.
		onMessageReceived(new RemoteMessage(data));
		return START_NOT_STICKY;
	}

	public void onMessageReceived(RemoteMessage remoteMessage) {
	}
}
