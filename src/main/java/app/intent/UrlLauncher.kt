/*
 * Opens a URI in whichever activity handles ACTION_VIEW for it and reports the launch through a
 * LaunchCallback. When a component is given, it also watches the application's activity lifecycle
 * events so the same callback hears when that component resumes. Only one watcher is kept pending
 * at a time.
 */
package app.intent

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.lifecycle.LifecycleAdapter2

class UrlLauncher(val context: Context) {
    private var pendingWatcher: ResumeWatcher? = null
    fun openUrl(
        uri: String,
        activityWaitFor: ComponentName?,
        callbacks: LaunchCallback
    ) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pm = context.packageManager
        val targets = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        // When no activity matches, nothing is started and no callback fires, which keeps
        // startActivity from throwing.
        if (targets.size > 0) {
            context.startActivity(intent)
            callbacks.onLaunched()

            if (activityWaitFor != null) {
                val application = context.applicationContext as Application
                // Dropping the earlier watcher first means an older launch's callback no longer
                // fires once a newer launch is tracked.
                pendingWatcher?.let { application.unregisterActivityLifecycleCallbacks(it) }
                val watcher = ResumeWatcher(application, activityWaitFor, callbacks)
                pendingWatcher = watcher
                application.registerActivityLifecycleCallbacks(watcher)
            }
        }
    }

    // Notifies the callback once, the first time the tracked activity is resumed, then unregisters itself.
    class ResumeWatcher(
        val application: Application,
        val trackedActivity: ComponentName,
        var callback: LaunchCallback?
    ) : LifecycleAdapter2() {
        override fun onActivityResumed(activity: Activity) {
            // Resumes of other components return early and leave the watcher registered.
            if (trackedActivity != activity.componentName)
                return
            callback?.let {
                it.onTargetResumed()
                application.unregisterActivityLifecycleCallbacks(this)
                // Clearing the callback makes any later resume a no-op.
                callback = null
            }
        }
    }
}
