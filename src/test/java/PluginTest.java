/*
 * Robolectric tests that drive the game's plugin bridges against the stub SDKs and check what they
 * return and what they leave behind. Firebase pushes must become notifications whose tap reopens
 * the activity with the push data. The like button must be added to the content view once. Sensors
 * records must carry the identified user, and Xiaomi login, payment and statistics calls must log
 * their callbacks. Each test gets a fresh activity from the field initialisers, and most checks
 * read back what the stubs wrote to ShadowLog under a tag.
 */
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.kepler.notification.MyFirebaseMessagingService;
import com.kepler.override.FacebookLikeButton;
import com.kepler.override.MainActivity;
import com.telvatia.citrusjoy.SensorDataBridge;
import com.telvatia.citrusjoy.XiaomiBridge;
import com.telvatia.citrusjoy.XiaomiStaticsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
	/**
	 * Loopback address, so records the stub tries to send stay on the machine; the stub catches
	 * any send failure and logs it under SA, a tag these tests never read.
	 */
	private static final String SERVER = "http://127.0.0.1:9/sa";
	/**
	 * setup() runs the activity through create and resume, so the stub activity has set
	 * UnityPlayer.currentActivity before any bridge is called.
	 */
	private final ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
	private final MainActivity acti = game.get();

	/**
	 * Keeps only the message text of one tag, rendered as a list like [a, b], which the assertions
	 * compare exactly or by regex.
	 */
	private static String logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList()).toString();
	}

	/**
	 * Builds a message-like intent from alternating key and value strings (pairs needs an even
	 * length), runs the service synchronously, then returns the notification posted under id, or
	 * null if none was.
	 */
	private Notification push(int id, String... pairs) {
		Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
		for (int i = 0; i < pairs.length; i += 2) {
			intent.putExtra(pairs[i], pairs[i + 1]);
		}
		// startCommand reaches the stub's onStartCommand, which turns the extras into message data
		// and calls onMessageReceived on this thread.
		Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
		return shadowOf(acti.getSystemService(NotificationManager.class)).getNotification(id);
	}

	@Test
	public void pushPostsNotificationAndTapOpensGame() {
		// With no id, title or body, the notification is expected under id 100 with an empty title
		// and a fixed default text.
		Notification untitled = push(100, "level", "1");
		assertEquals(" / EXPLORE NEW WONDERLAND!", shadowOf(untitled).getContentTitle() + " / " + shadowOf(untitled).getContentText());
		// A non-numeric id must throw out of the service rather than be skipped.
		assertThrows(NumberFormatException.class, () -> push(0, "id", "seven"));
		Notification n = push(7, "title", "Gift", "body", "Open me", "id", "7", "level", "3");
		assertEquals("Gift / Open me", shadowOf(n).getContentTitle() + " / " + shadowOf(n).getContentText());
		assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags & Notification.FLAG_AUTO_CANCEL);
		assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE, n.defaults);
		assertEquals("notify_icon_small", acti.getResources().getResourceEntryName(n.getSmallIcon().getResId()));
		// A second push lands before the tap, so the checks below prove the tap carries the first
		// notification's extras (level 3, four keys), not the latest ones.
		push(8, "id", "8", "level", "4");
		// getSavedIntent recovers the intent held by the PendingIntent; newIntent delivers it
		// through onNewIntent, where the stub calls setIntent so getIntent sees it.
		game.newIntent(shadowOf(n.contentIntent).getSavedIntent());
		assertEquals(Intent.ACTION_VIEW, acti.getIntent().getAction());
		assertEquals("3", acti.getIntent().getBundleExtra("push").getString("level"));
		assertEquals(4, acti.getIntent().getBundleExtra("push").size());
	}

	@Test
	public void likeButtonShowsAndHides() {
		ViewGroup content = acti.findViewById(android.R.id.content);
		// Hiding before the first show must not add any view.
		assertEquals("I am hiding the button", FacebookLikeButton.hideButton());
		assertEquals(0, content.getChildCount());
		assertEquals("I am showing the button", FacebookLikeButton.showButton());
		View like = content.getChildAt(0);
		// VISIBLE is 0; the button is expected at 0.85 scale, pivoting on its top edge.
		assertEquals("0 0.85 0.0", like.getVisibility() + " " + like.getScaleX() + " " + like.getPivotY());
		FacebookLikeButton.hideButton();
		assertEquals(View.INVISIBLE, like.getVisibility());
		// Showing again must reuse the same view, so the child count stays 1.
		FacebookLikeButton.showButton();
		assertEquals(View.VISIBLE, like.getVisibility());
		assertEquals(1, content.getChildCount());
	}

	@Test
	public void sensorsRecordsCarryTheUser() throws Exception {
		assertEquals("SensorData: Init", SensorDataBridge.initSensorData(SERVER, "", 2, acti, "player-42"));
		// Runs the $AppStart record that enableAutoTrack posted to the main looper.
		shadowOf(getMainLooper()).idle();
		// The spaces from the input JSON are gone in the result, so the bridge reparses the data
		// string.
		assertEquals("SensorData TrackEvent---EventKey : level_up, Data : {\"level\":3}",
				SensorDataBridge.trackEvent("level_up", "{\"level\": 3}", acti));
		assertEquals("Set Profile : {\"vip\":true}", SensorDataBridge.setProfile("{\"vip\": true}", acti));
		String records = logs("SA.Debug");
		// Splitting gives one more piece than there are matches, so 4 means the $AppStart,
		// level_up and profile_set records all carry player-42.
		assertEquals(records, 4, records.split("\"distinct_id\":\"player-42\"").length);
		assertTrue(records, records.matches(".*\\$AppStart.*level_up.*profile_set.*"));
	}

	@Test
	public void sensorsDebugNumbersAndErrorPaths() throws Exception {
		// The final regex admits only debug1 under DEBUG_ONLY and debug2 under DEBUG_AND_TRACK, so
		// modes 0 and 7 must log nothing.
		for (int debugNum : new int[] {0, 1, 2, 7}) {
			SensorDataBridge.initSensorData(SERVER, "", debugNum, acti, "p");
			SensorDataBridge.trackEvent("debug" + debugNum, "{}", acti);
		}
		// An empty user id is expected not to break init.
		assertEquals("SensorData: Init", SensorDataBridge.initSensorData(SERVER, "", 1, acti, ""));
		// A JSON array, an event name starting with a digit and malformed JSON must each give
		// empty data and add no record.
		assertTrue(SensorDataBridge.trackEvent("e", "[1]", acti).endsWith("Data : "));
		assertTrue(SensorDataBridge.trackEvent("1bad", "{}", acti).endsWith("Data : "));
		assertEquals("Set Profile : ", SensorDataBridge.setProfile("{vip", acti));
		String records = logs("SA.Debug");
		assertTrue(records, records.matches("\\[DEBUG_ONLY: [^ ]*\"debug1\"[^ ]*, DEBUG_AND_TRACK: [^ ]*\"debug2\"[^ ]*]"));
	}

	@Test
	public void xiaomiInitAndLogIn() {
		assertEquals("XiaomiBridge: Init", XiaomiBridge.initXiaoMi("app1", "key1", acti));
		assertEquals("XiaomiBridge: Login", XiaomiBridge.logIn(acti));
		// The stub login answers synchronously, so the success callback with a positive uid is
		// already logged when logIn returns.
		assertTrue(logs("Unity").matches("\\[XiaomiCallback\\.OnLogInSuc\\([1-9]\\d*\\)]"));
	}

	@Test
	public void xiaomiPurchaseFailsWhileUnpaid() {
		assertEquals("XiaomiBridge: Purchase", XiaomiBridge.purchaseProductWithCode("gem_pack_1", acti));
		// The stub's fixed pay code must map to OnPurchaseFail with an empty message.
		assertEquals("[XiaomiCallback.OnPurchaseFail()]", logs("Unity"));
	}

	@Test
	public void xiaomiStatisticsReportOnlyAfterInit() {
		// Reporting before init and init with an empty id must both fail; if the first returned
		// true, || would skip the second, but the assertion fails either way.
		assertFalse(XiaomiStaticsBridge.registerCharacter("u1", "Ann") || XiaomiStaticsBridge.initXiaoMiStatics("", acti));
		assertTrue(XiaomiStaticsBridge.initXiaoMiStatics("app1", acti));
		XiaomiStaticsBridge.registerCharacter("u1", "Ann");
		XiaomiStaticsBridge.loginCharacter("u1", "Ann");
		XiaomiStaticsBridge.levelupCharacter("u1", "12");
		// The expected log shows the bridge passes two empty strings ahead of the amount.
		XiaomiStaticsBridge.beforePurchase("600");
		XiaomiStaticsBridge.afterPurchase("600");
		XiaomiStaticsBridge.pauseGame();
		assertTrue(XiaomiStaticsBridge.resumeGame());
		assertEquals("[Register [u1, Ann], Login [u1, Ann], RoleLevelUpgrade [u1, 12], BeforeRecharge [, , 600], "
				+ "AfterRecharge [, , 600], onPause [], onResume []]", logs("MiGameStatistics"));
	}
}
