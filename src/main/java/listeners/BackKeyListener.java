/*
 * Consumes both the press and the release of the back key, and dismisses only on the release, so
 * one back press closes the dialog once.
 */
package listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

/** Closes the fragment's dialog when the back key is released. */
public class BackKeyListener implements DialogInterface.OnKeyListener {

    private final DialogFragment fragment;

    public BackKeyListener(DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Other keys return false, so the dialog handles them as usual.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            fragment.dismiss();
        }
        return true;
    }
}
