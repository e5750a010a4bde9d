package app.search;

/**
 * View contract for UrlDownloadPresenter; adds nothing to z9.b.
 */
public interface BrowserView2 extends z9.b
{
}
