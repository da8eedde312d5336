/*
 * Horizontal LinearLayout of equal-width buttons. addButtons appends buttons, and each one's click
 * selects it by child index and reports that index to the listener, if one is set. Selection is
 * shown through setSelected and a background color.
 */
package earn.free.bitcoin;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A row of side-by-side segments; the tapped one shows as selected and is reported by index.
 */
public class SegmentedButton extends LinearLayout {

	public interface OnClickListenerSegmentedButton {
		void onClick(int index);
	}

	OnClickListenerSegmentedButton listener;

	public SegmentedButton(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public SegmentedButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void clearButtons() {
		removeAllViews();
	}

	public void addButtons(String... titles) {
		for (String title : titles) {
			// The index is the child count before this button is added, so a second addButtons
			// call continues the numbering. For example, after two buttons the next one gets 2;
			// clearButtons starts again from 0.
			final int index = getChildCount();
			Button button = new Button(getContext());
			button.setText(title);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					select(index);
					if (listener != null) {
						listener.onClick(index);
					}
				}
			});
			// A width of 0 with weight 1 splits the row evenly between all segments.
			addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// Every addButtons call selects the first segment again without calling the listener.
		select(0);
	}

	public void setOnClickListener(OnClickListenerSegmentedButton listener) {
		this.listener = listener;
	}

	void select(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.setSelected(i == index);
			// The selected segment gets the blue color and every other segment gets light gray, so
			// exactly one shows as selected when the index is in range.
			child.setBackgroundColor(i == index ? Color.parseColor("#19a3ef") : Color.LTGRAY);
		}
	}
}
