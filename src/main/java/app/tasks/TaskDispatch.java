/*
 * Handles several unrelated deferred actions in one Runnable: taskId picks the action, and target
 * is cast to the type that action needs. A target of the wrong type for its id throws
 * ClassCastException when run. Any id outside 0 to 5 falls to the default case, which treats
 * target as a CompletionCallback.
 */
package app.tasks;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import connection.RealtimeConnection;
import connection.ServerConnection;

import diagnostics.DebugLog;

import app.webview.SurveyWebView;

import logging.AppLogger;

import rd.ResultCallback;

import repo.RepoTokenListener;
import repo.Repository;

import vd.CompletionCallback;

import java.util.Collections;

public final class TaskDispatch implements Runnable {
    public final int taskId;
    public final Object target;

    public TaskDispatch(Object obj, int i) {
        this.taskId = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskId) {
            case 0:
                ((ArchiveCloudAccountsUploadPresenter) this.target).refresh();
                return;
            case 1:
                // Id 1 handles an auth token change. The connection's token is cleared first, so
                // the check below holds. An "unauth" action is sent only while connected; a
                // disconnected connection just loses its token.
                Repository repository = ((RepoTokenListener) this.target).repo;
                repository.logger.debug("Auth token changed, triggering auth token refresh", null);
                ServerConnection serverConnection = repository.connection;
                serverConnection.logger.logFormatted("Auth token refreshed.", null, new Object[0]);
                serverConnection.authToken = null;
                if (serverConnection.isConnected()) {
                    AppLogger.check(serverConnection.isConnected(), "Must be connected to send unauth.");
                    AppLogger.check(serverConnection.authToken == null, "Auth token must not be set.");
                    serverConnection.sendAction("unauth", false, Collections.emptyMap(), null);
                }
                return;
            case 2:
                // Id 2: the target is a View. The input method service is asked to show that
                // view's soft keyboard with flag 1, which is SHOW_IMPLICIT.
                InputMethodManager inputMethodManager = (InputMethodManager) ((View) this.target).getContext().getSystemService("input_method");
                inputMethodManager.showSoftInput((View) this.target, 1);
                return;
            case 3:
                RealtimeConnection realtimeConnection = (RealtimeConnection) this.target;
                // Id 3 is a connect timeout. It closes through the delegate only if the connection
                // neither became ready nor was already closed; otherwise the timeout is stale and
                // is ignored.
                if (!realtimeConnection.ready && !realtimeConnection.closed) {
                    DebugLog logger = realtimeConnection.logger;
                    if (logger.isEnabled()) {
                        logger.debug("timed out on connect", null);
                    }
                    realtimeConnection.delegate.target.close();
                    return;
                }
                return;
            case 4:
                SurveyWebView surveyWebView = (SurveyWebView) this.target;
                // Id 4 runs a JavaScript call in the page loaded in the survey web view, telling
                // it the panel has closed.
                surveyWebView.loadUrl("javascript:Pollfish.mobile.interface.panelClosed();");
                return;
            case 5:
                ((ResultCallback) this.target).onResult(null);
                return;
            default:
                ((CompletionCallback) this.target).onComplete(null);
                return;
        }
    }
}
