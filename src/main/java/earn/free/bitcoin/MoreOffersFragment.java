/*
 * Offers a menu of earning options. Each tile either asks the host MainActivity to open an
 * offerwall, video, email or invite screen, or shows a confirm dialog for a review or a Facebook
 * share. The host is cast to MainActivity and the parent fragment to BaseContainerFragment without
 * checks, so other containers throw ClassCastException on tap. The review, email and Facebook
 * tiles are hidden whenever their stored Cache flags are true. The layout is inflated in
 * onCreateView, and the views are found through the activity in onActivityCreated.
 */
package earn.free.bitcoin;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The fragment acts as its own click listener only for the video info view; every other tile has
 * its own anonymous listener.
 */
public class MoreOffersFragment extends Fragment implements View.OnClickListener {

    LinearLayout videos;
    LinearLayout fantastic;
    LinearLayout review;
    LinearLayout profile;
    LinearLayout facebook;
    LinearLayout invite;
    LinearLayout awesome;
    LinearLayout superofferwall;
    Dialog dialog;
    TextView version;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.moreoffers, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);



        // Lookups go through getActivity() rather than the fragment's own view, so they search the
        // whole activity hierarchy and take the first view with each id.
        fantastic = (LinearLayout) getActivity().findViewById(R.id.fantastic);
        fantastic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).launchFantasticOfferwall();


            }
        });

        awesome = (LinearLayout) getActivity().findViewById(R.id.awesome);
        awesome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).launchAwesomeOfferwall();
            }
        });

        superofferwall = (LinearLayout) getActivity().findViewById(R.id.superofferwall);
        superofferwall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).launchSuperOfferwall();
            }
        });

        videos = (LinearLayout) getActivity().findViewById(R.id.videos);
        videos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).launchVideo();
            }
        });
        // The info icon uses this fragment as its listener, which leads to onClick below.
        getActivity().findViewById(R.id.videoinfo).setOnClickListener(this);

        review = (LinearLayout) getActivity().findViewById(R.id.reviewView);
        review.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                launchReviewAlert();
            }
        });

        profile = (LinearLayout) getActivity().findViewById(R.id.profileView);
        profile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).openEmailTask();
            }
        });

        facebook = (LinearLayout) getActivity().findViewById(R.id.facebookView);
        facebook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                launchFBAlert();
            }
        });

        invite = (LinearLayout) getActivity().findViewById(R.id.inviteView);
        invite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).openInviteFriends();
            }
        });


        // The flags are checked only here and tiles are only ever set to GONE, so a flag that
        // becomes true while this view exists takes effect on the next onActivityCreated.
        if (Cache.getStoredBoolean(getActivity(), "REVIEWTASK"))
            review.setVisibility(View.GONE);

        if (Cache.getStoredBoolean(getActivity(), "EMAILTASK"))
            profile.setVisibility(View.GONE);
        if (Cache.getStoredBoolean(getActivity(), "FBTASK"))
            facebook.setVisibility(View.GONE);

    }

    /**
     * Replaces the current screen in the parent container fragment with VideoDescription.
     */
    @Override
    public void onClick(View v) {
        ((BaseContainerFragment) getParentFragment()).replaceFragment(new VideoDescription(), true);

    }


    /**
     * Each call builds a new untitled Dialog with a transparent window background and stores it in
     * the shared field. The buttons dismiss whatever dialog the field holds when they are clicked.
     */
    public void launchReviewAlert() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_reviewpress);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btn = (Button) dialog.findViewById(R.id.okbutton);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v1) {
                dialog.dismiss();
                // Opens this app's store page through the market: scheme. If no app handles it,
                // the exception is caught and the tap only closes the dialog.
                try {
                    Intent viewIntent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + "earn.free.bitcoin"));
                    startActivity(viewIntent);
                } catch (ActivityNotFoundException e) {
                }
            }
        });

        Button notnow = (Button) dialog.findViewById(R.id.notnowbutton);
        notnow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v1) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Same dialog pattern with the share layout; confirming dismisses the dialog first, then asks
     * MainActivity to start the Facebook share.
     */
    public void launchFBAlert() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sharepress);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btn = (Button) dialog.findViewById(R.id.okbutton);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v1) {
                dialog.dismiss();
                ((MainActivity) getActivity()).launchFacebook();
            }
        });

        Button notnow = (Button) dialog.findViewById(R.id.notnowbutton);
        notnow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v1) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


}
