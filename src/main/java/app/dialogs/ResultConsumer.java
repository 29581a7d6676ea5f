package app.dialogs;

import android.view.View;

import io.reactivex.rxjava3.functions.Consumer;

/** Shows the loaded details of a VideoDetailsFragment; runs on the main thread. */
public class ResultConsumer implements Consumer<Object> {

    private final VideoDetailsFragment fragment;

    public ResultConsumer(VideoDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object details) {
        // The answer may arrive after the dialog's view is gone.
        if (fragment.binding == null) {
            return;
        }
        // The spinner is swapped for the text views before binding, so they show even when the
        // details came back empty.
        fragment.binding.popupVideoLoadingView.setVisibility(View.GONE);
        fragment.binding.popupVideoGenreDescription.setVisibility(View.VISIBLE);
        fragment.binding.popupVideoDescriptionScrollview.setVisibility(View.VISIBLE);
        VideoDetailsFragment.bindDetails(fragment, details);
    }
}
