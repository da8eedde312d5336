/*
 * Shows the user's bitcoin and local-currency balances, up to four payout tiers loaded from the
 * server, and a History tab of past payouts. onActivityCreated creates the Server, starts
 * getCurrencies, binds the views and attaches click handlers. getCurrencies fills parallel tier
 * lists where index 0 to 3 maps to the pay5, pay10, pay20 and pay50 rows. Each tier click reads
 * the same index to compare the account's credits with the tier's price, then opens PayBtcPage or
 * calls showNoPayout. The segmented control switches between the tier list and the history panel,
 * and the history is fetched from the server on each History selection.
 */
package earn.free.bitcoin;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class PayoutsFragment extends Fragment {
	TextView balanceNormal;
	TextView balanceDolars;
	TextView balanceTodayText;
	TextView balanceWeekText;
	LinearLayout pay5;
	TextView pay5name;
	TextView pay5currency;
	LinearLayout pay10;
	TextView pay10name;
	TextView pay10currency;
	LinearLayout pay20;
	TextView pay20name;
	TextView pay20currency;
	LinearLayout pay50;
	TextView pay50name;
	TextView pay50currency;
	LinearLayout balanceNew;
	SegmentedButton buttons;
	LinearLayout paylist;
	LinearLayout payouts;
	LinearLayout balanceToday;
	Server srv;
	Dialog dialog;
	/**
	 * Holds the FEE value from the currency response and is passed unchanged as the "feebtc"
	 * extra; it stays empty until a response with a non-empty DESCRIPTION arrives.
	 */
	String btcFee = "";
	/**
	 * These parallel lists come from getCurrencies, one entry per tier in response order, and the
	 * same index is read by that tier's click handler.
	 */
	ArrayList<String> paycredits;
	ArrayList<String> payamounts;
	ArrayList<String> paycurrencies;
	ArrayList<String> paybtccredits;
	ArrayList<String> paybtcremaining;
	ArrayList<String> paybtcremaininglocal;

	/**
	 * These history lists are refilled on every successful History fetch and handed together to
	 * PayoutsAdapter.
	 */
	ArrayList<String> times , amounts, pendings, statuses, currencies, emails;
	LinearLayout nopayouts;
	ListView list;
	PayoutsAdapter payoutsAdapter;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.payouts, container, false);
		
	
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// srv must exist before getCurrencies runs, because that method calls it.
		srv = new Server(getActivity());
		getCurrencies();
	
		balanceNormal = (TextView)getActivity().findViewById(R.id.balanceNormal);
		balanceDolars = (TextView)getActivity().findViewById(R.id.balanceDolars);
	
		pay5currency = (TextView)getActivity().findViewById(R.id.pay5currency);
		pay10currency = (TextView)getActivity().findViewById(R.id.pay10currency);
		pay20currency = (TextView)getActivity().findViewById(R.id.pay20currency);
		pay50currency = (TextView)getActivity().findViewById(R.id.pay50currency);
		paylist = (LinearLayout)getActivity().findViewById(R.id.paylist);
		nopayouts = (LinearLayout)getActivity().findViewById(R.id.nopayouts);
		payouts = (LinearLayout)getActivity().findViewById(R.id.payouts);
		list = (ListView)getActivity().findViewById(R.id.list);
		
	pay5 = (LinearLayout)getActivity().findViewById(R.id.pay5);
	pay5.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tier's credit price arrives as text and is parsed here. For example, 1200
			// account credits against "1000" opens the payment page, and 900 credits shows the
			// no-payout dialog.
			int credits = Account.get(getActivity()).getCredits();
			if(credits>=Integer.parseInt(paycredits.get(0))) {
			Intent payIntent = new Intent(getActivity(), PayBtcPage.class);
			// FLAG_ACTIVITY_CLEAR_TOP reuses an existing PayBtcPage in the task and closes the
			// activities above it, instead of stacking a new copy.
			payIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			payIntent.putExtra("amountcurrency", pay5currency.getText().toString());
			// The label was set to "<BITCOINS> BTC" by getCurrencies, so its first ten characters
			// keep only the amount when the amount is ten characters long. For example,
			// "0.00012345 BTC" becomes "0.00012345".
			payIntent.putExtra("amountbtc", pay5name.getText().toString().substring(0,10));
			payIntent.putExtra("feebtc", btcFee);
			payIntent.putExtra("amount", payamounts.get(0));
			payIntent.putExtra("credits", paycredits.get(0));
			payIntent.putExtra("remaining", paybtcremaining.get(0));
			payIntent.putExtra("local", paybtcremaininglocal.get(0));
			startActivity(payIntent);
			}else{
				showNoPayout();
			}
		}
	});
	
	pay10 = (LinearLayout)getActivity().findViewById(R.id.pay10);
	pay10.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// This handler works like the pay5 handler, but reads index 1 of every tier list.
			int credits = Account.get(getActivity()).getCredits();
			if(credits>=Integer.parseInt(paycredits.get(1))) {
			Intent payIntent = new Intent(getActivity(), PayBtcPage.class);
			payIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			payIntent.putExtra("amountcurrency", pay10currency.getText().toString());
			payIntent.putExtra("amountbtc", pay10name.getText().toString().substring(0,10));
			payIntent.putExtra("feebtc", btcFee);
			payIntent.putExtra("amount", payamounts.get(1));
			payIntent.putExtra("credits", paycredits.get(1));
			payIntent.putExtra("remaining", paybtcremaining.get(1));
			payIntent.putExtra("local", paybtcremaininglocal.get(1));
			startActivity(payIntent);
			}else{
				showNoPayout();
			}
		}
	});
	
	pay20 = (LinearLayout)getActivity().findViewById(R.id.pay20);
	pay20.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// This handler works like the pay5 handler, but reads index 2.
			int credits = Account.get(getActivity()).getCredits();
			if(credits>=Integer.parseInt(paycredits.get(2))) {
			Intent payIntent = new Intent(getActivity(), PayBtcPage.class);
			payIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			payIntent.putExtra("amountcurrency", pay20currency.getText().toString());
			payIntent.putExtra("amountbtc", pay20name.getText().toString().substring(0,10));
			payIntent.putExtra("feebtc", btcFee);
			payIntent.putExtra("amount", payamounts.get(2));
			payIntent.putExtra("credits", paycredits.get(2));
			payIntent.putExtra("remaining", paybtcremaining.get(2));
			payIntent.putExtra("local", paybtcremaininglocal.get(2));
			startActivity(payIntent);
			}else{
				showNoPayout();
			}
		}
	});
	
	pay50 = (LinearLayout)getActivity().findViewById(R.id.pay50);
	pay50.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// This handler works like the pay5 handler, but reads index 3, the last tier
			// getCurrencies can fill.
			int credits = Account.get(getActivity()).getCredits();
			if(credits>=Integer.parseInt(paycredits.get(3))) {
			Intent payIntent = new Intent(getActivity(), PayBtcPage.class);
			payIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			payIntent.putExtra("amountcurrency", pay50currency.getText().toString());
			payIntent.putExtra("amountbtc", pay50name.getText().toString().substring(0,10));
			payIntent.putExtra("feebtc", btcFee);
			payIntent.putExtra("amount", payamounts.get(3));
			payIntent.putExtra("credits", paycredits.get(3));
			payIntent.putExtra("remaining", paybtcremaining.get(3));
			payIntent.putExtra("local", paybtcremaininglocal.get(3));
			startActivity(payIntent);	
			}else{
				showNoPayout();
			}
		}
	});
	
	balanceNew = (LinearLayout) getActivity().findViewById(R.id.balancenewview);
	balanceNew.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent balanceIntent = new Intent(getActivity(), BalancePage.class);
			startActivity(balanceIntent);
		}
	});
		
	
	buttons = (SegmentedButton)getActivity().findViewById(R.id.segmented);
	buttons.clearButtons();
	// Segment index 0 is the payouts tab and index 1 is History, matching the two branches in the
	// handler below.
	buttons.addButtons(getString(R.string.PayoutsTitle), "History");
	buttons.setOnClickListener(new SegmentedButton.OnClickListenerSegmentedButton() {
		@Override
		public void onClick(int index) {
		
		if (index == 0) {
			paylist.setVisibility(View.VISIBLE);
			payouts.setVisibility(View.GONE);
			
		} else if (index == 1) {
			// Nothing is cached, so each History selection makes a new request.
			srv.getPayouts(Account.get(getActivity()), new Server.ServerResponseHandler() {
				
				@Override
				public void onSuccess(String response) {
					
					if(response!=null){
						try {
					
							String description = XML.parseElement("DESCRIPTION",response);
							// An empty DESCRIPTION selects the "no payouts" panel instead of the
							// list.
							if (!description.equalsIgnoreCase("")) {
								// Each call collects the values of one tag; the six lists go to
								// the adapter together.
								times = XML.testParseElement("TIME",response);
								amounts = XML.testParseElement("AMOUNT",response);
								pendings = XML.testParseElement("PENDING",response);
								statuses = XML.testParseElement("STATUS",response);
								currencies = XML.testParseElement("CURRENCY",response);
								emails = XML.testParseElement("BTCADDRESS",response);
								
								payoutsAdapter = new PayoutsAdapter(getActivity(),
										R.layout.payoutsrow, times,amounts,pendings,statuses, currencies, emails);
								list.setAdapter(payoutsAdapter);
								
								// The tier list is hidden and the history container is shown, with
								// either the list or the nopayouts panel visible inside it.
								paylist.setVisibility(View.GONE);
								payouts.setVisibility(View.VISIBLE);
								nopayouts.setVisibility(View.GONE);
								list.setVisibility(View.VISIBLE);
							}else{
								paylist.setVisibility(View.GONE);
								payouts.setVisibility(View.VISIBLE);
								nopayouts.setVisibility(View.VISIBLE);
								list.setVisibility(View.GONE);
							}
							
						} catch (Exception e) {
							// If parsing fails, the error is printed and the visible panel is left
							// as it was.
							e.printStackTrace();
						}
						
					}
					
				}
				@Override
				public void onFail() {
					
				}
				@Override
				public void onProgress(int progress) {
					
				}
			});
			
		}
		
		}
	});
	
	}
	
	public void showNoPayout() {
	    
		// Each call builds a new Dialog. It is stored in the field so the OK listener can dismiss
		// it.
		dialog = new Dialog(getActivity());

		// The title feature must be requested before setContentView, or Android rejects the
		// request.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog
		.setContentView(R.layout.dialog_nopayout);
		// A transparent window background lets only the layout's own drawing show, without the
		// default dialog frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		Button okButton = (Button)dialog.findViewById(R.id.okbutton);
	
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	
		dialog.show();


	}
	
	/**
	 * Requests the fee, the balances and the tier table, then fills in and reveals the tier rows
	 * and balance texts.
	 */
	public void getCurrencies () {
		srv.getCurrency(Account.get(getActivity()), new Server.ServerResponseHandler() {
			
			@Override
			public void onSuccess(String response) {
			System.out.println("PAYOUTresponsefirst:"+response);
			
				if (response != null) {
					System.out.println("PAYOUTresponse:"+response);
					try {
						String description = XML.parseElement("DESCRIPTION",response);
						// Fields are replaced only when DESCRIPTION is non-empty; otherwise the
						// previous lists and texts are kept.
						if (!description.equalsIgnoreCase("")) {
							btcFee = XML.parseElement("FEE",response);
							
							paycredits = XML.testParseElement("CREDITS",response);
							payamounts = XML.testParseElement("AMOUNT",response);
							paycurrencies = XML.testParseElement("NAME",response);
							paybtccredits = XML.testParseElement("BITCOINS",response);
							paybtcremaining = XML.testParseElement("REMAINING",response);
							paybtcremaininglocal = XML.testParseElement("LOCAL",response);
							
							// The stored currency code picks the symbol. GBP puts "£" before the
							// balance, EUR puts "€" after it, and any other code uses a leading
							// "$". For example, EUR with OWNBALANCE "3.20" shows "3.20€".
							String currency = Cache.getStoredString(getActivity(), "CURRENCY");
						    
					        // dolar is reused below as a prefix on the tier prices, so EUR tiers
					        // read like "€5.00".
					        String dolar  = "$";
					        
							if(currency.equalsIgnoreCase("GBP")) {
								dolar = dolar.replace("$", "£");
								balanceDolars.setText(dolar+XML.parseElement("OWNBALANCE",response));
								balanceDolars.setVisibility(View.VISIBLE);
							} else {
								if(currency.equalsIgnoreCase("EUR")) {
									dolar = dolar.replace("$", "€");
									balanceDolars.setText(XML.parseElement("OWNBALANCE",response)+dolar);		
									balanceDolars.setVisibility(View.VISIBLE);
								} else {	
									balanceDolars.setText("$"+XML.parseElement("OWNBALANCE",response));
								}
							}
							
							balanceNormal.setText(XML.parseElement("BTCBALANCE",response)+" BTC");
							
							// A row is shown only if the response has that many CREDITS entries.
							// For example, three entries reveal pay5, pay10 and pay20, and pay50
							// keeps its layout visibility.
							if(paycredits.size()>0) {
					
									// pay5name is bound here and not in onActivityCreated, and the
									// pay5 click handler reads it.
									pay5name = (TextView) getActivity().findViewById(R.id.pay5name);
									pay5name.setText(paybtccredits.get(0)+" BTC");
									TextView pay5Credits = (TextView) getActivity().findViewById(R.id.pay5credits);
									pay5Credits.setText(paycredits.get(0)+" "+getString(R.string.CREDITS));
									// ".00" is appended to the raw amount, so "5" displays as
									// "$5.00".
									pay5currency.setText(dolar+payamounts.get(0)+".00");
									pay5.setVisibility(View.VISIBLE);
								
							}
							
							if(paycredits.size()>1) {
								
								pay10name = (TextView) getActivity().findViewById(R.id.pay10name);
								pay10name.setText(paybtccredits.get(1)+" BTC");
								TextView pay10Credits = (TextView) getActivity().findViewById(R.id.pay10credits);
								pay10Credits.setText(paycredits.get(1)+" "+getString(R.string.CREDITS));
								pay10currency.setText(dolar+payamounts.get(1)+".00");
								pay10.setVisibility(View.VISIBLE);
							
							}
							
							if(paycredits.size()>2) {
								
								pay20name = (TextView) getActivity().findViewById(R.id.pay20name);
								pay20name.setText(paybtccredits.get(2)+" BTC");
								TextView pay20Credits = (TextView) getActivity().findViewById(R.id.pay20credits);
								pay20Credits.setText(paycredits.get(2)+" "+getString(R.string.CREDITS));
								pay20currency.setText(dolar+payamounts.get(2)+".00");
								pay20.setVisibility(View.VISIBLE);
							
							}
							
							if(paycredits.size()>3) {
								
								pay50name = (TextView) getActivity().findViewById(R.id.pay50name);
								pay50name.setText(paybtccredits.get(3)+" BTC");
								TextView pay50Credits = (TextView) getActivity().findViewById(R.id.pay50credits);
								pay50Credits.setText(paycredits.get(3)+" "+getString(R.string.CREDITS));
								pay50currency.setText(dolar+payamounts.get(3)+".00");
								pay50.setVisibility(View.VISIBLE);
							
							}
							// The tier list is revealed only after the rows are filled.
							paylist.setVisibility(View.VISIBLE);
							
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				
				}
				
			}
			
			@Override
			public void onFail() {
				
			}
			
			@Override
			public void onProgress(int progress) {
				
			}
		});
	}

	
}
