/*
 * Packs a target object, an int parameter and a kind selector into one Runnable, so a single class
 * can carry three different deferred calls. run switches on kind. Kinds 0 and 1 pass target and
 * parameter to static methods of other classes. Any other kind treats target as an
 * AudioFocusManager.FocusListener and turns parameter, an audio focus change code, into
 * focus-state and player-command calls on the listener's outer manager.
 */
package ads.dispatch;

import audio.PlaybackAttributes;

import com.inmobi.media.r5_2;

import it.ixnenex.tdownloader.archive.DispatchHandler;

import player.AudioFocusManager;

public final class AudioFocusRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int parameter;

    public AudioFocusRunnable(Object target, int parameter, int kind) {
        this.kind = kind;
        this.target = target;
        this.parameter = parameter;
    }


    @Override
    public final void run() {
        // The kind is fixed at construction, so every run of one instance takes the same branch.
        switch (kind) {
            case 0:
                com.inmobi.ads.controllers.c_2.C((com.inmobi.ads.controllers.c_2) target, parameter);
                break;
            case 1:
                r5_2.a((r5_2) target, parameter);
                break;
            default:
                AudioFocusManager.FocusListener handler = ((AudioFocusManager.FocusListener) target);
                AudioFocusManager player = handler.outer;
                // -3: loss that may duck, -2: transient loss, -1: loss, 1: gain
                if (parameter != -3 && parameter != -2) {
                    // For -1 the player command -1 runs before focus is abandoned. For 1, focus
                    // state 1 is set before command 1 runs. Any other code is only logged as a
                    // warning.
                    if (parameter != -1) {
                        if (parameter != 1) {
                            DispatchHandler.logWarning(38, parameter, "Unknown focus change type: ", "AudioFocusManager");
                        } else {
                            player.setFocusState(1);
                            player.executePlayerCommand(1);
                        }
                    } else {
                        player.executePlayerCommand(-1);
                        player.abandonFocus();
                    }
                } else {
                    if (parameter != -2) {
                        // Only -3 reaches here. With attributes whose contentType is 1 it is
                        // handled like the transient loss below (command 0, then state 2). With
                        // other or null attributes only state 3 is set and no command runs.
                        PlaybackAttributes audioAttributes = player.audioAttributes;
                        if ((audioAttributes != null && audioAttributes.contentType == 1)) {
                            player.executePlayerCommand(0);
                            player.setFocusState(2);
                        } else {
                            player.setFocusState(3);
                        }
                    } else {
                        player.executePlayerCommand(0);
                        player.setFocusState(2);
                    }
                }
        }
    }
}
