/*
 * Tests TranslationDetailsDialog under Robolectric. The basic instance shows a name and
 * description, or fallback texts. The full instance adds a quality row built from a
 * StreamQuality's formats and TrackFormatter.tracks, and refreshes it on ticks of the computation
 * scheduler, which this test replaces with a TestScheduler so that ticks happen only when the test
 * advances it. The close button, the back key and the empty root area each dismiss the dialog and
 * call its callback, and a sw600dp screen hides the separator and close button. The static helpers
 * group and playing are also used by VideoDetailsFragmentTest.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Tracks;

import com.google.common.collect.ImmutableList;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import playback.StreamQuality;
import tracks.TrackFormatter;
import utils.DeviceUtils;

@RunWith(RobolectricTestRunner.class)
public class TranslationDetailsDialogTest {

    /**
     * Time on this scheduler moves only through advanceTimeBy, so each quality refresh happens
     * exactly where the test asks for it.
     */
    private final TestScheduler clock = new TestScheduler();
    private HostActivity host;
    /**
     * Counts dismiss-callback calls across every dialog shown in one test.
     */
    private int dismissed;

    @Before
    public void setUp() {
        // The handler is set before the activity is built, so every Schedulers.computation() call
        // the dialog makes returns this clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // TrackFormatter.tracks is static, so it is restored here to keep one test's tracks out of
        // the next.
        RxJavaPlugins.reset();
        TrackFormatter.tracks = Tracks.EMPTY;
    }

    /**
     * Builds a one-track group whose format is handled. The selected flag decides how the track is
     * described: in qualityRowGainsFrameRateOnTheNextTick the selected English audio gives "Audio
     * track: English", and the unselected German text track leaves "Subtitles: -".
     */
    static Tracks.Group group(Format format, boolean selected) {
        return new Tracks.Group(new TrackGroup(format), false, new int[]{C.FORMAT_HANDLED}, new boolean[]{selected});
    }

    /** The player's stand-in playing 1080p video at 5 Mbps and stereo audio at 128 kbps. */
    static StreamQuality playing(boolean video, boolean audio) {
        // A format left null means nothing of that kind is playing, so playing(false, true) yields
        // only "Audio: stereo, 128 kbps".
        StreamQuality player = new StreamQuality();
        if (video) {
            player.videoQuality = new Format.Builder().setWidth(1920).setHeight(1080).setAverageBitrate(5_000_000).build();
        }
        if (audio) {
            player.audioQuality = new Format.Builder().setChannelCount(2).setAverageBitrate(128_000).build();
        }
        return player;
    }

    private TranslationDetailsDialog show(TranslationDetailsDialog dialog) {
        dialog.showNow(host.getSupportFragmentManager(), "dialog");
        return dialog;
    }

    /**
     * Fixes the first code at 7 and the flag before otherDefault at true. The tests vary only
     * otherCode and otherDefault, and the quality rows appear only when otherCode is 7 and
     * otherDefault is true: 8 or false hides them.
     */
    private TranslationDetailsDialog details(StreamQuality player, long otherCode, boolean otherDefault) {
        return show(TranslationDetailsDialog.newInstance(player, "News", "Daily", 7, "News", "Daily", otherCode,
                true, otherDefault, d -> dismissed++));
    }

    @Test
    public void basicDialogShowsNameAndDescriptionOrFallbacks() {
        // The basic instance is given no player, so both quality views stay gone.
        TranslationDetailsDialog dialog = show(TranslationDetailsDialog.newInstanceBasic("News", "Daily", null));
        assertEquals("News", dialog.binding.name.getText().toString());
        assertEquals("Daily", dialog.binding.description.getText().toString());
        assertEquals(View.GONE, dialog.binding.qualityTitle.getVisibility());
        assertEquals(View.GONE, dialog.binding.qualityDescription.getVisibility());

        // An empty name and a null description fall back to "No data" and "No description".
        dialog = TranslationDetailsDialog.newInstanceBasic("", null, null);
        dialog.showNow(host.getSupportFragmentManager(), "other");
        assertEquals("No data", dialog.binding.name.getText().toString());
        assertEquals("No description", dialog.binding.description.getText().toString());
    }

    @Test
    public void qualityRowGainsFrameRateOnTheNextTick() {
        TrackFormatter.tracks = new Tracks(ImmutableList.of(
                group(new Format.Builder().setSampleMimeType("audio/mp4a-latm").setLabel("English").setLanguage("en").build(), true),
                group(new Format.Builder().setSampleMimeType("text/vtt").setLanguage("de").build(), false)));
        // The rate is set before the dialog opens. The asserts show it is not displayed at first,
        // and is still absent after a tick while it stays at 50.
        DeviceUtils.frameRate = 50;
        TranslationDetailsDialog dialog = details(playing(true, true), 7, true);
        // The %s slot, between the video bitrate and "Audio:", takes either "" or "25 fps, ".
        // 5_000_000 bps prints as "5.0 Mbps", and 128_000 prints as "128 kbps".
        String line = "Video: 1920 × 1080, 5.0 Mbps, %sAudio: stereo, 128 kbps; Audio track: English, Subtitles: -.";
        assertEquals(View.VISIBLE, dialog.binding.qualityDescription.getVisibility());
        assertEquals("a rate left from the last stream is not shown", String.format(line, ""),
                dialog.binding.qualityDescription.getText().toString());

        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        // The tick's update reaches the view only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.format(line, ""), dialog.binding.qualityDescription.getText().toString());

        DeviceUtils.frameRate = 25;
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // Once the rate changes from 50 to 25, the next tick writes "25 fps, " into the row.
        assertEquals(String.format(line, "25 fps, "), dialog.binding.qualityDescription.getText().toString());
    }

    @Test
    public void qualityRowsFollowFormatsTracksAndDefaultFlags() {
        assertEquals("Audio: stereo, 128 kbps",
                details(playing(false, true), 7, true).binding.qualityDescription.getText().toString());
        assertEquals(View.GONE, details(playing(true, true), 8, true).binding.qualityDescription.getVisibility());
        assertEquals(View.GONE, details(playing(true, true), 7, false).binding.qualityDescription.getVisibility());
        // With no video and no audio format, even the quality title is hidden.
        assertEquals(View.GONE, details(playing(false, false), 7, true).binding.qualityTitle.getVisibility());
    }

    @Test
    public void closeBackAndEmptyAreaCloseAndStopTheTick() {
        TranslationDetailsDialog dialog = details(playing(true, true), 7, true);
        dialog.binding.closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing disposes the refresh subscription, so no later tick touches the dismissed
        // dialog's views.
        assertTrue(dialog.subscription.isDisposed());

        dialog = details(playing(true, true), 7, true);
        // Back is sent as a down and then an up event, because a dialog acts on the back key when
        // the key is released.
        dialog.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();

        details(playing(true, true), 7, true).binding.root.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // There are three dialogs and three ways to close them, each calling the callback once.
        // All three share the tag "dialog", so the null lookup shows that every one was removed.
        assertEquals(3, dismissed);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletHidesSeparatorAndCloseButton() {
        // A null player is enough here, since only layout visibility is checked.
        TranslationDetailsDialog dialog = details(null, 7, true);
        assertEquals(View.GONE, dialog.binding.separator.getVisibility());
        assertEquals(View.GONE, dialog.binding.closeButton.getVisibility());
    }
}
