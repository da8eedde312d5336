/*
 * Tests MainActivity's navigation and its credit flows that depend on the backend. Tab clicks swap
 * fragments, so only the current tab's marker view exists. An afterPayout extra selects the
 * payouts tab at start, and a video tap resyncs credits. A referred user who reaches 400 credits
 * triggers the friend's 50-credit bonus. The credit tests rely on Host's backend and poll until
 * its reply has been applied.
 */
package earn.free.bitcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

/**
 * MainActivity: its tabs, the payouts tab after a payout, videos, and the referral bonus.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @Test
    public void eachTabShowsOnlyItsOwnFragment() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The two arrays are parallel: views[i] is a view found only in the fragment of tabs[i].
        int[] tabs = {R.id.tabHot, R.id.tabOffers, R.id.tabMore, R.id.tabPayouts, R.id.tabInvite};
        int[] views = {R.id.topView, R.id.emailTask, R.id.fantastic, R.id.paylist, R.id.codeText};
        // Starting from the last tab means the first click already leaves the default tab, so
        // every check follows a real switch.
        for (int i = tabs.length - 1; i >= 0; i--) {
            activity.findViewById(tabs[i]).performClick();
            for (int j = 0; j < views.length; j++) {
                // A null lookup shows that the other fragments' views are removed from the
                // hierarchy, not merely hidden.
                assertEquals("tab " + i + ", view " + j, i == j, activity.findViewById(views[j]) != null);
            }
        }
    }

    @Test
    public void afterPayoutOpensThePayoutsTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("afterPayout", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(activity.findViewById(R.id.paylist) != null);
        assertNull(activity.findViewById(R.id.topView));
    }

    @Test
    public void watchedVideoSyncsTheBackendsCredits() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The postback credits 25 on the backend only; the local balance reaches 25 only after the
        // videos tap makes the app sync.
        Host.postback(activity, 25);
        activity.findViewById(R.id.tabMore).performClick();
        activity.findViewById(R.id.videos).performClick();
        Host.waitUntil(() -> Account.get(activity).getCredits() == 25);
    }

    @Test
    public void referredUserWith400CreditsEarnsTheFriendItsBonus() throws Exception {
        String friend = UUID.randomUUID().toString();
        // A random device id makes the backend create a new friend account, and the REFERAL_CODE
        // element of its reply is the code the new user enters.
        String code = XML.parseElement("REFERAL_CODE", Host.backend("namevalues?deviceid=" + friend));

        Referral page = Robolectric.buildActivity(Referral.class).setup().get();
        ((EditText) page.findViewById(R.id.referralCode)).setText(code);
        page.findViewById(R.id.continueButton).performClick();
        // The screen finishes once the code is accepted, leaving REFERRED at YES, the pending
        // state.
        Host.waitUntil(() -> page.isFinishing());
        assertEquals("YES", Cache.getStoredString(page, "REFERRED"));

        Host.postback(page, 400);
        // MainActivity is built from the intent Referral started, as the app itself would open it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        activity.syncBalance();
        Host.waitUntil(() -> Account.get(activity).getCredits() == 400);
        // Leaving the hot tab and returning to it is what runs the bonus check once the balance
        // has reached 400. REFERRED then moves from YES to DONE.
        activity.findViewById(R.id.tabOffers).performClick();
        activity.findViewById(R.id.tabHot).performClick();
        Host.waitUntil(() -> Cache.getStoredString(activity, "REFERRED").equals("DONE"));
        // The friend's account now reads 50 credits.
        assertEquals("50", XML.parseElement("CREDITS", Host.backend("namevalues?deviceid=" + friend)));
    }
}
