package audio;

import android.media.AudioManager;

import java.lang.ref.WeakReference;

import app.ads4.PlaybackController;
import it.ixnenex.tdownloader.services.BackgroundAudioService;
import timber.log.Timber;

/**
 * Follows audio focus for the playlist service. A permanent loss pauses; a short loss pauses and
 * resumes on regain; a loss that allows ducking lowers the volume until focus comes back. The
 * service is held weakly, so a listener left registered does not keep it alive.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Volume used while another app holds focus with ducking allowed.
     */
    private static final float DUCK_VOLUME = 0.2f;

    public final WeakReference<BackgroundAudioService> serviceRef;

    /**
     * Set when a short loss paused a playing track, so the regain starts it again.
     */
    public boolean resumeOnGain;

    public AudioFocusListener(BackgroundAudioService service) {
        this.serviceRef = new WeakReference<>(service);
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        BackgroundAudioService service = serviceRef.get();
        if (service == null || service.playbackManager == null) {
            return;
        }
        PlaybackController controller = service.playbackManager;
        Timber.d("audio focus change " + focusChange);
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (controller.player != null) {
                    controller.player.setVolume(1f);
                }
                if (resumeOnGain) {
                    resumeOnGain = false;
                    controller.play();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (controller.player != null) {
                    controller.player.setVolume(DUCK_VOLUME);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                resumeOnGain = controller.playbackState == PlaybackController.PlaybackState.PLAYING;
                controller.pause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                resumeOnGain = false;
                controller.pause();
                break;
            default:
                break;
        }
    }
}
