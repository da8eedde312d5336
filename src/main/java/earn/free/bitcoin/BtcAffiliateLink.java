/*
 * Fetches names and links from the server, reveals one of three provider sections according to the
 * first name, and then makes four deal buttons open links in a browser. onCreate looks up the
 * sections and calls getLinks. Only after a reply with a non-empty DESCRIPTION does showDeals
 * attach the click handlers, since every handler reads links; until then the buttons do nothing.
 */
package earn.free.bitcoin;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class BtcAffiliateLink extends AppCompatActivity {

    /**
     * Parallel lists from the reply; both stay null until getLinks succeeds.
     */
    ArrayList<String> names, links;
    Server srv;
    LinearLayout coinbaseView, auraView, wirexView, ledgerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_btc_affiliate_link);

        srv = new Server(this);

        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        coinbaseView = findViewById(R.id.coinbaseView);
        auraView = findViewById(R.id.auraView);
        wirexView = findViewById(R.id.wirexView);
        ledgerView = findViewById(R.id.ledgerView);

        getLinks();
    }

    /**
     * Must run after links is set. The first three buttons open links[0] when it exists; the
     * fourth opens links[1].
     */
    public void showDeals() {
        LinearLayout coinbase = (LinearLayout) findViewById(R.id.coinbaselayoutbutton);
        coinbase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(links.size()>0) {
                    try {
                        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(0)));
                        startActivity(in);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        });

        LinearLayout aura = (LinearLayout) findViewById(R.id.auralayoutbutton);
        aura.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(links.size()>0) {
                    try {
                        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(0)));
                        startActivity(in);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        });

        LinearLayout wirex = (LinearLayout) findViewById(R.id.wirexlayoutbutton);
        wirex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(links.size()>0) {
                    try {
                        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(0)));
                        startActivity(in);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        });

        LinearLayout ledger = (LinearLayout) findViewById(R.id.ledgerlayoutbutton);
        ledger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires two entries, so with a single link this button does nothing.
                if(links.size()>1) {
                    try {
                        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(1)));
                        startActivity(in);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        });
    }

    public void getLinks() {
        srv.getBtcLinks(Account.get(this), new Server.ServerResponseHandler() {
            @Override
            public void onSuccess(String response) {
                try{
                    if (response != null) {
                        String desc = XML.parseElement("DESCRIPTION", response);
                        if (!desc.equalsIgnoreCase("")) {
                            names = XML.testParseElement("NAME", response);
                            links = XML.testParseElement("LINK", response);

                            // Only the first name is checked, ignoring case. A name matching none
                            // of the three leaves every section hidden, and an empty list throws,
                            // which the catch below absorbs before showDeals runs.
                            if(names.get(0).equalsIgnoreCase("Coinbase")){
                                coinbaseView.setVisibility(View.VISIBLE);
                            } else if(names.get(0).equalsIgnoreCase("Aura")) {
                                auraView.setVisibility(View.VISIBLE);
                            } else if(names.get(0).equalsIgnoreCase("Wirex")){
                                wirexView.setVisibility(View.VISIBLE);
                            }

                            if(links!=null){
                                showDeals();
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Any error here, including an empty names list, is printed and leaves the
                    // buttons without handlers.
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                // Failure is only written to standard output, and the buttons stay without
                // handlers.
                System.out.println("walletresponsefirsterror:");
            }

            @Override
            public void onProgress(int percentage) {

            }
        });
    }


}
