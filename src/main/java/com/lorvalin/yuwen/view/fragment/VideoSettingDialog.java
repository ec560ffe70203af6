/*
 * Shows a full-height side panel on the right with playback settings: audio-only, background play,
 * mobile-data and autoplay controls, plus volume and brightness seek bars. onCreateDialog inflates
 * the layout and binds the views from the stored VideoSettings values. It then loads the current
 * music volume and window brightness into the bars, attaches the bar listeners and builds the
 * window with DialogBuilder. The volume bar drives AudioManager's STREAM_MUSIC, while the
 * brightness bar only changes the host activity's window brightness. Between onResume and onPause
 * a content observer pulls outside volume changes back into the bar, and onStart reapplies
 * immersive system-UI flags to the dialog.
 */
package com.lorvalin.yuwen.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.video.VideoSettings;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.utils.DisplayUtils;

public class VideoSettingDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Brightness is kept on a 0–255 scale, clamped to the range 2 to 255, and divided by
     * MAX_BRIGHTNESS when written to the window.
     */
    private static final float MIN_BRIGHTNESS = 2;
    private static final float MAX_BRIGHTNESS = 255;

    private TextView audioOnlyButton;
    private TextView backgroundPlayButton;
    private ToggleButton mobileToggle;
    private ToggleButton autoPlayToggle;
    private SeekBar volumeSeek;
    private SeekBar brightnessSeek;

    private AudioManager audioManager;
    private ContentObserver volumeObserver = null;
    /**
     * maxVolume and currentVolume count STREAM_MUSIC steps. volumeProgress is the bar position at
     * which the volume last changed, so small drags build up against it.
     */
    private int maxVolume = 1;
    private int currentVolume = 1;
    private int volumeProgress = 0;
    /**
     * brightness is a 0–255 float, and brightnessProgress plays the same role for the brightness
     * bar that volumeProgress plays for volume.
     */
    private float brightness = 0;
    private int brightnessProgress = 0;
    /**
     * True while the user drags the volume bar; the observer ignores system volume changes during
     * that time.
     */
    private boolean isTracking = false;

    private VideoSettingListener listener;

    public static VideoSettingDialog newInstance() {
        return new VideoSettingDialog();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof VideoSettingListener) {
            listener = (VideoSettingListener) context;
        }
    }

    @Override
    public void onClick(View view) {
        // The audio-only button is only forwarded to the host, while the other three controls
        // write their setting directly through VideoSettings.
        if (view.equals(audioOnlyButton)) {
            if (listener != null) {
                listener.onAudioOnlyClick();
            }
        } else if (view.equals(backgroundPlayButton)) {
            // The new value is the inverse of the stored one, and the icon and text colour are set
            // to match that new value.
            boolean isBg = VideoSettings.isBackgroundPlay(getActivity());
            VideoSettings.setBackgroundPlay(getActivity(), !isBg);
            if (!isBg) {
                backgroundPlayButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_play_background_pressed, 0, 0);
                backgroundPlayButton.setTextColor(getResources().getColor(R.color.red_ff3b30));
            } else {
                backgroundPlayButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_play_background, 0, 0);
                backgroundPlayButton.setTextColor(getResources().getColor(R.color.white));
            }
        } else if (view.equals(mobileToggle)) {
            // A ToggleButton has already flipped its checked state when the click listener runs,
            // so isChecked returns the new value.
            VideoSettings.setMobileAllowed(getActivity(), mobileToggle.isChecked());
        } else if (view.equals(autoPlayToggle)) {
            VideoSettings.setAutoPlay(getActivity(), autoPlayToggle.isChecked());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the dialog window does not exist yet; DialogBuilder
        // sets it as the content view later.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_video_setting, null);
        // Order matters: the seek bars must be bound before initSystemValues sets their progress.
        // The listeners are attached afterwards, so that first setProgress call does not run them
        // and push a volume or brightness change.
        bindViews(contentView);
        initSystemValues();
        setupSeekBars();
        // 260dp is converted to pixels because DialogBuilder writes width straight into the window
        // params. With RIGHT gravity, DialogBuilder picks the right-side slide animation.
        int dialogWidth = DisplayUtils.dpToPx(getActivity(), 260f);
        return new DialogBuilder(getContext())
                .setContentView(contentView)
                .setWidth(dialogWidth)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setNoTitle(true)
                .setNoFrame(true)
                .setTransparentBackground(true)
                .setDimBackground(false)
                .setCancelable(true)
                .setCancelOnTouchOutside(true)
                .setGravity(Gravity.RIGHT)
                .setSlideAnimation(true)
                .build();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so volume changes are only tracked while the
        // dialog is resumed.
        if (volumeObserver != null && getActivity() != null) {
            getActivity().getContentResolver().unregisterContentObserver(volumeObserver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Created once and reused on later resumes.
        if (volumeObserver == null) {
            createVolumeObserver();
        }
        if (volumeObserver != null && getActivity() != null) {
            // notifyForDescendants is true, so any change under Settings.System reaches onChange,
            // which then filters for the music volume entry.
            getActivity().getContentResolver().registerContentObserver(
                    Settings.System.CONTENT_URI,
                    true,
                    volumeObserver);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        applyFullscreenFlags();
    }

    /**
     * Requires bindViews to have run first, since it sets the progress of both seek bars.
     */
    private void initSystemValues() {
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        updateVolumeFromSystem();

        if (getActivity() != null) {
            // Window brightness is a 0–1 fraction, scaled here to 0–255.
            brightness = getActivity().getWindow().getAttributes().screenBrightness * 255;
            // A window brightness of -1 means "use the system setting".
            if (-255 == brightness) {
                // The system setting already uses a 0–255 scale, and 255 is returned if the
                // setting cannot be found.
                brightness = Settings.System.getFloat(getActivity().getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, 255);
            }
        }
        // Example: a brightness of 128 gives 128 * 100 / 255 = 50.2, truncated to 50 on a 0–100
        // position scale.
        brightnessProgress = (int) (brightness * 100 / 255);
        brightnessSeek.setProgress(brightnessProgress);
        updateBrightnessText(brightnessProgress);
    }

    private void setupSeekBars() {
        volumeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar is turned into volume steps in chunks of max / maxVolume positions,
                // using integer division. Example with max 100 and maxVolume 15: a chunk is 6
                // positions, so moving from 0 to 13 gives an offset of 2. The volume rises by 2
                // and volumeProgress becomes 13. A move of 5 gives 0 steps and volumeProgress
                // stays where it was, so the drag keeps building up.
                int tVolumeProgressOffset = Math.abs(volumeProgress - progress);
                int tVolume = currentVolume;
                int tVolumeOffset = tVolumeProgressOffset / (seekBar.getMax() / maxVolume);
                if (tVolumeOffset > 0) {
                    tVolume = (volumeProgress >= progress) ? tVolume - tVolumeOffset : tVolume + tVolumeOffset;
                    volumeProgress = progress;
                }
                // Clamped to the range 0 to maxVolume. The stream volume is set on every callback,
                // including ones with no step change.
                if (tVolume >= maxVolume) {
                    tVolume = maxVolume;
                } else if (tVolume <= 0) {
                    tVolume = 0;
                }
                currentVolume = tVolume;
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume,
                        AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                updateVolumeText(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTracking = false;
            }
        });

        brightnessSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int tBrightnessProgressOffset = Math.abs(brightnessProgress - progress);
                float tBrightness = brightness;
                // Here the chunk is max / 255 as a float, so with max 100 one bar position is
                // about 2.55 brightness units. Moving from 40 to 50 gives (int)(10 / 0.392) = 25
                // units. As with volume, brightnessProgress only advances when at least one unit
                // is applied.
                int tBrightnessOffset = (int) (tBrightnessProgressOffset / (seekBar.getMax() * 1.0f / MAX_BRIGHTNESS));
                if (tBrightnessOffset > 0) {
                    tBrightness = (brightnessProgress >= progress) ?
                            tBrightness - tBrightnessOffset : tBrightness + tBrightnessOffset;
                    brightnessProgress = progress;
                }
                if (tBrightness >= MAX_BRIGHTNESS) {
                    tBrightness = MAX_BRIGHTNESS;
                } else if (tBrightness <= MIN_BRIGHTNESS) {
                    tBrightness = MIN_BRIGHTNESS;
                }
                brightness = tBrightness;
                if (getActivity() != null) {
                    Window window = getActivity().getWindow();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    // screenBrightness takes a 0–1 fraction, so the minimum of 2 becomes about
                    // 0.008. This is a per-window override and leaves the system setting
                    // unchanged.
                    attributes.screenBrightness = brightness / MAX_BRIGHTNESS;
                    window.setAttributes(attributes);
                }
                updateBrightnessText(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void createVolumeObserver() {
        // new Handler() binds to the looper of the thread calling createVolumeObserver, which here
        // is the thread running onResume, so onChange runs on that thread.
        volumeObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                if (uri != null) {
                    // Skips updates while the user is dragging, URIs other than the music volume
                    // entry, and values that already match currentVolume, such as changes this
                    // dialog made itself.
                    if (!isTracking
                            && uri.toString().contains("volume_music")
                            && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != currentVolume) {
                        // updateVolumeFromSystem calls setProgress, which runs the bar listener.
                        // volumeProgress already equals the new position at that point, so the
                        // listener applies no step change.
                        updateVolumeFromSystem();
                    }
                }
            }
        };
    }

    private void bindViews(View view) {
        audioOnlyButton = view.findViewById(R.id.btn_audio_only_enable);
        audioOnlyButton.setOnClickListener(this);

        backgroundPlayButton = view.findViewById(R.id.btn_background_play);
        backgroundPlayButton.setOnClickListener(this);
        // The initial icon and colour mirror the stored background-play setting, using the same
        // pairs that onClick sets.
        if (VideoSettings.isBackgroundPlay(getActivity())) {
            backgroundPlayButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_play_background_pressed, 0, 0);
            backgroundPlayButton.setTextColor(getResources().getColor(R.color.red_ff3b30));
        } else {
            backgroundPlayButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_play_background, 0, 0);
            backgroundPlayButton.setTextColor(getResources().getColor(R.color.white));
        }

        mobileToggle = view.findViewById(R.id.video_setting_mobile_togglebutton_id);
        mobileToggle.setChecked(VideoSettings.isMobileAllowed(getActivity()));
        mobileToggle.setOnClickListener(this);

        autoPlayToggle = view.findViewById(R.id.video_setting_auto_play_togglebutton_id);
        autoPlayToggle.setChecked(VideoSettings.isAutoPlay(getActivity()));
        autoPlayToggle.setOnClickListener(this);

        volumeSeek = view.findViewById(R.id.volume_seek);
        volumeSeek.setPadding(0, 0, 0, 0);

        brightnessSeek = view.findViewById(R.id.brightness_seek);
        brightnessSeek.setPadding(0, 0, 0, 0);
    }

    /**
     * Applies the flags from DisplayUtils.getImmersiveStickyFlags to the dialog's decor view. It
     * returns without doing anything when the dialog, window or decor view is missing, or when the
     * fragment has no activity.
     */
    private void applyFullscreenFlags() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        if (getActivity() != null) {
            Window win = dialog.getWindow();
            if (win == null) {
                return;
            }
            View decor = win.getDecorView();
            if (decor == null) {
                return;
            }
            decor.setSystemUiVisibility(DisplayUtils.getImmersiveStickyFlags());
        }
    }

    private void updateBrightnessText(int value) {
        String tShowValue = String.format("%1$d%%", value);
    }

    /**
     * Example: a maxVolume of 15 and a stream volume of 7 give 7 * 100 / 15 = 46.7, truncated to
     * 46. volumeProgress is set before setProgress so the bar listener sees no offset.
     */
    private void updateVolumeFromSystem() {
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeProgress = (int) (currentVolume * 100 * 1.0f / maxVolume);
        volumeSeek.setProgress(volumeProgress);
        updateVolumeText(volumeProgress);
    }

    private void updateVolumeText(int value) {
        String tShowValue = String.format("%1$d%%", value);
    }

    /**
     * Implemented by the host activity; only the audio-only button is forwarded to it.
     */
    public interface VideoSettingListener {
        void onAudioOnlyClick();
    }
}
