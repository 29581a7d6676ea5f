/*
 * Builds a full-screen dialog in one of two layouts chosen by dialogType: a value of 1 inflates
 * the one-button layout, and any other value inflates the two-button layout. The host activity or
 * fragment given to the constructor is cast in onAttach to the listener interface that matches
 * dialogType and hasCheckbox. onCreateDialog then wires the buttons to that listener and hands the
 * views to an onShow callback so the host can fill in text. Each button click reports to the
 * listener before dismissing, the dialog closes when the fragment pauses, and the bindings are
 * dropped when the view is destroyed.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.suzus.bvqsu.R;

import utils.AppUtils;
import utils.DeviceUtils;
import utils.DialogUtils;

import bindings.OneButtonDialogBinding;

import ui.DimensionConverter;

import layouts.TwoButtonDialogBinding;

import base.BaseDialogFragment;

/**
 * CustomDialogFragment: A custom dialog with one or two buttons.
 */
public class CustomDialogFragment extends BaseDialogFragment {

    /**
     * Layout selector where 1 means one button and every other value means two. onAttach,
     * onConfigurationChanged and onCreateDialog repeat the same test, so they must stay in
     * agreement.
     */
    public final int dialogType;
    /**
     * Read only when dialogType is 1. It switches the listener to CheckboxListener, shows the
     * title and checkbox, and changes the scroll view padding.
     */
    public final boolean hasCheckbox;
    /**
     * When true, a click on the root view dismisses the dialog with state loss allowed.
     */
    public final boolean dismissOnClick;
    /**
     * Assigned in onCreateDialog. The focus callback of the anonymous Dialog reads this field
     * rather than its own instance.
     */
    public Dialog dialog;
    /**
     * onAttach sets only one of the three listeners, the one matching dialogType and hasCheckbox;
     * the other two stay null.
     */
    public TwoButtonListener twoButtonListener;
    public OneButtonListener oneButtonListener;
    public CheckboxListener checkboxListener;
    /**
     * Only the host passed to the constructor in use is set. onAttach prefers hostActivity
     * whenever it is non-null.
     */
    public Activity hostActivity;
    public Fragment hostFragment;
    /**
     * Only the binding that matches dialogType is inflated; the other one stays null.
     */
    public OneButtonDialogBinding oneButtonBinding;
    public TwoButtonDialogBinding twoButtonBinding;

    /**
     * The host is kept in a field, not in the fragment's Bundle, so it exists only on this
     * instance.
     */
    public CustomDialogFragment(Activity activity, boolean hasCheckbox, int dialogType, boolean dismissOnClick) {
        this.hostActivity = activity;
        this.hasCheckbox = hasCheckbox;
        this.dialogType = dialogType;
        this.dismissOnClick = dismissOnClick;
    }

    public CustomDialogFragment(Fragment fragment, boolean hasCheckbox, int dialogType, boolean dismissOnClick) {
        this.hostFragment = fragment;
        this.hasCheckbox = hasCheckbox;
        this.dialogType = dialogType;
        this.dismissOnClick = dismissOnClick;
    }

    // Interface to allow communication with the hosting activity
    public interface TwoButtonListener {
        void onPositiveClick(DialogFragment dialog);

        void onNegativeClick(DialogFragment dialog);

        /**
         * Called once at the end of onCreateDialog, after the click handlers are set, so the host
         * can set texts and styles on the views it receives.
         */
        void onShowTwoButtons(DialogFragment dialog, TextView title, Button positiveButton, Button negativeButton);
    }

    public interface OneButtonListener {
        void onOneButtonClick(DialogFragment dialog);

        /**
         * The body argument receives the layout's header view.
         */
        void onShowOneButton(DialogFragment dialog, TextView body, Button positiveButton);
    }

    public interface CheckboxListener {
        void onCheckboxClick(DialogFragment dialog, CheckBox checkBox);

