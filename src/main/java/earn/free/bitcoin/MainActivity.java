/*
 * Main screen: a tab bar whose buttons swap one fragment in R.id.fragment_container, plus the
 * actions the tab fragments call back into: offerwalls, video, tasks, check-in and referral.
 * Backend replies that carry account name/values go through storeNameValues into Cache, which
 * Account.getCredits then reads. onResume works through flags that other screens and services
 * leave in Cache, clearing each as it handles it. Every network call goes through the one Server
 * made in onCreate, with its callbacks on the main thread.
 */
package earn.free.bitcoin;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import ads.RewardedVideo;

/**
 * The hub: a tab bar over one fragment container. One tab's fragment shows at a time, because the
 * fragments look their views up through this activity and several use the same ids. Each tab keeps
 * its fragment instance, so the hot offers reuse their loaded lists.
 */
public class MainActivity extends AppCompatActivity {

    HotOffersFragment hotOffers = new HotOffersFragment();
    /**
     * The order is the tab index used everywhere: 0 hot offers, 1 offers, 2 the container for more
     * offers, 3 payouts, 4 invite.
     */
    Fragment[] tabs = {hotOffers, new OffersFragment(), new BaseContainerFragment(), new PayoutsFragment(), new InviteFragment()};
    /**
     * Must line up with tabs: tabButtons[i] opens tabs[i].
     */
    int[] tabButtons = {R.id.tabHot, R.id.tabOffers, R.id.tabMore, R.id.tabPayouts, R.id.tabInvite};
    Server srv;
    Dialog dialog;
    ShareDialog shareDialog;
    /**
     * Keeps the account's name/values (CREDITS, REFERRED, ...) from a backend reply.
     */
    Server.ServerResponseHandler storeNameValues = new Server.ServerResponseHandler() {
        public void onSuccess(String xml) {
            // A reply is null only if onSuccess is called with null; an empty body still reaches
            // the parse.
            if (xml != null) {
                Cache.storeNameValues(MainActivity.this, XML.parseXMLNameValues(xml));
            }
        }

        // A failed sync changes nothing; the cached values stay as they were.
        public void onFail() {
        }

        public void onProgress(int progress) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        srv = new Server(this);
        shareDialog = new ShareDialog(this);

        // Each click captures its own index, so button i always opens tab i.
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            findViewById(tabButtons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        // The account's name/values (credits, referral code) are fetched once at start.
        syncBalance();
        // PayBtcSummary comes back here after a payout, to the payouts tab.
        showTab(getIntent().getBooleanExtra("afterPayout", false) ? 3 : 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set after a payout.
        if (Cache.getStoredBoolean(this, "UPDATE_BALANCE")) {
            // The flag is cleared before the sync starts, so a failed sync is not retried on the
            // next resume.
            Cache.storeBoolean(this, "UPDATE_BALANCE", false);
            syncBalance();
        }
        // Set by the push service when a credit message arrived.
        if (Cache.getStoredBoolean(this, "showCongratulations")) {
            Cache.storeBoolean(this, "showCongratulations", false);
            showCongratulations(Cache.getStoredString(this, "showCongratulationsAmount"));
        }
        // Set by the token service when a new token arrived; cleared once the backend has it.
        if (Cache.getStoredBoolean(this, "REFRESHTOKEN")) {
            // REFRESHTOKEN is cleared only in onSuccess, so after a failure the token is sent
            // again on the next resume.
            srv.sendFirebaseToken(Account.get(this), new Server.ServerResponseHandler() {
                public void onSuccess(String xml) {
                    Cache.storeBoolean(MainActivity.this, "REFRESHTOKEN", false);
                }

                public void onFail() {
                }

                public void onProgress(int progress) {
                }
            });
        }
    }

    /**
     * The shown fragment is removed before the next is added, so the next one's lookups through
     * this activity find only its own views.
     */
    public void showTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment shown = fm.findFragmentById(R.id.fragment_container);
        // Tapping the tab already shown does nothing, so its fragment is not removed and added
        // again.
        if (shown == tabs[index]) {
            return;
        }
        if (shown != null) {
            // commitNow runs the removal before the add below, keeping that order.
            fm.beginTransaction().remove(shown).commitNow();
        }
        fm.beginTransaction().add(R.id.fragment_container, tabs[index]).commitNow();
        // Only the third tab is a BaseContainerFragment; each time it is shown it gets a new
        // MoreOffersFragment, with no back-stack entry.
        if (tabs[index] instanceof BaseContainerFragment) {
            ((BaseContainerFragment) tabs[index]).replaceFragment(new MoreOffersFragment(), false);
        }
    }

    public void moveToOffersTab() {
        showTab(1);
    }

    public void makeChechIn() {
        showTab(0);
        // hotOffers is tabs[0], so showTab(0) attaches it before makeChechIn runs on it.
        hotOffers.makeChechIn();
    }

    /**
     * A day after the check-in, CheckInReceiver posts the reminder.
     */
    public void setCheckInAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // With the same request code, intent and flags each time, this PendingIntent matches the
        // earlier one, so a new check-in replaces the pending alarm instead of adding a second.
        PendingIntent pending = PendingIntent.getBroadcast(this, 0, new Intent(this, CheckInReceiver.class), 0);
        // 86400000 ms is 24 × 60 × 60 × 1000, one day after now; RTC_WAKEUP wakes the device for
        // it.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 86400000L, pending);
    }

