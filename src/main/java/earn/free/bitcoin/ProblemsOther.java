/*
 * Help screen for miscellaneous problems, with buttons that open ProblemsCredits or BtcAffiliate
 * and a tappable contact line that starts an email. sendEmail is static and takes any Context. It
 * builds a send intent whose body begins with device details from Account, the app version name
 * and the stored referral code, then the caller's message, and shows it through an app chooser.
 */
package earn.free.bitcoin;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ProblemsOther extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problems_other);

        TextView emailButton = (TextView) findViewById(R.id.emailbutton);
        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail(ProblemsOther.this, "help@support.example", getString(R.string.OtherProblems)
                        , "\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
            }
        });

        LinearLayout edit = (LinearLayout) findViewById(R.id.back);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This is the same view as emailButton. Its text is rebuilt as gray CONTACTUS text, a
        // space, then the address in blue, so the whole line acts as the button.
        TextView emailTitle = (TextView) findViewById(R.id.emailbutton);
        Spannable wordtoSpan = new SpannableString(getString(R.string.CONTACTUS));
        wordtoSpan.setSpan(new ForegroundColorSpan(Color.GRAY), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        emailTitle.setText(TextUtils.concat(wordtoSpan, " "));
        Spannable wordtoSpan1 = new SpannableString("help@support.example");
        wordtoSpan1.setSpan(new ForegroundColorSpan(Color.BLUE), 0, wordtoSpan1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        emailTitle.append(wordtoSpan1);

        Button problemsCredits = (Button) findViewById(R.id.creditproblems);
        problemsCredits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent problemsCredits = new Intent(ProblemsOther.this, ProblemsCredits.class);
                startActivity(problemsCredits);
            }
        });

        Button setupwallet = (Button) findViewById(R.id.getwallet);
        setupwallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent setupwallet = new Intent(ProblemsOther.this, BtcAffiliate.class);
                startActivity(setupwallet);
            }
        });
    }


    public static void sendEmail(Context context, String email, String subject, String message) {
        Account acc = Account.get(context);
        // If the package lookup fails, versionNm stays empty and the body still builds, with a
        // blank version line.
        String versionNm = "";
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionNm = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String[] TO = { email};
        Intent emailIntent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
        // setType clears the mailto data set in the constructor, so receiving apps are matched by
        // the message/rfc822 type.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The body lists brand, model, OS version, app version and referral code on separate
        // lines, then a dashed separator line followed directly by the message.
        emailIntent.putExtra(Intent.EXTRA_TEXT, acc.brand + "\n" + acc.model + "\n" + acc.osVersion + "\n" + versionNm+"\n"+Cache.getStoredString(context, "REFERAL_CODE")+"\n----------"+ message);
        try {
            // The chooser lets the user pick a mail app. If no app can handle the intent,
            // ActivityNotFoundException is caught and a toast is shown instead.
            context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.ChooseEmail)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "No email client installed.",Toast.LENGTH_LONG).show();
        }
    }
}
