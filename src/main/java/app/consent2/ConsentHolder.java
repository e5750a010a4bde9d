/*
 * Holds the consent setup's shared objects in mutable public fields: a static instance and logger,
 * plus per-holder context, options, components and settings provider. Nothing in this class
 * assigns them.
 */
package app.consent2;

import android.content.Context;

import com.usercentrics.sdk.UsercentricsOptions;

import af.SettingsProvider;

import logging.AppLogger;

public final class ConsentHolder {
    public static final Companion Companion = new Companion();
    public static ConsentHolder instance;
    public static AppLogger appLogger;
    public Context appContext;
    public UsercentricsOptions appOptions;
    public Components appComponents;
    public SettingsProvider settingsProvider;

    public static final class Companion {
    }
}
