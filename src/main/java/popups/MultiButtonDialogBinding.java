/*
 * Inflates the multi-button dialog layout and looks up its two buttons once, exposing them as
 * final fields, with getRoot() returning the top FrameLayout.
 */
package popups;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.suzus.bvqsu.R;

/** View binding of multi_button_dialog. */
public final class MultiButtonDialogBinding {

    private final FrameLayout rootView;
    public final Button buttonOne;
    public final Button buttonTwo;

    private MultiButtonDialogBinding(FrameLayout rootView) {
        this.rootView = rootView;
        buttonOne = rootView.findViewById(R.id.button_one);
        buttonTwo = rootView.findViewById(R.id.button_two);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static MultiButtonDialogBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the caller attaches getRoot(); the cast throws unless the
        // layout's top view is a FrameLayout.
        View root = inflater.inflate(R.layout.multi_button_dialog, null, false);
        return new MultiButtonDialogBinding((FrameLayout) root);
    }
}
