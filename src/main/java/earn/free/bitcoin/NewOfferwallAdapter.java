/*
 * Turns six parallel string lists into offer rows, each showing a title, an action text, a payout
 * prefixed with "+", and a logo loaded by Picasso. The row count comes from titles. getView reads
 * entry position of titles, actions, payouts and photourls, so each of those lists must be at
 * least as long as titles. Recycled row views keep their child views in a ViewHolder stored as the
 * view's tag. A nested AsyncTask can also fetch a bitmap over the network and set it on an
 * ImageView.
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

public class NewOfferwallAdapter extends ArrayAdapter<String> {

    private ArrayList<String> titles;
    private ArrayList<String> offerids;
    private ArrayList<String> links;
    private ArrayList<String> photourls;
    private ArrayList<String> actions;
    private ArrayList<String> payouts;
    private Context context;


    public NewOfferwallAdapter(Context context, int textViewResourceId,
                               ArrayList<String> titles, ArrayList<String> offerids, ArrayList<String> links, ArrayList<String> photourls,
                               ArrayList<String> actions, ArrayList<String> payouts) {
        // titles becomes the ArrayAdapter's backing list, and getCount is overridden to return
        // that same size.
        super(context, textViewResourceId, titles);
        this.titles = titles;
        this.offerids = offerids;
        this.links = links;
        this.context = context;
        this.photourls = photourls;
        this.actions = actions;
        this.payouts = payouts;
    }

    /**
     * Caches a row's child views so a recycled row skips findViewById; getView fills in only
     * amount, pending, logo and payout.
     */
    private static class ViewHolder {
        TextView amount;
        TextView time;
        TextView pending;
        ImageView logo;
        LinearLayout phoneView;
        TextView payout;
        int position;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A row is inflated only when the ListView has no recycled view to hand back; otherwise
        // the holder stored in the tag here is reused.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.offerwallrow, null);

            holder = new ViewHolder();
            holder.amount = (TextView) convertView.findViewById(R.id.amount);
            holder.pending = (TextView) convertView.findViewById(R.id.pending);
            holder.logo = (ImageView) convertView.findViewById(R.id.imageView1);
            holder.payout = (TextView) convertView.findViewById(R.id.payoutvalue);
            holder.position = position;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        String nopayout = context.getString(R.string.NOVALUEPAYOUT);


        // Spaces are percent-encoded so the URL can be loaded. Values of 10 characters or fewer,
        // such as an empty one, start no image load and leave the logo empty.
        String url = photourls.get(position).replace(" ","%20");
        if (url != null && url.length() > 10) {
            if (holder.logo != null) {
                Picasso.get()
                        .load(url)
                        .error(R.drawable.ic_launcher)
                        .into(holder.logo);
            }
        } else if (holder.logo != null) {
            // A recycled row may still have a pending load for an earlier position's logo.
            // Cancelling it stops that image from landing in this row after the row is cleared.
            Picasso.get().cancelRequest(holder.logo);
            holder.logo.setImageDrawable(null);
        }

        holder.pending.setText(actions.get(position));
        // A payout of "50" shows as "+50".
        holder.payout.setText("+" + payouts.get(position));
        holder.amount.setText(titles.get(position));


        return convertView;
    }


    /**
     * Downloads one image on a background thread and sets it on the given ImageView back on the UI
     * thread.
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
                // On any failure icon stays null, so onPostExecute clears the image.
                e.printStackTrace();
            }
            return icon;
        }

        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }
}
