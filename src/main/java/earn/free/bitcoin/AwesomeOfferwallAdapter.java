/*
 * Builds the rows of the offer list from eight parallel string lists, one offer per index. getView
 * reuses recycled rows through a ViewHolder, loads the offer logo with Picasso, and fills in the
 * action, payout and title texts. Rows whose PROMO flag is YES also show a half-payout panel
 * computed from the payout string. The row count comes from the title list alone, so every other
 * list must be at least as long.
 */
package earn.free.bitcoin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class AwesomeOfferwallAdapter extends ArrayAdapter<String> {
    private ArrayList<String> titles, offerids, links, photourls, actions, payouts, adnetworks, promos;
    private Context context;

    /**
     * The title list goes both to the base ArrayAdapter and to titles; all lists are kept by
     * reference, so later changes to them show up in the rows.
     */
    public AwesomeOfferwallAdapter (Context context, int resource, ArrayList<String> objects, ArrayList<String> offerids, ArrayList<String> links, ArrayList<String> photourls, ArrayList<String> actions, ArrayList<String> payouts, ArrayList<String> adnetworks, ArrayList<String> promos) {
        super(context, resource, objects);
        titles = objects;
        this.offerids = offerids;
        this.links = links;
        this.context = context;
        this.photourls = photourls;
        this.actions = actions;
        this.payouts = payouts;
        this.adnetworks = adnetworks;
        this.promos = promos;
    }

    /**
     * Fetches one image URL off the main thread and posts the decoded bitmap to the given view; on
     * any error the bitmap is null, which clears the view.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap icon = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                icon = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return icon;
        }

        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }

    @Override
    public int getCount(){
        // Sized by titles only; any other list that is shorter throws IndexOutOfBoundsException in
        // getView for the extra rows.
        return titles.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // reuse views
        ViewHolder viewHolder;
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.offerwallrowawesome, null);
            // configure view holder
            viewHolder = new ViewHolder();
            viewHolder.halfView = (LinearLayout)rowView.findViewById(R.id.halfView);
            viewHolder.amount = (TextView)rowView.findViewById(R.id.amount);
            viewHolder.halfViewAmount = (TextView)rowView.findViewById(R.id.halfViewValue);
            viewHolder.pending =  (TextView)rowView.findViewById(R.id.pending);
            viewHolder.logo = (ImageView)rowView.findViewById(R.id.imageView1);
            viewHolder.payout = (TextView)rowView.findViewById(R.id.payoutvalue);
            // Set only when the row is first built; a recycled row keeps the position it was made
            // for.
            viewHolder.position = position;
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        String noValuePayout = context.getString(R.string.NOVALUEPAYOUT);

        // Spaces become %20 so the URL can be loaded, e.g. "img/a b.png" becomes "img/a%20b.png".
        final String url=photourls.get(position).replace(" ", "%20");

        if(url != null) {
            // URLs of 10 characters or fewer are not loaded and leave the logo empty. A failed load
            // shows the launcher icon instead.
            if (url.length() > 10) {
                if (viewHolder.logo != null) {

                    Picasso.get()
                            .load(url)
                            .error(R.drawable.ic_launcher)
                            .into(viewHolder.logo);
                }
            } else if (viewHolder.logo != null) {
                // Cancelling matters on recycled rows: a load started for the row's earlier
                // position would otherwise finish later and put the wrong logo here.
                Picasso.get().cancelRequest(viewHolder.logo);
                viewHolder.logo.setImageDrawable(null);
            }
        }

        viewHolder.pending.setText(actions.get(position));
        viewHolder.payout.setText(""+payouts.get(position));

        if(promos.get(position).equalsIgnoreCase("YES")) {
            viewHolder.halfView.setVisibility(View.VISIBLE);
            // Half the payout, truncated toward zero by the int cast: "25" gives 12.5 and shows
            // 12. A non-numeric payout throws NumberFormatException here.
            double newPayout=(Double.parseDouble(payouts.get(position)))/2;
            int payout = (int) newPayout;
            viewHolder.halfViewAmount.setText(""+payout);
        } else {
            // Hiding the panel explicitly matters, because a recycled row may come from a promo
            // offer.
            viewHolder.halfView.setVisibility(View.GONE);
        }

        viewHolder.amount.setText(titles.get(position));
        return rowView;
    }

    private static class ViewHolder {
        int position;
        TextView time;
        TextView payout;
        TextView amount;
        LinearLayout halfView;
        TextView halfViewAmount;
        TextView pending;
        LinearLayout phoneView;
        ImageView logo;
    }
}
