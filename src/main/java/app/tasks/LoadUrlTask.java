/*
 * Loads a URL into the host presenter's web view and tints its progress bar while the page loads.
 * run first passes the URL through the host's resolveUrl and hands the result to the view's
 * loadHtml. It then installs a WebChromeClient whose onProgressChanged sends each progress value
 * to the bar. Colors are strings from the host's imageLoader, parsed with Color.parseColor. Any
 * failure in run or in the color steps is swallowed.
 */
package app.tasks;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public final class LoadUrlTask implements Runnable {
    public final String url;
    public final ArchiveCloudAccountsUploadPresenter.Worker worker;

    public LoadUrlTask(ArchiveCloudAccountsUploadPresenter.Worker worker, String str) {
        this.worker = worker;
        this.url = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // The chrome client is installed only after loading has started. If loadHtml throws,
            // the outer catch means no progress updates are ever wired.
            this.worker.this$0.webView.loadHtml(this.worker.this$0.resolveUrl(this.url));
            this.worker.this$0.webView.setWebChromeClient(new WebChromeClient() {
                @Override // android.webkit.WebChromeClient
                public final void onProgressChanged(WebView webView, int i2) {
                    ProgressBar progressBar = LoadUrlTask.this.worker.this$0.progressBar;
                    // With no bar there is nothing to update, so each progress callback returns
                    // early.
                    if (progressBar == null) {
                        return;
                    }
                    progressBar.setProgress(i2);
                    // At 100 both track and fill take backgroundColor, so the finished bar shows a
                    // single color. Below 100 the fill uses progressColor over a backgroundColor
                    // track. For example, at 40 the fill stands out, and at 100 it merges into the
                    // track.
                    if (i2 == 100) {
                        if (LoadUrlTask.this.worker.this$0.imageLoader == null) {
                            return;
                        }
                        // If Color.parseColor cannot parse the string it throws, and this catch
                        // leaves the bar's tint as it was.
                        try {
                            int iParseColor = Color.parseColor(LoadUrlTask.this.worker.this$0.imageLoader.backgroundColor);
                            LoadUrlTask.this.worker.this$0.progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(iParseColor));
                            LoadUrlTask.this.worker.this$0.progressBar.setProgressTintList(ColorStateList.valueOf(iParseColor));
                            return;
                        } catch (Exception e) {
                            return;
                        }
                    }
                    if (LoadUrlTask.this.worker.this$0.imageLoader == null) {
                        return;
                    }
                    // Both strings are parsed before any tint is set, so a bad progressColor also
                    // stops the background tint from being applied.
                    try {
                        int iParseColor2 = Color.parseColor(LoadUrlTask.this.worker.this$0.imageLoader.progressColor);
                        int iParseColor3 = Color.parseColor(LoadUrlTask.this.worker.this$0.imageLoader.backgroundColor);
                        LoadUrlTask.this.worker.this$0.progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(iParseColor3));
                        LoadUrlTask.this.worker.this$0.progressBar.setProgressTintList(ColorStateList.valueOf(iParseColor2));
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }
}
