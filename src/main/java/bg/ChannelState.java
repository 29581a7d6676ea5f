package bg;

import android.content.Context;
import android.widget.ImageView;

import com.ottplay.ottplay.channel.Channel;
import com.suzus.bvqsu.R;

public class ChannelState {

    /**
     * A placeholder with empty name and source and item type 0, so reads before setCurrent() get
     * no null.
     */
    private static Channel current = new Channel("", "", 0, 0, "", 0);

    /** The channel now playing; an empty channel until the player sets one. */
    public static Channel current() {
        return current;
    }

    public static void setCurrent(Channel channel) {
        current = channel;
    }

    /** A full star per whole point, a half star for a remainder of .5 or more, empty stars after. */
    public static void showRatingStars(Context context, double rating5Based, ImageView... stars) {
        for (int i = 0; i < stars.length; i++) {
            // A rating of 3.7 gives 3.7, 2.7 and 1.7 as full stars, 0.7 as a half star, and -0.3
            // as an empty star.
            double left = rating5Based - i;
            int star = left >= 1 ? R.drawable.star_full : left >= 0.5 ? R.drawable.star_half : R.drawable.star_empty;
            stars[i].setImageDrawable(context.getDrawable(star));
        }
    }
}
