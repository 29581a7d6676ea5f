/*
 * A test host activity that implements every listener interface the dialogs need, so any dialog in
 * these tests can attach to it. Click callbacks append a fixed name to calls, show callbacks
 * replace shown with the views in the order they were passed, and the check box callback records
 * whether the box was checked at click time.
 */
package app.dialogs;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A host for the dialogs: records each callback with its arguments. */
public class HostActivity extends FragmentActivity implements CustomDialogFragment.OneButtonListener,
        CustomDialogFragment.CheckboxListener, CustomDialogFragment.TwoButtonListener,
        MultiButtonDialogFragment.MultiButtonListener {

    /**
     * Callback names in call order, kept across every dialog shown on this host.
     */
    public final List<String> calls = new ArrayList<>();
    /**
     * Null until a show callback runs; each show replaces it, so it reflects only the latest
     * dialog.
     */
    public List<Object> shown;
    public boolean checkedOnClick;

    @Override
    public void onOneButtonClick(DialogFragment dialog) {
        calls.add("oneButton");
    }

    @Override
    public void onShowOneButton(DialogFragment dialog, TextView body, Button positiveButton) {
        shown = Arrays.asList(body, positiveButton);
    }

    @Override
    public void onCheckboxClick(DialogFragment dialog, CheckBox checkBox) {
        calls.add("checkbox");
        // Read at click time, before the dialog closes.
        checkedOnClick = checkBox.isChecked();
    }

    @Override
    public void onShowCheckboxDialog(DialogFragment dialog, TextView title, TextView body, CheckBox checkBox,
                                     Button positiveButton) {
        shown = Arrays.asList(title, body, checkBox, positiveButton);
    }

    @Override
    public void onPositiveClick(DialogFragment dialog) {
        calls.add("positive");
    }

    @Override
    public void onNegativeClick(DialogFragment dialog) {
        calls.add("negative");
    }

    @Override
    public void onShowTwoButtons(DialogFragment dialog, TextView title, Button positiveButton, Button negativeButton) {
        shown = Arrays.asList(title, positiveButton, negativeButton);
    }

    @Override
    public void onButtonsReady(Button buttonOne, Button buttonTwo) {
        shown = Arrays.asList(buttonOne, buttonTwo);
    }
}
