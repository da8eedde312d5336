/*
 * Follows the start flow screen by screen, passing each started intent to the next buildActivity,
 * then checks that MainActivity fills its top offer. It also runs the daily check-in twice in a
 * row.
 */
package earn.free.bitcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start and its main screen: InitialPage, Referral, the tabs, the daily check-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @Test
    public void startGoesThroughReferralIntoMainActivityWithHotOffersFilled() throws Exception {
        InitialPage initial = Robolectric.buildActivity(InitialPage.class).setup().get();
        initial.findViewById(R.id.nextLayout).performClick();
        Intent referral = shadowOf(initial).getNextStartedActivity();
        assertEquals(Referral.class.getName(), referral.getComponent().getClassName());

        Referral page = Robolectric.buildActivity(Referral.class, referral).setup().get();
        page.findViewById(R.id.continueButton).performClick();
        Intent main = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Host.waitUntil(() -> activity.findViewById(R.id.topView).getVisibility() == View.VISIBLE);
        // The title is read after the wait for topView, so the offers have had time to arrive.
        assertEquals("Puzzle Quest", ((TextView) activity.findViewById(R.id.topTitle)).getText().toString());
    }

    @Test
    public void checkInGivesTwoCreditsOnceADayThenLimited() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.checkinview).performClick();
        // The check-in reply is asynchronous, so the dialog is awaited before it is read.
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward.findViewById(R.id.notnowbutton) != null);
        // The first check-in shows a reward dialog with a not-now button and raises the balance to
        // 2 credits.
        Host.waitUntil(() -> Account.get(activity).getCredits() == 2);
        assertTrue(Cache.getStoredBoolean(activity, "FIRSTCHECKIN"));

        activity.findViewById(R.id.checkinview).performClick();
        // A repeat within the day brings a different dialog, the limited reply, which has no
        // not-now button; comparing by identity with reward is how the wait spots it.
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() != reward);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.notnowbutton) == null);
    }
}
