/*
 * Shows a full-screen details dialog with a name, a description and, in one case, a line of stream
 * quality facts. Callers create it through newInstance or newInstanceBasic, and both go through
 * populateFields. The basic form passes no ContentSource, which keeps the quality section hidden.
 * Quality text is built only when trackInfo is present and both sets of track values match; after
 * that, a per-second subscription rewrites it once DeviceUtils reports a frame rate. onDestroyView
 * disposes that subscription, and onDismiss forwards to the caller's dismiss listener.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.media3.common.C;

import com.suzus.bvqsu.R;

import listeners.BackKeyListener;

import utils.AppUtils;
import utils.DeviceUtils;
import utils.DialogUtils;

import bindings.TranslationDetailsBinding;

import tracks.TrackFormatter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import playback.ContentSource;
import playback.StreamQuality;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.disposables.Disposable;

import formatters.QualityFormatter;

import io.reactivex.rxjava3.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

import base.BaseDialogFragment;

public class TranslationDetailsDialog extends BaseDialogFragment {

    /**
     * newInstanceBasic uses this for both track codes. With trackInfo null there, the codes are
     * never compared.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Fields without a prefix describe the shown item and the "other" fields a second item. The
     * quality section requires both sets to be equal.
     */
    public String title;
    public String description;
    public boolean isDefaultTrack;
    public long trackCode;
    public String otherTitle;
    public String otherDescription;
    public boolean isOtherDefault;
    public long otherTrackCode;
    public Dialog dialog;
    /**
     * Each of the four texts starts empty. The two quality texts stay empty unless their value in
     * trackInfo is non-null, and updateDescriptionText chooses its output by which of them are
     * empty.
     */
    public String videoQualityText = "";
    public String audioQualityText = "";
    public String audioTrackText = "";
    public String subtitlesText = "";
    /**
     * Cast to StreamQuality when quality text is built, so on that path the ContentSource given to
     * newInstance must be a StreamQuality.
     */
    public ContentSource trackInfo;
    /**
     * Only assigned on the matching-track path and null otherwise, which the null check in
     * onDestroyView covers.
     */
    public Disposable subscription;
    public DialogInterface.OnDismissListener dismissListener;
    public TranslationDetailsBinding binding;

    /**
     * A fragment needs a public no-argument constructor. The data arrives through populateFields.
     */
    public TranslationDetailsDialog() {
        // Required empty public constructor
    }

    /**
     * The full dialog.
     */
    public static TranslationDetailsDialog newInstance(ContentSource trackInfo, String title, String description,
                                                       long trackCode, String otherTitle, String otherDescription,
                                                       long otherTrackCode, boolean isDefaultTrack,
                                                       boolean isOtherDefault,
                                                       DialogInterface.OnDismissListener dismissListener) {
        // Values are stored in fields rather than a Bundle, so they exist only on this instance.
        TranslationDetailsDialog fragment = new TranslationDetailsDialog();

        // Populate the data fields
        fragment.populateFields(trackInfo, title, description, trackCode, otherTitle, otherDescription, otherTrackCode, isDefaultTrack, isOtherDefault, dismissListener);

        return fragment;
    }

    /**
     * Shows only name and description
     */
    public static TranslationDetailsDialog newInstanceBasic(String title, String description,
                                                            DialogInterface.OnDismissListener dismissListener) {
        TranslationDetailsDialog fragment = new TranslationDetailsDialog();

        // trackInfo is null here, and that alone keeps the quality section hidden whatever the
        // other arguments are.
        fragment.populateFields(null, title, description, DEFAULT_VALUE, null, null, DEFAULT_VALUE, false, false, dismissListener);

        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clear any subscriptions
        if (subscription != null && !subscription.isDisposed()) {
            // Stops the ticks before binding is cleared below, because the tick handler writes
            // through binding.
            subscription.dispose();
        }

        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Any pause closes the dialog, so it must be shown again to return.
        dismiss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        refreshLayout();

        AppUtils.applyOrientation(binding.root, newConfig.orientation);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            // Runs after the base class handles the dismissal, so the caller is notified last.
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        dialog = new Dialog(requireContext(), R.style.PopupDialogStyle) {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);
                if (hasFocus && DeviceUtils.isTv()) {
                    DialogUtils.applyImmersive(dialog);
                }
            }
        };

        // Set the dialog window parameters
        DialogUtils.setupWindow(getActivity(), dialog);

        binding = TranslationDetailsBinding.inflate(LayoutInflater.from(dialog.getContext()));
        dialog.setContentView(binding.getRoot());
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // Key events on the dialog go to a BackKeyListener built around this fragment.
        dialog.setOnKeyListener(new BackKeyListener(this));

        // Init the orientation
        AppUtils.applyOrientation(binding.root, getResources().getConfiguration().orientation);

        // A root tap uses dismiss, while the close button uses dismissAllowingStateLoss, which
        // also works after state has been saved.
        binding.root.setOnClickListener(v -> dismiss()); // Dismiss the dialog when clicking the empty area

        // Close button must close the dialog as well
        if (binding != null) {
            binding.closeButton.setOnClickListener(v -> dismissAllowingStateLoss());
        }

        // Safety check
        if (dialog == null || getActivity() == null || getActivity().isFinishing() || binding == null) {
            // Show error message
            AppUtils.showToast(requireContext(), getResources().getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT);

            if (dialog != null) {
                // Calls this class's onDismiss directly, which runs the base handling and then
                // notifies dismissListener.
                onDismiss(dialog);
            } else {
                dismiss();
            }
            return dialog;
        }

        // On tablets the close button and its separator are hidden, leaving the root tap and the
        // key listener to close the dialog.
        if (AppUtils.isTablet(dialog.getContext())) {
            binding.separator.setVisibility(View.GONE);
            binding.closeButton.setVisibility(View.GONE);
        }

        // Quality details require a ContentSource and equal default flags, then equal titles,
        // descriptions (null read as empty) and codes. Example: titles "A" and "A", equal
        // descriptions and codes 5 and 5 pass; codes 5 and 6 hide the section.
        if (trackInfo != null && isDefaultTrack == isOtherDefault) {
            // We check first if we use the same track, by checking if all arguments are equal
            if (AppUtils.orEmpty(title).equals(AppUtils.orEmpty(otherTitle))
                    && AppUtils.orEmpty(description).equals(AppUtils.orEmpty(otherDescription))
                    && trackCode == otherTrackCode) {
                // We construct tech specs here

                QualityFormatter qualityFormatter = new QualityFormatter(getResources());

                // The audio track and subtitle parts are built here, but updateDescriptionText
                // shows them only when both video and audio quality texts are present.
                audioTrackText = AppUtils.capitalize(this.getString(R.string.audio_track_title)) + ": " + TrackFormatter.formatTrackLabel(C.TRACK_TYPE_AUDIO);
                subtitlesText = AppUtils.capitalize(this.getString(R.string.subtitles_title)) + ": " + TrackFormatter.formatTrackLabel(C.TRACK_TYPE_TEXT);

                // A null quality leaves its text empty, which later decides what is shown.
                if (((StreamQuality) trackInfo).videoQuality != null) {
                    videoQualityText = this.getString(R.string.translation_details_quality_video) + ": " + qualityFormatter.format(((StreamQuality) trackInfo).videoQuality);
                }

                if (((StreamQuality) trackInfo).audioQuality != null) {
                    audioQualityText = this.getString(R.string.translation_details_quality_audio) + ": " + AppUtils.toDisplayName(qualityFormatter.format(((StreamQuality) trackInfo).audioQuality));
                }

                // Resets DeviceUtils.frameRate, so the once-a-second update below shows it only once
                // the player has measured this stream's rate.
                DeviceUtils.resetStreamInfo(); // Reset frame rate

                // We build the quality text
                updateDescriptionText(true);

                // Ticks every second on the main thread and rewrites the text only once a frame
                // rate is known; onDestroyView disposes it, so it must not outlive the binding it
                // writes to.
                subscription = Observable.interval(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                aLong -> {
                                    // Until a frame rate is known, the text built without it stays
                                    // in place.
                                    if (DeviceUtils.frameRate > 0) {
                                        updateDescriptionText(false);
                                    }
                                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION
                        );

                // Show/hide elements
                if (videoQualityText.isEmpty() && audioQualityText.isEmpty()) {
                    // When both quality texts are empty there are no facts to show, so the title
                    // and description are hidden; if either is present, both are shown.
                    binding.qualityTitle.setVisibility(View.GONE);
                    binding.qualityDescription.setVisibility(View.GONE);
                } else {
                    binding.qualityTitle.setVisibility(View.VISIBLE);
                    binding.qualityDescription.setVisibility(View.VISIBLE);
                }
            } else {
                binding.qualityTitle.setVisibility(View.GONE);
                binding.qualityDescription.setVisibility(View.GONE);
            }
        } else {
            binding.qualityTitle.setVisibility(View.GONE);
            binding.qualityDescription.setVisibility(View.GONE);
        }

        // Fill the main info
        if (AppUtils.orEmpty(description).isEmpty()) {
            // This runs after the track comparison, so the fallbacks never affect it. They are
            // written back to the fields.
            description = this.getString(R.string.epg_no_description); // Fallback to EPG "No description" message
        }

        if (AppUtils.orEmpty(title).isEmpty()) {
            title = this.getString(R.string.no_data); // Set default name value
        }

        binding.name.setText(AppUtils.orEmpty(title));
        binding.description.setText(AppUtils.orEmpty(description));

        // Scroll to top of general info
        binding.scrollView.scrollTo(0, 0);

        return dialog;
    }

    /**
     * Null strings become empty, so later equality checks compare "" instead of null. trackInfo
     * and dismissListener are stored as given.
     */
    public final void populateFields(ContentSource trackInfo, String title, String description,
                                     long trackCode, String otherTitle, String otherDescription,
                                     long otherTrackCode, boolean isDefaultTrack, boolean isOtherDefault,
                                     DialogInterface.OnDismissListener dismissListener) {
        this.title = (title == null) ? "" : title;
        this.description = (description == null) ? "" : description;
        this.isDefaultTrack = isDefaultTrack;
        this.trackCode = trackCode;

        this.otherTitle = (otherTitle == null) ? "" : otherTitle;
        this.otherDescription = (otherDescription == null) ? "" : otherDescription;
        this.isOtherDefault = isOtherDefault;
        this.otherTrackCode = otherTrackCode;

        this.trackInfo = trackInfo;
        this.dismissListener = dismissListener;
    }

    /**
     * With ignoreFrameRate true or no positive frame rate, the frame-rate part is empty. Example:
     * a rate of 50 gives "50 <framerate label>, " between the video and audio parts.
     */
    public final void updateDescriptionText(boolean ignoreFrameRate) {
        // Read on each call, so every tick sees the latest value.
        long frameRate = DeviceUtils.frameRate;

        String frameRateString = "";
        if (!ignoreFrameRate && frameRate > 0) {
            // Example: a rate of 50 with ignoreFrameRate false gives "50 " plus the framerate
            // label plus ", ".
            frameRateString = String.valueOf(frameRate).concat(" ").concat(getString(R.string.translation_details_framerate)).concat(", ");
        }

        // When both parts are present, the text is video, the frame-rate part, the capitalized
        // audio, then "; " and the track and subtitle parts, ending with a period. When only one
        // part is present, that part alone is shown and the other pieces are dropped. When neither
        // is present, the audio branch writes an empty string.
        if (!videoQualityText.isEmpty() && !audioQualityText.isEmpty()) {
            binding.qualityDescription.setText((videoQualityText + ", " + frameRateString
                    + AppUtils.capitalize(audioQualityText) + "; " + audioTrackText + ", " + subtitlesText + ".").trim());
        } else if (videoQualityText.isEmpty()) {
            binding.qualityDescription.setText(audioQualityText.trim());
        } else {
            binding.qualityDescription.setText(videoQualityText.trim());
        }
    }
}
