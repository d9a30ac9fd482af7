/*
 * Runs a script of calls against the game activity under Robolectric and prints each result; the
 * script is the file named by the calls system property. Each line splits on | into a name and
 * arguments. push sends a Firebase message and prints the active notifications, and tap opens the
 * first of them. Any other Class.method line is invoked by reflection as a static method. A
 * failing line prints its exception and the script goes on, and the main looper is drained after
 * each executed line.
 */
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.kepler.notification.MyFirebaseMessagingService;
import com.kepler.override.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotification;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	@Test
	public void run() throws Exception {
		// Sends every Log line, including the stubs' callbacks, to standard output alongside the
		// printed results.
		ShadowLog.stream = System.out;
		ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
		NotificationManager manager = game.get().getSystemService(NotificationManager.class);
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			// Limit -1 keeps trailing empty fields, so "a.b |" passes one empty argument.
			String[] f = line.trim().split("\\s*\\|\\s*", -1);
			// Text after the last dot; for push, tap or a name without dots, the whole name.
			String call = f[0].substring(f[0].lastIndexOf('.') + 1);
			try {
				// This continue also skips the looper drain at the end of the loop body.
				if (f[0].isEmpty() || f[0].startsWith("#")) {
					continue;
				} else if (call.equals("push")) {
					Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
					for (int i = 1; i < f.length; i++) {
						// Each field is key=value; a field without = fails at pair[1], and the
						// line is reported as thrown.
						String[] pair = f[i].split("=", 2);
						intent.putExtra(pair[0], pair[1]);
					}
					Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
					for (StatusBarNotification posted : manager.getActiveNotifications()) {
						ShadowNotification n = shadowOf(posted.getNotification());
						System.out.println("notification " + posted.getId() + ": " + n.getContentTitle() + " / " + n.getContentText());
					}
				} else if (call.equals("tap")) {
					// With no active notification the index fails and the line is reported as
					// thrown.
					game.newIntent(shadowOf(manager.getActiveNotifications()[0].getNotification().contentIntent).getSavedIntent());
					System.out.println("push: " + game.get().getIntent().getBundleExtra("push"));
				} else {
					// The class is the name minus its last segment; every public method with that
					// name and argument count runs, so overloads of equal arity are all called,
					// and no match prints nothing.
					for (Method m : Class.forName(f[0].replaceAll("\\.[^.]*$", "")).getMethods()) {
						if (m.getName().equals(call) && m.getParameterCount() == f.length - 1) {
							Object[] args = new Object[f.length - 1];
							for (int i = 0; i < args.length; i++) {
								Class<?> type = m.getParameterTypes()[i];
								// Activity parameters get the running activity and int ones are
								// parsed; every other type gets the raw string.
								args[i] = type == Activity.class ? UnityPlayer.currentActivity
										: type == int.class ? (Object) Integer.parseInt(f[i + 1]) : f[i + 1];
							}
							System.out.println(call + " -> " + m.invoke(null, args));
						}
					}
				}
			} catch (Exception e) {
				// Unwraps the reflection wrapper to report the bridge's own exception.
				Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
				System.out.println(call + " threw " + t.getClass().getSimpleName() + ": " + t.getMessage());
			}
			// Runs main-thread work posted during the line, such as the stub's $AppStart record,
			// before the next line.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
