/*
 * Tests VideoDetailsFragment under Robolectric, with a MockWebServer acting as the content
 * provider. Channel URLs point at the server, and the fragment turns a movie or series path into a
 * player_api.php request. It shows a loading view until the answer arrives, then fills plot,
 * director, cast, genre and release date, cleaning the text or falling back to "No data". Further
 * tests cover rating stars, quality rows shown only for the channel held in ChannelState (same URL
 * or same series id), both closing paths, and the television layout. The IO scheduler is
 * trampolined so the request runs as soon as the fragment subscribes, and the computation
 * scheduler is a TestScheduler that drives the quality refresh.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.ottplay.ottplay.channel.Channel;
import com.suzus.bvqsu.R;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import bg.ChannelState;
import pf.VideoDetailsBinding;
import playback.ContentSource;
import utils.DeviceUtils;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailsFragmentTest {

    /**
     * Queued responses are served in order, one per request, so each test enqueues exactly as many
     * answers as it expects requests.
     */
    private final MockWebServer provider = new MockWebServer();
    private final TestScheduler clock = new TestScheduler();
    private HostActivity host;
    private int dismissed;

    @Before
    public void setUp() throws IOException {
        provider.start();
        // The provider is asked at once; its answer comes through the main looper.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // As in TranslationDetailsDialogTest, the quality refresh ticks only when the test
        // advances this clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @After
    public void tearDown() throws IOException {
        RxJavaPlugins.reset();
        // ChannelState's current channel is static, so an empty channel replaces it to keep a
        // playing channel from one test out of the next.
        ChannelState.setCurrent(new Channel("", "", 0, 0, "", 0));
        provider.shutdown();
    }

    /**
     * Channel arguments, as the tests use them: title, URL, item type, series id, rating text and
     * rating value. The tests pair type 1 with /movie paths and type 2 with /series paths, and the
     * URL targets the mock server so that any request reaches it.
     */
    private Channel item(String path, int itemType, long seriesId) {
        return new Channel("Film", provider.url(path).toString(), itemType, seriesId, "", 0);
    }

    private VideoDetailsFragment show(ContentSource player, Channel channel) {
        VideoDetailsFragment dialog = VideoDetailsFragment.newInstance(player, channel, d -> dismissed++);
        dialog.showNow(host.getSupportFragmentManager(), "dialog");
        return dialog;
    }

    private static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    /** Plot, director, cast, genre and release date, once the answer is in. */
    private static List<String> loaded(VideoDetailsFragment dialog) {
        // Running the main looper applies the posted answer. The checks then require that loading
        // has ended and the texts are visible before the five fields are read, in a fixed order.
        shadowOf(Looper.getMainLooper()).idle();
        VideoDetailsBinding b = dialog.binding;
        assertEquals(View.GONE, b.popupVideoLoadingView.getVisibility());
        assertEquals(View.VISIBLE, b.popupVideoGenreDescription.getVisibility());
        assertEquals(View.VISIBLE, b.popupVideoDescriptionScrollview.getVisibility());
        return Arrays.asList(text(b.popupVideoDescription), text(b.popupVideoDirectorDescription),
                text(b.popupVideoCastDescription), text(b.popupVideoGenreDescription),
                text(b.popupVideoReleaseDateDescription));
    }

    @Test
    public void movieShowsLoadingThenCleanedVodInfo() throws Exception {
        // The padded plot with an entity and a tag must come out as "Tom & Jerry". Description is
        // ignored while a plot exists, an empty cast falls back to actors, and the missing
        // director gives "No data".
        provider.enqueue(new MockResponse().setBody("{\"info\":{\"plot\":\" Tom &amp; <b>Jerry</b> \","
                + "\"description\":\"unused\",\"cast\":\"\",\"actors\":\"Tom\",\"genre\":\"Comedy\","
                + "\"release_date\":\"1940-02-10\"}}"));
        VideoDetailsFragment dialog = show(null, item("/movie/USER/PASS/15.mp4", 1, 0));
        assertEquals("Film", text(dialog.binding.popupVideoTitle));
        assertEquals(View.VISIBLE, dialog.binding.popupVideoLoadingView.getVisibility());
        assertEquals(View.GONE, dialog.binding.popupVideoDescriptionScrollview.getVisibility());

        assertEquals(Arrays.asList("Tom & Jerry", "No data", "Tom", "Comedy", "1940-02-10"), loaded(dialog));
        // USER, PASS and 15 (from "15.mp4" without its extension) come from the path and become
        // username, password and vod_id.
        assertEquals("/player_api.php?username=USER&password=PASS&action=get_vod_info&vod_id=15",
                provider.takeRequest().getPath());
    }

    @Test
    public void seriesAsksForItsSeriesId() throws Exception {
        // With no plot, description is used, and releaseDate wins over release_date. Genre is
        // missing, so it reads "No data".
        provider.enqueue(new MockResponse().setBody("{\"info\":{\"description\":\"Space\",\"director\":\"Ann\","
                + "\"cast\":\"Bob\",\"releaseDate\":\"2001\",\"release_date\":\"unused\"}}"));
        VideoDetailsFragment dialog = show(null, item("/series/U/P/9.mkv", 2, 42));
        assertEquals(Arrays.asList("Space", "Ann", "Bob", "No data", "2001"), loaded(dialog));
        // series_id is the channel's 42, not the 9 in the path.
        assertEquals("/player_api.php?username=U&password=P&action=get_series_info&series_id=42",
                provider.takeRequest().getPath());
    }

    @Test
    public void failingProviderOrOtherSourceLeavesNoData() {
        // The movie gets the 500 and the series gets the unparsable body. Both still end loading
        // and show five "No data".
        provider.enqueue(new MockResponse().setResponseCode(500));
        provider.enqueue(new MockResponse().setBody("<html>nonsense"));
        for (Channel channel : Arrays.asList(item("/movie/U/P/1.mp4", 1, 0), item("/series/U/P/2.mkv", 2, 3),
                item("/live/U/P/3.ts", 1, 0))) {
            assertEquals(Collections.nCopies(5, "No data"), loaded(show(null, channel)));
        }
        // Two requests, one each for the movie and the series, use up both queued answers. The
        // /live path adds none.
        assertEquals("a source not in the XC form asks nothing", 2, provider.getRequestCount());
    }

    @Test
    public void ratingShowsTextAndStarsOrHides() {
        // A value of 3.5 gives three full stars, one half star and one empty star. The text is
        // wrapped in parentheses.
        VideoDetailsFragment dialog = show(null, new Channel("Film", "", 0, 0, "7.5", 3.5));
        assertEquals("(7.5)", text(dialog.binding.videoRatingText));
        ImageView[] images = {dialog.binding.videoRatingImage1, dialog.binding.videoRatingImage2,
                dialog.binding.videoRatingImage3, dialog.binding.videoRatingImage4, dialog.binding.videoRatingImage5};
        int[] stars = {R.drawable.star_full, R.drawable.star_full, R.drawable.star_full, R.drawable.star_half,
                R.drawable.star_empty};
        for (int i = 0; i < 5; i++) {
            // getCreatedFromResId reports which drawable resource each star image was inflated
            // from.
            assertEquals("star " + i, stars[i], shadowOf(images[i].getDrawable()).getCreatedFromResId());
        }
        // Empty rating text with a value of 0 hides the whole rating row.
        assertEquals(View.GONE, show(null, new Channel("Film", "", 0, 0, "", 0)).binding.popupVideoRating.getVisibility());
    }

    @Test
    public void qualityRowsOnlyForThePlayingChannel() {
        Channel playing = new Channel("Film", "http://127.0.0.1:1/live/a", 0, 5, "", 0);
        // Quality rows depend on which channel ChannelState holds as current.
        ChannelState.setCurrent(playing);
        VideoDetailsFragment dialog = show(TranslationDetailsDialogTest.playing(true, true), playing);
        // No track groups are set in this test, so both track names read "-".
        String line = "Video: 1920 × 1080, 5.0 Mbps, %sAudio: stereo, 128 kbps; Audio track: -, Subtitles: -.";
        assertEquals(String.format(line, ""), text(dialog.binding.popupVideoQualityDescription));
        // The rate is changed after the dialog opens, so the next tick adds "30 fps, ".
        DeviceUtils.frameRate = 30;
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.format(line, "30 fps, "), text(dialog.binding.popupVideoQualityDescription));

        // The URL differs but series id 5 matches the playing channel, so the quality title still
        // shows.
        Channel sameSeries = new Channel("Film", "", 2, 5, "", 0);
        assertEquals(View.VISIBLE, show(TranslationDetailsDialogTest.playing(false, true), sameSeries)
                .binding.popupVideoQualityTitle.getVisibility());
        // A different URL with series id 0 does not count as the playing channel.
        Channel other = new Channel("Film", "http://127.0.0.1:1/live/b", 0, 0, "", 0);
        assertEquals(View.GONE, show(TranslationDetailsDialogTest.playing(true, true), other)
                .binding.popupVideoQualityDescription.getVisibility());
        // Without a player, the rows stay hidden even for the playing channel.
        assertEquals(View.GONE, show(null, playing).binding.popupVideoQualityTitle.getVisibility());
    }

    @Test
    public void closeButtonAndEmptyAreaCloseTheDialog() {
        Channel channel = new Channel("Film", "", 0, 0, "", 0);
        show(null, channel).binding.popupVideoClose.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        show(null, channel).binding.getRoot().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each close path calls the callback once. Both dialogs share the tag "dialog", so the
        // null lookup means both are gone.
        assertEquals(2, dismissed);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    @Config(qualifiers = "television")
    public void tvHidesSeparatorAndCloseButton() {
        VideoDetailsFragment dialog = show(null, new Channel("Film", "", 0, 0, "", 0));
        assertEquals(View.GONE, dialog.binding.popupVideoSeparator.getVisibility());
        assertEquals(View.GONE, dialog.binding.popupVideoClose.getVisibility());
    }
}
