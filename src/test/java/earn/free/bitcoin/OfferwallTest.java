/*
 * Opens the two offerwall activities against the backend's offer list and waits until each has set
 * its list adapter. The awesome offerwall shows a promo banner, adds a footer row that leads to
 * Support, marks only the first row with a half view, and reports a tapped offer's click before
 * opening its link. The new offerwall shows each offer's payout and opens the tapped offer's link.
 */
package earn.free.bitcoin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The awesome offerwall (promo banner and halves, footer to Support, click report and link) and
 * the super offerwall (list, link).
 */
@RunWith(RobolectricTestRunner.class)
public class OfferwallTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @Test
    public void awesomeOfferwallListsOffersWithPromoAndReportsTaps() throws Exception {
        AwesomeOfferwall page = Robolectric.buildActivity(AwesomeOfferwall.class).setup().get();
        ListView list = page.findViewById(R.id.list);
        Host.waitUntil(() -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        assertEquals(25, adapter.getCount()); // 24 offers and the footer
        assertEquals(View.VISIBLE, page.findViewById(R.id.frameView).getVisibility());
        View promoRow = adapter.getView(0, null, list);
        // The first row is the promo: its amount view holds the offer's title, and halfViewValue
        // reads 15.
        assertEquals("Puzzle Quest", ((TextView) promoRow.findViewById(R.id.amount)).getText().toString());
        assertEquals(View.VISIBLE, promoRow.findViewById(R.id.halfView).getVisibility());
        assertEquals("15", ((TextView) promoRow.findViewById(R.id.halfViewValue)).getText().toString());
        // When the promo row is reused as convertView for row 1, halfView must be hidden again.
        assertEquals(View.GONE, adapter.getView(1, promoRow, list).findViewById(R.id.halfView).getVisibility());

        // Position 24 is the footer that follows the 24 offers, and tapping it starts Support.
        list.performItemClick(null, 24, 0);
        assertEquals(Support.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        list.performItemClick(null, 1, 1);
        Host.assertOpensOffer(page, "of102");
        Host.awaitClick(page, "of102");
    }

    @Test
    public void newOfferwallListsOffersAndOpensTheTappedLink() throws Exception {
        NewOfferwall page = Robolectric.buildActivity(NewOfferwall.class).setup().get();
        ListView list = page.findViewById(R.id.list);
        Host.waitUntil(() -> list.getAdapter() != null);
        assertEquals(24, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Puzzle Quest", ((TextView) row.findViewById(R.id.amount)).getText().toString());
        // The payout is shown with a leading plus sign.
        assertEquals("+30", ((TextView) row.findViewById(R.id.payoutvalue)).getText().toString());

        // Position 2 is the third offer, of103. This list reports no click, so only the link is
        // checked.
        list.performItemClick(null, 2, 2);
        Host.assertOpensOffer(page, "of103");
    }
}
