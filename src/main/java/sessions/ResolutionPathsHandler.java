package sessions;

import android.content.Context;

/**
 * Process-wide holder created once by the first ResolutionTransferManager; it keeps the
 * application context.
 */
public final class ResolutionPathsHandler {

    /**
     * The single instance, or null before the first ResolutionTransferManager is built.
     */
    public static volatile ResolutionPathsHandler instance;

    public Context context;
}
