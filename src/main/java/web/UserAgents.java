package web;

/**
 * The WebView's built-in user agents, worked out on first use and kept for the process: the
 * mobile default as WebSettings reports it, and the desktop agent derived from it.
 */
public final class UserAgents {

    /** WebSettings' default (mobile) user agent; null until first read. */
    public static String defaultUserAgent;

    /** The desktop agent derived from the default one; null until first derived. */
    public static String desktopUserAgent;

    private UserAgents() {
    }
}
