/*
 * Ties a frame-time histogram to an animation's lifetime. Start resets the histogram's recorder,
 * setting its frame counter to zero and giving it a fresh 600-entry buffer, then starts the
 * recorder's animator. End and cancel both stop the histogram.
 */
package app.ads4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import it.ixnenex.tdownloader.AnimationFrameTimeHistogram;

public final class AutoScrollAnimatorListener extends AnimatorListenerAdapter {

    public final AnimationFrameTimeHistogram frameTimeHistogram = new AnimationFrameTimeHistogram();

    @Override
    public void onAnimationCancel(Animator animation) {
        frameTimeHistogram.stop();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        frameTimeHistogram.stop();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        AnimationFrameTimeHistogram.Recorder recorder = frameTimeHistogram.recorder;
        recorder.frameCount = 0;
        // A new array is allocated on each start, so samples from an earlier run are not carried
        // over.
        recorder.frameTimes = new long[600];
        recorder.animator.start();
    }
}
