package app.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.C;

import listeners.BackKeyListener;

import bg.ChannelState;

import utils.AppUtils;
import utils.DeviceUtils;
import utils.DialogUtils;

import com.ottplay.ottplay.channel.Channel;
import com.ottplay.ottplay.m3u.XCSeriesInfo;
import com.ottplay.ottplay.m3u.XCSeriesInfoAbout;
import com.ottplay.ottplay.m3u.XCVodInfo;
import com.ottplay.ottplay.m3u.XCVodInfoAbout;
import com.suzus.bvqsu.R;

import tracks.TrackFormatter;

import playback.ContentSource;
import playback.StreamQuality;

import formatters.QualityFormatter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;

import pf.VideoDetailsBinding;

import base.BaseDialogFragment;

import java.util.concurrent.TimeUnit;

/**
 * VideoDetailsFragment - a dialog fragment that displays detailed video information modal.
 * Shows video details such as title, rating, genre, cast, director and description.
 */
public class VideoDetailsFragment extends BaseDialogFragment {
    public static final int NO_FLAGS = 0;

    /** Player the quality information is read from. */
    public ContentSource streamInfo;

    /** IPTV Channel object. */
    public Channel channel;

    /** Dialog instance. */
    public Dialog dialog;

    /** Dialog dismiss listener. */
    public DialogInterface.OnDismissListener dismissListener;

    /** ViewBinding instance for dialog. */
    public VideoDetailsBinding binding;

    /** Stores bag of disposable objects. */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /** Formatted video quality text. */
    public String videoQualityText = "";

    /** Formatted audio quality text. */
    public String audioQualityText = "";

    /** Formatted audio track text. */
    public String audioTrackText = "";

    /** Formatted subtitles text. */
    public String subtitleText = "";

