package utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

public class DialogUtils {

    /** Transparent window; the activity's system-UI flags carry over, so immersive stays immersive. */
    public static void setupWindow(Activity activity, Dialog dialog) {
        // Both methods here throw if the dialog has no window yet.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getDecorView().setSystemUiVisibility(
                activity.getWindow().getDecorView().getSystemUiVisibility());
    }

    /** Hides the status and navigation bars until the user swipes them in. */
    public static void applyImmersive(Dialog dialog) {
        // This replaces every earlier flag, including those setupWindow() copied over, so call it
        // after setupWindow() when both are used.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
