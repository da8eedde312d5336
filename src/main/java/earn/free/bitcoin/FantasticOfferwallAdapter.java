/*
 * Binds eight parallel string lists describing offers to the rows of a list view, where index i in
 * every list describes one offer. The titles list sets the row count and is handed to the
 * ArrayAdapter base, so each of the other lists read in getView needs at least as many entries as
 * titles. getView inflates a row only when no recycled view is given and caches its child views in
 * a ViewHolder stored as the view's tag. It then fills the logo through Picasso, the action and
 * payout texts, and a half-payout strip shown only for promoted offers.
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

public class FantasticOfferwallAdapter extends ArrayAdapter<String> {
    private Context context;
    private ArrayList<String> titles;
    private ArrayList<String> offerids;
    private ArrayList<String> links;
    private ArrayList<String> photourls;
    private ArrayList<String> actions;
    private ArrayList<String> payouts;
    private ArrayList<String> adnetworks;
    private ArrayList<String> promos;



    /**
     * The lists are kept as the same objects the caller passed, so later edits by the caller
     * change what getView reads for each position.
     */
    public FantasticOfferwallAdapter(Context context, int resource, ArrayList<String> titles, ArrayList<String> offerids, ArrayList<String> links, ArrayList<String> photourls, ArrayList<String> actions, ArrayList<String> payouts, ArrayList<String> adnetworks, ArrayList<String> promos) {
        super(context, resource, titles);

        this.titles = titles;
        this.offerids = offerids;
        this.links = links;
        this.context = context;
        this.photourls = photourls;
        this.actions = actions;
        this.payouts = payouts;
        this.adnetworks = adnetworks;
        this.promos = promos;


    }




    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a brand-new row is inflated and searched with findViewById; a recycled row reuses
        // the holder from its tag. Inflating with a null parent means the row root's layout params
        // from XML are not resolved against the list.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.offerwallrow, null);


            viewHolder = new ViewHolder();
            viewHolder.halfView = (LinearLayout) convertView.findViewById(R.id.halfView);
            viewHolder.amount = (TextView) convertView.findViewById(R.id.amount);
            viewHolder.halfViewAmount = (TextView) convertView.findViewById(R.id.halfViewValue);
            viewHolder.pending = (TextView) convertView.findViewById(R.id.pending);
            viewHolder.logo = (ImageView) convertView.findViewById(R.id.imageView1);
            viewHolder.payout = (TextView) convertView.findViewById(R.id.payoutvalue);
            viewHolder.position = position;
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Spaces are percent-encoded before loading, so "a b.png" becomes "a%20b.png".
        String photourl = photourls.get(position).replace(" ", "%20");


            // Only URLs longer than 10 characters go to Picasso; others leave the logo empty. If
            // that load fails, the launcher icon is shown.
            if (photourl != null && photourl.length() > 10) {
                if (viewHolder.logo != null)
                    Picasso.get()
                            .load(photourl)
                            .error(R.drawable.ic_launcher)
                            .into(viewHolder.logo);

            } else if (viewHolder.logo != null) {
                // Recycled rows may still carry an earlier row's image or a pending load, so the
                // request is cancelled and the drawable cleared before reuse.
                Picasso.get().cancelRequest(viewHolder.logo);
                viewHolder.logo.setImageDrawable(null);
            }





        viewHolder.pending.setText(actions.get(position));
        viewHolder.payout.setText("+" + payouts.get(position));

        // "YES" in any letter case, such as "yes", shows the strip; every other value hides it.
        // The explicit GONE matters because a recycled row may still have it visible.
        if (promos.get(position).equalsIgnoreCase("YES")) {
            viewHolder.halfView.setVisibility(View.VISIBLE);
            // The half payout is truncated toward zero: a payout of "25" gives 12.5, cast to 12,
            // shown as "+12". A payout that is not a number makes parseDouble throw
            // NumberFormatException.
            viewHolder.halfViewAmount.setText("+" + String.valueOf((int) (Double.parseDouble(payouts.get(position)) / 2.0)));

        } else {
            viewHolder.halfView.setVisibility(View.GONE);
        }

        viewHolder.amount.setText(titles.get(position));


        return convertView;
    }

    @Override
    public int getCount() {
        // The row count follows titles alone, so a shorter companion list throws
        // IndexOutOfBoundsException when that row is bound.
        return titles.size();
    }


    /**
     * Fetches one bitmap from the first URL on a background thread and sets it on the given
     * ImageView on the main thread; on any exception the result is null, which clears the image.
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


    /**
     * Child views of one row, looked up once and kept as that row view's tag.
     */
    private static class ViewHolder {
        LinearLayout halfView;
        TextView amount;
        TextView halfViewAmount;
        TextView time;
        TextView pending;
        ImageView logo;
        TextView payout;
        int position;
        LinearLayout phoneView;
    }
}
