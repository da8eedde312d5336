/*
 * Covers the earning paths inside MainActivity, which setUp builds fresh for each test after
 * starting the backend. The hot tab's offers and the offers tab's list come from the backend, so
 * those tests wait on a view's visibility or on the adapter before checking rows. A tapped offer
 * both starts a view intent for its link and posts a click report that Host records. One-time
 * tasks are keyed by cached booleans (EMAILTASK, REVIEWTASK, FBTASK): a set flag hides the task's
 * row when the tab is next built, and completing a task credits the account through the backend.
 */
package earn.free.bitcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The ways to earn: hot offers, the offers tab, the more-offers tab and their one-time tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void hotOffersMoreRevealsTenRowsThenMovesToOffersTabAndATapReportsTheClick() throws Exception {
        // topView turns visible once the backend's hot offers have been filled in.
        Host.waitUntil(() -> activity.findViewById(R.id.topView).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.doublepromo).getVisibility());
        // These ten rows are hidden until the more button is pressed, and then all of them become
        // visible at once.
        int[] rows = {R.id.viewTwelve, R.id.viewThirteen, R.id.viewFourteen, R.id.viewFifteen, R.id.viewSixteen,
                R.id.viewSeventeen, R.id.viewEightteen, R.id.viewNineteen, R.id.viewTwenty, R.id.viewTwentyOne};
        assertEquals(View.GONE, activity.findViewById(R.id.viewTwelve).getVisibility());
        activity.findViewById(R.id.moreoffersbuttonview).performClick();
        for (int row : rows) {
            assertEquals(View.VISIBLE, activity.findViewById(row).getVisibility());
        }

        // The last revealed row is offer of121. Tapping it opens the offer's link and sends this
        // phone's click report.
        activity.findViewById(R.id.viewTwentyOne).performClick();
        Host.assertOpensOffer(activity, "of121");
        Host.awaitClick(activity, "of121");

        // A second press of the same button, with every row already shown, switches to the offers
        // tab instead, so emailTask now exists.
        activity.findViewById(R.id.moreoffersbuttonview).performClick();
        assertTrue(activity.findViewById(R.id.emailTask) != null);
    }

    @Test
    public void offersTabListsTheOffersAndATapReportsTheClickAndOpensTheLink() throws Exception {
        activity.findViewById(R.id.tabOffers).performClick();
        ListView list = activity.findViewById(R.id.list);
        Host.waitUntil(() -> list.getAdapter() instanceof FantasticOfferwallAdapter);
        // 24 offers and no footer row here, unlike the awesome offerwall's 25 rows.
        assertEquals(24, list.getAdapter().getCount());
        View promoRow = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, promoRow.findViewById(R.id.halfView).getVisibility());
        // Row 1 is given row 0's view as its convertView, so the adapter must hide halfView again
        // rather than keep the promo row's state.
        assertEquals(View.GONE, list.getAdapter().getView(1, promoRow, list).findViewById(R.id.halfView).getVisibility());
        // Position 1 is the second offer, of102; the clicked view may be null because only the
        // position and id are used.
        list.performItemClick(null, 1, 1);
        Host.assertOpensOffer(activity, "of102");
        Host.awaitClick(activity, "of102");
    }

    @Test
    public void offersTabHidesDoneTasksAndTheReviewOpensTheStoreAndIsCredited() throws Exception {
        // The flag is set before the tab opens, because the rows read the flags when the tab's
        // views are built.
        Cache.storeBoolean(activity, "EMAILTASK", true);
        activity.findViewById(R.id.tabOffers).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.emailTask).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reviewTask).getVisibility());

        activity.findViewById(R.id.reviewTask).performClick();
        assertEquals("market://details?id=earn.free.bitcoin", shadowOf(activity).getNextStartedActivity().getDataString());
        // The review is credited 10 by the backend and synced back to the phone.
        Host.waitUntil(() -> Account.get(activity).getCredits() == 10);
        // Leaving the tab and returning rebuilds it, and the completed review's row is then
        // hidden.
        activity.findViewById(R.id.tabHot).performClick();
        activity.findViewById(R.id.tabOffers).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.reviewTask).getVisibility());
    }

    @Test
    public void offersTabCheckInRowChecksInOnTheHotOffers() throws Exception {
        activity.findViewById(R.id.tabOffers).performClick();
        // The check-in row switches to the hot tab, and checking in credits 2 and sets
        // FIRSTCHECKIN.
        activity.findViewById(R.id.checkinview).performClick();
        assertTrue(activity.findViewById(R.id.topView) != null);
        Host.waitUntil(() -> Account.get(activity).getCredits() == 2);
        assertTrue(Cache.getStoredBoolean(activity, "FIRSTCHECKIN"));
    }

    @Test
    public void emailTaskRejectsABadAddressAndCreditsAGoodOne() throws Exception {
        activity.findViewById(R.id.tabOffers).performClick();
        activity.findViewById(R.id.emailTask).performClick();
        // A malformed address only raises the InvalidEmail alert; no task flag is stored.
        submitEmail("not-an-email");
        assertEquals(activity.getString(R.string.InvalidEmail), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(Cache.getStoredBoolean(activity, "EMAILTASK"));

        // The same email dialog is reachable from the more tab's profile row. A valid address sets
        // EMAILTASK and credits 10.
        activity.findViewById(R.id.tabMore).performClick();
        activity.findViewById(R.id.profileView).performClick();
        submitEmail("user@example.com");
        Host.waitUntil(() -> Cache.getStoredBoolean(activity, "EMAILTASK") && Account.get(activity).getCredits() == 10);
    }

    @Test
    public void moreOffersRowsOpenTheirScreensAndDoneTasksAreHidden() {
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.tabMore).performClick();
        activity.findViewById(R.id.awesome).performClick();
        assertEquals(AwesomeOfferwall.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.superofferwall).performClick();
        assertEquals(NewOfferwall.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.inviteView).performClick();
        assertEquals(InviteNewFriends.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.reviewView).performClick();
        // The review row first shows a dialog, and only that dialog's OK opens the store page.
        ShadowDialog.getLatestDialog().findViewById(R.id.okbutton).performClick();
        assertEquals("market://details?id=earn.free.bitcoin", shadow.getNextStartedActivity().getDataString());
        // The fantastic row switches to the offers tab.
        activity.findViewById(R.id.fantastic).performClick();
        assertTrue(activity.findViewById(R.id.emailTask) != null);

        // With all three flags set, rebuilding the more tab hides the three matching rows.
        for (String task : new String[]{"REVIEWTASK", "EMAILTASK", "FBTASK"}) {
            Cache.storeBoolean(activity, task, true);
        }
        activity.findViewById(R.id.tabMore).performClick();
        for (int row : new int[]{R.id.reviewView, R.id.profileView, R.id.facebookView}) {
            assertEquals(View.GONE, activity.findViewById(row).getVisibility());
        }
    }

    @Test
    public void facebookAlertSharesOnlyOnOkTheInviteWithTheUsersCodeAndStoresTheTask() throws Exception {
        // The share title embeds the referral code, so the test waits until the code is cached.
        Host.waitUntil(() -> !Cache.getStoredString(activity, "REFERAL_CODE").isEmpty());
        activity.findViewById(R.id.tabMore).performClick();
        activity.findViewById(R.id.facebookView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.notnowbutton).performClick();
        // Choosing "not now" shows no share.
        assertNull(activity.shareDialog.getShown());

        activity.findViewById(R.id.facebookView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okbutton).performClick();
        // The title is the checkthenew string with its %@ placeholder replaced by the code, and
        // FBTASK is stored only on this OK path.
        assertEquals(activity.getString(R.string.checkthenew).replace("%@", Cache.getStoredString(activity, "REFERAL_CODE")),
                activity.shareDialog.getShown().getContentTitle());
        assertTrue(Cache.getStoredBoolean(activity, "FBTASK"));
    }

    @Test
    public void videoInfoTapPutsVideoDescriptionInTheMoreTab() {
        activity.findViewById(R.id.tabMore).performClick();
        // The manager is taken before the tap from tabs index 2, the more tab's fragment. It hosts
        // VideoDescription in container_framelayout.
        FragmentManager fm = activity.tabs[2].getChildFragmentManager();
        activity.findViewById(R.id.videoinfo).performClick();
        assertTrue(fm.findFragmentById(R.id.container_framelayout) instanceof VideoDescription);
        // The swap was added to the back stack as exactly one entry.
        assertEquals(1, fm.getBackStackEntryCount());
    }

    private static void submitEmail(String email) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(email);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted by the submission run before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
