/*
 * Walks InitialPage, Referral and MainActivity in order, handing each screen the intent the
 * previous one started, and stops at each screen to dump it with show. show idles the main looper,
 * prints the texts of shown views depth first and draws the window into a PNG. The fixed 360 by
 * 640 dp screen and the native graphics mode make those pictures real pixels of a set size.
 */
package earn.free.bitcoin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: runs the app in its host. Starts the backend stand-in, launches InitialPage, goes on
 * through Referral into MainActivity, and for each screen prints its visible texts and saves a
 * picture of it under target/screens. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.start();
        Activity initial = Robolectric.buildActivity(InitialPage.class).setup().get();
        show("InitialPage", initial);
        initial.findViewById(R.id.nextLayout).performClick();

        // The queued intent is passed on, so Referral gets whatever extras InitialPage put in it.
        Activity referral = Robolectric.buildActivity(Referral.class, shadowOf(initial).getNextStartedActivity()).setup().get();
        show("Referral", referral);
        referral.findViewById(R.id.continueButton).performClick();

        Intent main = shadowOf(referral).getNextStartedActivity();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Host.waitUntil(() -> activity.findViewById(R.id.topView).getVisibility() == View.VISIBLE);
        // The offer pictures load one after another; the last shown row's picture comes last.
        Host.waitUntil(() -> ((ImageView) activity.findViewById(R.id.imageEleven)).getDrawable() != null);
        show("MainActivity-hot-offers", activity);
        // tabs and names are parallel arrays indexed by i and must stay the same length.
        int[] tabs = {R.id.tabOffers, R.id.tabMore, R.id.tabPayouts, R.id.tabInvite};
        String[] names = {"offers", "more-offers", "payouts", "invite"};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            // Picasso hands its pictures to the main thread after a delay on the host's clock.
            for (int wait = 0; wait < 30; wait++) {
                // Thirty rounds advance the host clock 3 seconds in 100 ms steps, while the 10 ms
                // real sleeps, 300 ms in all, give background threads time to hand their work
                // over.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
            }
            show("MainActivity-" + names[i], activity);
        }
    }

    private static void show(String name, Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name);
        printTexts(root);
        // The window must already be laid out; a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; mkdirs does nothing when the folder
        // exists.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
