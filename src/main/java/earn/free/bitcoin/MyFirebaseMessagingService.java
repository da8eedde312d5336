/*
 * Handles incoming push data messages; only messages whose data map contains a serverpush key are
 * acted on, and each of those becomes one local notification built from the body field. Bodies
 * starting with "Free Bitcoin: +" that contain digits are treated as credit awards. Their text is
 * rewritten to a short credits line, and a congratulations flag and amount are stored in Cache.
 * createNotification picks one of three builder setups by SDK level; each opens MainActivity when
 * tapped, and all post under the same id, so a new message replaces the previous one.
 */
package earn.free.bitcoin;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private NotificationManager mNotificationManager;
    private static final String TAG = "FCM Service";


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage != null) {
            if (remoteMessage.getData().size() > 0) {
                if (remoteMessage.getData().containsKey("serverpush")) {


                    try {


                        // The JSONObject is built from the data map. get throws JSONException when
                        // title or body is absent; the exception is caught, so such a message
                        // produces no notification.
                        JSONObject json = new JSONObject(remoteMessage.getData());

                        json.get("title").toString();


                        String displayText = json.get("body").toString();
                        // Every non-digit is removed: "Free Bitcoin: +250 credits" gives "250",
                        // "Free Bitcoin: +1,500" gives "1500", and "+2.5" gives "25".
                        String numbersText = json.get("body").toString().replaceAll("[^0-9]", "");

                        // Both tests are needed: a body with the prefix but no digits keeps its
                        // original text and sets no flag.
                        if (numbersText.length() > 0 && displayText.startsWith("Free Bitcoin: +")) {


                            displayText = "+" + numbersText + " " + getString(R.string.CREDITS);

                            Cache.storeBoolean(getApplicationContext(), "showCongratulations", true);

                            // The stored amount uses the fixed word "Credits", while the displayed
                            // text uses the localized CREDITS resource.
                            Cache.storeString(getApplicationContext(), "showCongratulationsAmount", "+" + numbersText + " Credits");
                        }

                        createNotification(displayText, this);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }

        }
    }


    public void createNotification(String aMessage, Context context) {

        // With a constant id, each notify replaces the earlier notification from this service
        // instead of adding another.
        final int NOTIFY_ID = 0;

        String name = context.getString(R.string.app_name);
        // The manager is fetched on first use and reused by later calls on the same service
        // instance.
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        NotificationCompat.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel "1" is created only when absent, so its name, importance and vibration
            // pattern are set only at first creation; later calls skip this block.
            if (mNotificationManager.getNotificationChannel("1") == null) {
                NotificationChannel notificationChannel = new NotificationChannel("1", name, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableVibration(true);
                // The pattern alternates off and on times in milliseconds, starting with a wait:
                // 100 off, 200 on, 300 off, and so on.
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
            builder = new NotificationCompat.Builder(context, "1");
            Intent myIntent = new Intent(context, MainActivity.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // SINGLE_TOP with CLEAR_TOP brings an existing MainActivity forward and closes the
            // activities above it, instead of stacking a new instance.
            PendingIntent pending = PendingIntent.getActivity(context, 0, myIntent, 0);
            builder.setContentTitle(context.getString(R.string.app_name))
                    .setContentText(aMessage).setSmallIcon(R.drawable.ic_launcherlollipop)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(pending)
                    .setTicker(aMessage)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(aMessage))
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});


        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Below Android 8 the compat builder does not use the channel id, so setPriority HIGH
            // takes the role that channel importance has on newer versions.
            builder = new NotificationCompat.Builder(context, "1");
            Intent myIntent = new Intent(context, MainActivity.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pending = PendingIntent.getActivity(context, 0, myIntent, 0);
            builder.setContentTitle(context.getString(R.string.app_name))
                    .setContentText(aMessage).setSmallIcon(R.drawable.ic_launcherlollipop)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(pending)
                    .setTicker(aMessage)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(aMessage))
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                    .setPriority(NotificationCompat.PRIORITY_HIGH);
        } else {
            // Same as the branch above, except that the regular launcher icon replaces the
            // lollipop icon.
            builder = new NotificationCompat.Builder(context, "1");
            Intent myIntent = new Intent(context, MainActivity.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pending = PendingIntent.getActivity(context, 0, myIntent, 0);
            builder.setContentTitle(context.getString(R.string.app_name))
                    .setContentText(aMessage).setSmallIcon(R.drawable.ic_launcher)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(pending)
                    .setTicker(aMessage)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(aMessage))
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                    .setPriority(NotificationCompat.PRIORITY_HIGH);




        }

        Notification notification = builder.build();

        mNotificationManager.notify(NOTIFY_ID, notification);

    }


}
