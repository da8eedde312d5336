/*
 * Shows the payout summary handed over by PayBtcPage. Once the user ticks the confirmation box and
 * taps Next, it sends the payout request to the server. onCreate fills the labels from intent
 * extras and formats the local amount with a currency symbol chosen from the stored CURRENCY
 * setting. sendToserver builds the request from label texts and fields and reports the outcome in
 * a dialog: a GOOD reply marks the balance for update and restarts MainActivity in a fresh task,
 * while any other reply just closes this screen.
 */
package earn.free.bitcoin;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

public class PayBtcSummary extends AppCompatActivity {

	Button nextButton;
	String address = "";
	String btcamount = "";
	String feeBtc = "";
	String amount;
	String credits;
	String remaining;
	TextView addressLabel;
	TextView btcamountLabel;
	TextView btcfeeLabel;
	TextView btcremaining;
	TextView btcremaininglocal;
	Server srv;
	CheckBox checkBox;
	Dialog dialog;
	ShareDialog shareDialog;
	String local;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_btc_summary);


		srv = new Server(PayBtcSummary.this);
		shareDialog = new ShareDialog(this);

		nextButton = (Button) findViewById(R.id.nextButton);
		addressLabel = (TextView) findViewById(R.id.addressLabel);
		btcamountLabel = (TextView) findViewById(R.id.btcamountLabel);
		btcfeeLabel = (TextView) findViewById(R.id.btcfeeLabel);
		btcremaining = (TextView) findViewById(R.id.btcremaining);
		btcremaininglocal = (TextView) findViewById(R.id.btcremaininglocal);
		checkBox = (CheckBox) findViewById(R.id.checkBox);

		// Every extra read here must be present in the launching intent; the keys match the ones
		// PayBtcPage puts.
		address = getIntent().getExtras().getString("address");
		btcamount = getIntent().getExtras().getString("btcamount");
		feeBtc = getIntent().getExtras().getString("feebtc");
		amount = getIntent().getExtras().getString("amount");
		credits = getIntent().getExtras().getString("credits");
		remaining = getIntent().getExtras().getString("remaining");
		local = getIntent().getExtras().getString("local");

		addressLabel.setText(address);
		btcamountLabel.setText(btcamount + " BTC");
		btcfeeLabel.setText(feeBtc + " BTC");
		// The amount labels carry a " BTC" suffix, and sendToserver sends their text as shown,
		// suffix included.
		btcremaining.setText(remaining + " BTC");

		String point = "$";
		// GBP puts the symbol before the number, EUR puts it after, and anything else uses a
		// leading dollar sign, so local "12.50" shows as "£12.50", "12.50€" or "$12.50".
		if (Cache.getStoredString(PayBtcSummary.this, "CURRENCY").equalsIgnoreCase("GBP")) {
			point = "£";
			btcremaininglocal.setText(point + local);
		} else if (Cache.getStoredString(PayBtcSummary.this, "CURRENCY").equalsIgnoreCase("EUR")) {
			point = "€";
			btcremaininglocal.setText(local + point);
		} else {
			point = "$";
			btcremaininglocal.setText(point + local);
		}


		LinearLayout back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// An OnClickListener reacts only to taps, so the visibility of Next follows the user's
		// ticks and not programmatic changes to the box.
		checkBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				System.out.println("SELECTED:" + checkBox.isChecked());
				if (checkBox.isChecked()) {
					nextButton.setVisibility(View.VISIBLE);
				} else {
					nextButton.setVisibility(View.INVISIBLE);
				}
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The button stays disabled until a reply or a failure arrives, so repeated taps
				// cannot send a second request while one is pending.
				nextButton.setEnabled(false);
				sendToserver();
			}
		});
	}

	private void sendToserver() {
		String point = "$";
		// The amount is sent with the same symbol rule as the display, but the symbol is always
		// appended, so amount "5" goes out as "5£", "5€" or "5$".
		if (Cache.getStoredString(PayBtcSummary.this, "CURRENCY").equalsIgnoreCase("GBP")) {
			point = "£";
		} else if (Cache.getStoredString(PayBtcSummary.this, "CURRENCY").equalsIgnoreCase("EUR")) {
			point = "€";
		}

		// The address is stored before the request is made, so it is kept even when the payout
		// fails.
		Cache.storeString(PayBtcSummary.this, "BTCADDRESS", addressLabel.getText().toString());
		srv.btcReq(Account.get(PayBtcSummary.this), credits, amount + point, addressLabel.getText().toString(), btcamountLabel.getText().toString(), btcfeeLabel.getText().toString(), btcremaining.getText().toString(), Cache.getStoredInt(PayBtcSummary.this, "COUNTERVPN"), Cache.getStoredInt(PayBtcSummary.this, "COUNTERNOVPN"), new Server.ServerResponseHandler() {
			public void onSuccess(String xml) {
				nextButton.setEnabled(true);
				try {
					if (xml != null) {
						String desc = XML.parseElement("DESCRIPTION", xml);
						// Only a DESCRIPTION equal to GOOD, ignoring case, counts as success; any
						// other value shows the no-payout dialog.
						if (desc.equalsIgnoreCase("GOOD")) {

							// The flag is stored before the dialog appears, so it is set even if
							// the user never taps OK.
							Cache.storeBoolean(PayBtcSummary.this, "UPDATE_BALANCE", true);
							dialog = new Dialog(PayBtcSummary.this);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setContentView(R.layout.dialog_payoutsuccess);
							dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
							Button done = (Button) dialog.findViewById(R.id.okbutton);
							done.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									dialog.dismiss();


									finish();
									Intent i = new Intent(PayBtcSummary.this, MainActivity.class);
									// NEW_TASK together with CLEAR_TASK starts MainActivity as the
									// root of a cleared task, so Back no longer leads to the
									// payout screens.
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
									i.putExtra("afterPayout", true);
									startActivity(i);

								}
							});
							dialog.show();

						} else {
							dialog = new Dialog(PayBtcSummary.this);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setContentView(R.layout.dialog_nopayout);
							dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
							Button done = (Button) dialog.findViewById(R.id.okbutton);
							done.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									dialog.dismiss();

									// Only this screen is finished, which returns to whatever
									// activity lies beneath it.
									finish();

								}
							});
							dialog.show();
						}

					}
				} catch (Exception e) {
					// A parse failure is only printed; the button has already been re-enabled, and
					// no dialog appears.
					e.printStackTrace();
				}

			}

			public void onFail() {
				// On failure the button is re-enabled with no message, so the user can tap Next
				// again.
				nextButton.setEnabled(true);

			}

			public void onProgress(int progress) {
			}
		});
	}

	private void showShareFB() {
		dialog = new Dialog(PayBtcSummary.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_payoutshare);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		Button share = (Button) dialog.findViewById(R.id.buttonShare);
		share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();

				finish();

				Intent i = new Intent(PayBtcSummary.this, MainActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.putExtra("afterPayout", true);
				startActivity(i);


			}
		});
		// Cancelling the share dialog, for example with Back, restarts MainActivity in a cleared
		// task the same way, but without the afterPayout extra.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();

				finish();

				Intent i = new Intent(PayBtcSummary.this, MainActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);

			}
		});
		dialog.show();
	}

	private void launchFacebookShare() {

		// When the share dialog cannot display link content, nothing is shown.
		if (ShareDialog.canShow(ShareLinkContent.class)) {

			ShareLinkContent linkContent = new ShareLinkContent.Builder()
					.setContentTitle(getString(R.string.SHAREFBFOUR))
					.setContentDescription(getString(R.string.SHAREFBFIVE))
					.setImageUrl(Uri.parse("http://i.imgur.com/HzIkr7I.png?1"))
					.setContentUrl(Uri.parse("http://payout-share.example/app"))
					.build();

			shareDialog.show(linkContent);
		}
	}
}
