/*
 * Drives the help, wallet and invite screens under Robolectric and checks which activity or intent
 * each button starts. Host.start runs before each test so the local backend can answer the wallet
 * links screen. Robolectric records started intents instead of launching them, so each tap is
 * checked by reading the next started intent from the activity's shadow. Two helpers do the
 * repeated work: opened taps a button and names the screen it starts, and invite taps through the
 * action sheet.
 */
package earn.free.bitcoin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Invite (InviteNewFriends), wallet help (BtcAffiliate, BtcAffiliateLink) and help (Support,
 * ProblemsCredits, ProblemsOther, Terms).
 */
@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    /**
     * Returns the short class name, such as ".Support", which is the class name written relative
     * to the package. If the tap starts nothing, the next intent is null and this throws a
     * NullPointerException.
     */
    private static String opened(Activity from, int button) {
        from.findViewById(button).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        return next.getComponent().getShortClassName();
    }

    /** Opens the invite action sheet and taps its button at index. */
    private static Intent invite(InviteNewFriends page, int index) {
        page.findViewById(R.id.invite).performClick();
        // The sheet is shown through the main looper, so the looper is idled before the dialog can
        // be found; the second idle likewise lets the tapped button's action run.
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet's root layout is the first child of the dialog's content view, and its first
        // three children are the buttons in the order asserted below.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("WhatsApp SMS Cancel", ((TextView) sheet.getChildAt(0)).getText() + " "
                + ((TextView) sheet.getChildAt(1)).getText() + " " + ((TextView) sheet.getChildAt(2)).getText());
        sheet.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void inviteShowsBalanceAndCodeAndSendsTheCode() {
        ActivityController<InviteNewFriends> controller = Robolectric.buildActivity(InviteNewFriends.class);
        // The values are cached before setup, so onCreate already reads them when it fills the
        // balance and code views.
        Cache.storeString(controller.get(), "CREDITS", "120");
        Cache.storeString(controller.get(), "REFERAL_CODE", "F1000");
        InviteNewFriends page = controller.setup().get();
        assertEquals("120", ((TextView) page.findViewById(R.id.balanceView)).getText().toString());
        assertEquals("Your code:F1000", ((TextView) page.findViewById(R.id.code)).getText().toString());

        // Each call reopens the sheet. Both the send intent and the SMS intent carry the code with
        // a space on each side inside the message.
        Intent whatsApp = invite(page, 0);
        assertEquals(Intent.ACTION_SEND, whatsApp.getAction());
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertTrue(whatsApp.getStringExtra(Intent.EXTRA_TEXT).contains(" F1000 "));
        Intent sms = invite(page, 1);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains(" F1000 "));
    }

    @Test
    public void walletHelpLeadsToTheBackendsFirstLink() throws Exception {
        BtcAffiliate affiliate = Robolectric.buildActivity(BtcAffiliate.class).setup().get();
        // Without a wallet the page leads to BtcAffiliateLink; with a wallet it simply finishes.
        assertEquals(".BtcAffiliateLink", opened(affiliate, R.id.nowalletbuttonlayout));
        affiliate.findViewById(R.id.yeswalletbuttonlayout).performClick();
        assertTrue(affiliate.isFinishing());

        BtcAffiliateLink links = Robolectric.buildActivity(BtcAffiliateLink.class).setup().get();
        // The links arrive from the backend on another thread, so the test polls until the first
        // link row is shown. The second row stays gone.
        Host.waitUntil(() -> links.findViewById(R.id.coinbaseView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, links.findViewById(R.id.auraView).getVisibility());
        links.findViewById(R.id.coinbaselayoutbutton).performClick();
        Intent link = shadowOf(links).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://wallet.example/signup", link.getDataString());
    }

    @Test
    public void helpScreensLeadToEachOtherAndTheSupportEmail() {
        Support support = Robolectric.buildActivity(Support.class).setup().get();
        assertEquals(".ProblemsCredits", opened(support, R.id.creditproblems));
        assertEquals(".ProblemsOther", opened(support, R.id.otherproblems));
        ProblemsCredits credits = Robolectric.buildActivity(ProblemsCredits.class).setup().get();
        assertEquals(".Support", opened(credits, R.id.tasksButton));

        ProblemsOther other = Robolectric.buildActivity(ProblemsOther.class).setup().get();
        // The code is stored after setup, so the email body must read it when the button is
        // tapped, not in onCreate.
        Cache.storeString(other, "REFERAL_CODE", "F1000");
        assertEquals(".ProblemsCredits", opened(other, R.id.creditproblems));
        assertEquals(".BtcAffiliate", opened(other, R.id.getwallet));
        other.findViewById(R.id.emailbutton).performClick();
        Intent chooser = shadowOf(other).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent as its EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"help@support.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The body starts with the device brand, model and OS release, then 1.2, then the user's
        // code, each on its own line, followed by a dashed separator.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith(Build.BRAND + "\n" + Build.MODEL + "\n"
                + Build.VERSION.RELEASE + "\n1.2\nF1000\n----------"));

        Terms terms = Robolectric.buildActivity(Terms.class).setup().get();
        terms.findViewById(R.id.back).performClick();
        assertTrue(terms.isFinishing());
    }
}
