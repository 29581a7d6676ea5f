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

    /**
     * Dismisses the dialog; the commit may lose state when allowStateLoss is set. DialogFragment's
     * dismiss closes the dialog whether or not the call comes from its own onDismiss.
     */
    public void q0(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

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
