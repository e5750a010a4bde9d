/*
 * Holds one shared set of Cast objects: the shared CastContext, the session and its remote media
 * client, and the listeners that other classes reach through the instance. getInstance builds it
 * on the first call, with a ProgressForwarder bound to it.
 */
package app.billing;

import android.content.Context;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import timber.log.Timber;

public final class CastManager {

    public static CastManager instance = null;
    public ProgressForwarder progressForwarder;
    public RemoteMediaClient remoteClient;
    public CastSession castSession;

    public Context context;
    public CastSessionListener castSessionHolder;

    public CastContext castContext;
    public CastMediaCallback2 castListener;

    public PlaybackListener playbackListener;

    /**
     * Only the first caller's context is stored; if getSharedInstance throws, the error is logged
     * and castContext stays null.
     */
    public static CastManager getInstance(Context context) {
        if (instance == null) {
            instance = new CastManager();

            instance.progressForwarder = new ProgressForwarder(instance);

            instance.context = context;
            try {
                instance.castContext = CastContext.getSharedInstance(context);
            } catch (Exception e) {
                Timber.e("error cast context, ex: " + e.getMessage());
                e.printStackTrace();
            }
        }
        return instance;
    }

    /**
     * Has no methods; ProgressForwarder casts whatever is set here to PlaybackController.
     */
    public interface PlaybackListener
    {

    }
}
