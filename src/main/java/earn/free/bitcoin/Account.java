/*
 * Builds the Account that every backend call sends. get reads the device id kept in Cache under
 * GENERATED_DEVICE_ID; when that value is empty it makes a random UUID and stores it, so later
 * calls return the same id. getCredits reads CREDITS from Cache, so it is only as current as the
 * last stored backend reply. The Build fields are read when each Account is made.
 */
package earn.free.bitcoin;

import android.content.Context;
import android.os.Build;

import java.util.UUID;

/**
 * The user as the backend knows them: the device id made once on this phone, the credits the
 * backend's name/value replies keep in Cache, and the device facts for support mails.
 */
public class Account {

    public String brand = Build.BRAND;
    public String model = Build.MODEL;
    public String osVersion = Build.VERSION.RELEASE;
    public String deviceId;
    private Context context;

    public static Account get(Context c) {
        Account acc = new Account();
        acc.context = c;
        acc.deviceId = Cache.getStoredString(c, "GENERATED_DEVICE_ID");
        if (acc.deviceId.equals("")) {
            acc.deviceId = UUID.randomUUID().toString();
            Cache.storeString(c, "GENERATED_DEVICE_ID", acc.deviceId);
        }
        return acc;
    }

    public int getCredits() {
        return Cache.getStoredInt(context, "CREDITS");
    }
}