    /**
     * Creates a new instance of VideoDetailsFragment.
     *
     * @param streamInfo player the quality information is read from.
     * @param channelData channel data object.
     * @param listener dialog dismiss listener.
     * @return instance of the VideoDetailsFragment.
     */
    @NonNull
    public static VideoDetailsFragment newInstance(@Nullable ContentSource streamInfo, @NonNull Channel channelData,
                                                   @NonNull DialogInterface.OnDismissListener listener) {
        VideoDetailsFragment fragment = new VideoDetailsFragment();
        fragment.streamInfo = streamInfo;
        fragment.channel = channelData;
        fragment.dismissListener = listener;

        return fragment;
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new Dialog(requireContext(), R.style.PopupDialogStyle) {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);

                if (hasFocus && DeviceUtils.isTv()) {
                    // hide system ui when dialog is gained focus on TV devices
                    DialogUtils.applyImmersive(dialog);
                }
            }
        };

        DialogUtils.setupWindow(getActivity(), dialog);

        // init dialog layout with ViewBinding
        LayoutInflater inflater = LayoutInflater.from(dialog.getContext());
        binding = VideoDetailsBinding.inflate(inflater, null, false);

        dialog.setContentView(binding.getRoot());
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setOnKeyListener(new BackKeyListener(this));

        AppUtils.applyOrientation(binding.getRoot(), getResources().getConfiguration().orientation);

        // set click listeners
        binding.popupVideoClose.setOnClickListener(new ButtonClickListener(this, 1));
        binding.getRoot().setOnClickListener(new ButtonClickListener(this, 0));

        // Reached only after the layout is already built and inflated, so the failure path shows a
        // toast, dismisses and returns before the rest of the setup and the loading start.
        if (dialog == null || getActivity() == null || getActivity().isFinishing()) {
            // show error toast and close dialog
            AppUtils.showToast(requireContext(), getResources().getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT);

            if (dialog != null) {
                onDismiss(dialog);
            } else {
                dismiss();
            }
            return dialog;
        }

        if (AppUtils.isTvDevice(dialog.getContext())) {
            // if TV device: hide separator and close button
            binding.popupVideoSeparator.setVisibility(View.GONE);
            binding.popupVideoClose.setVisibility(View.GONE);
        }

        // Quality rows are shown only when there is a player and this channel is the one currently
        // playing: either both have the same non-empty source, or both share a positive series id.
        // An empty source or a series id of zero or less never counts as a match.
        if (streamInfo != null && ((!channel.getSource().isEmpty() && channel.getSource().equals(ChannelState.current().getSource()))
                || (channel.getXcSeriesId() > 0 && channel.getXcSeriesId() == ChannelState.current().getXcSeriesId()))) {
            // get formatter for video / audio quality values
            QualityFormatter qualityFormatter = new QualityFormatter(getResources());

            audioTrackText = AppUtils.capitalize(getString(R.string.audio_track_title)) + ": " +
                    TrackFormatter.formatTrackLabel(C.TRACK_TYPE_AUDIO);
            subtitleText = AppUtils.capitalize(getString(R.string.subtitles_title)) + ": " +
                    TrackFormatter.formatTrackLabel(C.TRACK_TYPE_TEXT);

            // The player is cast to StreamQuality to reach its quality fields, so streamInfo must be
            // a StreamQuality whenever it is non-null, or this throws ClassCastException.
            if (((StreamQuality) streamInfo).videoQuality != null) {
                // apply video quality
                videoQualityText = getString(R.string.translation_details_quality_video) + ": " +
                        qualityFormatter.format(((StreamQuality) streamInfo).videoQuality);
            }

            if (((StreamQuality) streamInfo).audioQuality != null) {
                // apply audio quality
                audioQualityText = getString(R.string.translation_details_quality_audio) + ": " +
                        AppUtils.toDisplayName(qualityFormatter.format(((StreamQuality) streamInfo).audioQuality));
            }

            // Called before the first text update and before the one-second polling starts, so the
            // periodic refresh begins from a reset state rather than values left over from an
            // earlier stream.
            DeviceUtils.resetStreamInfo();

            // apply quality text to textview
            updateQualityText(true);

            // create repeating task for stream info updates
            disposables.add(Observable.interval(1L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ActionListener(this, 1), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
            );

            // Visibility is decided from the text captured at open time; later updates change the
            // text but never toggle these views.
            if (videoQualityText.isEmpty() && audioQualityText.isEmpty()) {
                // hide stream quality text and label if empty
                binding.popupVideoQualityDescription.setVisibility(View.GONE);
                binding.popupVideoQualityTitle.setVisibility(View.GONE);
            } else {
                // show stream quality text and label
                binding.popupVideoQualityDescription.setVisibility(View.VISIBLE);
                binding.popupVideoQualityTitle.setVisibility(View.VISIBLE);
            }
        } else {
            // hide stream quality text and label if stream info is null
            // or if we trying to get data of another video
            binding.popupVideoQualityDescription.setVisibility(View.GONE);
            binding.popupVideoQualityTitle.setVisibility(View.GONE);
        }

        // display channel name
        binding.popupVideoTitle.setText(channel.getName());

        if (channel.getXcRating().isEmpty()) {
            // hide rating text and image if empty
            binding.popupVideoRating.setVisibility(View.GONE);
        } else {
            // else, show rating image and text
            binding.popupVideoRating.setVisibility(View.VISIBLE);
            // Shows the raw rating in parentheses, e.g. "7.5" becomes "(7.5)"; the stars below use
            // the 5-based value instead.
            binding.videoRatingText.setText("(".concat(channel.getXcRating()).concat(")"));

            // show rating stars
            ChannelState.showRatingStars(requireContext(), channel.getXcRating5Based(), binding.videoRatingImage1,
                    binding.videoRatingImage2, binding.videoRatingImage3, binding.videoRatingImage4, binding.videoRatingImage5);
        }

        // hide details and show loading view
        binding.popupVideoGenreDescription.setVisibility(View.GONE);
        binding.popupVideoDescriptionScrollview.setVisibility(View.GONE);
        binding.popupVideoLoadingView.setVisibility(View.VISIBLE);

        // create instance of async task for metadata loading
        ActionListener action = new ActionListener(this, 0);
        // Metadata is loaded on the io scheduler and the result is delivered on the main thread,
        // and ResultConsumer receives it there; bindDetails touches views, so the delivery
        // scheduler must stay the UI one.
        Single.fromCallable(action)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer(this));

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // dispose disposable objects
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }

        // release objects on fragment destroy
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // close the dialog
        dismiss();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Layout is refreshed before orientation is applied, so orientation adjustments act on the
        // refreshed views.
        refreshLayout();

        AppUtils.applyOrientation(binding.getRoot(), newConfig.orientation);
    }

    @Override
    public void onDismiss(@Nullable DialogInterface dialog) {
        super.onDismiss(dialog);

        // The listener may be null when the fragment was not built through newInstance.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * Updates information about video quality.
     *
     * @param ignoreFrameRate don't display frame rate in the text.
     */
    public final void updateQualityText(boolean ignoreFrameRate) {
        // read the current frame rate unless it is ignored
        long frameRate = ignoreFrameRate ? 0 : DeviceUtils.frameRate;

        String frameRateText = "";

        // Example: a frame rate of 25 gives "25 " + the framerate label + ", ", which sits between
        // the video and audio parts.
        if (frameRate > 0) {
            // if frame rate is greater than zero: save it to text
            frameRateText = String.valueOf(frameRate)
                .concat(" ")
                .concat(getString(R.string.translation_details_framerate))
                .concat(", ");
        }

        // The full line needs both qualities; e.g. video "V", frame text "25 fps, ", audio "A"
        // gives "V, 25 fps, A; <track>, <subtitles>." The track and subtitle texts appear only in
        // this case.
        if (!videoQualityText.isEmpty() && !audioQualityText.isEmpty()) {
            // if stream quality contains both video and audio quality: add them to text
            binding.popupVideoQualityDescription.setText(
                (videoQualityText + ", " + frameRateText + AppUtils.capitalize(audioQualityText) + "; "
                    + audioTrackText + ", " + subtitleText + ".").trim());
        } else {
            // When both texts are empty this sets an empty string; the label and description are
            // already hidden in that case.
            if (videoQualityText.isEmpty()) {
                // if only audio quality text is available
                binding.popupVideoQualityDescription.setText(audioQualityText.trim());
            } else {
                // if only video quality text is available
                binding.popupVideoQualityDescription.setText(videoQualityText.trim());
            }
        }
    }

    /**
     * Binds metadata object to the views.
     * This function should be called on the UI thread only.
     *
     * @param fragment VideoDetailsFragment instance.
     * @param metadata metadata object.
     */
    public static void bindDetails(@NonNull VideoDetailsFragment fragment, @Nullable Object metadata) {
        // default values
        String plot = fragment.getString(R.string.no_data);
        String director = plot, cast = plot, genre = plot, releaseDate = plot;

        // Item type 2 expects an XCSeriesInfo and type 1 an XCVodInfo; a metadata object of the
        // other class throws ClassCastException at the cast.
        if (metadata != null && fragment.channel.getItemType() == 2) {
            XCSeriesInfo xcSeriesInfo = (XCSeriesInfo) metadata;
            XCSeriesInfoAbout xcSeriesInfoAbout = xcSeriesInfo.getInfo();

            if (xcSeriesInfoAbout != null) {
                // if plot description is not empty: use it
                if (!AppUtils.orEmpty(xcSeriesInfoAbout.getPlot()).isEmpty()) {
                    plot = AppUtils.clean(xcSeriesInfoAbout.getPlot());
                } else {
                    // else, if description is not empty: use it
                    if (!AppUtils.orEmpty(xcSeriesInfoAbout.getDescription()).isEmpty()) {
                        plot = AppUtils.clean(xcSeriesInfoAbout.getDescription());
                    }
                }

                // if director description is not empty: use it
                if (!AppUtils.orEmpty(xcSeriesInfoAbout.getDirector()).isEmpty()) {
                    director = AppUtils.clean(xcSeriesInfoAbout.getDirector());
                }

                // if cast description is not empty: use it
                if (!AppUtils.orEmpty(xcSeriesInfoAbout.getCast()).isEmpty()) {
                    // Cast falls back to the actors field when cast is empty.
                    cast = AppUtils.clean(xcSeriesInfoAbout.getCast());
                } else {
                    // else, if actors description is not empty: use it
                    if (!AppUtils.orEmpty(xcSeriesInfoAbout.getActors()).isEmpty()) {
                        cast = AppUtils.clean(xcSeriesInfoAbout.getActors());
                    }
                }

                // if genre description is not empty: use it
                if (!AppUtils.orEmpty(xcSeriesInfoAbout.getGenre()).isEmpty()) {
                    genre = AppUtils.clean(xcSeriesInfoAbout.getGenre());
                }

                // if release date description is not empty: use it
                if (!AppUtils.orEmpty(xcSeriesInfoAbout.getReleaseDate()).isEmpty()) {
                    // The release date falls back to the second release date field when the first
                    // is empty.
                    releaseDate = AppUtils.clean(xcSeriesInfoAbout.getReleaseDate());
                } else {
                    // else, if the second release date is not empty: use it
                    if (!AppUtils.orEmpty(xcSeriesInfoAbout.getReleaseDate2()).isEmpty()) {
                        releaseDate = AppUtils.clean(xcSeriesInfoAbout.getReleaseDate2());
                    }
                }
            }
        } else if (metadata != null && fragment.channel.getItemType() == 1) {
            XCVodInfo xcVodInfo = (XCVodInfo) metadata;
            XCVodInfoAbout xcVodInfoAbout = xcVodInfo.getInfo();

            if (xcVodInfoAbout != null) {
                // if plot description is not empty: use it
                if (!AppUtils.orEmpty(xcVodInfoAbout.getPlot()).isEmpty()) {
                    plot = AppUtils.clean(xcVodInfoAbout.getPlot());
                } else {
                    // else, if description is not empty: use it
                    if (!AppUtils.orEmpty(xcVodInfoAbout.getDescription()).isEmpty()) {
                        plot = AppUtils.clean(xcVodInfoAbout.getDescription());
                    }
                }

                // if director description is not empty: use it
                if (!AppUtils.orEmpty(xcVodInfoAbout.getDirector()).isEmpty()) {
                    director = AppUtils.clean(xcVodInfoAbout.getDirector());
                }

                // if cast description is not empty: use it
                if (!AppUtils.orEmpty(xcVodInfoAbout.getCast()).isEmpty()) {
                    cast = AppUtils.clean(xcVodInfoAbout.getCast());
                } else {
                    // else, if actors description is not empty: use it
                    if (!AppUtils.orEmpty(xcVodInfoAbout.getActors()).isEmpty()) {
                        cast = AppUtils.clean(xcVodInfoAbout.getActors());
                    }
                }

                // if genre description is not empty: use it
                if (!AppUtils.orEmpty(xcVodInfoAbout.getGenre()).isEmpty()) {
                    genre = AppUtils.clean(xcVodInfoAbout.getGenre());
                }

                // if release date description is not empty: use it
                if (!AppUtils.orEmpty(xcVodInfoAbout.getReleaseDate()).isEmpty()) {
                    releaseDate = AppUtils.clean(xcVodInfoAbout.getReleaseDate());
                } else {
                    // else, if the second release date is not empty: use it
                    if (!AppUtils.orEmpty(xcVodInfoAbout.getReleaseDate2()).isEmpty()) {
                        releaseDate = AppUtils.clean(xcVodInfoAbout.getReleaseDate2());
                    }
                }
            }
        }

        // set loaded data to textview instances
        fragment.binding.popupVideoDescription.setText(plot);
        fragment.binding.popupVideoDirectorDescription.setText(director);
        fragment.binding.popupVideoCastDescription.setText(cast);
        fragment.binding.popupVideoGenreDescription.setText(genre);
        fragment.binding.popupVideoReleaseDateDescription.setText(releaseDate);

        // scroll the description back to the top and focus it
        fragment.binding.popupVideoDescriptionScrollview.scrollTo(0, 0);
        fragment.binding.popupVideoDescriptionScrollview.requestFocus();
    }
}
