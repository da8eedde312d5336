/*
 * Fragment whose only view is a container layout; replaceFragment swaps the child fragment inside
 * it through the child fragment manager, optionally on the back stack.
 */
package earn.free.bitcoin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Holds one child fragment in its own container, which replaceFragment swaps.
 */
public class BaseContainerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.container_fragment, container, false);
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (addToBackStack) {
            // Added before replace so that back pops this replacement, restoring the previous
            // child.
            transaction.addToBackStack(null);
        }
        transaction.replace(R.id.container_framelayout, fragment);
        transaction.commit();
        // Runs the commit at once, so the new child is attached before this method returns.
        getChildFragmentManager().executePendingTransactions();
    }
}
