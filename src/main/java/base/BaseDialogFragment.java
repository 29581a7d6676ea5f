package base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

/**
 * The app's dialog base: joins the short lifecycle names that the dialogs use to DialogFragment's
 * real members.
 */
public class BaseDialogFragment extends DialogFragment {

    /** Lays the dialog's window out again for the new configuration. */
    public void v0() {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    public Context l() {
        return requireContext();
    }

    public Activity i() {
        return getActivity();
    }

    public Resources F() {
        return getResources();
    }
}
