/*
 * Shows the credit balance and the referral code, and offers WhatsApp or SMS invites through an
 * action sheet. The static launch helpers are also called by InviteFragment with its activity as
 * context. Each invite message is built as: first invite string, the stored code, second invite
 * string, then the app link, separated by spaces. launchFacebook2 shares the code through the
 * Facebook SDK ShareDialog only when the dialog reports that it can show link content.
 */
package earn.free.bitcoin;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

public class InviteNewFriends extends AppCompatActivity implements ActionSheet.ActionSheetListener {
    TextView balanceView;
    TextView code;

    ShareDialog shareDialog;
    CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_new_friends);

        balanceView = (TextView) findViewById(R.id.balanceView);

        // The balance is read once at creation and is not refreshed while this activity stays
        // open.
        balanceView.setText(String.valueOf(Account.get(InviteNewFriends.this).getCredits()));
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);

        code = (TextView) findViewById(R.id.code);
        // Same two-span pattern as the invite fragment: the label in blue followed by ":", then
        // the referral code in red.
        Spannable sb = new SpannableString(getString(R.string.yourcode));
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#19a3ef")), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        code.setText(TextUtils.concat(sb, ":"));

        Spannable sbLess = new SpannableString(Cache.getStoredString(InviteNewFriends.this, "REFERAL_CODE"));
        sbLess.setSpan(new ForegroundColorSpan(Color.parseColor("#E62117")), 0, sbLess.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        code.append(sbLess);

        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button invite = (Button) findViewById(R.id.invite);

        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActionSheet();

            }
        });

    }


    public void showActionSheet() {
        // The builder gets the application context rather than the activity. Only two buttons are
        // offered here, so indices 0 and 1 are the only ones that reach onOtherButtonClick.
        ActionSheet.createBuilder(getApplicationContext(), getSupportFragmentManager())
                .setCancelButtonTitle(getString(R.string.Cancel))
                .setOtherButtonTitles("WhatsApp", "SMS")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        if (index == 0) {
            launchWhatsApp(this);
        } else if (index == 1) {
            launchSMS(this);
        }
    }

    /**
     * A plain-text ACTION_SEND limited to the WhatsApp package. If that app is not installed,
     * startActivity throws and the catch swallows it, so the tap has no visible effect.
     */
    static void launchWhatsApp(Context context) {
        Intent sendIntent = new Intent();
        try {
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.INVITEWHATS) + " " + Cache.getStoredString(context, "REFERAL_CODE") + " " + context.getString(R.string.INVITEWHATSSEC) + " http://freebitcoin.example/app");
            sendIntent.setType("text/plain");
            sendIntent.setPackage("com.whatsapp");
            context.startActivity(sendIntent);
        } catch (Exception e) {

        }

    }

    static void launchSMS(Context context) {

        try {
            // An smsto: URI with no recipient opens a compose screen with sms_body prefilled. Only
            // ActivityNotFoundException is caught here.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", context.getString(R.string.INVITEWHATS) + " " + Cache.getStoredString(context, "REFERAL_CODE") + " " + context.getString(R.string.INVITEWHATSSEC) + " http://freebitcoin.example/app");  // pre-filled message
            intent.putExtra("compose_mode", true);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e2) {

        }
    }


    /**
     * When canShow returns false, nothing is shared and no message is shown.
     */
    static void launchFacebook2(Context context, ShareDialog shareDialog) {

        if (ShareDialog.canShow(ShareLinkContent.class)) {
            // The "%@" placeholder in the resource is replaced by the code, so a title such as
            // "Join with %@" becomes "Join with ABC123".
            String s = context.getString(R.string.checkthenew).replace("%@", Cache.getStoredString(context, "REFERAL_CODE"));
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(s)
                    .setContentDescription(
                            context.getString(R.string.FACEDESCRIPTION))
                    .setImageUrl(Uri.parse("http://i.imgur.com/HzIkr7I.png?1"))
                    .setContentUrl(Uri.parse("http://freebitcoin.example/app"))
                    .build();
            shareDialog.show(linkContent);
        }
    }

}
