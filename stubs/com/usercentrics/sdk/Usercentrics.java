/**
 * Stand-in for the Usercentrics SDK entry point com.usercentrics.sdk.Usercentrics (not served on Maven
 * Central): only the members the app calls. The app never initializes the SDK itself, so the first
 * readiness request starts it: on a background thread it loads the settings, services and vendor list
 * from the consent service (consentsdk.SettingsLoader, whose address is the consentsdk.ConsentEndpoints
 * setting) and hands them, with the consents service that stores the user's decisions
 * (consentsdk.ConsentService), to the SDK instance that opens the consent layer. Every request is answered
 * on the main thread: with the stored consent status, or through onFailed while the service cannot be
 * reached.
 */
package com.usercentrics.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.usercentrics.sdk.errors.UsercentricsError;
import com.usercentrics.sdk.errors.UsercentricsException;
import com.usercentrics.tcf.core.model.gvl.VendorList;

import app.consent.CmpData;
import app.consent.ConsentSdkProvider;
import appcontext.AppContextHolder;
import consentsdk.ConsentService;
import consentsdk.SettingsLoader;
import kotlin.jvm.functions.Function1;

public final class Usercentrics {

    private static ConsentService service;

    /** The application the SDK was started for; another one (a new process) starts it again. */
    private static Context application;

    private Usercentrics() {
    }

    public static void isReady(Function1 onSuccess, Function1 onFailed) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                UsercentricsReadyStatus status = start().readyStatus();
                main.post(() -> onSuccess.invoke(status));
            } catch (UsercentricsException e) {
                main.post(() -> onFailed.invoke(new UsercentricsError(e)));
            } catch (RuntimeException e) {
                main.post(() -> onFailed.invoke(new UsercentricsError(new UsercentricsException(String.valueOf(e.getMessage()), e))));
            }
        }, "consent-sdk").start();
    }

    private static synchronized ConsentService start() throws UsercentricsException {
        Context context = AppContextHolder.application;
        if (service == null || application != context) {
            CmpData data = SettingsLoader.load(context);
            VendorList vendors = SettingsLoader.vendorList(context);
            ConsentService consents = new ConsentService(context, data, vendors);
            ConsentSdkProvider.getSdk().start(data, consents);
            service = consents;
            application = context;
        }
        return service;
    }
}
