/*
 * Shows up to twenty-one offers fetched from the server, a daily check-in button with a countdown
 * to the next check-in, and a button that first reveals extra offer rows and then switches tab.
 * onActivityCreated wires the buttons and starts the countdown when a check-in is already on
 * record. It then either refills the rows from lists kept in memory or requests the news XML,
 * whose elements are split into nine parallel lists indexed by offer position. fillNews writes
 * each offer into a fixed set of layout views by position: rows 0 to 10 show at once, and rows 11
 * to 20 are only prepared until showMore reveals them. Check-in state lives in Cache under
 * FIRSTCHECKIN and LASTCHECKIN, so startTimer must run after LASTCHECKIN is stored, and offer taps
 * report the click before opening the offer link in another app.
 */
package earn.free.bitcoin;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.widget.ShareDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Offer data and view references are instance fields, so they survive repeated onActivityCreated
 * calls on the same instance; views are found through the host activity rather than through the
 * fragment's own root view.
 */
public class HotOffersFragment extends Fragment {

    /**
     * Pattern for the countdown label: three zero-padded two-digit fields for hours, minutes and
     * seconds, so 5 h 3 min 9 s prints as "05:03:09".
     */
    final private static String FORMAT = "%02d:%02d:%02d";
    /**
     * Nine parallel lists parsed from one news reply; position i in every list belongs to the same
     * offer, so fillNews reads index i from each and relies on every list being at least as long
     * as titles. They stay null until the first reply with a non-empty DESCRIPTION and keep their
     * contents when onActivityCreated runs again on this instance.
     */
    ArrayList<String> titles, offerids, links, photourls, actions, payouts, adnetworks, promos, types;
    /**
     * The running countdown, if any; cancelTimer stops it before startTimer builds another, so two
     * timers never write the label at once.
     */
    CountDownTimer cTimer = null;
    ImageView doublepromo;
    ProgressDialog progressDialog;
    TextView freetime;
    ListView list;
    CallbackManager callbackManager;
    ShareDialog shareDialog;
    Server srv;
    /**
     * Shared by all three check-in dialogs; the button handlers read this field at tap time, so
     * they dismiss whichever dialog it holds at that moment.
     */
    Dialog dialog;
    ProgressBar progressBar;
    /**
     * Separators for offer indexes 11 to 20, where separatorTwelve pairs with index 11. fillNews
     * only looks them up and showMore makes them visible; each stays null until fillNews has
     * handled its index.
     */
    LinearLayout separatorTwelve, separatorThirteen, separatorFourteen, separatorFifteen, separatorSixteen, separatorSeventeen, separatorEightteen, separatorNineteen, separatorTwenty, separatorTwentyOne;
    /**
     * Rows for offer indexes 11 to 20, in the same order as the separators above: twelve is index
     * 11 and twentyone is index 20.
     */
    LinearLayout twelve, thirteen, fourteen, fifteen, sixteen, seventeen, eightteen, nineteen, twenty, twentyone, reviewTask;

    /**
     * Each xHas flag means titles had an entry at index x, so oneHas covers index 1 and elevenHas
     * covers index 11. The flags only go from false to true, and showMore reads those for 11 to 20
     * to know which prepared rows hold data. hasPressedNext records the first tap on the
     * more-offers button.
     */
    boolean oneHas=false, twoHas=false, threeHas=false, fourHas=false, fiveHas=false, sixHas=false, sevenHas=false, eightHas=false, nineHas=false, tenHas=false, elevenHas=false, twelveHas=false, thirteenHas=false, fourteenHas=false, fifteenHas=false, sixteenHas=false, seventeenHas=false, eightteenHas=false, nineteenHas=false, twentyHas=false, hasPressedNext=false;

