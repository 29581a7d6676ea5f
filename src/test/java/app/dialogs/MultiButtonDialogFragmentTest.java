/*
 * Checks that MultiButtonDialogFragment hands its two buttons to the hosting activity when it is
 * shown, and that clicking either button or the empty root closes the dialog. Only the two button
 * clicks reach the host, as "positive" and "negative".
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MultiButtonDialogFragmentTest {

    @Test
    public void buttonsReachHostAndEveryClickCloses() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        FragmentManager manager = host.getSupportFragmentManager();
        MultiButtonDialogFragment dialog = new MultiButtonDialogFragment(host);
        dialog.showNow(manager, "one");
        // The host's shown list must hold exactly these two views, with buttonOne first.
        assertEquals(Arrays.asList(dialog.binding.buttonOne, dialog.binding.buttonTwo), host.shown);
        dialog.binding.buttonOne.performClick();

        dialog = new MultiButtonDialogFragment(host);
        dialog.showNow(manager, "two");
        dialog.binding.buttonTwo.performClick();

        dialog = new MultiButtonDialogFragment(host);
        dialog.showNow(manager, "three");
        // A click on the root closes this dialog without adding a call, so calls ends with two
        // entries, not three.
        dialog.binding.getRoot().performClick();

        // Dismissal commits its fragment transaction asynchronously, so the main looper must run
        // before findFragmentByTag can see that all three dialogs are gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("positive", "negative"), host.calls);
        assertNull(manager.findFragmentByTag("one"));
        assertNull(manager.findFragmentByTag("two"));
        assertNull(manager.findFragmentByTag("three"));
    }
}
