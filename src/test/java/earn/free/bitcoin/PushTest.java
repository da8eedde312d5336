/*
 * Exercises the two Firebase services directly, with MainActivity as the place where their stored
 * flags are picked up. Results are read from the notification manager's shadow and from Cache.
 * Each service writes a flag, showCongratulations or REFRESHTOKEN, that a MainActivity started
 * afterwards consumes, so the service must run before the activity is built. The check-in test
 * follows the same kind of chain through the alarm manager to the reminder notification.
 */
package earn.free.bitcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;
import java.util.Map;

/**
 * What reaches the user outside the screens: push messages, the push token, the check-in reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * JUnit makes a new test instance for every test method, so this shadow is taken afresh from
     * each test's application.
     */
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @Test
    public void creditPushPostsTheAmountAndMainActivityCongratulatesOnce() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Map<String, String> data = new HashMap<>();
        data.put("serverpush", "1");
        data.put("title", "Free Bitcoin");
        data.put("body", "Free Bitcoin: +1,500");
        service.onMessageReceived(new RemoteMessage(data));
        // The comma-grouped amount in the body comes back as a plain number: "Free Bitcoin:
        // +1,500" is posted as "+1500 Credits", and the congratulations flag is raised.
        assertEquals("+1500 Credits", text(notifications.getAllNotifications().get(0)));
        assertTrue(Cache.getStoredBoolean(service, "showCongratulations"));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starting MainActivity shows the congratulations dialog with the same amount and clears
        // the flag, so the dialog appears once.
        TextView amount = ShadowDialog.getLatestDialog().findViewById(R.id.congratsAmount);
        assertEquals("+1500 Credits", amount.getText().toString());
        assertFalse(Cache.getStoredBoolean(activity, "showCongratulations"));
    }

    @Test
    public void pushNeedsServerpushTitleAndBodyAndOtherBodiesShowAsSent() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Map<String, String> data = new HashMap<>();
        data.put("title", "News");
        data.put("body", "Hello");
        service.onMessageReceived(new RemoteMessage(data));
        data.put("serverpush", "1");
        data.remove("title");
        service.onMessageReceived(new RemoteMessage(data));
        // One message lacked serverpush and the next lacked title; neither posted anything.
        assertEquals(0, notifications.size());

        data.put("title", "News");
        service.onMessageReceived(new RemoteMessage(data));
        // With all three keys present, a body not in the credit form is posted unchanged and
        // leaves the congratulations flag unset.
        assertEquals("Hello", text(notifications.getAllNotifications().get(0)));
        assertFalse(Cache.getStoredBoolean(service, "showCongratulations"));
    }

    @Test
    public void refreshedTokenIsStoredAndMainActivitySendsIt() throws Exception {
        MyFirebaseInstanceIDService service = Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get();
        service.onTokenRefresh();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), Cache.getStoredString(service, "FIREBASETOKEN"));
        // The refreshed token is kept with REFRESHTOKEN true until MainActivity has sent it; the
        // wait below ends once the activity clears the flag.
        assertTrue(Cache.getStoredBoolean(service, "REFRESHTOKEN"));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitUntil(() -> !Cache.getStoredBoolean(activity, "REFRESHTOKEN"));
    }

    @Test
    public void checkInSetsAnAlarmADayAheadThatPostsTheReminder() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.checkinview).performClick();
        Host.waitUntil(() -> Cache.getStoredBoolean(activity, "FIRSTCHECKIN"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // A successful check-in schedules the reminder 86400000 ms, one day, after the stored
        // LASTCHECKIN; the longs widen to doubles here, so 60000 is a tolerance of one minute.
        assertEquals(Cache.getStoredLong(activity, "LASTCHECKIN") + 86400000L, alarm.getTriggerAtMs(), 60000);

        alarm.operation.send();
        // Sending the PendingIntent only queues the broadcast; idling the main looper delivers it,
        // so the reminder is posted before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.checkin_reminder), text(notifications.getAllNotifications().get(0)));
    }

    private static String text(Notification notification) {
        // Throws NullPointerException for a notification built without text.
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }
}