    /**
     * Initialises the Facebook SDK and the callback manager that onActivityResult later feeds. It
     * then inflates the layout without attaching it, because the fragment manager adds the
     * returned view to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        return inflater.inflate(R.layout.hotoffers, container, false);
    }

    /**
     * Runs once the host activity exists, which is why every view is looked up through
     * getActivity(): the ids resolve in the activity's hierarchy, which by now contains this
     * fragment's view. Both buttons are wired before any data arrives, so they respond while the
     * news request is still pending.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reset on each run so that, after the view is rebuilt, the first tap again reveals the
        // extra rows instead of switching tab.
        hasPressedNext=false;
        progressBar = getActivity().findViewById(R.id.progressBar);
        doublepromo = getActivity().findViewById(R.id.doublepromo);



        freetime = getActivity().findViewById(R.id.timefree);
        // Default label. A running countdown overwrites it each second, and it stays as set here
        // when no countdown starts.
        freetime.setText("+20 Free");
        // FIRSTCHECKIN is set by a successful check-in and cleared when a countdown finishes, so
        // the countdown resumes here only while that window has not yet run out.
        if (Cache.getStoredBoolean(getActivity(), "FIRSTCHECKIN")) {
            startTimer();
        }

        // The referral check needs at least 400 credits (399 is not enough) and a stored REFERRED
        // value equal to "YES" in any letter case.
        if(Account.get(getActivity()).getCredits() > 399 && Cache.getStoredString(getActivity(), "REFERRED").equalsIgnoreCase("YES")) {
            ((MainActivity) getActivity()).checkReferral();
        }



        // One button with two roles, chosen by hasPressedNext.
        LinearLayout moreOffersButton = getActivity().findViewById(R.id.moreoffersbuttonview);
        moreOffersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap reveals offers 11 to 20 through showMore, and every later tap asks
                // MainActivity to switch to the offers tab. A first tap made before any news has
                // loaded reveals nothing, because all showMore flags are still false, yet it still
                // counts as the first tap.
                if(hasPressedNext) {
                    ((MainActivity) getActivity()).moveToOffersTab();
                }else {
                    hasPressedNext = true;
                    showMore();
                }
            }
        });

        // Each tap sends a new check-in request, and the server's reply decides which dialog
        // follows.
        LinearLayout checkInButton = getActivity().findViewById(R.id.checkinview);
        checkInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeChechIn();
            }
        });


        // Created before the news request and reused by makeChechIn and sendClick, so their
        // handlers depend on this line having run first.
        srv = new Server(getActivity());
        // Reuses the offers held in memory only when GETNEWS is not set and a list has already
        // been loaded. In every other case it fetches, clearing GETNEWS first so that a later run
        // on this instance with titles loaded takes the in-memory path.
        if(!Cache.getStoredBoolean(getActivity(), "GETNEWS") && titles != null) {
            fillNews();
        }else{
            // The bar is hidden only when a non-null reply arrives; a failed request leaves the
            // screen unchanged.
            progressBar.setVisibility(View.VISIBLE);
            Cache.storeBoolean(getActivity(),"GETNEWS", false);
            srv.getNews(Account.get(getActivity()), new Server.ServerResponseHandler() {
                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onSuccess(String xml) {
                    // A null reply is ignored and the previous lists and views stay as they were.
                    if (xml != null) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            // A reply with an empty DESCRIPTION element is ignored, and earlier
                            // lists stay in place.
                            if(!XML.parseElement("DESCRIPTION", xml).equalsIgnoreCase("")) {
                                // All nine lists are replaced from the same reply so their
                                // positions stay aligned for fillNews.
                                titles = XML.testParseElement("TITLE", xml);
                                offerids = XML.testParseElement("OFFERID", xml);
                                links = XML.testParseElement("LINK", xml);
                                photourls = XML.testParseElement("PHOTOURL", xml);
                                actions = XML.testParseElement("ACTION", xml);
                                payouts = XML.testParseElement("PAYOUT", xml);
                                adnetworks = XML.testParseElement("ADNETWORK", xml);
                                promos = XML.testParseElement("PROMO", xml);
                                types = XML.testParseElement("TYPE", xml);

                                // With no titles, nothing is filled and the layout keeps whatever
                                // rows it already showed.
                                if(titles.size() > 0) {
                                    fillNews();
                                }

                                // Only the first offer's PROMO flag controls the doublepromo
                                // image, and the size check keeps get(0) from running on an empty
                                // list.
                                if(promos.size() > 0 && promos.get(0).equalsIgnoreCase("YES")){
                                    doublepromo.setVisibility(View.VISIBLE);
                                }
                            }
                        }catch(Exception ex){
                            // Any exception while parsing or filling is printed and dropped; views
                            // already written before it keep their new values.
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFail() {

                }

            });
        }

    }

    /**
     * Starts a countdown to the end of the 24-hour window that began at LASTCHECKIN. With no
     * check-in time on record it records now and counts a full day; otherwise the remainder is one
     * day minus the elapsed time. For example, a check-in 6 h ago gives 86,400,000 − 21,600,000 =
     * 64,800,000 ms, so the label starts at 18:00:00.
     */
    public void startTimer() {
        // one day in milliseconds
        Cache.storeLong(getActivity(), "MAXINTERVAL", 86400000L);
        // 86,400,000 ms is 24 × 60 × 60 × 1000, the full window used when no check-in time is
        // stored.
        long milis = 86400000L;
        // Stops any earlier countdown, so restarting after a new check-in never leaves two timers
        // writing the label.
        cancelTimer();
        long time = System.currentTimeMillis();
        // A stored value of 0 is treated as no check-in time on record, and the current time
        // becomes the start of the window.
        if(Cache.getStoredLong(getActivity(), "LASTCHECKIN") == 0) {
            Cache.storeLong(getActivity(), "LASTCHECKIN", time);
        }else{
            // An elapsed time over a day makes this zero or negative, and a check-in time ahead of
            // the device clock makes it larger than a day.
            milis = 86400000L-(time-Cache.getStoredLong(getActivity(), "LASTCHECKIN"));
        }
        // MAXINTERVAL ends up holding the remaining time, which may be zero or negative; the
        // full-day value written at the top is replaced here.
        Cache.storeLong(getActivity(), "MAXINTERVAL", milis);

        // Only a remainder from 1 ms up to a full day starts the timer. An expired window (0 or
        // less) leaves the label as it is, and so does a remainder above one day.
        if(milis < 86400001L && milis > 0) {
            // Ticks every 1000 ms on the main thread, so onTick can write the TextView directly.
            cTimer = new CountDownTimer(milis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Prints whole hours, then the minutes and seconds left over after whole hours
                    // and whole minutes. For 3,725,000 ms that is 1 hour, 62 − 60 = 2 minutes and
                    // 3,725 − 3,720 = 5 seconds, shown as "01:02:05".
                    freetime.setText("" + String.format(FORMAT,
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                }

                @Override
                public void onFinish() {
                    // Clearing FIRSTCHECKIN keeps onActivityCreated from restarting a countdown
                    // for a window that has already run out.
                    stopToShowTime();
                    freetime.setText("+20 Free");
                }
            };
            cTimer.start();
        }
    }

    /**
     * Does nothing before the first countdown exists; after a cancel the field still refers to the
     * stopped timer until startTimer replaces it.
     */
    public void cancelTimer() {
        if (cTimer != null)
            cTimer.cancel();
    }

    /**
     * The null check covers a countdown that finishes after the fragment has been detached, when
     * there is no activity through which to reach Cache.
     */
    public void stopToShowTime(){
        if(getActivity() != null) {
            Cache.storeBoolean(getActivity(), "FIRSTCHECKIN", false);
        }
    }

    /**
     * Sends a check-in and picks one of three dialogs from the reply's DESCRIPTION. The text "You
     * have earned 2 credits" (any case) counts as a successful check-in, "Limited" shows the limit
     * dialog, and any other non-null reply shows the congratulations dialog; a null reply or a
     * failure shows nothing.
     */
    public void makeChechIn() {

        srv.makeCheckIn(Account.get(getActivity()), new Server.ServerResponseHandler() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(String xml) {
                if (xml != null) {
                    if(getActivity() != null) {
                        // Every name/value pair of the reply is stored before the outcome is
                        // examined, whichever dialog follows.
                        Cache.storeNameValues(getActivity(), XML.parseXMLNameValues(xml));
                    }
                    try {
                        // The comparison is against the whole sentence, so a reply with different
                        // wording goes to the congratulations branch and does not start a
                        // countdown.
                        if (XML.parseElement("DESCRIPTION", xml).equalsIgnoreCase("You have earned 2 credits")) {
                            if(getActivity() != null) {
                                // Setting FIRSTCHECKIN lets onActivityCreated resume the countdown
                                // when the view is rebuilt.
                                Cache.storeBoolean(getActivity(), "FIRSTCHECKIN", true);
                            }
                            // LASTCHECKIN must be written before startTimer, which reads it;
                            // otherwise the countdown would be measured from the previous
                            // check-in.
                            long time = System.currentTimeMillis();
                            if(getActivity() != null) {
                                Cache.storeLong(getActivity(), "LASTCHECKIN", time);
                            }
                            // Because LASTCHECKIN was just set to now, the remainder is almost
                            // exactly a day, and the label starts near 24:00:00.
                            startTimer();
                            ((MainActivity) getActivity()).setCheckInAlarm();
                            ((MainActivity) getActivity()).syncBalance();
                            // A new dialog is built on each success and stored in the shared field
                            // that the button handlers read.
                            dialog = new Dialog(getActivity());
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_rewardsmorevideos);
                            // A transparent window background lets only the layout's own
                            // background show.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            // The ok button closes the dialog and, while still attached, asks
                            // MainActivity to launch a video; the not-now button only closes it.
                            Button okButton = dialog.findViewById(R.id.okbutton);
                            Button notnowButton = dialog.findViewById(R.id.notnowbutton);

                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // The dialog can outlive the fragment's attachment, so the
                                    // activity is checked again at tap time rather than when the
                                    // handler is set.
                                    if(getActivity() != null) {
                                        ((MainActivity) getActivity()).launchVideo();
                                    }
                                }
                            });

                            notnowButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            dialog.show();
                        }else if(XML.parseElement("DESCRIPTION", xml).equalsIgnoreCase("Limited")){
                            // The limit dialog has only an ok button, which just closes it.
                            dialog = new Dialog(getActivity());
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_limited);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            Button okButton = dialog.findViewById(R.id.okbutton);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }else {
                            // Any other DESCRIPTION, including an empty one, falls through to the
                            // congratulations dialog, whose two buttons behave like those of the
                            // success dialog.
                            dialog = new Dialog(getActivity());
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_congratulations);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            Button okButton = dialog.findViewById(R.id.okbutton);
                            Button notnowButton = dialog.findViewById(R.id.notnowbutton);

                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    if(getActivity() != null) {
                                        ((MainActivity) getActivity()).launchVideo();
                                    }
                                }
                            });

                            notnowButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            dialog.show();
                        }

                    } catch (Exception ex) {
                        // Any exception in parsing or building a dialog is printed, and the
                        // remaining steps of that branch are skipped.
                        ex.printStackTrace();
                    }
                }
            }

            // A failed request shows nothing and changes no stored state.
            @Override
            public void onFail() {

            }

        });
    }

    /**
     * Creates one non-cancelable spinner dialog on the first call and reuses it afterwards; the
     * spinner style and transparent background are reapplied before every show.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
            progressDialog.setCancelable(false);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.show();
    }

    /**
     * Changes the message only once the dialog exists; before the first showProgressDialog call it
     * does nothing.
     */
    private void updateProgressDialog(String title) {
        if (progressDialog != null) {
            progressDialog.setMessage(title);
        }
    }

    /**
     * Keeps the dialog object for reuse, and does nothing when none has been created yet.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Loads one image per task: the network read runs off the main thread in doInBackground, and
     * the bitmap is applied on the main thread in onPostExecute. Each fillNews slot starts its own
     * task, so images arrive in any order.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            // Only the first URL is used; the target view comes from the constructor.
            String urldisplay = urls[0];
            Bitmap icon = null;
            // try-with-resources closes the stream whether decoding succeeds or throws.
            try (InputStream in = new URL(urldisplay).openStream()) {
                icon = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return icon;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A null bitmap, from a failed download or undecodable data, clears the ImageView.
            bmImage.setImageBitmap(result);
        }
    }


    /**
     * Writes each offer into the layout views fixed for its position, from index 0 to 20; entries
     * beyond the twenty-first are not shown. Every index i is read from all nine lists, so each
     * list needs at least titles.size() entries. Slots 0 to 10 become visible at once, while slots
     * 11 to 20 are filled but left for showMore, with their flag and view fields set here. Each
     * slot gets a tap handler that reports the click and opens the link.
     */
    private void fillNews(){
        // Index 0 fills the top view, which unlike the other slots has no promo row and sets no
        // flag.
        if(titles.size() > 0) {
            TextView tittle = getActivity().findViewById(R.id.topTitle);
            tittle.setText(titles.get(0));

            TextView desc = getActivity().findViewById(R.id.topDesc);
            // The ACTION text is used as the offer's description line.
            desc.setText(actions.get(0));

            TextView one = getActivity().findViewById(R.id.topPoints);
            one.setText(payouts.get(0));

            TextView half = getActivity().findViewById(R.id.topHalf);
            // Half the payout, truncated toward zero by the int cast: "25" gives 12.5, shown as
            // "12", and "7" gives "3". The payout must be numeric text, since Double.parseDouble
            // throws on anything else.
            half.setText(String.valueOf((int) (Double.parseDouble(payouts.get(0)) / 2)));

            // An offer whose TYPE is not "APP" (any case) has its free badge hidden with
            // INVISIBLE, which keeps the badge's space in the layout, and shows the type text
            // instead.
            if (!types.get(0).equalsIgnoreCase("APP")) {
                LinearLayout offerTypeTwo = getActivity().findViewById(R.id.freeTop);
                offerTypeTwo.setVisibility(View.INVISIBLE);
                TextView typeTwo = getActivity().findViewById(R.id.topType);
                typeTwo.setText(types.get(0).toString());
            }

            ImageView image = getActivity().findViewById(R.id.topImage);
            // Spaces in the photo URL become %20 so that URL can parse and open it; other
            // characters pass through unchanged.
            String urltwo = photourls.get(0).replace(" ", "%20");
            new DownloadImageTask(image)
                    .execute(urltwo);

            LinearLayout topOffer = getActivity().findViewById(R.id.topView);
            topOffer.setVisibility(View.VISIBLE);
            topOffer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is read from the list at tap time, so a later reply that replaces
                    // the lists changes what this handler opens.
                    Uri uri = Uri.parse(links.get(0));
                    // The click is reported before the activity starts, so the report goes out
                    // even when no app can open the link.
                    sendClick(offerids.get(0), titles.get(0), adnetworks.get(0), payouts.get(0));
                    try {
                        // If no installed app handles the link, ActivityNotFoundException is
                        // caught and the tap does nothing more.
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            });
        }

        if(titles.size() > 1) {
            // Index 1 also reveals the "popular" header that sits above the list rows.
            oneHas = true;
            TextView pop = getActivity().findViewById(R.id.popular);
            pop.setVisibility(View.VISIBLE);
            TextView titleTwo = getActivity().findViewById(R.id.titleTwo);
            titleTwo.setText(titles.get(1));

            TextView descTwo = getActivity().findViewById(R.id.descTwo);
            descTwo.setText(actions.get(1));

            TextView one = getActivity().findViewById(R.id.pointsTwo);
            one.setText(payouts.get(1));

            TextView half = getActivity().findViewById(R.id.halfTwo);
            half.setText(String.valueOf((int) (Double.parseDouble(payouts.get(1)) / 2)));

            if (!types.get(1).equalsIgnoreCase("APP")) {
                LinearLayout offerTypeTwo = getActivity().findViewById(R.id.freeTwo);
                offerTypeTwo.setVisibility(View.INVISIBLE);
                TextView typeTwo = getActivity().findViewById(R.id.typeTwo);
                typeTwo.setText(types.get(1).toString());
            }

            LinearLayout halfHalf = getActivity().findViewById(R.id.halfTwoView);
            // The half-payout row is shown only for PROMO "YES"; nothing here hides it, so a row
            // made visible by an earlier fill stays visible.
            if(promos.get(1).equalsIgnoreCase("YES")){
                halfHalf.setVisibility(View.VISIBLE);
            }

            ImageView imageTwo = getActivity().findViewById(R.id.imageTwo);
            String urltwo = photourls.get(1).replace(" ", "%20");
            new DownloadImageTask(imageTwo)
                    .execute(urltwo);

            // The slot stays hidden until an offer exists for it, and is shown together with its
            // tap handler.
            LinearLayout offerview2 = getActivity().findViewById(R.id.offerTwo);
            offerview2.setVisibility(View.VISIBLE);
            offerview2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(links.get(1));
                    sendClick(offerids.get(1), titles.get(1), adnetworks.get(1), payouts.get(1));
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            });
        }

        // Indexes 2 to 10 repeat the index-1 steps with their own view ids and no header.
        if(titles.size() > 2) {
            twoHas = true;
            TextView titleThree = getActivity().findViewById(R.id.titleThree);
            titleThree.setText(titles.get(2));

            TextView descThree = getActivity().findViewById(R.id.descThree);
            descThree.setText(actions.get(2));

            TextView one = getActivity().findViewById(R.id.pointsThree);
            one.setText(payouts.get(2));

            TextView half = getActivity().findViewById(R.id.halfThree);
            // For example, a payout of "150" shows "75" here and "151" shows "75" as well, since
            // the fraction is dropped.
            half.setText(String.valueOf((int) (Double.parseDouble(payouts.get(2)) / 2)));

            if (!types.get(2).equalsIgnoreCase("APP")) {
                LinearLayout offerTypeThree = getActivity().findViewById(R.id.freeThree);
                offerTypeThree.setVisibility(View.INVISIBLE);
                TextView typeThree = getActivity().findViewById(R.id.typeThree);
                typeThree.setText(types.get(2).toString());
            }

            LinearLayout halfHalf = getActivity().findViewById(R.id.halfThreeView);
            // promos is read at this index, so it must be as long as titles even for offers
            // without a promotion.
            if(promos.get(2).equalsIgnoreCase("YES")){
                halfHalf.setVisibility(View.VISIBLE);
            }

            ImageView imageThree = getActivity().findViewById(R.id.imageThree);
            String urlthree = photourls.get(2).replace(" ", "%20");
            new DownloadImageTask(imageThree)
                    .execute(urlthree);

            LinearLayout offerview3 = getActivity().findViewById(R.id.offerThree);
            offerview3.setVisibility(View.VISIBLE);
            offerview3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(links.get(2));
                    sendClick(offerids.get(2), titles.get(2), adnetworks.get(2), payouts.get(2));
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            });
        }

        if(titles.size() > 3) {
            // threeHas records that index 3 held data; the slots up to 10 use their flags only as
            // markers, while showMore reads the flags from 11 on.
            threeHas = true;
            TextView titleFour = getActivity().findViewById(R.id.titleFour);
            titleFour.setText(titles.get(3));

            TextView descFour = getActivity().findViewById(R.id.descFour);
            descFour.setText(actions.get(3));

            TextView one = getActivity().findViewById(R.id.pointsFour);
            one.setText(payouts.get(3));

            TextView half = getActivity().findViewById(R.id.halfFour);
            half.setText(String.valueOf((int) (Double.parseDouble(payouts.get(3)) / 2)));

            if (!types.get(3).equalsIgnoreCase("APP")) {
                LinearLayout offerTypeFour = getActivity().findViewById(R.id.freeFour);
                offerTypeFour.setVisibility(View.INVISIBLE);
                TextView typeFour = getActivity().findViewById(R.id.typeFour);
                typeFour.setText(types.get(3).toString());
            }

            LinearLayout halfHalf = getActivity().findViewById(R.id.halfFourView);
            if(promos.get(3).equalsIgnoreCase("YES")){
                halfHalf.setVisibility(View.VISIBLE);
            }

            ImageView imageFour = getActivity().findViewById(R.id.imageFour);
            String urlfour = photourls.get(3).replace(" ", "%20");
            new DownloadImageTask(imageFour)
                    .execute(urlfour);

            LinearLayout offerview4 = getActivity().findViewById(R.id.fourView);
            offerview4.setVisibility(View.VISIBLE);
            offerview4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(links.get(3));
                    sendClick(offerids.get(3), titles.get(3), adnetworks.get(3), payouts.get(3));
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            });
        }

        if(titles.size() > 4) {
            fourHas = true;
            TextView titleFive = getActivity().findViewById(R.id.titleFive);
            titleFive.setText(titles.get(4));

            TextView descFive = getActivity().findViewById(R.id.descFive);
            descFive.setText(actions.get(4));

            TextView one = getActivity().findViewById(R.id.pointsFive);
            one.setText(payouts.get(4));

            TextView half = getActivity().findViewById(R.id.halfFive);
            // A payout of "0" gives "0", and a fractional payout such as "9.5" gives 4.75, shown
            // as "4".
            half.setText(String.valueOf((int) (Double.parseDouble(payouts.get(4)) / 2)));

            if (!types.get(4).equalsIgnoreCase("APP")) {
                LinearLayout offerTypeFive = getActivity().findViewById(R.id.freeFive);
                offerTypeFive.setVisibility(View.INVISIBLE);
                TextView typeFive = getActivity().findViewById(R.id.typeFive);
                typeFive.setText(types.get(4).toString());
            }

            LinearLayout halfHalf = getActivity().findViewById(R.id.halfFiveView);
            if(promos.get(4).equalsIgnoreCase("YES")){
                halfHalf.setVisibility(View.VISIBLE);
            }

            ImageView imageFive = getActivity().findViewById(R.id.imageFive);
            String urlfive = photourls.get(4).replace(" ", "%20");
            new DownloadImageTask(imageFive)
                    .execute(urlfive);

            LinearLayout offerview5 = getActivity().findViewById(R.id.fiveView);
            offerview5.setVisibility(View.VISIBLE);
            offerview5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(links.get(4));
                    sendClick(offerids.get(4), titles.get(4), adnetworks.get(4), payouts.get(4));
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            });
        }

        // Slots 5 to 10 become visible as soon as they are filled, like the slots before them.
        if(titles.size() > 5) {
            fiveHas = true;
            TextView titleSix = getActivity().findViewById(R.id.titleSix);
            titleSix.setText(titles.get(5));

            TextView descSix = getActivity().findViewById(R.id.descSix);
            descSix.setText(actions.get(5));

            TextView one = getActivity().findViewById(R.id.pointsSix);
            one.setText(payouts.get(5));

            TextView half = getActivity().findViewById(R.id.halfSix);
            half.setText(String.valueOf((int) (Double.parseDouble(payouts.get(5)) / 2)));

            if (!types.get(5).equalsIgnoreCase("APP")) {
                LinearLayout offerTypeSix = getActivity().findViewById(R.id.freeSix);
                offerTypeSix.setVisibility(View.INVISIBLE);
                TextView typeSix = getActivity().findViewById(R.id.typeSix);
                typeSix.setText(types.get(5).toString());
            }

            LinearLayout halfHalf = getActivity().findViewById(R.id.halfSixView);
            if(promos.get(5).equalsIgnoreCase("YES")){
                halfHalf.setVisibility(View.VISIBLE);
            }

            ImageView imageSix = getActivity().findViewById(R.id.imageSix);
            String urlsix = photourls.get(5).replace(" ", "%20");
            new DownloadImageTask(imageSix)
                    .execute(urlsix);

            LinearLayout offerview6 = getActivity().findViewById(R.id.viewSix);
            offerview6.setVisibility(View.VISIBLE);
            offerview6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(links.get(5));
                    sendClick(offerids.get(5), titles.get(5), adnetworks.get(5), payouts.get(5));
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            });
        }

        if(titles.size() > 6) {
            sixHas = true;
            TextView titleSeven = getActivity().findViewById(R.id.titleSeven);
            titleSeven.setText(titles.get(6));

            TextView descSeven = getActivity().findViewById(R.id.descSeven);
            descSeven.setText(actions.get(6));

            TextView one = getActivity().findViewById(R.id.pointsSeven);
            one.setText(payouts.get(6));

            TextView half = getActivity().findViewById(R.id.halfseven);
            half.setText(String.valueOf((int) (Double.parseDouble(payouts.get(6)) / 2)));

            if (!types.get(6).equalsIgnoreCase("APP")) {
                LinearLayout offerTypeSeven = getActivity().findViewById(R.id.freeSeven);
                offerTypeSeven.setVisibility(View.INVISIBLE);
                TextView typeSeven = getActivity().findViewById(R.id.typeSeven);
                typeSeven.setText(types.get(6).toString());
            }

            LinearLayout halfHalf = getActivity().findViewById(R.id.halfsevenView);
            if(promos.get(6).equalsIgnoreCase("YES")){
                halfHalf.setVisibility(View.VISIBLE);
            }

            ImageView imageSeven = getActivity().findViewById(R.id.imageSeven);
            String urlseven = photourls.get(6).replace(" ", "%20");
            new DownloadImageTask(imageSeven)
                    .execute(urlseven);

            LinearLayout offerview7 = getActivity().findViewById(R.id.viewSeven);
            offerview7.setVisibility(View.VISIBLE);
            offerview7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(links.get(6));
                    sendClick(offerids.get(6), titles.get(6), adnetworks.get(6), payouts.get(6));
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            });
        }

        // Index 7 fills the row with ids ending in Eight, following the one-higher naming of the
        // layout.
        if(titles.size() > 7) {
            sevenHas = true;
            TextView titleEight = getActivity().findViewById(R.id.titleEight);
            titleEight.setText(titles.get(7));

            TextView descEight = getActivity().findViewById(R.id.descEight);
            descEight.setText(actions.get(7));

            TextView one = getActivity().findViewById(R.id.pointsEight);
            one.setText(payouts.get(7));

            TextView half = getActivity().findViewById(R.id.halfEight);
            half.setText(String.valueOf((int) (Double.parseDouble(payouts.get(7)) / 2)));

            if (!types.get(7).equalsIgnoreCase("APP")) {
                LinearLayout offerTypeEight = getActivity().findViewById(R.id.freeEight);
                offerTypeEight.setVisibility(View.INVISIBLE);
                TextView typeEight = getActivity().findViewById(R.id.typeEight);
                typeEight.setText(types.get(7).toString());
            }

            LinearLayout halfHalf = getActivity().findViewById(R.id.halfEightView);
            if(promos.get(7).equalsIgnoreCase("YES")){
                halfHalf.setVisibility(View.VISIBLE);
            }

            ImageView imageEight = getActivity().findViewById(R.id.imageEight);
            String urleight = photourls.get(7).replace(" ", "%20");
            new DownloadImageTask(imageEight)
                    .execute(urleight);

            LinearLayout offerview8 = getActivity().findViewById(R.id.viewEight);
            offerview8.setVisibility(View.VISIBLE);
            offerview8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(links.get(7));
                    sendClick(offerids.get(7), titles.get(7), adnetworks.get(7), payouts.get(7));
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            });
        }

        if(titles.size() > 8) {
            eightHas = true;
            TextView titleNine = getActivity().findViewById(R.id.titleNine);
            titleNine.setText(titles.get(8));

            TextView descNine = getActivity().findViewById(R.id.descNine);
            descNine.setText(actions.get(8));

            TextView one = getActivity().findViewById(R.id.pointsNine);
            one.setText(payouts.get(8));

            TextView half = getActivity().findViewById(R.id.halfNine);
            half.setText(String.valueOf((int) (Double.parseDouble(payouts.get(8)) / 2)));

            if (!types.get(8).equalsIgnoreCase("APP")) {
                LinearLayout offerTypeNine = getActivity().findViewById(R.id.freeNine);
                offerTypeNine.setVisibility(View.INVISIBLE);
                TextView typeNine = getActivity().findViewById(R.id.typeNine);
                typeNine.setText(types.get(8).toString());
            }

            LinearLayout halfHalf = getActivity().findViewById(R.id.halfNineView);
            if(promos.get(8).equalsIgnoreCase("YES")){
                halfHalf.setVisibility(View.VISIBLE);
            }

            ImageView imageNine = getActivity().findViewById(R.id.imageNine);
            String urlnine = photourls.get(8).replace(" ", "%20");
            new DownloadImageTask(imageNine)
                    .execute(urlnine);

            LinearLayout offerview9 = getActivity().findViewById(R.id.viewNine);
            offerview9.setVisibility(View.VISIBLE);
            offerview9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(links.get(8));
                    sendClick(offerids.get(8), titles.get(8), adnetworks.get(8), payouts.get(8));
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            });
        }

        if(titles.size() > 9) {
            nineHas = true;
            TextView titleTen = getActivity().findViewById(R.id.titleTen);
            titleTen.setText(titles.get(9));

            TextView descTen = getActivity().findViewById(R.id.descTen);
            descTen.setText(actions.get(9));

            TextView one = getActivity().findViewById(R.id.pointsTen);
            one.setText(payouts.get(9));

            TextView half = getActivity().findViewById(R.id.halfTen);
            half.setText(String.valueOf((int) (Double.parseDouble(payouts.get(9)) / 2)));

            if (!types.get(9).equalsIgnoreCase("APP")) {
                LinearLayout offerTypeTen = getActivity().findViewById(R.id.freeTen);
                offerTypeTen.setVisibility(View.INVISIBLE);
                TextView typeTen = getActivity().findViewById(R.id.typeTen);
                typeTen.setText(types.get(9).toString());
            }

            LinearLayout halfHalf = getActivity().findViewById(R.id.halfTenView);
            if(promos.get(9).equalsIgnoreCase("YES")){
                halfHalf.setVisibility(View.VISIBLE);
            }

            ImageView imageTen = getActivity().findViewById(R.id.imageTen);
            String urlten = photourls.get(9).replace(" ", "%20");
            new DownloadImageTask(imageTen)
                    .execute(urlten);

            LinearLayout offerviewten = getActivity().findViewById(R.id.viewTen);
            offerviewten.setVisibility(View.VISIBLE);
            offerviewten.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(links.get(9));
                    sendClick(offerids.get(9), titles.get(9), adnetworks.get(9), payouts.get(9));
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            });
        }

        // Index 10 is the last slot shown immediately; later indexes wait for showMore.
        if(titles.size() > 10) {
            tenHas = true;
            TextView titleEleven = getActivity().findViewById(R.id.titleEleven);
            titleEleven.setText(titles.get(10));

            TextView descEleven = getActivity().findViewById(R.id.descEleven);
            descEleven.setText(actions.get(10));

            TextView one = getActivity().findViewById(R.id.pointsEleven);
            one.setText(payouts.get(10));

            TextView half = getActivity().findViewById(R.id.halfEleven);
            half.setText(String.valueOf((int) (Double.parseDouble(payouts.get(10)) / 2)));

            if (!types.get(10).equalsIgnoreCase("APP")) {
                LinearLayout offerTypeEleven = getActivity().findViewById(R.id.freeEleven);
                offerTypeEleven.setVisibility(View.INVISIBLE);
                TextView typeEleven = getActivity().findViewById(R.id.typeEleven);
                typeEleven.setText(types.get(10).toString());
            }

            LinearLayout halfHalf = getActivity().findViewById(R.id.halfElevenView);
            if(promos.get(10).equalsIgnoreCase("YES")){
                halfHalf.setVisibility(View.VISIBLE);
            }

            ImageView imageEleven = getActivity().findViewById(R.id.imageEleven);
            String urleleven = photourls.get(10).replace(" ", "%20");
            new DownloadImageTask(imageEleven)
                    .execute(urleleven);

            LinearLayout offerviewEleven = getActivity().findViewById(R.id.viewEleven);
            offerviewEleven.setVisibility(View.VISIBLE);
            offerviewEleven.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(links.get(10));
                    sendClick(offerids.get(10), titles.get(10), adnetworks.get(10), payouts.get(10));
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            });
        }

        // From index 11 on, the row is filled and given its handler but not made visible.
        // elevenHas together with separatorTwelve and twelve lets showMore reveal it later.
        if (titles.size() > 11) {
            elevenHas = true;
            TextView titletwelve = getActivity().findViewById(R.id.titleTwelve);
            titletwelve.setText(titles.get(11));

            TextView desctwelve = getActivity().findViewById(R.id.descTwelve);
            desctwelve.setText(actions.get(11));

            TextView one = getActivity().findViewById(R.id.pointsTwelve);
            one.setText(payouts.get(11));

            TextView half = getActivity().findViewById(R.id.halfTwelve);
            half.setText(String.valueOf((int) (Double.parseDouble(payouts.get(11)) / 2)));

            if (!types.get(11).equalsIgnoreCase("APP")) {
                LinearLayout offerTypetwelve = getActivity().findViewById(R.id.freeTwelve);
                offerTypetwelve.setVisibility(View.INVISIBLE);
                TextView typetwelve = getActivity().findViewById(R.id.typeTwelve);
                typetwelve.setText(types.get(11).toString());
            }

            LinearLayout halfHalf = getActivity().findViewById(R.id.halfTwelveView);
            if(promos.get(11).equalsIgnoreCase("YES")){
                halfHalf.setVisibility(View.VISIBLE);
            }

            ImageView imagetwelve = getActivity().findViewById(R.id.imageTwelve);
            String urletwelvetemp = photourls.get(11).replace(" ", "%20");
            new DownloadImageTask(imagetwelve)
                    .execute(urletwelvetemp);

            // Kept in a field because showMore, not this method, changes its visibility.
            separatorTwelve = getActivity().findViewById(R.id.separatorTwelve);

            // Row for index 11; it keeps the visibility the layout gives it until showMore runs.
            twelve = getActivity().findViewById(R.id.viewTwelve);
            twelve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(links.get(11));
                    sendClick(offerids.get(11), titles.get(11), adnetworks.get(11), payouts.get(11));
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            });
        }

        // Index 12 follows the same deferred pattern, stored in separatorThirteen and thirteen.
        if (titles.size() > 12) {
            twelveHas = true;
            TextView titlethirteen = getActivity().findViewById(R.id.titleThirteen);
            titlethirteen.setText(titles.get(12));

            TextView descthirteen = getActivity().findViewById(R.id.descThirteen);
            descthirteen.setText(actions.get(12));

            TextView one = getActivity().findViewById(R.id.pointsThirteen);
            one.setText(payouts.get(12));

            TextView half = getActivity().findViewById(R.id.halfThirteen);
            half.setText(String.valueOf((int) (Double.parseDouble(payouts.get(12)) / 2)));

            if (!types.get(12).equalsIgnoreCase("APP")) {
                LinearLayout offerTypethirteen = getActivity().findViewById(R.id.freeThirteen);
                offerTypethirteen.setVisibility(View.INVISIBLE);
                TextView typethirteen = getActivity().findViewById(R.id.typeThirteen);
                typethirteen.setText(types.get(12).toString());
            }

            LinearLayout halfHalf = getActivity().findViewById(R.id.halfThirteenView);
            if(promos.get(12).equalsIgnoreCase("YES")){
                halfHalf.setVisibility(View.VISIBLE);
            }

            ImageView imagethirteen = getActivity().findViewById(R.id.imageThirteen);
            String urlthirteentemp = photourls.get(12).replace(" ", "%20");
            new DownloadImageTask(imagethirteen)
                    .execute(urlthirteentemp);

            separatorThirteen = getActivity().findViewById(R.id.separatorThirteen);

            thirteen = getActivity().findViewById(R.id.viewThirteen);
            thirteen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(links.get(12));
                    sendClick(offerids.get(12), titles.get(12), adnetworks.get(12), payouts.get(12));
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            });
        }

        // Index 13 is kept in separatorFourteen and fourteen for showMore.
        if (titles.size() > 13) {
            thirteenHas = true;
            TextView titlefourteen = getActivity().findViewById(R.id.titleFourteen);
            titlefourteen.setText(titles.get(13));

            TextView descfourteen = getActivity().findViewById(R.id.descFourteen);
            descfourteen.setText(actions.get(13));

            TextView one = getActivity().findViewById(R.id.pointsFourteen);
            one.setText(payouts.get(13));

            TextView half = getActivity().findViewById(R.id.halfFourteen);
            half.setText(String.valueOf((int) (Double.parseDouble(payouts.get(13)) / 2)));

            if (!types.get(13).equalsIgnoreCase("APP")) {
                LinearLayout offerTypefourteen = getActivity().findViewById(R.id.freeFourteen);
                offerTypefourteen.setVisibility(View.INVISIBLE);
                TextView typefourteen = getActivity().findViewById(R.id.typeFourteen);
                typefourteen.setText(types.get(13).toString());
            }

            LinearLayout halfHalf = getActivity().findViewById(R.id.halfFourteenView);
            if(promos.get(13).equalsIgnoreCase("YES")){
                halfHalf.setVisibility(View.VISIBLE);
            }

            ImageView imagefourteen = getActivity().findViewById(R.id.imageFourteen);
            String urlfourteentemp = photourls.get(13).replace(" ", "%20");
            new DownloadImageTask(imagefourteen)
                    .execute(urlfourteentemp);

            separatorFourteen = getActivity().findViewById(R.id.separatorFourteen);

            fourteen = getActivity().findViewById(R.id.viewFourteen);
            fourteen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(links.get(13));
                    sendClick(offerids.get(13), titles.get(13), adnetworks.get(13), payouts.get(13));
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            });
        }

        // Index 14 is kept in separatorFifteen and fifteen for showMore.
        if (titles.size() > 14) {
            fourteenHas = true;
            TextView titlefifteen = getActivity().findViewById(R.id.titleFifteen);
            titlefifteen.setText(titles.get(14));

            TextView descfifteen = getActivity().findViewById(R.id.descFifteen);
            descfifteen.setText(actions.get(14));

            TextView one = getActivity().findViewById(R.id.pointsFifteen);
            one.setText(payouts.get(14));

            TextView half = getActivity().findViewById(R.id.halfFifteen);
            half.setText(String.valueOf((int) (Double.parseDouble(payouts.get(14)) / 2)));

            if (!types.get(14).equalsIgnoreCase("APP")) {
                LinearLayout offerTypefifteen = getActivity().findViewById(R.id.freeFifteen);
                offerTypefifteen.setVisibility(View.INVISIBLE);
                TextView typefifteen = getActivity().findViewById(R.id.typeFifteen);
                typefifteen.setText(types.get(14).toString());
            }

            LinearLayout halfHalf = getActivity().findViewById(R.id.halfFifteenView);
            if(promos.get(14).equalsIgnoreCase("YES")){
                halfHalf.setVisibility(View.VISIBLE);
            }

            ImageView imagefifteen = getActivity().findViewById(R.id.imageFifteen);
            String urlfifteentemp = photourls.get(14).replace(" ", "%20");
            new DownloadImageTask(imagefifteen)
                    .execute(urlfifteentemp);

            separatorFifteen = getActivity().findViewById(R.id.separatorFifteen);

            fifteen = getActivity().findViewById(R.id.viewFifteen);
            fifteen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(links.get(14));
                    sendClick(offerids.get(14), titles.get(14), adnetworks.get(14), payouts.get(14));
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            });
        }

        // Index 15 is kept in separatorSixteen and sixteen for showMore.
        if (titles.size() > 15) {
            fifteenHas = true;
            TextView titlesixteen = getActivity().findViewById(R.id.titleSixteen);
            titlesixteen.setText(titles.get(15));

            TextView descsixteen = getActivity().findViewById(R.id.descSixteen);
            descsixteen.setText(actions.get(15));

            TextView one = getActivity().findViewById(R.id.pointsSixteen);
            one.setText(payouts.get(15));

            TextView half = getActivity().findViewById(R.id.halfSixteen);
            half.setText(String.valueOf((int) (Double.parseDouble(payouts.get(15)) / 2)));

            if (!types.get(15).equalsIgnoreCase("APP")) {
                LinearLayout offerTypesixteen = getActivity().findViewById(R.id.freeSixteen);
                offerTypesixteen.setVisibility(View.INVISIBLE);
                TextView typesixteen = getActivity().findViewById(R.id.typeSixteen);
                typesixteen.setText(types.get(15).toString());
            }

            LinearLayout halfHalf = getActivity().findViewById(R.id.halfSixteenView);
            if(promos.get(15).equalsIgnoreCase("YES")){
                halfHalf.setVisibility(View.VISIBLE);
            }

            ImageView imagesixteen = getActivity().findViewById(R.id.imageSixteen);
            String urlsixteentemp = photourls.get(15).replace(" ", "%20");
            new DownloadImageTask(imagesixteen)
                    .execute(urlsixteentemp);

            separatorSixteen = getActivity().findViewById(R.id.separatorSixteen);

            sixteen = getActivity().findViewById(R.id.viewSixteen);
            sixteen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(links.get(15));
                    sendClick(offerids.get(15), titles.get(15), adnetworks.get(15), payouts.get(15));
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            });
        }

        // Index 16 is kept in separatorSeventeen and seventeen for showMore.
        if (titles.size() > 16) {
            sixteenHas = true;
            TextView titleseventeen = getActivity().findViewById(R.id.titleSeventeen);
            titleseventeen.setText(titles.get(16));

            TextView descseventeen = getActivity().findViewById(R.id.descSeventeen);
            descseventeen.setText(actions.get(16));

            TextView one = getActivity().findViewById(R.id.pointsSeventeen);
            one.setText(payouts.get(16));

            TextView half = getActivity().findViewById(R.id.halfSeventeen);
            half.setText(String.valueOf((int) (Double.parseDouble(payouts.get(16)) / 2)));

            if (!types.get(16).equalsIgnoreCase("APP")) {
                LinearLayout offerTypeseventeen = getActivity().findViewById(R.id.freeSeventeen);
                offerTypeseventeen.setVisibility(View.INVISIBLE);
                TextView typeseventeen = getActivity().findViewById(R.id.typeSeventeen);
                typeseventeen.setText(types.get(16).toString());
            }

            LinearLayout halfHalf = getActivity().findViewById(R.id.halfSeventeenView);
            if(promos.get(16).equalsIgnoreCase("YES")){
                halfHalf.setVisibility(View.VISIBLE);
            }

            ImageView imageseventeen = getActivity().findViewById(R.id.imageSeventeen);
            String urlseventeentemp = photourls.get(16).replace(" ", "%20");
            new DownloadImageTask(imageseventeen)
                    .execute(urlseventeentemp);

            separatorSeventeen = getActivity().findViewById(R.id.separatorSeventeen);

            seventeen = getActivity().findViewById(R.id.viewSeventeen);
            seventeen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(links.get(16));
                    sendClick(offerids.get(16), titles.get(16), adnetworks.get(16), payouts.get(16));
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            });
        }

        // Index 17 is kept in separatorEightteen and eightteen for showMore.
        if (titles.size() > 17) {
            seventeenHas = true;
            TextView titleeightteen = getActivity().findViewById(R.id.titleEightteen);
            titleeightteen.setText(titles.get(17));

            TextView desceightteen = getActivity().findViewById(R.id.descEightteen);
            desceightteen.setText(actions.get(17));

            TextView one = getActivity().findViewById(R.id.pointsEightteen);
            one.setText(payouts.get(17));

            TextView half = getActivity().findViewById(R.id.halfEightteen);
            half.setText(String.valueOf((int) (Double.parseDouble(payouts.get(17)) / 2)));

            if (!types.get(17).equalsIgnoreCase("APP")) {
                LinearLayout offerTypeeightteen = getActivity().findViewById(R.id.freeEightteen);
                offerTypeeightteen.setVisibility(View.INVISIBLE);
                TextView typeeightteen = getActivity().findViewById(R.id.typeEightteen);
                typeeightteen.setText(types.get(17).toString());
            }

            LinearLayout halfHalf = getActivity().findViewById(R.id.halfEightteenView);
            if(promos.get(17).equalsIgnoreCase("YES")){
                halfHalf.setVisibility(View.VISIBLE);
            }

            ImageView imageeightteen = getActivity().findViewById(R.id.imageEightteen);
            String urleightteentemp = photourls.get(17).replace(" ", "%20");
            new DownloadImageTask(imageeightteen)
                    .execute(urleightteentemp);

            separatorEightteen = getActivity().findViewById(R.id.separatorEightteen);

            eightteen = getActivity().findViewById(R.id.viewEightteen);
            eightteen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(links.get(17));
                    sendClick(offerids.get(17), titles.get(17), adnetworks.get(17), payouts.get(17));
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            });
        }

        // Index 18 is kept in separatorNineteen and nineteen for showMore.
        if (titles.size() > 18) {
            eightteenHas = true;
            TextView titlenineteen = getActivity().findViewById(R.id.titleNineteen);
            titlenineteen.setText(titles.get(18));

            TextView descnineteen = getActivity().findViewById(R.id.descNineteen);
            descnineteen.setText(actions.get(18));

            TextView one = getActivity().findViewById(R.id.pointsNineteen);
            one.setText(payouts.get(18));

            TextView half = getActivity().findViewById(R.id.halfNineteen);
            half.setText(String.valueOf((int) (Double.parseDouble(payouts.get(18)) / 2)));

            if (!types.get(18).equalsIgnoreCase("APP")) {
                LinearLayout offerTypenineteen = getActivity().findViewById(R.id.freeNineteen);
                offerTypenineteen.setVisibility(View.INVISIBLE);
                TextView typenineteen = getActivity().findViewById(R.id.typeNineteen);
                typenineteen.setText(types.get(18).toString());
            }

            LinearLayout halfHalf = getActivity().findViewById(R.id.halfNineteenView);
            if(promos.get(18).equalsIgnoreCase("YES")){
                halfHalf.setVisibility(View.VISIBLE);
            }

            ImageView imagenineteen = getActivity().findViewById(R.id.imageNineteen);
            String urlnineteentemp = photourls.get(18).replace(" ", "%20");
            new DownloadImageTask(imagenineteen)
                    .execute(urlnineteentemp);

            separatorNineteen = getActivity().findViewById(R.id.separatorNineteen);

            nineteen = getActivity().findViewById(R.id.viewNineteen);
            nineteen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(links.get(18));
                    sendClick(offerids.get(18), titles.get(18), adnetworks.get(18), payouts.get(18));
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            });
        }

        // Index 19 is kept in separatorTwenty and twenty for showMore.
        if (titles.size() > 19) {
            nineteenHas = true;
            TextView titletwenty = getActivity().findViewById(R.id.titleTwenty);
            titletwenty.setText(titles.get(19));

            TextView desctwenty = getActivity().findViewById(R.id.descTwenty);
            desctwenty.setText(actions.get(19));

            TextView one = getActivity().findViewById(R.id.pointsTwenty);
            one.setText(payouts.get(19));

            TextView half = getActivity().findViewById(R.id.halfTwenty);
            half.setText(String.valueOf((int) (Double.parseDouble(payouts.get(19)) / 2)));

            if (!types.get(19).equalsIgnoreCase("APP")) {
                LinearLayout offerTypetwenty = getActivity().findViewById(R.id.freeTwenty);
                offerTypetwenty.setVisibility(View.INVISIBLE);
                TextView typetwenty = getActivity().findViewById(R.id.typeTwenty);
                typetwenty.setText(types.get(19).toString());
            }

            LinearLayout halfHalf = getActivity().findViewById(R.id.halfTwentyView);
            if(promos.get(19).equalsIgnoreCase("YES")){
                halfHalf.setVisibility(View.VISIBLE);
            }

            ImageView imagetwenty = getActivity().findViewById(R.id.imageTwenty);
            String urltwentytemp = photourls.get(19).replace(" ", "%20");
            new DownloadImageTask(imagetwenty)
                    .execute(urltwentytemp);

            separatorTwenty = getActivity().findViewById(R.id.separatorTwenty);

            twenty = getActivity().findViewById(R.id.viewTwenty);
            twenty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(links.get(19));
                    sendClick(offerids.get(19), titles.get(19), adnetworks.get(19), payouts.get(19));
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            });
        }

        // Index 20 is the last slot; any further entries in the lists are not displayed.
        if (titles.size() > 20) {
            twentyHas = true;
            TextView titletwentyone = getActivity().findViewById(R.id.titleTwentyOne);
            titletwentyone.setText(titles.get(20));

            TextView desctwentyone = getActivity().findViewById(R.id.descTwentyOne);
            desctwentyone.setText(actions.get(20));

            TextView one = getActivity().findViewById(R.id.pointsTwentyOne);
            one.setText(payouts.get(20));

            TextView half = getActivity().findViewById(R.id.halfTwentyOne);
            half.setText(String.valueOf((int) (Double.parseDouble(payouts.get(20)) / 2)));

            if (!types.get(20).equalsIgnoreCase("APP")) {
                LinearLayout offerTypetwentyone = getActivity().findViewById(R.id.freeTwentyOne);
                offerTypetwentyone.setVisibility(View.INVISIBLE);
                TextView typetwentyone = getActivity().findViewById(R.id.typeTwentyOne);
                typetwentyone.setText(types.get(20).toString());
            }

            LinearLayout halfHalf = getActivity().findViewById(R.id.halfTwentyOneView);
            if(promos.get(20).equalsIgnoreCase("YES")){
                halfHalf.setVisibility(View.VISIBLE);
            }

            ImageView imagetwentyone = getActivity().findViewById(R.id.imageTwentyOne);
            String urltwentyone = photourls.get(20).replace(" ", "%20");
            new DownloadImageTask(imagetwentyone)
                    .execute(urltwentyone);

            separatorTwentyOne = getActivity().findViewById(R.id.separatorTwentyOne);

            // Row for index 20, revealed by showMore when twentyHas is set.
            twentyone = getActivity().findViewById(R.id.viewTwentyOne);
            twentyone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(links.get(20));
                    sendClick(offerids.get(20), titles.get(20), adnetworks.get(20), payouts.get(20));
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            });
        }
    }

    /**
     * Reveals the prepared rows for indexes 11 to 20 together with their separators. Each flag is
     * set in the same fillNews call that stores its view fields, so a true flag means those fields
     * are non-null. Because more than 12 titles implies more than 11, flags are set from the
     * lowest index up: 15 titles set elevenHas through fourteenHas and reveal rows 11 to 14.
     */
    private void showMore(){
        // elevenHas guards index 11, whose views are named separatorTwelve and twelve.
        if(elevenHas) {
            separatorTwelve.setVisibility(View.VISIBLE);
            twelve.setVisibility(View.VISIBLE);
        }

        if(twelveHas) {
            separatorThirteen.setVisibility(View.VISIBLE);
            thirteen.setVisibility(View.VISIBLE);
        }

        if(thirteenHas) {
            separatorFourteen.setVisibility(View.VISIBLE);
            fourteen.setVisibility(View.VISIBLE);
        }

        if(fourteenHas) {
            separatorFifteen.setVisibility(View.VISIBLE);
            fifteen.setVisibility(View.VISIBLE);
        }

        if(fifteenHas) {
            separatorSixteen.setVisibility(View.VISIBLE);
            sixteen.setVisibility(View.VISIBLE);
        }

        if(sixteenHas) {
            separatorSeventeen.setVisibility(View.VISIBLE);
            seventeen.setVisibility(View.VISIBLE);
        }

        if(seventeenHas) {
            separatorEightteen.setVisibility(View.VISIBLE);
            eightteen.setVisibility(View.VISIBLE);
        }

        if(eightteenHas) {
            separatorNineteen.setVisibility(View.VISIBLE);
            nineteen.setVisibility(View.VISIBLE);
        }

        if(nineteenHas) {
            separatorTwenty.setVisibility(View.VISIBLE);
            twenty.setVisibility(View.VISIBLE);
        }

        // twentyHas guards index 20, the last prepared row.
        if(twentyHas) {
            separatorTwentyOne.setVisibility(View.VISIBLE);
            twentyone.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Every activity result is passed to the Facebook callback manager after the base handling;
     * callbackManager is created in onCreateView.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Reports an offer click; the reply and any failure are ignored.
     */
    public void sendClick(final String offerId, final String title, final String adNetwork, final String payout) {
        // Account.get is called with the activity at tap time, and srv must already exist from
        // onActivityCreated.
        srv.sendClick(Account.get(getActivity()), offerId, title, adNetwork, payout, new Server.ServerResponseHandler() {

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(String xml) {

            }

            @Override
            public void onFail() {

            }
        });

    }

    private void launchFacebook(){
    }

}
