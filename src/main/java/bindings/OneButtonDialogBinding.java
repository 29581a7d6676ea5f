/*
 * Inflates the one-button dialog layout and looks up its title, header, check box, scroll view and
 * positive button once, so callers read these views through final fields instead of repeated
 * lookups, with the top FrameLayout behind getRoot().
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.suzus.bvqsu.R;

/** View binding of one_button_dialog. */
public final class OneButtonDialogBinding {

    private final FrameLayout rootView;
    public final TextView title;
    public final TextView header;
    public final CheckBox checkBox;
    public final ScrollView scrollView;
    public final Button positiveButton;

    private OneButtonDialogBinding(FrameLayout rootView) {
        this.rootView = rootView;
        title = rootView.findViewById(R.id.title);
        header = rootView.findViewById(R.id.header);
        checkBox = rootView.findViewById(R.id.check_box);
        scrollView = rootView.findViewById(R.id.scroll_view);
        positiveButton = rootView.findViewById(R.id.positive_button);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static OneButtonDialogBinding inflate(LayoutInflater inflater) {
        // With no parent the view is not attached, so the caller must attach getRoot() itself; the
        // cast throws unless the layout's top view is a FrameLayout.
        View root = inflater.inflate(R.layout.one_button_dialog, null, false);
        return new OneButtonDialogBinding((FrameLayout) root);
    }
}
