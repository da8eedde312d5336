/*
 * Fragment that only inflates the videodescription layout.
 */
package earn.free.bitcoin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Describes the video task.
 */
public class VideoDescription extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false: the fragment manager adds the view to the container.
        return inflater.inflate(R.layout.videodescription, container, false);
    }
}
