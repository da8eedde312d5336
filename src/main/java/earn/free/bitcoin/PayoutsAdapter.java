/*
 * Binds payout history rows, drawing each row's amount, email, time and status from parallel
 * string lists indexed by the same position. The times list is the adapter's backing data and sets
 * the row count, so the other lists read in getView must hold at least as many entries. Row views
 * are recycled, with a ViewHolder kept as the view tag so the child lookups run only once per
 * inflated view.
 */
package earn.free.bitcoin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class PayoutsAdapter extends ArrayAdapter<String> {

    private Context context;
    private ArrayList<String> times;
    private ArrayList<String> amounts;
    private ArrayList<String> pendings;

    private ArrayList<String> statuses;
    private ArrayList<String> currencies;
    private ArrayList<String> emails;
    static class ViewHolder {
        TextView amount;
        TextView email;
        TextView time;
        TextView pending;
        ImageView statusimage;

        /**
         * Records the position the view was first inflated for; it is not updated when the view is
         * recycled.
         */
        int position;
        LinearLayout phoneView;
    }

    public PayoutsAdapter(Context context, int viewResourceId,
                     ArrayList<String> times, ArrayList<String> amounts, ArrayList<String> pendings, ArrayList<String> statuses, ArrayList<String> currencies, ArrayList<String> emails) {
        // times is handed to the superclass as the backing list, and getCount below reads its size
        // too.
        super(context, viewResourceId, times);
        this.times = times;
        this.amounts = amounts;
        this.pendings = pendings;
        this.context = context;
        this.statuses = statuses;
        this.currencies = currencies;
        this.emails = emails;
    }

    @Override
    public View getView(int position, View child, ViewGroup parent) {
        ViewHolder v = null;
        if (child == null) {
            LayoutInflater li = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            child = li.inflate(R.layout.payoutsrow, null);
            v = new ViewHolder();
            v.amount = ((TextView) child
                    .findViewById(R.id.amount));
            v.pending = ((TextView) child
                    .findViewById(R.id.pending));
            v.email = ((TextView) child
                    .findViewById(R.id.email));
            v.statusimage = ((ImageView) child
                    .findViewById(R.id.statusimage));
            v.position = position;
            child.setTag(v);
        } else {
            v = (ViewHolder) child.getTag();
        }

        String payoutS = context.getString(R.string.NOVALUEPAYOUT);

        v.amount.setText(amounts.get(position));
        v.email.setText(emails.get(position));
        // Status codes: 0 is pending, 1 is paid and 2 is failed, each with its icon. Any other
        // code shows the Paid text and leaves the icon unchanged, so a recycled row keeps its
        // earlier one.
        String status = context.getString(R.string.Paid);
        if(statuses.get(position).equalsIgnoreCase("0")){
            status = context.getString(R.string.Pending);
            v.statusimage.setImageResource(R.drawable.stopwatchpayout);
        }else if(statuses.get(position).equalsIgnoreCase("1")){
            status = context.getString(R.string.Paid);
            v.statusimage.setImageResource(R.drawable.success);
        }else if(statuses.get(position).equalsIgnoreCase("2")){
            status = context.getString(R.string.FAILED);
            v.statusimage.setImageResource(R.drawable.stopwatchpayout);
        }
        // A time of 10:30 with status 0 shows "10:30 - " followed by the Pending text.
        v.pending.setText(times.get(position) + " - " + status);

        return child;
    }

    @Override
    public int getCount() {
        // The row count comes only from times, so a shorter amounts, emails or statuses list would
        // throw in getView.
        return times.size();
    }
}
