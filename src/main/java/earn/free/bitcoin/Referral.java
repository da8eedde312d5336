/*
 * Entry screen for a friend's referral code. An empty field goes straight to MainActivity.
 * Otherwise the code goes to the backend's referral call, the reply's name/values are stored in
 * Cache, and MainActivity opens either way once the call returns.
 */
package earn.free.bitcoin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Takes a friend's referral code, if any, then goes on to MainActivity.
 */
public class Referral extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral);

        final EditText code = (EditText) findViewById(R.id.referralCode);
        Button continueButton = (Button) findViewById(R.id.continueButton);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty field skips the backend; whitespace alone is sent as a
                // code.
                if (code.getText().toString().equalsIgnoreCase("")) {
                    openMain();
                    return;
                }
                // The reply's name/values (REFERRED among them) are stored; with or without them
                // the user goes on.
                new Server(Referral.this).sendReferral(Account.get(Referral.this), code.getText().toString(), new Server.ServerResponseHandler() {
                    public void onSuccess(String xml) {
                        if (xml != null) {
                            Cache.storeNameValues(Referral.this, XML.parseXMLNameValues(xml));
                        }
                        // Opened from the main-thread callback, after the values are stored, so
                        // MainActivity's first reads see them.
                        openMain();
                    }

                    public void onFail() {
                        // A failed call still lets the user in, with nothing stored.
                        openMain();
                    }

                    public void onProgress(int progress) {
                    }
                });
            }
        });
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this screen, so back from MainActivity does not return to it.
        finish();
    }
}
