/*
 * Tests the Bitcoin payout path from PayBtcPage to PayBtcSummary and back to MainActivity. tier
 * builds the extras for the $5 tier, and summary adds the chosen address and amount, so each
 * screen can be started alone with the intent its predecessor would send. The address page checks
 * the address and forwards the tier extras. The summary needs its checkbox ticked before the
 * request goes out, and the backend's reply decides between the success dialog and the refusal
 * dialog.
 */
package earn.free.bitcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Bitcoin payout: the address page (check, scan) and the summary (request, dialogs).
 */
@RunWith(RobolectricTestRunner.class)
public class PayBtcTest {

    /**
     * The address expected to pass, reused in every test.
     */
    private static final String ADDRESS = "1BoatSLRHtKNngkdXEeobR76b53LETtpyT";

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    /** The extras PayoutsFragment puts for the $5 tier. */
    private static Intent tier(Class<? extends Activity> page) {
        // Every value is a string, matching how the tests read them back with getStringExtra. A
        // cost of 500 credits is what the success test funds exactly.
        return new Intent(RuntimeEnvironment.getApplication(), page).putExtra("amountcurrency", "$5.00")
                .putExtra("amountbtc", "0.00008333").putExtra("feebtc", "0.00001000").putExtra("amount", "5")
                .putExtra("credits", "500").putExtra("remaining", "0.00007333").putExtra("local", "4.40");
    }

    /** The extras PayBtcPage puts for the summary. */
    private static Intent summary() {
        return tier(PayBtcSummary.class).putExtra("address", ADDRESS).putExtra("btcamount", "0.00008333");
    }

    @Test
    public void addressCheckLetsOnlyValidAddressesThrough() throws Exception {
        PayBtcPage page = Robolectric.buildActivity(PayBtcPage.class, tier(PayBtcPage.class)).setup().get();
        EditText address = page.findViewById(R.id.btcaddress);
        // Samples are built by trimming a: "1"+a.substring(11) passes while "1"+a.substring(12),
        // one letter shorter, fails, so the shortest length the page accepts for that prefix lies
        // between the two. Prefix 2 and a trailing dash also fail.
        String a = "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA";
        String[] valid = {"1" + a.substring(11), "3" + a.substring(1), "bc1" + a.substring(6), ADDRESS,
                "bc1qw508d6qejxtdg4y5r3zarvary0c5xw7kv8f3t4"};
        String[] invalid = {"1" + a.substring(12), "bc1" + a + a.substring(12), "2" + a.substring(6), "1" + a.substring(7) + "-"};
        for (String text : valid) {
            address.setText(text);
            page.findViewById(R.id.nextButton).performClick();
            Intent summary = shadowOf(page).getNextStartedActivity();
            // The sample text is the assertion message, so a failure names the address that caused
            // it.
            assertEquals(text, PayBtcSummary.class.getName(), summary.getComponent().getClassName());
            assertEquals(text, summary.getStringExtra("address"));
        }
        for (String text : invalid) {
            address.setText(text);
            page.findViewById(R.id.nextButton).performClick();
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(text, alert.isShowing());
            assertEquals(page.getString(R.string.invalidbtc), shadowOf(alert).getMessage().toString());
            // An invalid address starts nothing.
            assertEquals(null, shadowOf(page).getNextStartedActivity());
            alert.dismiss();
        }
        address.setText(ADDRESS);
        page.findViewById(R.id.nextButton).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("0.00008333", next.getStringExtra("btcamount"));
        // The remaining tier extras are passed on unchanged, compared against the page's own
        // intent.
        for (String key : new String[]{"feebtc", "amount", "credits", "remaining", "local"}) {
            assertEquals(key, page.getIntent().getStringExtra(key), next.getStringExtra(key));
        }
    }

    @Test
    public void scanResultFillsTheAddressWithoutThePrefix() throws Exception {
        PayBtcPage page = Robolectric.buildActivity(PayBtcPage.class, tier(PayBtcPage.class)).setup().get();
        page.findViewById(R.id.buttonScan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Scan.class.getName(), scan.intent.getComponent().getClassName());
        // Request code 1111 ties the returned result to the scan.
        assertEquals(1111, scan.requestCode);
        // The scanner returns "bitcoin:" followed by the address. The page strips that prefix and
        // shows the next button.
        shadowOf(page).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "bitcoin:" + ADDRESS));
        assertEquals(ADDRESS, ((EditText) page.findViewById(R.id.btcaddress)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.nextButton).getVisibility());
    }

    @Test
    public void summaryPaysOutAndReturnsToMainActivityWithCreditsDeducted() throws Exception {
        PayBtcSummary summary = Robolectric.buildActivity(PayBtcSummary.class, summary()).setup().get();
        // The backend account is funded with 500 credits, the tier's cost, and the cached balance
        // is set to match.
        Host.postback(summary, 500);
        Cache.storeString(summary, "CREDITS", "500");
        // Ticking the checkbox is what reveals the next button.
        summary.findViewById(R.id.checkBox).performClick();
        assertEquals(View.VISIBLE, summary.findViewById(R.id.nextButton).getVisibility());
        summary.findViewById(R.id.nextButton).performClick();
        // The request goes to the backend, so the dialog appears only after its reply has been
        // handled.
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("Your payout request has been sent", Host.dialogText(success));
        // UPDATE_BALANCE is set, and the MainActivity built afterwards syncs the balance down to
        // 0.
        assertTrue(Cache.getStoredBoolean(summary, "UPDATE_BALANCE"));

        success.findViewById(R.id.okbutton).performClick();
        assertTrue(summary.isFinishing());
        Intent main = shadowOf(summary).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // afterPayout makes MainActivity open on the payouts tab.
        assertTrue(main.getBooleanExtra("afterPayout", false));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Host.waitUntil(() -> Account.get(activity).getCredits() == 0);
    }

    @Test
    public void summaryWithoutEnoughCreditsShowsTheNoPayoutDialog() throws Exception {
        // A fresh account has no credits, so the same request is refused.
        PayBtcSummary summary = Robolectric.buildActivity(PayBtcSummary.class, summary()).setup().get();
        summary.findViewById(R.id.checkBox).performClick();
        summary.findViewById(R.id.nextButton).performClick();
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals("Not enough credits for this payout", Host.dialogText(refusal));
        refusal.findViewById(R.id.okbutton).performClick();
        assertTrue(summary.isFinishing());
        // The refusal finishes the summary without starting MainActivity.
        assertEquals(null, shadowOf(summary).getNextStartedActivity());
    }
}
