package tracks;

import androidx.media3.common.Format;
import androidx.media3.common.Tracks;

public class TrackFormatter {

    /** The player's current tracks; the player writes them. */
    public static Tracks tracks = Tracks.EMPTY;

    /** Label, else language, of the selected track of a media3 track type; "-" when none is selected. */
    public static String formatTrackLabel(int trackType) {
        // Groups are scanned in order, and the first selected track with a label or a language
        // wins.
        for (Tracks.Group group : tracks.getGroups()) {
            if (group.getType() != trackType) {
                continue;
            }
            for (int i = 0; i < group.length; i++) {
                if (group.isTrackSelected(i)) {
                    Format format = group.getTrackFormat(i);
                    // A selected track with neither is skipped and the search goes on.
                    if (format.label != null) {
                        return format.label;
                    }
                    if (format.language != null) {
                        return format.language;
                    }
                }
            }
        }
        return "-";
    }
}
