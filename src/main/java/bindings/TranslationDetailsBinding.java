/*
 * Inflates the translation details layout and resolves its name, description, scroll view, quality
 * texts, separator and close button once. Both root and the private rootView hold the same top
 * FrameLayout, so code may use either.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.suzus.bvqsu.R;

/** View binding of translation_details. */
public final class TranslationDetailsBinding {

    private final FrameLayout rootView;
    /**
     * The same view as rootView, reachable as a public field as well as through getRoot().
     */
    public final FrameLayout root;
    public final TextView name;
    public final TextView description;
    public final ScrollView scrollView;
    public final TextView qualityTitle;
    public final TextView qualityDescription;
    public final View separator;
    public final Button closeButton;

    private TranslationDetailsBinding(FrameLayout rootView) {
        this.rootView = rootView;
        root = rootView;
        name = rootView.findViewById(R.id.name);
        description = rootView.findViewById(R.id.description);
        scrollView = rootView.findViewById(R.id.scroll_view);
        qualityTitle = rootView.findViewById(R.id.quality_title);
        qualityDescription = rootView.findViewById(R.id.quality_description);
        separator = rootView.findViewById(R.id.separator);
        closeButton = rootView.findViewById(R.id.close_button);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static TranslationDetailsBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the top view's layout attributes are not applied until the caller
        // attaches getRoot(); the cast throws unless the layout's top view is a FrameLayout.
        View root = inflater.inflate(R.layout.translation_details, null, false);
        return new TranslationDetailsBinding((FrameLayout) root);
    }
}
