package playback;

import androidx.media3.common.Format;

/**
 * Stand-in for the app's media player with the formats of the video and audio tracks it plays;
 * the player sets them, null while it plays none of that kind.
 */
public class StreamQuality extends ContentSource {

    public Format videoQuality;
    public Format audioQuality;
}
