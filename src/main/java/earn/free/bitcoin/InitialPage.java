/*
 * Shows the first screen, and a tap on the continue layout starts the Referral activity; this
 * screen is not finished, so it stays on the back stack beneath it.
 */
package earn.free.bitcoin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class InitialPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial_page);


        LinearLayout continueBtn = (LinearLayout) findViewById(R.id.nextLayout);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(InitialPage.this,Referral.class);
                startActivity(in);
            }
        });
    }
}
