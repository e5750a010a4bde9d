/*
 * Presenter for the settings screen. It holds a ReferralLinkBuilder and a CompositeDisposable that
 * settings listeners fill with their subscriptions, and it offers a recursive file delete.
 */
package settings;

import java.io.File;

import timber.log.Timber;

import app.billing.ReferralLinkBuilder;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.disposables.CompositeDisposable;

public final class SettingsPresenter extends MvpBasePresenter<SettingsView> {


    public final ReferralLinkBuilder dataManager;
    public final CompositeDisposable disposables;

    public SettingsPresenter(ReferralLinkBuilder dataManager) {
        this.dataManager = dataManager;
        disposables=new CompositeDisposable();
    }


    public static void deleteRecursively(File fileOrDirectory) {
        // Depth-first: children go before their parent, so a directory is already empty when its
        // own delete runs. If listFiles returns null, only the entry itself is deleted.
        File[] children = fileOrDirectory.isDirectory() ? fileOrDirectory.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                Timber.d("Delete file: "+child.getAbsolutePath());
                deleteRecursively(child);
            }
        }
        fileOrDirectory.delete();
    }
}
