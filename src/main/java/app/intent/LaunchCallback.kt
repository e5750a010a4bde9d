package app.intent

/**
 * Told by UrlLauncher when the URL's activity is started and when the awaited activity resumes.
 */
interface LaunchCallback {
    fun onLaunched()

    fun onTargetResumed()
}
