/*
 * Shows a list of offers fetched from the server and opens an offer's link in a browser when its
 * row is tapped. onCreate wires the back button and then asks Server for the offer feed. The
 * response handler parses six parallel lists out of the returned XML, hands them to
 * NewOfferwallAdapter and sets the row click listener. The lists live in fields, which the click
 * listener reads after loading has finished.
 */
package earn.free.bitcoin;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class NewOfferwall extends AppCompatActivity {


    ListView list;
    NewOfferwallAdapter newOfferwallAdapter;
    Server srv;
    /**
     * Parallel lists from the feed: entry i of each belongs to the same offer, so row position i
     * indexes all of them.
     */
    ArrayList<String> titles, offerids, links, photourls, actions, payouts;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_offerwall);

        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        list = (ListView) findViewById(R.id.list);

        srv = new Server(NewOfferwall.this);
        srv.getNewOfferwall(Account.get(NewOfferwall.this), new Server.ServerResponseHandler() {
            public void onSuccess(String xml) {
                try {
                    if (xml != null) {
                        String desc = XML.parseElement("DESCRIPTION", xml);
                        // When the DESCRIPTION element is empty, no adapter is set and no click
                        // listener is attached.
                        if (!desc.equalsIgnoreCase("")) {

                            titles = XML.testParseElement("TITLE", xml);
                            offerids = XML.testParseElement("OFFERID", xml);
                            links = XML.testParseElement("LINK", xml);
                            photourls = XML.testParseElement("PHOTOURL", xml);
                            actions = XML.testParseElement("ACTION", xml);
                            payouts = XML.testParseElement("PAYOUT", xml);

                            newOfferwallAdapter = new NewOfferwallAdapter(NewOfferwall.this, R.layout.offerwallrow, titles, offerids, links, photourls, actions, payouts);
                            list.setAdapter(newOfferwallAdapter);

                            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> arg0, View arg1,
                                                        int position, long id) {

                                    // The tapped position indexes links directly, so links needs
                                    // at least as many entries as titles, which sets the row
                                    // count.
                                    Uri uriUrl = Uri.parse(links.get(position));
                                    // If no app can view the link, the exception is swallowed and
                                    // the tap does nothing.
                                    try {
                                        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                                        startActivity(launchBrowser);
                                    } catch (ActivityNotFoundException e) {
                                    }

                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Any parse or setup failure is only printed, and the screen keeps an empty
                    // list.
                    e.printStackTrace();
                }
            }


            public void onFail() {


            }

            public void onProgress(int progress) {
            }
        });
    }

}
