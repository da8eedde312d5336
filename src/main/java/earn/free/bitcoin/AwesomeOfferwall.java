/*
 * Shows a list of offers fetched from the server and opens an offer's link when its row is tapped.
 * onCreate wires the back button, adds a footer row, shows a spinner and requests the offer list.
 * The XML reply is split by tag into eight parallel string lists, where index i of every list
 * belongs to offer i. Those lists are handed to AwesomeOfferwallAdapter and are read again by the
 * item-click handler, so they must stay aligned. A tap reports the click through sendClick before
 * the link opens, and the footer row opens the support screen instead.
 */
package earn.free.bitcoin;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class AwesomeOfferwall extends AppCompatActivity {
    /**
     * Shared by the offer request in onCreate and by every sendClick call.
     */
    Server srv;
    AwesomeOfferwallAdapter awesomeOfferwallAdapter;
    ListView list;
    ProgressBar progressBar;
    FrameLayout doubleView;
    /**
     * Parallel lists filled from the reply, with entry i of each describing offer i; they stay
     * null until a reply with a non-empty DESCRIPTION arrives.
     */
    ArrayList<String> titles;
    ArrayList<String> offerids;
    ArrayList<String> links;
    ArrayList<String> photourls;
    ArrayList<String> actions;
    ArrayList<String> payouts;
    ArrayList<String> promos;
    ArrayList<String> adnetworks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_awesome_offerwall);

        LinearLayout backLayout=findViewById(R.id.back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        LayoutInflater lf = ( LayoutInflater ) this.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View footer = lf.inflate( R.layout.footerrow, null, false );
        doubleView = findViewById(R.id.frameView);
        list=(ListView)findViewById(R.id.list);
        // The footer follows the offers, so its list position equals titles.size(); the click
        // handler uses that to tell it apart from an offer row.
        list.addFooterView(footer);

        progressBar = findViewById(R.id.progressBar);
        // The spinner stays up until a non-null reply arrives; after onFail or a null reply it is
        // never hidden.
        progressBar.setVisibility(View.VISIBLE);

        srv=new Server(this);
        srv.getAwesomeOfferwall(Account.get(this), new Server.ServerResponseHandler() {
                                     @Override
                                     public void onSuccess(String response) {
                                         if(response!=null) {
                                             progressBar.setVisibility(View.GONE);

                                             try{
                                                 // An empty DESCRIPTION counts as no offers: nothing
                                                 // is parsed and no adapter is set, so the list stays
                                                 // without rows.
                                                 String desc=XML.parseElement ("DESCRIPTION",response);
                                                 if(!desc.equalsIgnoreCase("")) {
                                                     titles = XML.testParseElement("TITLE", response);
                                                     offerids = XML.testParseElement("OFFERID", response);
                                                     links = XML.testParseElement("LINK", response);
                                                     photourls = XML.testParseElement("PHOTOURL", response);
                                                     actions = XML.testParseElement("ACTION", response);
                                                     payouts = XML.testParseElement("PAYOUT", response);
                                                     adnetworks = XML.testParseElement("ADNETWORK", response);
                                                     promos = XML.testParseElement("PROMO", response);

                                                     // Only the first offer's PROMO flag decides whether
                                                     // the promo panel shows, and case is ignored, e.g.
                                                     // promos ["yes","NO"] shows it.
                                                     if(promos.size()>0) {
                                                         if(promos.get(0).equalsIgnoreCase("YES")){
                                                             doubleView.setVisibility(View.VISIBLE);
                                                         }
                                                     }

                                                     awesomeOfferwallAdapter = new AwesomeOfferwallAdapter(AwesomeOfferwall.this, R.layout.offerwallrowawesome, titles, offerids, links, photourls, actions, payouts, adnetworks, promos);
                                                     list.setAdapter(awesomeOfferwallAdapter);
                                                     // Positions 0 to titles.size()-1 are offers;
                                                     // position titles.size() is the footer, e.g. with 3
                                                     // offers a tap at 3 opens Support.
                                                     list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                         @Override
                                                         public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                                                             if(i!=titles.size()) {
                                                                 Uri uri = Uri.parse(links.get(i));

                                                                 // The click is reported before the link opens, and
                                                                 // the report's outcome has no effect on opening it.
                                                                 sendClick(offerids.get(i), titles.get(i), adnetworks.get(i), payouts.get(i));

                                                                 try {
                                                                     Intent in = new Intent(Intent.ACTION_VIEW, uri);
                                                                     // With no app able to handle the link, the exception
                                                                     // is swallowed and the tap does nothing visible.
                                                                     startActivity(in);
                                                                 } catch (ActivityNotFoundException e) {
                                                                 }
                                                             } else {
                                                                 try {
                                                                     Intent in = new Intent(AwesomeOfferwall.this, Support.class);
                                                                     startActivity(in);
                                                                 } catch (ActivityNotFoundException e) {
                                                                 }
                                                             }
                                                         }
                                                     });
                                                 }
                                             } catch (Exception ex) {
                                                 // Any parse or list error, e.g. a tag list shorter
                                                 // than TITLE, is only printed, and the screen keeps
                                                 // whatever state was set before it.
                                                 ex.printStackTrace();
                                             }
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

    /**
     * Sends the tapped offer's id, title, network and payout with the current account; every
     * callback is empty, so the result is never examined.
     */
    public void sendClick(String offerId, String title, String adNetwork, String payout ) {
        srv.sendClick(Account.get(this), offerId, title, adNetwork, payout, new Server.ServerResponseHandler() {
            @Override
            public void onSuccess(String response) {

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
