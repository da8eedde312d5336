/*
 * Checks MainActivity's invite tab. After a balance sync fetches the user's referral code, the tab
 * shows that code, and each of the three action-sheet buttons sends it through its own channel.
 * pick reopens the sheet for every choice, idling the main looper before and after so the dialog
 * appears and the tapped action runs.
 */
package earn.free.bitcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The invite tab: the user's referral code and its action sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @Test
    public void inviteSheetSendsTheCodeByWhatsAppSmsAndFacebook() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.syncBalance();
        // syncBalance fetches the code asynchronously, so the test polls until the cached
        // REFERAL_CODE is non-empty before opening the tab.
        Host.waitUntil(() -> !Cache.getStoredString(activity, "REFERAL_CODE").isEmpty());
        String code = Cache.getStoredString(activity, "REFERAL_CODE");
        activity.findViewById(R.id.tabInvite).performClick();
        assertTrue(((TextView) activity.findViewById(R.id.codeText)).getText().toString().endsWith(" " + code));

        pick(activity, 0);
        Intent whatsApp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, whatsApp.getAction());
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertTrue(whatsApp.getStringExtra(Intent.EXTRA_TEXT).contains(" " + code + " "));

        pick(activity, 1);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains(" " + code + " "));

        pick(activity, 2);
        // The third choice starts no intent. It is checked through the share dialog held by the
        // fragment at tabs index 4, whose shown content title must contain the code.
        assertTrue(((InviteFragment) activity.tabs[4]).shareDialog.getShown().getContentTitle().contains(code));
    }

    /** Opens the action sheet with the invite button and presses its button at index. */
    private static void pick(MainActivity activity, int index) {
        activity.findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is the sheet just opened, and its content's first child holds the
        // buttons in order.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
