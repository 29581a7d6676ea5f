package app.dialogs;

import android.view.View;

/** Closes a VideoDetailsFragment: which 1 is its close button, 0 the empty area around the box. */
public class ButtonClickListener implements View.OnClickListener {

    private final VideoDetailsFragment fragment;
    private final int which;

    public ButtonClickListener(VideoDetailsFragment fragment, int which) {
        this.fragment = fragment;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        // The close button still closes after the host's state is saved. The empty area uses a
        // plain dismiss.
        if (which == 1) {
            fragment.dismissAllowingStateLoss();
        } else {
            fragment.dismiss();
        }
    }
}
