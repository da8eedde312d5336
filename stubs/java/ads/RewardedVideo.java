package ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the rewarded-video ad service: no ad network can be had here, so no video plays and
 * each request is reported as watched, on the main thread.
 */
public class RewardedVideo {

    public interface Listener {
        void onRewarded();
    }

    public static void show(Activity activity, final Listener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRewarded();
            }
        });
    }
}
