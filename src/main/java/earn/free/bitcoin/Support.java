/*
 * Help screen with a back area and two buttons: the back area finishes the activity, and each
 * button starts its own problems screen.
 */
package earn.free.bitcoin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Help screen. Its buttons open the credit-problems and other-problems screens.
 */
public class Support extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        // Back finishes this activity and returns to whichever screen started it.
        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens ProblemsCredits and keeps this screen on the stack, so back from there returns
        // here.
        Button credits = (Button) findViewById(R.id.creditproblems);
        credits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Support.this, ProblemsCredits.class));
            }
        });

        Button other = (Button) findViewById(R.id.otherproblems);
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Support.this, ProblemsOther.class));
            }
        });
    }
}
