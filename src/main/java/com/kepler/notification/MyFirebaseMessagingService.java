/*
 * Turns each incoming push data payload into a system notification that reopens MainActivity with
 * the payload attached. The data map is copied into a Bundle, which also supplies the title, body
 * and id. The id serves as both the PendingIntent request code and the notification id, so a later
 * message with the same id replaces the earlier one.
 */
package com.kepler.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import candy.blast.match3.resources.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.kepler.override.MainActivity;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Every key-value pair is copied, and the whole bundle travels as the "push" extra, so the
        // activity can read any field and not only title and body.
        Bundle pushData = new Bundle();
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            pushData.putString(entry.getKey(), entry.getValue());
        }

        Context context = getApplicationContext();

        Intent resultIntent = new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW)
                .putExtra("push", pushData)
                ;
        // NEW_TASK lets the activity start from this service's context; CLEAR_TOP with SINGLE_TOP
        // brings an existing MainActivity forward instead of stacking a new copy.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);

        String title = pushData.getString("title");
        String body = pushData.getString("body");
        // A missing "id" gives 100, so all messages without one share and replace the same
        // notification; a non-numeric id makes parseInt throw before anything is posted.
        int notiID = Integer.parseInt( pushData.getString("id", "100") );

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.notify_icon_small)
                ;

        // A missing title shows as empty and a missing body falls back to the fixed text;
        // auto-cancel removes the notification once it is tapped.
        mBuilder.setContentTitle(title!=null? title:"")
                .setContentText(body!=null? body:"EXPLORE NEW WONDERLAND!")
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND|Notification.DEFAULT_LIGHTS|Notification.DEFAULT_VIBRATE)
                ;
        // Request code notiID gives each notification its own PendingIntent and extras.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity( context,notiID,resultIntent,PendingIntent.FLAG_UPDATE_CURRENT );
        mBuilder.setContentIntent(resultPendingIntent);

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting under an id that is already shown replaces that notification.
        mNotificationManager.notify(notiID, mBuilder.build());
    }
}
