/*
 * Shows the stored referral code under an intro line, and the button opens an action sheet with
 * WhatsApp, SMS and Facebook invite choices. The sending itself is delegated to static helpers on
 * InviteNewFriends, which receive this fragment's host activity as context. The ShareDialog
 * created in onCreateView is passed along for the Facebook case. Views are looked up through the
 * activity in onActivityCreated, after the fragment's layout is attached.
 */
package earn.free.bitcoin;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.share.widget.ShareDialog;

public class InviteFragment extends Fragment implements ActionSheet.ActionSheetListener {

    ShareDialog shareDialog;
    CallbackManager callbackManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created on every view creation, before the layout is returned, so the dialog exists
        // before any invite button can be tapped.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        return inflater.inflate(R.layout.invite, container, false);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        TextView tvTitle = (TextView) getActivity().findViewById(R.id.codeText);



        // The text is built from two spans: the intro string in blue followed by a space, then the
        // stored referral code in orange. Each span covers its whole string.
        Spannable sb = new SpannableString(getString(R.string.INVITEFIRST));
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#19a3ef")), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle.setText(TextUtils.concat(sb, " "));

        Spannable sbLess = new SpannableString(Cache.getStoredString(getActivity(), "REFERAL_CODE"));
        sbLess.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7E00")), 0, sbLess.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle.append(sbLess);




        Button btn = (Button) getActivity().findViewById(R.id.button1);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActionSheet();

            }
        });


    }

    public void showActionSheet() {
        ActionSheet.createBuilder(getActivity(), getFragmentManager())
                .setCancelButtonTitle(getString(R.string.Cancel))
                .setOtherButtonTitles("WhatsApp", "SMS", "Facebook")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    @Override public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

    /**
     * The index follows the order given to setOtherButtonTitles: 0 WhatsApp, 1 SMS, 2 Facebook.
     * Any other index does nothing.
     */
    @Override public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        if (index == 0) {
            launchWhatsApp();
        } else if (index == 1) {
            launchSMS();
        } else if (index == 2) {
            launchFacebook2();
        }
    }

    private void launchWhatsApp() {
        InviteNewFriends.launchWhatsApp(getActivity());
    }

    private void launchSMS() {
        InviteNewFriends.launchSMS(getActivity());
    }


    private void launchFacebook2() {
        InviteNewFriends.launchFacebook2(getActivity(), shareDialog);
    }


}
