/*
 * Converts dp to whole pixels by the display density: 16 dp at density 1.5 gives 24.
 */
package ui;

import android.content.Context;

public class DimensionConverter {

    /** Density-independent pixels to pixels, rounded. */
    public static int toPixels(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
