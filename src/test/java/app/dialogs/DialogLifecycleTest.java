/*
 * Runs five dialogs through the same lifecycle, each in a fresh HostActivity: shown synchronously,
 * then given a landscape configuration change, then paused. For every dialog it checks that the
 * content's side padding goes from 16 to 120, that the window is stretched back to MATCH_PARENT,
 * and that the fragment is gone after the pause.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.ottplay.ottplay.channel.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class DialogLifecycleTest {

    @Test
    public void everyDialogFollowsConfigurationAndClosesOnPause() {
        // A movie item (type 1) with an empty source, which the video details dialog needs as its
        // channel.
        Channel channel = new Channel("Film", "", 1, 0, "", 0);
        for (Function<HostActivity, DialogFragment> dialogFor : java.util.Arrays.<Function<HostActivity, DialogFragment>>asList(
                host -> new CustomDialogFragment(host, false, 1, false),
                host -> new CustomDialogFragment(host, false, 2, false),
                MultiButtonDialogFragment::new,
                host -> TranslationDetailsDialog.newInstanceBasic("Title", "Text", null),
                host -> VideoDetailsFragment.newInstance(null, channel, d -> { }))) {
            ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
            HostActivity host = controller.get();
            DialogFragment dialog = dialogFor.apply(host);
            dialog.showNow(host.getSupportFragmentManager(), "dialog");
            String name = dialog.getClass().getSimpleName();
            // The first child of the window's content frame is the dialog's own root view, whose
            // padding the orientation code sets.
            View content = ((ViewGroup) dialog.requireDialog().findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(name, 16, content.getPaddingLeft());

            // Shrinking the window first means the MATCH_PARENT check proves the configuration
            // change laid the window out again, not just the first show.
            dialog.requireDialog().getWindow().setLayout(100, 100);
            Configuration landscape = new Configuration(host.getResources().getConfiguration());
            landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
            host.onConfigurationChanged(landscape);
            assertEquals(name, WindowManager.LayoutParams.MATCH_PARENT, dialog.requireDialog().getWindow().getAttributes().width);
            // These are the same numbers AppUtils.applyOrientation uses for its landscape and
            // portrait sides.
            assertEquals(name, 120, content.getPaddingLeft());
            assertEquals(name, 120, content.getPaddingRight());

            // Pausing the activity must remove the dialog; the looper runs so that the dismissal
            // commits.
            controller.pause();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(name, host.getSupportFragmentManager().findFragmentByTag("dialog"));
        }
    }
}
