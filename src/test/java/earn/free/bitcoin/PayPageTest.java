/*
 * Drives PayPage in Robolectric from the email field to the share dialog. The outcome depends on
 * how many credits the account got through Host.postback before ordering. The order helper holds
 * the click sequence both payout tests share and returns whichever dialog the reply brings. The
 * start helper builds the page with amount "5" and credits "500" as string extras, the values the
 * assertions expect.
 */
package earn.free.bitcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The PayPal payout: email check, Facebook connect and profile, payout request, dialogs, share.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPageTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    /** Enters the email, orders, connects Facebook and waits for the backend's answer dialog. */
    private static Dialog order(PayPage page) throws Exception {
        ((EditText) page.findViewById(R.id.email)).setText("me@example.com");
        page.findViewById(R.id.buttonValidate).performClick();
        Dialog connect = ShadowDialog.getLatestDialog();
        connect.findViewById(R.id.connect).performClick();
        // The reply comes back asynchronously, so this polls until a dialog other than the connect
        // one is the latest; comparing by identity is why connect is kept in a local.
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() != connect);
        return ShadowDialog.getLatestDialog();
    }

    private static PayPage start() {
        // Both extras are strings; an account holding exactly 500 credits is paid in the first
        // test, and one holding none is refused in the second.
        return Robolectric.buildActivity(PayPage.class, new Intent(RuntimeEnvironment.getApplication(), PayPage.class)
                .putExtra("amount", "5").putExtra("credits", "500")).setup().get();
    }

    @Test
    public void validEmailAndFacebookLoginPayOutThenShare() throws Exception {
        PayPage page = start();
        ((EditText) page.findViewById(R.id.email)).setText("me@");
        page.findViewById(R.id.buttonValidate).performClick();
        assertEquals(page.getString(R.string.InvalidEmail), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The latest dialog is still the alert, so the connect dialog never opened for the
        // malformed address.
        assertEquals(null, ShadowDialog.getLatestDialog().findViewById(R.id.connect));

        // Posting exactly the 500 credits this tier asks for is what turns the reply into a
        // success.
        Host.postback(page, 500);
        Dialog success = order(page);
        assertEquals("Your payout request has been sent", Host.dialogText(success));
        // Success stores the email for the next payout and raises UPDATE_BALANCE; the refusal test
        // checks that the flag stays false.
        assertEquals("me@example.com", Cache.getStoredString(page, "PAYPALPAYOUTEMAIL"));
        assertTrue(Cache.getStoredBoolean(page, "UPDATE_BALANCE"));
        success.findViewById(R.id.okbutton).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.buttonShare).performClick();
        assertTrue(page.shareDialog.getShown() != null);
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutCreditsTheNoPayoutDialogClosesThePage() throws Exception {
        PayPage page = start();
        Dialog refusal = order(page);
        assertEquals("Not enough credits for this payout", Host.dialogText(refusal));
        assertFalse(Cache.getStoredBoolean(page, "UPDATE_BALANCE"));
        refusal.findViewById(R.id.okbutton).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void tosTextOpensTerms() {
        PayPage page = start();
        page.findViewById(R.id.tostext).performClick();
        assertEquals(Terms.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
