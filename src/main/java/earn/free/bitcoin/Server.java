/*
 * Maps each backend action to a path and its form fields, all through send. send builds the
 * urlencoded body, POSTs it on a single shared background thread, reads the whole body on HTTP
 * 200, and posts the outcome to the main looper. onProgress is part of the handler but never
 * called here.
 */
package earn.free.bitcoin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The backend's calls. Each one POSTs a form (always with the account's deviceid) to
 * server_url + path on a background thread and answers on the main thread: onSuccess with the
 * body on HTTP 200, onFail otherwise.
 */
public class Server {

    public interface ServerResponseHandler {
        void onSuccess(String response);
        void onFail();
        void onProgress(int progress);
    }

    /**
     * Static and single-threaded, so requests from every Server instance run one at a time, in the
     * order they were sent.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor();
    private Context context;
    private String url;

    public Server(Context c) {
        context = c;
        // Paths are appended directly to this string, so server_url must end where a path can
        // follow.
        url = c.getString(R.string.server_url);
    }

    public void getNews(Account acc, ServerResponseHandler h) { send("news", acc, h); }

    public void makeCheckIn(Account acc, ServerResponseHandler h) { send("checkin", acc, h); }

    public void sendClick(Account acc, String offerId, String title, String adNetwork, String payout, ServerResponseHandler h) {
        // Field names and values alternate, as send expects.
        send("click", acc, h, "offerid", offerId, "title", title, "adnetwork", adNetwork, "payout", payout);
    }

    public void getNewOfferwall(Account acc, ServerResponseHandler h) { send("newofferwall", acc, h); }

    public void getAwesomeOfferwall(Account acc, ServerResponseHandler h) { send("awesomeofferwall", acc, h); }

    public void getBalanceHistory(Account acc, ServerResponseHandler h) { send("balancehistory", acc, h); }

    public void getPayouts(Account acc, ServerResponseHandler h) { send("payouts", acc, h); }

    public void getCurrency(Account acc, ServerResponseHandler h) { send("currency", acc, h); }

    public void getBtcLinks(Account acc, ServerResponseHandler h) { send("btclinks", acc, h); }

    public void paypalReq(Account acc, String credits, String amount, String email, String idFace, String nameFace, String emailFace, int counterVpn, int counterNoVpn, ServerResponseHandler h) {
        // The counters are turned into decimal strings, for example 3 becomes "3".
        send("paypal", acc, h, "credits", credits, "amount", amount, "email", email, "idface", idFace, "nameface", nameFace,
                "emailface", emailFace, "countervpn", "" + counterVpn, "counternovpn", "" + counterNoVpn);
    }

    public void btcReq(Account acc, String credits, String amount, String address, String btcAmount, String fee, String remaining, int counterVpn, int counterNoVpn, ServerResponseHandler h) {
        send("btc", acc, h, "credits", credits, "amount", amount, "address", address, "btcamount", btcAmount, "fee", fee,
                "remaining", remaining, "countervpn", "" + counterVpn, "counternovpn", "" + counterNoVpn);
    }

    public void sendFirebaseToken(Account acc, ServerResponseHandler h) {
        // The token is read from Cache when this is called, not when the request runs.
        send("firebasetoken", acc, h, "token", Cache.getStoredString(context, "FIREBASETOKEN"));
    }

    public void getNameValues(Account acc, ServerResponseHandler h) { send("namevalues", acc, h); }

    public void makeReview(Account acc, ServerResponseHandler h) { send("review", acc, h); }

    public void sendEmailTask(Account acc, String email, ServerResponseHandler h) { send("emailtask", acc, h, "email", email); }

    public void sendReferral(Account acc, String code, ServerResponseHandler h) { send("referral", acc, h, "code", code); }

    public void checkReferral(Account acc, ServerResponseHandler h) { send("checkreferral", acc, h); }

    // params are name, value, name, value, ...
    private void send(final String path, final Account acc, final ServerResponseHandler h, final String... params) {
        executor.execute(new Runnable() {
            public void run() {
                String reply = null;
                try {
                    // For example, deviceid "ab" with code "x y" gives deviceid=ab&code=x+y, since
                    // URLEncoder writes a space as '+'.
                    String body = "deviceid=" + URLEncoder.encode(acc.deviceId, "UTF-8");
                    for (int i = 0; i < params.length; i += 2) {
                        body += "&" + params[i] + "=" + URLEncoder.encode(params[i + 1], "UTF-8");
                    }
                    HttpURLConnection con = (HttpURLConnection) new URL(url + path).openConnection();
                    con.setDoOutput(true);
                    con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = con.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    // Only exactly 200 counts as success; any other status, 201 included, leaves
                    // reply null and ends in onFail.
                    if (con.getResponseCode() == 200) {
                        InputStream in = con.getInputStream();
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] buf = new byte[4096];
                        // Reads until read returns -1 at the end of the stream, in 4 KB chunks.
                        for (int n; (n = in.read(buf)) > 0; ) {
                            bytes.write(buf, 0, n);
                        }
                        in.close();
                        // reply is set only after the whole body is read, so an IOException
                        // partway through still ends in onFail.
                        reply = bytes.toString("UTF-8");
                    }
                    con.disconnect();
                } catch (IOException e) {
                    // A failed connection, write or read is only logged; the handler still gets
                    // onFail.
                    e.printStackTrace();
                }
                final String response = reply;
                // Handlers run on the main thread, so they can update views and show dialogs.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        if (response != null) {
                            h.onSuccess(response);
                        } else {
                            h.onFail();
                        }
                    }
                });
            }
        });
    }
}
