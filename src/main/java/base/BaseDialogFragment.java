package base;

import android.app.Dialog;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

/**
 * The app's dialog base: refreshLayout() lays the dialog's window out again after a configuration
 * change.
 */
public class BaseDialogFragment extends DialogFragment {

    /** Lays the dialog's window out again for the new configuration. */
    public void refreshLayout() {
        Dialog dialog = getDialog();
        // There is no dialog before it is created or after teardown, and a dialog may lack a
        // window; in those cases nothing happens.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }
}
