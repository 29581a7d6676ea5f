/*
 * Inflates the video details layout and resolves its title, five rating stars and rating text,
 * genre line, loading spinner, scrolling description with director, cast and release date, quality
 * texts, separator and close button. The fields are final and looked up once in the constructor,
 * so callers read them directly, and getRoot() returns the top FrameLayout. Unlike the other
 * dialog bindings in this document, inflate takes a parent and can attach the root to it.
 */
package pf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.suzus.bvqsu.R;

/** View binding of video_details. */
public final class VideoDetailsBinding {

    private final FrameLayout rootView;
    public final TextView popupVideoTitle;
    public final LinearLayout popupVideoRating;
    /**
     * The stars are numbered in order; passed in that order to ChannelState.showRatingStars, a
     * rating of 3.5 gives full stars on images 1 to 3, a half star on image 4 and an empty star on
     * image 5.
     */
    public final ImageView videoRatingImage1;
    public final ImageView videoRatingImage2;
    public final ImageView videoRatingImage3;
    public final ImageView videoRatingImage4;
    public final ImageView videoRatingImage5;
    public final TextView videoRatingText;
    public final TextView popupVideoGenreDescription;
    /**
     * Visible while details load; ResultConsumer hides it and shows the genre line and the
     * description scroll view once an answer arrives.
     */
    public final ProgressBar popupVideoLoadingView;
    public final ScrollView popupVideoDescriptionScrollview;
    public final TextView popupVideoDescription;
    public final TextView popupVideoDirectorDescription;
    public final TextView popupVideoCastDescription;
    public final TextView popupVideoReleaseDateDescription;
    public final TextView popupVideoQualityTitle;
    public final TextView popupVideoQualityDescription;
    public final View popupVideoSeparator;
    public final Button popupVideoClose;

    private VideoDetailsBinding(FrameLayout rootView) {
        this.rootView = rootView;
        popupVideoTitle = rootView.findViewById(R.id.popup_video_title);
        popupVideoRating = rootView.findViewById(R.id.popup_video_rating);
        videoRatingImage1 = rootView.findViewById(R.id.video_rating_image_1);
        videoRatingImage2 = rootView.findViewById(R.id.video_rating_image_2);
        videoRatingImage3 = rootView.findViewById(R.id.video_rating_image_3);
        videoRatingImage4 = rootView.findViewById(R.id.video_rating_image_4);
        videoRatingImage5 = rootView.findViewById(R.id.video_rating_image_5);
        videoRatingText = rootView.findViewById(R.id.video_rating_text);
        popupVideoGenreDescription = rootView.findViewById(R.id.popup_video_genre_description);
        popupVideoLoadingView = rootView.findViewById(R.id.popup_video_loading_view);
        popupVideoDescriptionScrollview = rootView.findViewById(R.id.popup_video_description_scrollview);
        popupVideoDescription = rootView.findViewById(R.id.popup_video_description);
        popupVideoDirectorDescription = rootView.findViewById(R.id.popup_video_director_description);
        popupVideoCastDescription = rootView.findViewById(R.id.popup_video_cast_description);
        popupVideoReleaseDateDescription = rootView.findViewById(R.id.popup_video_release_date_description);
        popupVideoQualityTitle = rootView.findViewById(R.id.popup_video_quality_title);
        popupVideoQualityDescription = rootView.findViewById(R.id.popup_video_quality_description);
        popupVideoSeparator = rootView.findViewById(R.id.popup_video_separator);
        popupVideoClose = rootView.findViewById(R.id.popup_video_close);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static VideoDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent for layout parameters but not attached, then added by hand
        // when asked, so the value returned wraps the inflated view itself rather than the parent.
        View root = inflater.inflate(R.layout.video_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new VideoDetailsBinding((FrameLayout) root);
    }
}
