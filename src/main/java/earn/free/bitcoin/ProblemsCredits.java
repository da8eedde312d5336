/*
 * Help screen for credit problems: the back row finishes this activity and returns to the screen
 * that opened it, and the tasks button opens Support on top.
 */
package earn.free.bitcoin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class ProblemsCredits extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problems_credits);

        LinearLayout edit = (LinearLayout) findViewById(R.id.back);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button taskButton = (Button) findViewById(R.id.tasksButton);
        taskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Support is opened without finishing this screen, so going back from Support
                // returns here.
                Intent taskPage = new Intent(ProblemsCredits.this, Support.class);
                startActivity(taskPage);
            }
        });
    }
}
