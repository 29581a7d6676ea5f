/*
 * Exercises CustomDialogFragment and MultiButtonDialogFragment under Robolectric, with a
 * HostActivity that records every callback. Each test shows a dialog, clicks views on its binding,
 * and then checks the recorded calls and whether the fragment manager still holds the dialog's
 * tag. The tests pin down which views the host receives on show, their visibility and scroll
 * padding, which button of the two-button dialog has focus, and that a host lacking the listener
 * interfaces fails when the dialog is shown.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogFragmentTest {

    private HostActivity host;

    @Before
    public void setUp() {
        // Each test gets a fresh resumed host, so its calls list starts empty and shown starts
        // null.
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    private void show(DialogFragment dialog) {
        dialog.show(host.getSupportFragmentManager(), "dialog");
        // Running the main looper lets the show transaction commit, so the dialog's binding fields
        // can be read afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean closed() {
        // Dismissal is committed asynchronously, so the looper runs before the lookup; null means
        // the dialog is gone.
        shadowOf(Looper.getMainLooper()).idle();
        return host.getSupportFragmentManager().findFragmentByTag("dialog") == null;
    }

    @Test
    public void oneButtonDialogCallsHostThenCloses() {
        // The arguments are read here as host, check box flag, button kind and dismissOnClick;
        // kind 1 builds the one-button layout.
        CustomDialogFragment dialog = new CustomDialogFragment(host, false, 1, false);
        show(dialog);

        assertEquals(Arrays.asList(dialog.oneButtonBinding.header, dialog.oneButtonBinding.positiveButton), host.shown);
        assertEquals(View.GONE, dialog.oneButtonBinding.title.getVisibility());
        assertEquals(View.GONE, dialog.oneButtonBinding.checkBox.getVisibility());
        View scroll = dialog.oneButtonBinding.scrollView;
        // With no title and no check box the scroll view gets 16 on every side, against 16, 8, 16,
        // 0 in the check box case.
        assertEquals(Arrays.asList(16, 16, 16, 16), Arrays.asList(scroll.getPaddingStart(), scroll.getPaddingTop(),
                scroll.getPaddingEnd(), scroll.getPaddingBottom()));

        dialog.oneButtonBinding.getRoot().performClick();
        assertFalse("without dismissOnClick the empty area keeps it", closed());

        // The positive button both reports to the host and dismisses the dialog.
        dialog.oneButtonBinding.positiveButton.performClick();
        assertEquals(Arrays.asList("oneButton"), host.calls);
        assertTrue(closed());
    }

    @Test
    public void emptyAreaClosesWithDismissOnClick() {
        CustomDialogFragment dialog = new CustomDialogFragment(host, false, 1, true);
        show(dialog);

        dialog.oneButtonBinding.getRoot().performClick();
        assertTrue(closed());
        // A click on the empty area dismisses the dialog without any host callback.
        assertTrue(host.calls.isEmpty());
    }

    @Test
    public void checkboxDialogHandsCheckedBoxBeforeClosing() {
        CustomDialogFragment dialog = new CustomDialogFragment(host, true, 1, false);
        show(dialog);

        assertEquals(Arrays.asList(dialog.oneButtonBinding.title, dialog.oneButtonBinding.header,
                dialog.oneButtonBinding.checkBox, dialog.oneButtonBinding.positiveButton), host.shown);
        assertEquals(View.VISIBLE, dialog.oneButtonBinding.title.getVisibility());
        assertEquals(View.VISIBLE, dialog.oneButtonBinding.checkBox.getVisibility());
        View scroll = dialog.oneButtonBinding.scrollView;
        assertEquals(Arrays.asList(16, 8, 16, 0), Arrays.asList(scroll.getPaddingStart(), scroll.getPaddingTop(),
                scroll.getPaddingEnd(), scroll.getPaddingBottom()));

        // The box is checked before the click, so checkedOnClick shows that the host receives the
        // check box in its current state.
        dialog.oneButtonBinding.checkBox.setChecked(true);
        dialog.oneButtonBinding.positiveButton.performClick();
        assertEquals(Arrays.asList("checkbox"), host.calls);
        assertTrue(host.checkedOnClick);
        assertTrue(closed());
    }

    @Test
    public void twoButtonDialogReachesBothCallbacks() {
        CustomDialogFragment dialog = new CustomDialogFragment(host, false, 2, false);
        show(dialog);

        assertEquals(Arrays.asList(dialog.twoButtonBinding.title, dialog.twoButtonBinding.positiveButton,
                dialog.twoButtonBinding.negativeButton), host.shown);
        // The negative button holds focus once the dialog is shown.
        assertTrue(dialog.twoButtonBinding.negativeButton.isFocused());
        dialog.twoButtonBinding.positiveButton.performClick();
        assertTrue(closed());

        // Kind 0 also builds the two-button layout; the same host's calls list then holds both
        // callbacks in click order.
        dialog = new CustomDialogFragment(host, false, 0, false);
        show(dialog);
        dialog.twoButtonBinding.negativeButton.performClick();
        assertTrue(closed());
        assertEquals(Arrays.asList("positive", "negative"), host.calls);
    }

    /**
     * A Fragment host that counts positive clicks, showing that MultiButtonDialogFragment calls
     * back a fragment passed to its constructor.
     */
    public static class ListenerFragment extends Fragment implements MultiButtonDialogFragment.MultiButtonListener {
        int clicks;

        @Override
        public void onPositiveClick(DialogFragment dialog) {
            clicks++;
        }

        @Override
        public void onNegativeClick(DialogFragment dialog) {
        }

        @Override
        public void onButtonsReady(android.widget.Button buttonOne, android.widget.Button buttonTwo) {
        }
    }

    @Test
    public void fragmentHostGetsCallbacksAndOtherHostsFailOnAttach() {
        ListenerFragment fragment = new ListenerFragment();
        // commitNow adds the host fragment synchronously, so it is attached before the dialog is
        // shown.
        host.getSupportFragmentManager().beginTransaction().add(fragment, "host").commitNow();
        MultiButtonDialogFragment dialog = new MultiButtonDialogFragment(fragment);
        show(dialog);
        // buttonOne leads to onPositiveClick, which the count reaching 1 shows.
        dialog.binding.buttonOne.performClick();
        assertEquals(1, fragment.clicks);
        assertTrue(closed());

        // A fragment without the listener interfaces fails when the dialog attaches, with the
        // ClassCastException thrown synchronously out of showNow.
        ClassCastException e = assertThrows(ClassCastException.class, () ->
                new CustomDialogFragment(fragment, false, 2, false).showNow(host.getSupportFragmentManager(), "d"));
        assertTrue(e.getMessage().endsWith("must implement NoticeDialogListener"));
    }
}
