package settings;

import java.io.File;

import logging.Logger2;

import app.billing.ReferralLinkBuilder;

import mvp.ArchiveCloudAccountsPresenter;

import rxdisposables.CompositeDisposable;

public final class SettingsPresenter extends ArchiveCloudAccountsPresenter<SettingsView> {


    public final ReferralLinkBuilder dataManager;
    /**
     * Holds subscriptions started by settings callbacks so they can be disposed together.
     */
    public final CompositeDisposable disposables;

    public SettingsPresenter(ReferralLinkBuilder dataManager) {
        this.dataManager = dataManager;
        disposables=new CompositeDisposable();
    }


    /**
     * Depth-first: children are deleted before their directory, because a non-empty directory
     * cannot be deleted.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                Logger2.log("Delete file: "+child.getAbsolutePath());
                deleteRecursively(child);
            }
        }
        fileOrDirectory.delete();
    }
}
