/*
 * Builds the offers tab from views that live in the host activity's layout: task rows for
 * check-in, Facebook, review and email, plus a news list loaded from the server. onCreateView only
 * initialises the Facebook SDK and callback manager and inflates the layout. onActivityCreated
 * then looks up every view through getActivity(), hides tasks flagged as done in Cache, and
 * attaches click handlers that delegate to MainActivity. onActivityResult forwards results to the
 * callback manager created in onCreateView.
 */
package earn.free.bitcoin;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;

/**
 * Offers tab. Hides one-time tasks already completed, routes task rows to MainActivity and
 * lists the news.
 */
public class OffersFragment extends Fragment {

	Server srv;
	ListView list;
	/**
	 * The news lists are parallel: index i of each belongs to the same row.
	 */
	ArrayList<String> adnetworks;
	ArrayList<String> offerids;
	ArrayList<String> titles;
	ArrayList<String> links;
	ArrayList<String> photourls;
	ArrayList<String> actions;
	ArrayList<String> payouts;
	ArrayList<String> promos;
	ShareDialog shareDialog;
	CallbackManager callbackManager;
	LinearLayout reviewTask;



	public OffersFragment() {
		// Empty constructor required for fragment subclasses
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// The SDK is initialised here, before the callback manager is created, so onActivityResult
		// can forward to that manager later.
		FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
		callbackManager = CallbackManager.Factory.create();

		View rootView = inflater.inflate(R.layout.offers, container, false);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);


		// These views are found through the activity rather than rootView, so they must already be
		// in the activity's view hierarchy when onActivityCreated runs.
		final LinearLayout emailTask = (LinearLayout) getActivity().findViewById(R.id.emailTask);
		boolean emailtask_completed = Cache.getStoredBoolean(getActivity(), "EMAILTASK");

		// When the stored EMAILTASK flag is true the row is hidden; otherwise it stays visible.
		if (emailtask_completed) {
			emailTask.setVisibility(View.GONE);
		}

		reviewTask = (LinearLayout) getActivity().findViewById(R.id.reviewTask);
		boolean reviewtask_completed = Cache.getStoredBoolean(getActivity(), "REVIEWTASK");

		if (reviewtask_completed) {
			reviewTask.setVisibility(View.GONE);
		}

		// Each delegating handler casts the host to MainActivity, so this fragment must be hosted
		// by MainActivity or the tap throws ClassCastException.
		LinearLayout checkv = (LinearLayout) getActivity().findViewById(R.id.checkinview);
		checkv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).makeChechIn();
			}
		});

		LinearLayout ssaview = (LinearLayout) getActivity().findViewById(R.id.ssaview);
		ssaview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		LinearLayout fyberview = (LinearLayout) getActivity().findViewById(R.id.fyberview);
		fyberview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


			}
		});

		LinearLayout fb = (LinearLayout) getActivity().findViewById(R.id.facebookView);
		fb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((MainActivity) getActivity()).launchFacebook();

			}
		});


		reviewTask.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=earn.free.bitcoin")));
				// The row is hidden and REVIEWTASK is stored as soon as the store page is started,
				// so one tap removes the task for good, whether or not a review is written.
				reviewTask.setVisibility(View.GONE);
				Cache.storeBoolean(getActivity(), "REVIEWTASK", true);
				((MainActivity) getActivity()).makeReview();
			}
		});

		emailTask.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((MainActivity) getActivity()).openEmailTask();
			}
		});


		list = (ListView) getActivity().findViewById(R.id.list);
		srv = new Server(getActivity());
		srv.getNews(Account.get(getActivity()), new Server.ServerResponseHandler() {
			public void onSuccess(String xml) {
				try {
					if (xml != null) {
						String desc = XML.parseElement("DESCRIPTION", xml);
						if (!desc.equalsIgnoreCase("")) {

							// All eight lists are indexed by the same row position, both in the
							// adapter and in the click handler below.
							titles = XML.testParseElement("TITLE", xml);
							offerids = XML.testParseElement("OFFERID", xml);
							links = XML.testParseElement("LINK", xml);
							photourls = XML.testParseElement("PHOTOURL", xml);
							actions = XML.testParseElement("ACTION", xml);
							payouts = XML.testParseElement("PAYOUT", xml);
							adnetworks = XML.testParseElement("ADNETWORK", xml);
							promos = XML.testParseElement("PROMO", xml);

							list.setAdapter(new FantasticOfferwallAdapter(getActivity(), R.layout.offerwallrow, titles, offerids, links, photourls, actions, payouts, adnetworks, promos));
							// As on the hot offers, the click is reported before the link opens.
							list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
									// The reply to the click report is ignored in all three
									// callbacks, and the link opens without waiting for it.
									srv.sendClick(Account.get(getActivity()), offerids.get(i), titles.get(i), adnetworks.get(i), payouts.get(i), new Server.ServerResponseHandler() {
										public void onSuccess(String xml) {
										}

										public void onFail() {
										}

										public void onProgress(int progress) {
										}
									});
									try {
										// If no app can open the link, ActivityNotFoundException
										// is swallowed and the tap does nothing more.
										startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(i))));
									} catch (ActivityNotFoundException e) {
									}
								}
							});
						}
					}
				} catch (Exception e) {
					// Any failure while parsing or binding is only printed, and the news list
					// stays empty.
					e.printStackTrace();
				}
			}

			public void onFail() {

			}

			public void onProgress(int progress) {
			}
		});


	}

	private void launchFacebook() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// callbackManager is null until onCreateView has run.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

}
