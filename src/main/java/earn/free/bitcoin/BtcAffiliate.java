/*
 * Presents a yes/no choice: the back and yes buttons both close this screen, while the no button
 * opens BtcAffiliateLink on top of it, leaving this screen on the back stack so returning comes
 * back here.
 */
package earn.free.bitcoin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class BtcAffiliate extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_btc_affiliate);

        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout yes = (LinearLayout) findViewById(R.id.yeswalletbuttonlayout);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout no = (LinearLayout) findViewById(R.id.nowalletbuttonlayout);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(BtcAffiliate.this, BtcAffiliateLink.class);
                startActivity(in);
            }
        });
    }
}
