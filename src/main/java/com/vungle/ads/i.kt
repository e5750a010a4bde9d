package com.vungle.ads

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.ads4.StartupState
import core.MigrationChecker
import it.ixnenex.tdownloader.browser.BrowserViewController
import it.ixnenex.tdownloader.migrationdatastorage.MigrationDataStorageActivity
import net.pubnative.lite.sdk.utils.URLValidator

/**
 * App Runnable that R8 placed in this package: carries one argument and picks its action by kind.
 * Kind 4 (BrowserViewController.onAttach, 600 ms after attach) opens the storage migration screen
 * once the tutorial has been shown and old data still waits for a migration that has not
 * completed, the case MainRouterActivity skips on the launch that shows the tutorial. Kind 20
 * (URLValidator) reports a URL whose content type is not text. Kind 23 (AddButtonClickListener)
 * is not written yet and does nothing.
 */
class i(@JvmField val b: Any, @JvmField val a: Int) : Runnable {
    override fun run() {
        when (a) {
            4 -> {
                val activity = (b as BrowserViewController).activity
                // The same rule as MainRouterActivity's migration check: only a device that still
                // holds old data is sent to the migration screen. Only while the main screen is
                // still in front: when MainRouterActivity has opened the migration screen itself at
                // create, it is paused by then, and a second migration screen would stay behind
                // the first after skip or done.
                if (activity is LifecycleOwner && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                    && StartupState.getInstance().shouldShowOnboarding()
                    && MigrationChecker.getInstance().hasLegacyData()
                ) {
                    activity.startActivity(Intent(activity, MigrationDataStorageActivity::class.java))
                }
            }
            20 -> URLValidator.notifyInvalidOnMismatch(b as URLValidator.URLValidatorListener)
        }
    }
}
