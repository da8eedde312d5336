/*
 * Collects a Bitcoin payout address, either typed or scanned, and forwards it to PayBtcSummary
 * together with the payout figures received from the previous screen. onCreate reads those figures
 * from the launching intent and keeps them in fields until Next is tapped. A TextWatcher shows
 * Next only once the address is longer than 25 characters. The click handler then checks prefix,
 * length and characters and either moves on or shows an error dialog. A scan result comes back
 * through onActivityResult and is written into the address field.
 */
package earn.free.bitcoin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.regex.Pattern;

public class PayBtcPage extends AppCompatActivity {

	String amount;
	String credits;
	String remaining;
	String local;
	EditText btcaddress;
	Button nextButton;
	TextView btclabel;
	TextView currencylabel;
	LinearLayout normal_view;
	private String token = "";
	private String tokenanterior = "";
	ImageView scanButton;
	String feeBtc = "";
	String amountBtc = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_btc_page);

		TextView noaccount = (TextView) findViewById(R.id.noaccount);
		noaccount.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(PayBtcPage.this, BtcAffiliateLink.class);
				startActivity(i);
			}
		});

		LinearLayout back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		btclabel = (TextView) findViewById(R.id.btcamountlabel);
		currencylabel = (TextView) findViewById(R.id.currencyamountlabel);

		// The caller must supply every one of these extras; getExtras() returns null when an
		// intent carries none, and this line would then throw.
		amountBtc = getIntent().getExtras().getString("amountbtc");
		btclabel.setText(amountBtc + " BTC");
		currencylabel.setText(getIntent().getExtras().getString("amountcurrency"));

		feeBtc = getIntent().getExtras().getString("feebtc");
		amount = getIntent().getExtras().getString("amount");
		credits = getIntent().getExtras().getString("credits");
		remaining = getIntent().getExtras().getString("remaining");
		local = getIntent().getExtras().getString("local");

		nextButton = (Button) findViewById(R.id.nextButton);
		nextButton.setOnClickListener(new View.OnClickListener() {
			// btcaddress is assigned further down, but this listener reads it only when the button
			// is tapped, after onCreate has finished.
			public void onClick(View v) {

				// Three independent checks, each of which can only clear validAddress: prefix "1",
				// "3" or "bc1"; length 26 to 36, or up to 62 for "bc1"; letters and digits only. A
				// 25-character input fails the length check whatever its prefix.
				String testaddress = btcaddress.getText().toString();

				boolean validAddress = true;

				if (!testaddress.startsWith("1") && !testaddress.startsWith("3") && !testaddress.startsWith("bc1")) {
					validAddress = false;
				}

				// For example, a 40-character input passes this check when it starts with "bc1"
				// (limit 62) but fails when it starts with "1" (limit 36).
				if (testaddress.length() < 26 || testaddress.length() > (testaddress.startsWith("bc1") ? 62 : 36)) {
					validAddress = false;
				}

				Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");
				// find() succeeds on a single character outside ASCII letters and digits anywhere
				// in the input, such as a space, a colon or an accented letter.
				boolean hasSpecialChar = pattern.matcher(testaddress).find();
				if (hasSpecialChar) {
					validAddress = false;
				}


				if (validAddress) {
					Intent intent = new Intent(PayBtcPage.this, PayBtcSummary.class);
					// If PayBtcSummary is already running in this task, the activities above it
					// are closed and that instance receives the intent.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("address", btcaddress.getText().toString());
					// The BTC amount read as "amountbtc" is passed on under the key "btcamount".
					intent.putExtra("btcamount", amountBtc);
					intent.putExtra("feebtc", feeBtc);
					intent.putExtra("amount", amount);
					intent.putExtra("credits", credits);
					intent.putExtra("remaining", remaining);
					intent.putExtra("local", local);
					startActivity(intent);
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(PayBtcPage.this);
					builder.setMessage(getString(R.string.invalidbtc));

					builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
		});

		btcaddress = (EditText) findViewById(R.id.btcaddress);
		btcaddress.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				System.out.println("SIZE:" + s.length());
				// A length of 26 or more shows Next, matching the shortest length the click check
				// accepts. Shorter input hides the button but keeps its space in the layout.
				if (s.length() > 25) {
					nextButton.setVisibility(View.VISIBLE);
				} else {
					nextButton.setVisibility(View.INVISIBLE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {

			}
		});

		scanButton = (ImageView) findViewById(R.id.buttonScan);
		scanButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(PayBtcPage.this, Scan.class);
				// Request code 1111 ties the scan result to the check in onActivityResult.
				startActivityForResult(intent, 1111);
			}
		});
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1111) {
			System.out.println("TOKENvuelve");
			if (resultCode == RESULT_OK) {
				String result = data.getStringExtra("result");

				if (result.startsWith("bitcoin:")) {
					// Removes the 8-character "bitcoin:" scheme, so "bitcoin:3Abc" becomes "3Abc".
					result = result.substring(8);

				}

				result = result.replaceAll("\\s+", "");

				// setText fires the TextWatcher, so Next appears once the cleaned result is longer
				// than 25 characters.
				btcaddress.setText(result);
			}
		}

	}


}
