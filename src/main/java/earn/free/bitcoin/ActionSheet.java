/*
 * Bottom sheet built as a DialogFragment: the Builder fills a fresh sheet's fields, and show
 * commits it under the tag "actionSheet". onCreateDialog turns the titles into a column of
 * buttons, with cancel last. Whichever way the dialog closes, onDismiss reports it to the
 * listener, and isCancel tells a cancel apart from a chosen button.
 */
package earn.free.bitcoin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A sheet of buttons shown from the bottom of the screen: the other buttons, then cancel.
 */
public class ActionSheet extends DialogFragment {

	public interface ActionSheetListener {
		void onDismiss(ActionSheet actionSheet, boolean isCancel);

		void onOtherButtonClick(ActionSheet actionSheet, int index);
	}

	String cancelTitle;
	String[] otherTitles;
	boolean cancelableOutside;
	ActionSheetListener listener;
	/**
	 * Starts true and is set false only by an other-button click, so the cancel button, a touch
	 * outside and the back key all reach the listener as a cancel.
	 */
	boolean isCancel = true;

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(fragmentManager);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Views are built with the activity's context; the builder's context may be the application's.
		Dialog dialog = new Dialog(requireActivity());
		LinearLayout column = new LinearLayout(requireActivity());
		column.setOrientation(LinearLayout.VERTICAL);
		// otherTitles and listener must be set before show: this loop reads the array's length,
		// and the clicks and onDismiss call the listener without a null check. Index i is the
		// title's position in setOtherButtonTitles.
		for (int i = 0; i < otherTitles.length; i++) {
			final int index = i;
			Button button = new Button(requireActivity());
			button.setText(otherTitles[i]);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Set before dismiss, because dismiss leads to onDismiss, which reads this
					// flag.
					isCancel = false;
					listener.onOtherButtonClick(ActionSheet.this, index);
					dismiss();
				}
			});
			column.addView(button);
		}
		Button cancel = new Button(requireActivity());
		cancel.setText(cancelTitle);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		column.addView(cancel);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(column);
		// Only touches outside the window are governed here; the back key still cancels.
		dialog.setCanceledOnTouchOutside(cancelableOutside);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		listener.onDismiss(this, isCancel);
	}

	public static class Builder {
		FragmentManager fragmentManager;
		/**
		 * Each Builder owns one sheet, so the setters write straight into the fragment that show
		 * displays.
		 */
		ActionSheet sheet = new ActionSheet();

		Builder(FragmentManager fragmentManager) {
			this.fragmentManager = fragmentManager;
		}

		public Builder setCancelButtonTitle(String title) {
			sheet.cancelTitle = title;
			return this;
		}

		public Builder setOtherButtonTitles(String... titles) {
			sheet.otherTitles = titles;
			return this;
		}

		public Builder setCancelableOnTouchOutside(boolean cancelable) {
			sheet.cancelableOutside = cancelable;
			return this;
		}

		public Builder setListener(ActionSheetListener listener) {
			sheet.listener = listener;
			return this;
		}

		public ActionSheet show() {
			sheet.show(fragmentManager, "actionSheet");
			return sheet;
		}
	}
}
