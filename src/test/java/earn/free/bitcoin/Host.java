/*
 * Shared test support that every test class calls first through start. It starts the local HTTP
 * backend once per JVM on port 18080 with data from stubs/data, and registers Picasso's provider
 * for each test. Its helpers poll the main looper until backend replies land, query the backend
 * directly, and check offer links and click reports. The server and the clicks list are static, so
 * accounts and recorded clicks build up across tests, and lookups must filter by the phone's
 * device id.
 */
package earn.free.bitcoin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * The host's part, shared by the tests and the start: the backend stand-in on this machine,
 * Picasso's provider (Robolectric creates no providers), and waiting for the backend's replies.
 * The first call starts the backend; its accounts live as long as the test run, and each test's
 * fresh phone makes a new account.
 */
class Host {
    /** The bodies of the click reports that reached the backend. */
    static final List<String> clicks = new CopyOnWriteArrayList<>();
    /**
     * Null until the first start. It is never stopped, so later tests reuse the same server and
     * its accounts.
     */
    private static HttpServer backend;

    static void start() throws Exception {
        if (backend == null) {
            backend = Backend.start(18080, new File("stubs/data"));
            // Click reports are only recorded, so the tests can read them.
            backend.createContext("/click", exchange -> {
                // Each body is read whole as UTF-8, so awaitClick can match on its leading device
                // and offer fields.
                clicks.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
                // A length of -1 sends the 200 reply with no body.
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            });
        }
        // This runs on every start, not only the first, because each test gets a fresh Robolectric
        // application that needs the provider registered again.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Runs the main looper until the condition holds; the replies arrive from other threads. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Ten-second limit: a condition still false after that fails the test with "timed out"
        // instead of hanging the run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling delivers the callbacks that network threads posted to the main looper; the
            // short sleep gives those threads time to post.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Credits the account as an ad network's postback does. */
    static void postback(Activity activity, int amount) throws Exception {
        // The device id comes from the account the app registered, so the credit lands on this
        // test's phone and not on an earlier test's account.
        backend("postback?network=Test&amount=" + amount + "&deviceid=" + Account.get(activity).deviceId);
    }

    /** The backend's reply to a request of the test's own, e.g. another phone's name/values. */
    static String backend(String request) throws Exception {
        // Uses the same port that start bound. The whole reply is read, and the stream is closed
        // by try-with-resources.
        try (InputStream in = new URL("http://localhost:18080/" + request).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** Checks that the screen's next started activity views the offer's link. */
    static void assertOpensOffer(Activity activity, String offerId) {
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://offers.example/o/" + offerId, link.getDataString());
    }

    /** Waits for this phone's click report of the offer. */
    static void awaitClick(Activity activity, String offerId) throws Exception {
        // The device prefix ties the report to this phone, since clicks holds reports from every
        // test. The trailing & stops offer of12 from matching a report for of121.
        String report = "deviceid=" + Account.get(activity).deviceId + "&offerid=" + offerId + "&";
        waitUntil(() -> clicks.stream().anyMatch(body -> body.startsWith(report)));
    }

    /** The message of a payout dialog: the text beside its OK button. */
    static String dialogText(Dialog dialog) {
        // Finds the OK button, takes its parent and reads that parent's first child as text, so
        // the layout must keep the message as the first sibling of okbutton.
        return ((TextView) ((ViewGroup) dialog.findViewById(R.id.okbutton).getParent()).getChildAt(0)).getText().toString();
    }
}
