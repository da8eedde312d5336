/*
 * Shows the account's stored credit total at once, then fetches the balance history from the
 * server and lists it with BalanceAdapter. The TIME, AMOUNT and TYPE entries of the XML reply
 * become parallel lists that the adapter reads by index.
 */
package earn.free.bitcoin;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class BalancePage extends AppCompatActivity {

    Server srv;
    BalanceAdapter balanceAdapter;
    ListView list;
    TextView balanceView;
    ArrayList<String> amounts, times, types;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_page);

        balanceView = findViewById(R.id.balanceView);
        // Read from Account rather than from the history reply, so it is not refreshed when the
        // history arrives.
        balanceView.setText(String.valueOf(Account.get(this).getCredits()));

        srv = new Server(this);
        list = (ListView) findViewById(R.id.list);

        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });

        // Called after list is assigned, because the reply handler sets the adapter on it.
        getBalance();
    }

        public void getBalance() {
            srv.getBalanceHistory(Account.get(this), new Server.ServerResponseHandler() {
                @Override
                public void onSuccess(String response) {
                    try {
                        if (response != null) {
                            String desc = XML.parseElement("DESCRIPTION", response);
                            // An empty DESCRIPTION means no history, and the list is left without
                            // an adapter.
                            if (!desc.equalsIgnoreCase("")) {
                                times = XML.testParseElement("TIME", response);
                                amounts = XML.testParseElement("AMOUNT", response);
                                types = XML.testParseElement("TYPE", response);
                                balanceAdapter = new BalanceAdapter(BalancePage.this, R.layout.balancerow, times, amounts, types);
                                list.setAdapter(balanceAdapter);
                            }
                        }
                    } catch (Exception ex) {
                        // Parse or adapter errors are only printed, and failure and progress
                        // callbacks do nothing.
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFail() {

                }

                @Override
                public void onProgress(int percentage) {

                }
            });
        }
}
