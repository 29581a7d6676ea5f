/*
 * Inflates the two-button dialog layout and looks up its title and its positive and negative
 * buttons once, exposing them as final fields with the top FrameLayout behind getRoot().
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.suzus.bvqsu.R;

/** View binding of two_button_dialog. */
public final class TwoButtonDialogBinding {

    private final FrameLayout rootView;
    public final TextView title;
    public final Button positiveButton;
    public final Button negativeButton;

    private TwoButtonDialogBinding(FrameLayout rootView) {
        this.rootView = rootView;
        title = rootView.findViewById(R.id.title);
        positiveButton = rootView.findViewById(R.id.positive_button);
        negativeButton = rootView.findViewById(R.id.negative_button);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static TwoButtonDialogBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the caller attaches getRoot() itself; throws
        // ClassCastException unless the top view is a FrameLayout.
        View root = inflater.inflate(R.layout.two_button_dialog, null, false);
        return new TwoButtonDialogBinding((FrameLayout) root);
    }
}
