/*
 * Builds a full-screen dialog with two buttons for a host activity or fragment given to the
 * constructor; onAttach casts that host to MultiButtonListener. onCreateDialog inflates the layout
 * and makes a tap on the root dismiss the dialog. It wires buttonOne to onPositiveClick and
 * buttonTwo to onNegativeClick, each followed by dismiss, and finally calls onButtonsReady so the
 * host can fill in the buttons. The dialog closes when the fragment pauses, and the binding is
 * dropped when the view is destroyed.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.suzus.bvqsu.R;

import utils.AppUtils;
import utils.DeviceUtils;
import utils.DialogUtils;

import popups.MultiButtonDialogBinding;

import base.BaseDialogFragment;

public class MultiButtonDialogFragment extends BaseDialogFragment {

    public Dialog dialog;
    public MultiButtonListener listener;
    /**
     * Only the host from the constructor in use is set. onAttach takes hostActivity when it is
     * non-null, otherwise hostFragment.
     */
    public Activity hostActivity;
    public Fragment hostFragment;
    /**
     * Set in onCreateDialog and cleared in onDestroyView; onConfigurationChanged reads it through
     * getRoot.
     */
    public MultiButtonDialogBinding binding;

    public MultiButtonDialogFragment(Activity activity) {
        this.hostActivity = activity;
    }

    public MultiButtonDialogFragment(Fragment fragment) {
        this.hostFragment = fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Verify that the host activity implements the callback interface
        try {
            // Instantiate the listener so we can send events to the host
            if (hostActivity != null) {
                // A host that does not implement MultiButtonListener raises ClassCastException
                // here, which is rethrown with the context in the message.
                this.listener = (MultiButtonListener) this.hostActivity;
            } else {
                this.listener = (MultiButtonListener) this.hostFragment;
            }
        } catch (ClassCastException e) {
            // The hosting activity doesn't implement the interface, throw exception
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Any pause closes the dialog, so a host must show a new instance to bring it back.
        dismiss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        refreshLayout();

        AppUtils.applyOrientation(binding.getRoot(), newConfig.orientation);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Build the dialog
        dialog = new Dialog(requireContext(), R.style.PopupDialogStyle) {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);
                if (hasFocus && DeviceUtils.isTv()) {
                    DialogUtils.applyImmersive(dialog);
                }
            }
        };

        DialogUtils.setupWindow(getActivity(), dialog);

        // Inflating from the dialog's context gives the views the PopupDialogStyle theme.
        binding = MultiButtonDialogBinding.inflate(LayoutInflater.from(dialog.getContext()));
        dialog.setContentView(binding.getRoot());

        // Calc bounds
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // Apply the right orientation
        AppUtils.applyOrientation(binding.getRoot(), getResources().getConfiguration().orientation);

        // Dismiss the dialog when clicking the empty area
        binding.getRoot().setOnClickListener(v -> dismissAllowingStateLoss());

        // Set button listeners
        binding.buttonOne.setOnClickListener(v -> {
            // The host is notified before dismiss, so it still receives this fragment while the
            // fragment is showing.
            this.listener.onPositiveClick(MultiButtonDialogFragment.this);
            dismiss();
        });

        binding.buttonTwo.setOnClickListener(v -> {
            this.listener.onNegativeClick(MultiButtonDialogFragment.this); // Set event listener for dialog
            dismiss(); // Close the dialog
        });

        // Called after both click handlers are set, so the host receives buttons that are already
        // wired and only needs to set labels or styles.
        this.listener.onButtonsReady(binding.buttonOne, binding.buttonTwo);

        return dialog;
    }

    /**
     * onButtonsReady receives only the two buttons and not the fragment, unlike the click
     * callbacks.
     */
    public interface MultiButtonListener {
        void onPositiveClick(DialogFragment dialog);

        void onNegativeClick(DialogFragment dialog);

        void onButtonsReady(Button buttonOne, Button buttonTwo);
    }
}
