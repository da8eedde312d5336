/*
 * Checks the payouts tab of MainActivity and the BalancePage against live replies, so each step
 * that depends on the network waits with Host.waitUntil instead of asserting at once. Credits come
 * from Host.postback, and for the history also from a payout request sent straight over HTTP. The
 * last part builds a PayoutsAdapter by hand to check the status words.
 */
package earn.free.bitcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The payouts tab (tiers, no-payout dialog, history) and the balance page.
 */
@RunWith(RobolectricTestRunner.class)
public class PayoutsTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void tiersOpenPayBtcPageOnlyWithEnoughCredits() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.postback(activity, 500);
        activity.syncBalance();
        // syncBalance works asynchronously, so the test waits for the stored balance instead of
        // reading it straight after the call.
        Host.waitUntil(() -> Account.get(activity).getCredits() == 500);
        activity.findViewById(R.id.tabPayouts).performClick();
        // The tier labels fill in after the tab click; 5000 on the 50 tier and 500 on the 5 tier
        // mean 100 credits per dollar, so with 500 credits only the 5 tier is affordable.
        Host.waitUntil(() -> text(activity.getWindow().getDecorView(), R.id.pay50credits).equals("5000 Credits"));
        assertEquals("$5.00", text(activity.getWindow().getDecorView(), R.id.pay5currency));

        activity.findViewById(R.id.pay10).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message view is found by position, as the first child of the OK button's parent, so
        // a layout change that moves it breaks this check.
        assertEquals("Not enough credits for this payout",
                ((TextView) ((ViewGroup) dialog.findViewById(R.id.okbutton).getParent()).getChildAt(0)).getText().toString());
        // getNextStartedActivity removes the intent it returns, so null here means the refused
        // tier queued nothing, and the next call sees only the pay5 intent.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.pay5).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayBtcPage.class.getName(), pay.getComponent().getClassName());
        Bundle extras = pay.getExtras();
        assertEquals("$5.00", extras.getString("amountcurrency"));
        // The BTC figures tie together: amountbtc 0.00008333 less feebtc 0.00001000 gives
        // remaining 0.00007333.
        assertEquals("0.00008333", extras.getString("amountbtc"));
        assertEquals("0.00001000", extras.getString("feebtc"));
        assertEquals("5", extras.getString("amount"));
        assertEquals("500", extras.getString("credits"));
        assertEquals("0.00007333", extras.getString("remaining"));
        assertEquals("4.40", extras.getString("local"));

        activity.findViewById(R.id.balancenewview).performClick();
        assertEquals(BalancePage.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyShowsNoPayoutsPanelThenThePendingPayout() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tabPayouts).performClick();
        // The history segment is taken as the second child of the segmented control, so reordering
        // its children changes which view is clicked.
        View history = ((ViewGroup) activity.findViewById(R.id.segmented)).getChildAt(1);
        history.performClick();
        // A fresh device has no payouts, so the empty panel shows and the list stays hidden.
        Host.waitUntil(() -> activity.findViewById(R.id.nopayouts).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.paylist).getVisibility());

        Host.postback(activity, 500);
        // Places a BTC payout of the 500-credit tier directly over HTTP for this device's id,
        // skipping the pay screens; reading the whole body waits until the request has been
        // answered.
        try (InputStream in = new URL("http://localhost:18080/btc?credits=500&amount=5$&address=1BoatSLRHtKNngkdXEeobR76b53LETtpyT&deviceid="
                + Account.get(activity).deviceId).openStream()) {
            in.readAllBytes();
        }
        history.performClick();
        ListView list = activity.findViewById(R.id.list);
        Host.waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.nopayouts).getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("1BoatSLRHtKNngkdXEeobR76b53LETtpyT", text(row, R.id.email));
        assertTrue(text(row, R.id.pending).endsWith(" - Pending"));

        ArrayList<String> two = new ArrayList<>(Arrays.asList("a", "b"));
        PayoutsAdapter adapter = new PayoutsAdapter(activity, R.layout.payoutsrow, two, two, two,
                new ArrayList<>(Arrays.asList("1", "2")), two, two);
        assertEquals("a - Paid", text(adapter.getView(0, null, list), R.id.pending));
        assertEquals("b - Failed", text(adapter.getView(1, null, list), R.id.pending));
    }

    @Test
    public void balancePageShowsCreditsAndTheBackendHistory() throws Exception {
        ActivityController<BalancePage> controller = Robolectric.buildActivity(BalancePage.class);
        Host.postback(controller.get(), 30);
        Cache.storeString(controller.get(), "CREDITS", "30");
        // The postback and the cached CREDITS value are put in place on the unstarted controller,
        // so they exist before setup runs onCreate; balanceView then shows the cached 30 at once,
        // while the history list arrives later.
        BalancePage page = controller.setup().get();
        assertEquals("30", text(page.getWindow().getDecorView(), R.id.balanceView));
        ListView list = page.findViewById(R.id.list);
        Host.waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The one history row is the 30-credit postback: its source reads Test and the change
        // carries a plus sign.
        assertEquals("Test", text(row, R.id.from));
        assertEquals("+30", text(row, R.id.change));
    }
}
