/*
 * Loads two JavaScript assets and combines them into one script for WebViews. loadScripts reads
 * iframes.js into iframesScript and media.js into mediaScripts, and builds injectionScript only
 * when both loaded. buildInjectionScript turns each media script into a quoted string inside a
 * window.ISBrowser_userScripts array and appends the iframes script; injectInto schedules work on
 * the Android main thread through a Single.
 */
package app.search;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import ad.consumers.CallbackDispatcher;
import app.browser.ScriptInjector;
import app.prefs.AppExecutor;
import app.consent.ErrorLogger;
import it.ixnenex.tdownloader.ConfigAppManager;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class UserScriptInjector implements ScriptInjector {
    public ArrayList<String> mediaScripts = new ArrayList();
    public String injectionScript;
    public String iframesScript;
    public ConfigAppManager view;

    public final void loadScripts(Context context) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("iframes.js");
            // A read failure keeps whatever iframesScript held from an earlier call.
            this.iframesScript = kotlin.io.TextStreamsKt.readText(new InputStreamReader(inputStream));
        } catch (IOException e) {
            // a missing asset leaves the script unset
        } finally {
            ErrorLogger.closeQuietly(inputStream);
        }
        // The list is cleared on each load, so repeated calls do not add duplicates.
        this.mediaScripts.clear();
        InputStream inputStream2 = null;
        try {
            inputStream2 = context.getAssets().open("media.js");
            this.mediaScripts.add(kotlin.io.TextStreamsKt.readText(new InputStreamReader(inputStream2)));
        } catch (IOException e) {
            // a missing asset leaves the list empty
        } finally {
            ErrorLogger.closeQuietly(inputStream2);
        }
        if (!(this.iframesScript == null || this.mediaScripts.isEmpty())) {
            buildInjectionScript();
        }
    }

    public final void injectInto(WebView webView) {
        // Skipped until iframesScript is loaded; the Single is built from a CallbackDispatcher
        // holding this injector and the WebView.
        if (this.iframesScript != null) {
            Single single = Single.create(new CallbackDispatcher(11, this, webView));
            AppExecutor.getInstance();
            Single subscribed = single.subscribeOn(AndroidSchedulers.mainThread());
            AppExecutor.getInstance();
            subscribed.observeOn(AndroidSchedulers.mainThread()).subscribe();
        }
    }

    public final void buildInjectionScript() {
        ArrayList<String> scripts = this.mediaScripts;
        // An empty list yields the iframes script alone.
        if (scripts.size() == 0) {
            this.injectionScript = this.iframesScript;
            return;
        }
        StringBuilder stringBuilder = new StringBuilder("window.ISBrowser_userScripts = [");
        for (int i = 0; i < scripts.size(); i++) {
            stringBuilder.append('\'');
            String str = scripts.get(i);
            stringBuilder.append(TextUtils.isEmpty(str) ? ""
                    : str.replaceAll("\\r\\n|\\r|\\n", " ").replace("\\", "\\\\").replace("'", "\\'"));
            stringBuilder.append('\'');
            if (i < scripts.size() - 1) {
                stringBuilder.append(',');
            }
        }
        this.injectionScript = stringBuilder.append("];").append(this.iframesScript).toString();
    }
}
