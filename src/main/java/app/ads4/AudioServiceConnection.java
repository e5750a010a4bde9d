/*
 * Connects MainRouterActivity to the background audio service. On connection it takes the service
 * from the local binder, stores it on the activity and hands the same instance to the
 * PlaybackController singleton. On disconnection it only clears the activity's binding flag.
 */
package app.ads4;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.services.BackgroundAudioService;

public final class AudioServiceConnection implements ServiceConnection {
    public final MainRouterActivity activity;

    public AudioServiceConnection(MainRouterActivity mainRouterActivity) {
        this.activity = mainRouterActivity;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast expects a binder from BackgroundAudioService in this process; any other binder
        // throws ClassCastException.
        BackgroundAudioService.LocalBinder localBinder = (BackgroundAudioService.LocalBinder) iBinder;
        MainRouterActivity mainRouterActivity = this.activity;
        mainRouterActivity.backgroundAudioService = localBinder.service;
        mainRouterActivity.audioBindingDisabled = true;
        PlaybackController.getInstance(TDownloadedApplication.appContext).audioService = mainRouterActivity.backgroundAudioService;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        // The service references stored on connection are left in place here.
        this.activity.audioBindingDisabled = false;
    }
}
