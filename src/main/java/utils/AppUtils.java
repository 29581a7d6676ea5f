package utils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import ui.DimensionConverter;

public class AppUtils {

    /** Pads the dialog content at its sides: wider in landscape, so the box stays readable. */
    public static void applyOrientation(View root, int orientation) {
        // 120 dp in landscape and 16 dp otherwise; at density 1 these are the 120 and 16 px the
        // tests expect.
        int side = DimensionConverter.toPixels(root.getContext(),
                orientation == Configuration.ORIENTATION_LANDSCAPE ? 120 : 16);
        // Relative padding, so start and end swap in right-to-left layouts; top and bottom are
        // kept as they were.
        root.setPaddingRelative(side, root.getPaddingTop(), side, root.getPaddingBottom());
    }

    public static void showToast(Context context, String text, int length) {
        Toast.makeText(context, text, length).show();
    }

    public static boolean isTvDevice(Context context) {
        // The mask drops the night-mode bits of uiMode before the type is compared.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK)
                == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static boolean isTablet(Context context) {
        // The smallest width does not change with rotation, so both orientations give the same
        // answer.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /** First letter upper-case. */
    public static String capitalize(String s) {
        // An empty string is returned as it is; null throws.
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /** First letter lower-case, so the text reads on inside a line. */
    public static String toDisplayName(String s) {
        return s.isEmpty() ? s : Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    /** Provider text with its HTML entities and tags decoded, trimmed. */
    public static String clean(String s) {
        // For example, " Tom &amp; Jerry<br>" gives "Tom & Jerry": the break's newline is trimmed
        // away.
        return Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }
}
