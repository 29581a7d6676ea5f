package formatters;

import android.content.res.Resources;

import androidx.media3.common.Format;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the player's quality formatter: describes a track's format, "1920 × 1080, 5.0 Mbps"
 * for video and "Stereo, 128 kbps" for audio, leaving out what the format does not know.
 */
public class QualityFormatter {

    private final Locale locale;

    public QualityFormatter(Resources resources) {
        locale = resources.getConfiguration().getLocales().get(0);
    }

    public String format(Format format) {
        List<String> parts = new ArrayList<>();
        if (format.width != Format.NO_VALUE && format.height != Format.NO_VALUE) {
            parts.add(format.width + " × " + format.height);
        }
        if (format.channelCount != Format.NO_VALUE) {
            parts.add(channels(format.channelCount));
        }
        if (format.bitrate != Format.NO_VALUE) {
            parts.add(format.bitrate >= 1_000_000
                    ? String.format(locale, "%.1f Mbps", format.bitrate / 1_000_000f)
                    : String.format(locale, "%d kbps", Math.round(format.bitrate / 1_000f)));
        }
        return String.join(", ", parts);
    }

    private static String channels(int count) {
        switch (count) {
            case 1:
                return "Mono";
            case 2:
                return "Stereo";
            case 6:
                return "5.1 surround";
            case 8:
                return "7.1 surround";
            default:
                return "Surround";
        }
    }
}
