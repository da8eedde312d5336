/*
 * Alarm receiver that posts the check-in reminder notification, using a new
 * MyFirebaseMessagingService only to build it.
 */
package earn.free.bitcoin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by the check-in alarm a day after a check-in: posts the reminder notification.
 */
public class CheckInReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The text comes from the checkin_reminder string; the intent's contents are not read.
        new MyFirebaseMessagingService().createNotification(context.getString(R.string.checkin_reminder), context);
    }
}
