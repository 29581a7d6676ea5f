package app.dialogs;

import com.google.gson.Gson;
import com.ottplay.ottplay.channel.Channel;
import com.ottplay.ottplay.m3u.XCSeriesInfo;
import com.ottplay.ottplay.m3u.XCVodInfo;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.rxjava3.functions.Consumer;

import utils.DeviceUtils;

/**
 * The background work of a VideoDetailsFragment. which 0: call() loads the channel's details from
 * its Xtream Codes provider. which 1: accept() is the one-second tick that refreshes the quality
 * text once the player knows the frame rate.
 */
public class ActionListener implements Callable<Object>, Consumer<Long> {

    /** http://host:port/movie|series/USER/PASS/ID.ext */
    private static final Pattern XC_SOURCE =
            Pattern.compile("(https?://[^/]+)/(?:movie|series)/([^/]+)/([^/]+)/([^/.]+)(?:\\.[^/]*)?");

    /**
     * 0 for call(), 1 for accept(); the constructor does not check it, so any other value still
     * allows both methods to run.
     */
    public final int which;
    private final VideoDetailsFragment fragment;

    public ActionListener(VideoDetailsFragment fragment, int which) {
        this.fragment = fragment;
        this.which = which;
    }

    @Override
    public void accept(Long tick) {
        // Until the player reports a frame rate, the quality text is left alone. The tick keeps
        // firing, so the text updates on the first tick after a rate appears.
        if (DeviceUtils.frameRate > 0) {
            fragment.updateQualityText(false);
        }
    }

    /**
     * XCSeriesInfo for a series (item type 2), XCVodInfo otherwise; without info when the source is
     * not in the XC form, the item is neither, or the request fails. Never null.
     */
    @Override
    public Object call() {
        Channel channel = fragment.channel;
        // This is built first so that every early return and every failure hands back the type
        // that matches the item. Item type 2 gets XCSeriesInfo; any other type gets XCVodInfo.
        Object empty = channel.getItemType() == 2 ? new XCSeriesInfo() : new XCVodInfo();
        // A source ending in /movie/u/p/42.mkv gives user u, password p and id 42, with the
        // extension dropped. Anything else does not match.
        Matcher source = XC_SOURCE.matcher(channel.getSource());
        String action;
        if (!source.matches()) {
            return empty;
        } else if (channel.getItemType() == 1) {
            // A movie is looked up by the id taken from its source path.
            action = "get_vod_info&vod_id=" + source.group(4);
        } else if (channel.getItemType() == 2) {
            // A series is looked up by the channel's own series id, not by the id in the path.
            action = "get_series_info&series_id=" + channel.getXcSeriesId();
        } else {
            return empty;
        }
        String url = source.group(1) + "/player_api.php?username=" + source.group(2)
                + "&password=" + source.group(3) + "&action=" + action;
        try (Reader reader = new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8)) {
            // Gson can give null, for example on an empty body. The typed empty object keeps the
            // promise that the result is never null.
            Object details = new Gson().fromJson(reader, empty.getClass());
            return details == null ? empty : details;
        } catch (Exception e) {
            // No answer, or not one that parses: the dialog shows "no data".
            return empty;
        }
    }
}
