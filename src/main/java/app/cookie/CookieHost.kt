package app.cookie

/**
 * Host of the cookie information dialog. Its [manager] reloads the cookie list; the dialog's
 * try-again button (ClickHandler kind 13) calls [Manager.refresh].
 */
interface CookieHost {
    val manager: Manager?

    /** Loads the cookie list again. */
    interface Manager {
        fun refresh()
    }
}
