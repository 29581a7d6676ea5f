package utils;

import android.content.res.Configuration;
import android.content.res.Resources;

public class DeviceUtils {

    /** Measured frame rate of the stream being played; the player writes it, 0 while unknown. */
    public static long frameRate;

    /**
     * This reads the system resources, so it needs no Context.
     */
    public static boolean isTv() {
        return (Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK)
                == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static void resetStreamInfo() {
        // Going back to 0 makes ActionListener's tick stop refreshing the quality text.
        frameRate = 0;
    }
}
