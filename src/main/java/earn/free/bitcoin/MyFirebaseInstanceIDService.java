/*
 * On a token refresh, saves the new Firebase instance ID token and sets a REFRESHTOKEN flag in
 * Cache instead of contacting a server here. sendRegistrationToServer sends the account through
 * Server with empty handlers, so its outcome is not observed.
 */
package earn.free.bitcoin;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "FirebaseIDService";
    Server srv;

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The token is written before the flag is raised.
        Cache.storeString(getApplicationContext(), "FIREBASETOKEN", refreshedToken);
        Cache.storeBoolean(getApplicationContext(), "REFRESHTOKEN", true);
    }



    private void sendRegistrationToServer(String token) {
        srv = new Server(this);
        srv.sendFirebaseToken(Account.get(getApplicationContext()), new Server.ServerResponseHandler() {
            @Override
            public void onFail() {
            }

            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onSuccess(String result) {
            }
        });

    }

}