        /**
         * Receives title, then header as body, plus the same checkbox that onCheckboxClick later
         * passes back.
         */
        void onShowCheckboxDialog(DialogFragment dialog, TextView title, TextView body, CheckBox checkBox, Button positiveButton);
    }

    // Override the Fragment.onAttach() method to instantiate the NoticeDialogListener
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Verify that the host activity implements the callback interface
        try {
            // Instantiate the listener so we can send events to the host
            if (dialogType == 1) {
                // When dialogType is 1, hasCheckbox decides whether the host must implement
                // CheckboxListener or OneButtonListener.
                if (hostActivity != null) {
                    if (hasCheckbox) {
                        this.checkboxListener = (CheckboxListener) this.hostActivity;
                    } else {
                        this.oneButtonListener = (OneButtonListener) this.hostActivity;
                    }
                } else {
                    if (hasCheckbox) {
                        this.checkboxListener = (CheckboxListener) this.hostFragment;
                    } else {
                        this.oneButtonListener = (OneButtonListener) this.hostFragment;
                    }
                }
            } else {
                // Any type other than 1 requires TwoButtonListener, and hasCheckbox is not
                // consulted here.
                if (hostActivity != null) {
                    this.twoButtonListener = (TwoButtonListener) this.hostActivity;
                } else {
                    this.twoButtonListener = (TwoButtonListener) this.hostFragment;
                }
            }

        } catch (ClassCastException e) {
            // The hosting activity doesn't implement the interface, throw exception
            throw new ClassCastException(context.toString() + " must implement NoticeDialogListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both are cleared so the fragment holds no views after they are destroyed.
        oneButtonBinding = null;
        twoButtonBinding = null;
    }


    @Override
    public void onPause() {
        super.onPause();

        // The dialog does not outlive a pause of its host. To bring it back, a new instance must
        // be shown.
        dismiss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The inherited refreshLayout runs first. Orientation is then reapplied to the root of
        // whichever binding dialogType selects.
        refreshLayout();

        if (dialogType == 1) {
            AppUtils.applyOrientation(oneButtonBinding.getRoot(), newConfig.orientation);
        } else {
            AppUtils.applyOrientation(twoButtonBinding.getRoot(), newConfig.orientation);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Build the dialog
        dialog = new Dialog(requireContext(), R.style.PopupDialogStyle) {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);
                // On TV devices immersive mode is reapplied on every focus gain, so it comes back
                // after anything that took focus away.
                if (hasFocus && DeviceUtils.isTv()) {
                    DialogUtils.applyImmersive(dialog);
                }
            }
        };

        // Window setup runs first. The MATCH_PARENT size and the content view are applied after
        // it.
        DialogUtils.setupWindow(getActivity(), dialog);
        if (dialogType == 1) {
            // One button dialog
            oneButtonBinding = OneButtonDialogBinding.inflate(LayoutInflater.from(dialog.getContext()));
            // Inflating from the dialog's context gives the views the PopupDialogStyle theme.
            dialog.setContentView(oneButtonBinding.getRoot());
        } else {
            // Two button dialog
            twoButtonBinding = TwoButtonDialogBinding.inflate(LayoutInflater.from(dialog.getContext()));
            dialog.setContentView(twoButtonBinding.getRoot());
        }
        // Calc bounds
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // Apply the right orientation
        if (dialogType == 1) {
            // Orientation is applied here from the current configuration, and again in
            // onConfigurationChanged with the new one.
            AppUtils.applyOrientation(oneButtonBinding.getRoot(), getResources().getConfiguration().orientation);
        } else {
            AppUtils.applyOrientation(twoButtonBinding.getRoot(), getResources().getConfiguration().orientation);
        }

        // Dismiss the dialog when clicking the empty area
        if (dismissOnClick) {
            if (dialogType == 1) {
                // The listener sits on the root, so clicks that child views handle themselves do
                // not reach it. dismissAllowingStateLoss lets it close even after state has been
                // saved.
                oneButtonBinding.getRoot().setOnClickListener(v -> dismissAllowingStateLoss());
            } else {
                twoButtonBinding.getRoot().setOnClickListener(v -> dismissAllowingStateLoss());
            }
        }

        // Set button listeners
        if (dialogType == 1) {

            if (hasCheckbox) {
                // The checkbox is passed to the host so it can read the checked state before the
                // dialog closes.
                oneButtonBinding.positiveButton.setOnClickListener(v -> {
                    checkboxListener.onCheckboxClick(CustomDialogFragment.this, oneButtonBinding.checkBox);
                    dismiss();
                });
            } else {
                oneButtonBinding.positiveButton.setOnClickListener(v -> {
                    oneButtonListener.onOneButtonClick(CustomDialogFragment.this);
                    dismiss();
                });
            }

            // Initial focus goes to the only button, so key and remote navigation start there.
            oneButtonBinding.positiveButton.requestFocus();
        } else {
            // There are two buttons
            twoButtonBinding.positiveButton.setOnClickListener(v -> {
                this.twoButtonListener.onPositiveClick(CustomDialogFragment.this);
                dismiss();
            });

            twoButtonBinding.negativeButton.setOnClickListener(v -> {
                this.twoButtonListener.onNegativeClick(CustomDialogFragment.this); // Set event listener for dialog
                dismiss(); // Close the dialog
            });

            // The negative button gets initial focus, so a confirm key press without moving focus
            // triggers the negative action.
            twoButtonBinding.negativeButton.requestFocus();
        }

        // Configure the one button layout
        if (dialogType == 1) {
            if (hasCheckbox) {
                // In the checkbox variant, the title and checkbox are visible and the scroll view
                // padding is 16, 8, 16 and 0 (start, top, end, bottom) through
                // DimensionConverter.toPixels. Without a checkbox, both views are gone and all
                // four sides use 16.
                oneButtonBinding.title.setVisibility(View.VISIBLE);
                oneButtonBinding.checkBox.setVisibility(View.VISIBLE);
                // Update paddings
                oneButtonBinding.scrollView.setPaddingRelative(
                        DimensionConverter.toPixels(dialog.getContext(), 16),
                        DimensionConverter.toPixels(dialog.getContext(), 8),
                        DimensionConverter.toPixels(dialog.getContext(), 16),
                        DimensionConverter.toPixels(dialog.getContext(), 0));
            } else {
                oneButtonBinding.title.setVisibility(View.GONE);
                oneButtonBinding.checkBox.setVisibility(View.GONE);
                // Update paddings
                oneButtonBinding.scrollView.setPaddingRelative(
                        DimensionConverter.toPixels(dialog.getContext(), 16),
                        DimensionConverter.toPixels(dialog.getContext(), 16),
                        DimensionConverter.toPixels(dialog.getContext(), 16),
                        DimensionConverter.toPixels(dialog.getContext(), 16));
            }
        }

        // Start listening
        if (dialogType == 1) {
            if (hasCheckbox) {
                // The onShow callbacks run last, after visibility, padding and click handlers are
                // set, so the host can override any of them.
                this.checkboxListener.onShowCheckboxDialog(
                        CustomDialogFragment.this,
                        oneButtonBinding.title,
                        oneButtonBinding.header,
                        oneButtonBinding.checkBox,
                        oneButtonBinding.positiveButton
                );
            } else {
                this.oneButtonListener.onShowOneButton(
                        CustomDialogFragment.this,
                        oneButtonBinding.header,
                        oneButtonBinding.positiveButton
                );
            }
        } else {
            // In the two-button variant, title is the only text view handed to the host.
            this.twoButtonListener.onShowTwoButtons(
                    CustomDialogFragment.this,
                    twoButtonBinding.title,
                    twoButtonBinding.positiveButton,
                    twoButtonBinding.negativeButton
            );
        }

        return dialog;
    }
}
