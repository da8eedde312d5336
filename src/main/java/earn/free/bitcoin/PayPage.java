/*
 * Shows a payout order screen for the amount and credit cost passed in the intent, and gates the
 * order behind a Facebook login before sending it to the server. onCreate fills the labels using
 * the stored currency symbol and wires the order button. A valid email opens a connect dialog, and
 * its button starts the Facebook login. The login result comes back through onActivityResult into
 * the registered callback, which fetches profile fields into the Face fields and then calls
 * sendToserver. The server reply picks a success dialog, which leads on to a share prompt, or a
 * refusal dialog, and the dialogs that follow finish the activity.
 */
package earn.free.bitcoin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPage extends AppCompatActivity {
    Server srv;
    Button order;
    EditText email;
    String amount;
    String credits;
    /**
     * Set false while an order tap is being handled and set back to true once that tap has shown
     * its dialog or the server has replied. Taps made while it is false do nothing.
     */
    boolean flag = true;
    /**
     * Holds whichever custom dialog is current. The click listeners dismiss through this field, so
     * each new dialog replaces the one they refer to.
     */
    Dialog dialog;

    CallbackManager callbackManager;
    ShareDialog shareDialog;
    /**
     * Profile values filled from the Graph reply. They stay empty strings when a field is absent
     * or parsing fails, and they are sent as they are.
     */
    String emailFace = "";
    String idFace = "";
    String nameFace = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_page);
        ((LinearLayout) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both extras are required, because getExtras() is read without a null check. The values
        // stay strings and are only shown or forwarded, never parsed.
        amount = getIntent().getExtras().getString("amount");
        credits = getIntent().getExtras().getString("credits");
        srv = new Server(this);
        shareDialog = new ShareDialog(this);
        email = (EditText)findViewById(R.id.email);
        // Prefills the field with the address saved by the last sendToserver call, when one is
        // stored.
        if(!Cache.getStoredString(this, "PAYPALPAYOUTEMAIL").equalsIgnoreCase("")){
            email.setText(Cache.getStoredString(this, "PAYPALPAYOUTEMAIL"));
        }
        ImageView payImage =(ImageView)findViewById(R.id.payimage);
        String payoutS = getString(R.string.NOVALUEPAYOUT);
        String payoutPal = getString(R.string.NOVALUEPAYPAL);

        // The payout strings are written with a dollar sign. For GBP or EUR every dollar sign is
        // swapped for the matching symbol, and any other stored currency keeps dollars.
        if(Cache.getStoredString(this, "CURRENCY").equalsIgnoreCase("GBP")){
            payoutS = payoutS.replace("$", "£");
            payoutPal = payoutPal.replace("$", "£");
        }else if(Cache.getStoredString(this, "CURRENCY").equalsIgnoreCase("EUR")){
            payoutS = payoutS.replace("$", "€");
            payoutPal = payoutPal.replace("$", "€");
        }

        ((TextView)findViewById(R.id.creditsAmount)).setText(amount + payoutS);
        ((TextView)findViewById(R.id.creditsNeeded)).setText(credits + " " + getString(R.string.CREDITS));
        ((TextView)findViewById(R.id.title)).setText(amount + payoutPal);
        TextView tos = (TextView)findViewById(R.id.tostext);
        // The terms line is gray text followed by a blue ToS span. The whole TextView, not just
        // the span, opens Terms.
        Spannable but = new SpannableString(getString(R.string.ORDERMEANS));
        but.setSpan(new ForegroundColorSpan(Color.GRAY), 0, but.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tos.setText(but);
        but = new SpannableString("ToS");
        but.setSpan(new ForegroundColorSpan(Color.BLUE), 0, but.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tos.append(but);
        tos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PayPage.this, Terms.class);
                startActivity(i);
            }
        });
        order = (Button)findViewById(R.id.buttonValidate);
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(flag){
                    flag = false;
                    order.setEnabled(false);
                    // Only a valid address moves on to the Facebook connect dialog. The server
                    // request itself is sent later, from the login callback.
                    if(Validator.isValidEmail(PayPage.this, email.getText().toString())){
                                dialog = new Dialog(PayPage.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_faceconnect);
                                // The transparent window background lets the layout's own shape
                                // show instead of the default dialog frame.
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                ((ImageView)dialog.findViewById(R.id.connect)).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The connect dialog is dismissed before login starts. The
                                        // login UI reports back through onActivityResult.
                                        dialog.dismiss();
                                        // Request permissions before opening the Facebook native window.
                                        LoginManager.getInstance().logInWithReadPermissions(
                                                PayPage.this,
                                                Arrays.asList("email", "public_profile", "user_friends"));
                                    }
                                });
                                dialog.show();
                                // The button is re-enabled as soon as the connect dialog is up, so
                                // the guard covers only this synchronous handler.
                                order.setEnabled(true);
                                flag = true;
                    }else{
                        // Re-enabled before the error is shown so the user can correct the address
                        // and tap again. The OK button only closes the alert.
                        order.setEnabled(true);
                        flag = true;
                        AlertDialog.Builder builder = new AlertDialog.Builder(PayPage.this);
                        builder.setMessage(getString(R.string.InvalidEmail));
                        builder.setNegativeButton("OK", new Dialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            }
        });

        // Must exist before any login starts, since onActivityResult forwards every result to it.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // After a successful login, a me request fetches the profile. sendToserver runs
                // only from this request's completion callback, so the order goes out after the
                // Graph reply, whatever fields that reply holds.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken()
                        , new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                try{
                                    // Each field is read only if present, so a missing field
                                    // leaves its value empty rather than throwing.
                                    if(object.has("email")){
                                        emailFace = object.getString("email");
                                    }
                                    if(object.has("id")){
                                        idFace = object.getString("id");
                                    }
                                    if(object.has("name")){
                                        nameFace = object.getString("name");
                                    }
                                }catch(JSONException e){
                                    e.printStackTrace();
                                }

                                // Runs even after a JSONException, so a partial profile is still
                                // sent.
                                sendToserver();
                            }
                        });
                Bundle parameters = new Bundle();
                // Requests more fields than are read; only id, name and email are kept.
                parameters.putString("fields", "id,name,first_name,last_name,birthday,email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                AlertDialog.Builder builder = new AlertDialog.Builder(PayPage.this);
                builder.setMessage(getString(R.string.FBWRONG));
                builder.setNegativeButton("OK", new Dialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }

            @Override
            public void onError(FacebookException e) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PayPage.this);
                builder.setMessage(getString(R.string.FBWRONG));
                builder.setNegativeButton("OK", new Dialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

    }

    /**
     * Sends the payout order. The symbol appended to amount follows the same CURRENCY rule as
     * onCreate, so an amount of 5 is sent as 5€ under EUR and as 5$ under any unlisted currency.
     * The email is saved first, so the next visit prefills it even if the request fails.
     */
    private void sendToserver() {
        String currency = "$";
        if(Cache.getStoredString(this, "CURRENCY").equalsIgnoreCase("GBP")){
            currency = "£";
        }else if(Cache.getStoredString(this, "CURRENCY").equalsIgnoreCase("EUR")){
            currency = "€";
        }
        Cache.storeString(this, "PAYPALPAYOUTEMAIL", email.getText().toString());
        srv.paypalReq(Account.get(this), credits
                , amount + currency
                , email.getText().toString()
                , idFace
                , nameFace
                , emailFace
                , Cache.getStoredInt(this, "COUNTERVPN")
                , Cache.getStoredInt(this, "COUNTERNOVPN")
                , new Server.ServerResponseHandler() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(String response) {
                // The guard and button are reset on every reply, including a null body, which
                // shows no dialog.
                flag = true;
                order.setEnabled(true);
                if(response != null) {
                    try{
                        // Only a DESCRIPTION equal to GOOD, in any letter case, counts as success,
                        // and any other value shows the no-payout dialog. An exception thrown
                        // while parsing is caught below and only logged.
                        if(XML.parseElement("DESCRIPTION", response).equalsIgnoreCase("GOOD")){
                            // Stores a flag that the balance needs refreshing; nothing here acts
                            // on it.
                            Cache.storeBoolean(PayPage.this, "UPDATE_BALANCE", true);
                            dialog = new Dialog(PayPage.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_payoutsuccess);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            Button proceed = (Button) dialog.findViewById(R.id.okbutton);
                            proceed.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // Success leads to the share prompt rather than closing the
                                    // screen straight away.
                                    showShareFB();
                                }
                            });
                            dialog.show();
                        }else{
                            dialog = new Dialog(PayPage.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_nopayout);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            Button proceed = (Button) dialog.findViewById(R.id.okbutton);
                            proceed.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // A refused payout closes the screen when OK is tapped.
                                    finish();
                                }
                            });
                            dialog.show();
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail() {
                // A failed request only unlocks the button. No message is shown, and the email
                // saved earlier stays stored.
                flag = true;
                order.setEnabled(true);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the menu key so it does nothing on this screen; other keys get the default
        // handling.
        if(keyCode == KeyEvent.KEYCODE_MENU){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the login callbacks registered in onCreate never fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Offers a share after a successful payout. Tapping share or cancelling the dialog finishes
     * the activity, so the screen closes either way.
     */
    private void showShareFB() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_payoutshare);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button proceed = (Button) dialog.findViewById(R.id.buttonShare);
        proceed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                launchFacebookShare();
                // The activity is finished right after the share is launched, whether or not the
                // share dialog could be shown.
                finish();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            public void onCancel(final DialogInterface cancelledDialog) {
                cancelledDialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    private void launchFacebookShare() {
        // Shares only when a link share dialog can be shown. Otherwise nothing happens here and
        // the caller still finishes.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder().setContentTitle(getString(R.string.SHAREFBFOUR))
                    .setContentDescription(
                            getString(R.string.SHAREFBFIVE))
                    .setImageUrl(Uri.parse("http://i.imgur.com/HzIkr7I.png?1"))
                    .setContentUrl(Uri.parse("http://share-link.example/home"))
                    .build();
            shareDialog.show(linkContent);
        }
    }
}
