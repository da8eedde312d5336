/*
 * Turns three parallel lists of balance history (times, amounts and types) into list rows, reusing
 * recycled rows through a ViewHolder. Each row shows the time, a source label derived from the
 * type, and the amount as a whole number with a plus sign.
 */
package earn.free.bitcoin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class BalanceAdapter extends ArrayAdapter<String> {
    private ArrayList<String> times, amounts, types;
    private Context context;

    public BalanceAdapter (Context context, int resource, ArrayList<String> objects, ArrayList<String> amounts, ArrayList<String> types) {
        super(context, resource, objects);
        this.times = objects;
        this.amounts = amounts;
        this.types = types;
        this.context = context;
    }

    @Override
    public int getCount(){
        // Sized by times only, so amounts and types must have at least as many entries.
        return times.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // reuse views
        ViewHolder viewHolder;
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.balancerow, null);
            // configure view holder
            viewHolder = new ViewHolder();
            viewHolder.time = (TextView)rowView.findViewById(R.id.time);
            viewHolder.from =  (TextView)rowView.findViewById(R.id.from);
            viewHolder.change =  (TextView)rowView.findViewById(R.id.change);
            // Recorded at creation only; reuse does not update it.
            viewHolder.position = position;
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        viewHolder.time.setText(times.get(position));

        // Two pairs of type names each map to one localized label, matched ignoring case; any
        // other type is shown as received.
        if(types.get(position).equalsIgnoreCase("Fyber") || types.get(position).equalsIgnoreCase("Adxmi")) {
            String string=context.getString(R.string.fyberTask);

            viewHolder.from.setText(string);
        } else if(types.get(position).equalsIgnoreCase("AdGem") || types.get(position).equalsIgnoreCase("AdGate")) {
            String string=context.getString(R.string.adxmiTask);

            viewHolder.from.setText(string);
        } else {
            viewHolder.from.setText(types.get(position));
        }

        // The amount is parsed as a double and truncated, e.g. "12.9" shows "+12". A non-numeric
        // amount throws NumberFormatException.
        double ammount=Double.parseDouble(amounts.get(position));

        int value=(int)ammount;

        viewHolder.change.setText("+"+value);

        return rowView;
    }

    static class ViewHolder {
        int position;
        TextView time;
        TextView from;
        TextView change;
        LinearLayout phoneView;
    }
}