    /**
     * Stores the account's name/values from the backend, so Account.getCredits() is current.
     */
    public void syncBalance() {
        srv.getNameValues(Account.get(this), storeNameValues);
    }

    public void launchFantasticOfferwall() {
        moveToOffersTab();
    }

    public void launchAwesomeOfferwall() {
        startActivity(new Intent(this, AwesomeOfferwall.class));
    }

    public void launchSuperOfferwall() {
        startActivity(new Intent(this, NewOfferwall.class));
    }

    /**
     * The backend credits a watched video; the balance is synced once the ad service reports it.
     */
    public void launchVideo() {
        RewardedVideo.show(this, new RewardedVideo.Listener() {
            public void onRewarded() {
                syncBalance();
            }
        });
    }

    public void launchFacebook() {
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            InviteNewFriends.launchFacebook2(this, shareDialog);
            // FBTASK is stored right after launchFacebook2 returns, and only when ShareDialog can
            // show link content.
            Cache.storeBoolean(this, "FBTASK", true);
        }
    }

    public void makeReview() {
        srv.makeReview(Account.get(this), new Server.ServerResponseHandler() {
            public void onSuccess(String xml) {
                syncBalance();
            }

            public void onFail() {
            }

            public void onProgress(int progress) {
            }
        });
    }

    /**
     * Asks for the user's email. A valid one goes to the backend, which credits the task once.
     */
    public void openEmailTask() {
        final EditText email = new EditText(this);
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.email_task_title));
        builder.setView(email);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Checked with Validator.isValidEmail: empty text or text that fails the email
                // pattern shows the invalid-email alert and sends nothing.
                if (Validator.isValidEmail(MainActivity.this, email.getText().toString())) {
                    srv.sendEmailTask(Account.get(MainActivity.this), email.getText().toString(), new Server.ServerResponseHandler() {
                        public void onSuccess(String xml) {
                            // EMAILTASK is set only when the backend answered with HTTP 200.
                            Cache.storeBoolean(MainActivity.this, "EMAILTASK", true);
                            syncBalance();
                        }

                        public void onFail() {
                        }

                        public void onProgress(int progress) {
                        }
                    });
                } else {
                    AlertDialog.Builder invalid = new AlertDialog.Builder(MainActivity.this);
                    invalid.setMessage(getString(R.string.InvalidEmail));
                    invalid.setNegativeButton("OK", null);
                    invalid.create().show();
                }
            }
        });
        builder.create().show();
    }

    /**
     * The friend who invited this user earns a bonus; the REFERRED value stored from the reply
     * changes, so this is sent once.
     */
    public void checkReferral() {
        srv.checkReferral(Account.get(this), storeNameValues);
    }

    public void openInviteFriends() {
        startActivity(new Intent(this, InviteNewFriends.class));
    }

    private void showCongratulations(String amount) {
        // A new dialog each time; the field keeps it so the button listener below can dismiss it.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_congratulations);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialog.findViewById(R.id.congratsAmount)).setText(amount);
        // Both buttons only close the dialog.
        View.OnClickListener dismiss = new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        ((Button) dialog.findViewById(R.id.okbutton)).setOnClickListener(dismiss);
        ((Button) dialog.findViewById(R.id.notnowbutton)).setOnClickListener(dismiss);
        dialog.show();
    }
}
