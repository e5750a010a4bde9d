/*
 * Runs an in-app web browser screen with a tab drawer, a "video found" card for media detected in
 * pages, and a download flow for that media. onCreateView creates the shared services, restores
 * tabs from the private file that onSaveInstanceState writes, and wires up the toolbar and the tab
 * list. onAttach resumes the current WebView and subscribes to MediaSniffer detections; onDetach
 * and onDestroy undo this. Media URLs arrive at onVideoFound, which applies the block rules and
 * may fetch media info through CallTracker, whose listener shows the card. Downloads go from
 * downloadMedia to showDownloadDialog and then startDownload, which makes either a direct
 * DownloadTask or a PlaylistLoader job for HLS.
 */
package it.ixnenex.tdownloader.browser

import app.ui.consent.ClickHandler
import ui.toast.ToastHelper
import app.billing.AnalyticsTracker
import appcontext.AppContextHolder
import app.search.HomeButtonClickListener
import app.search.UrlRunnable
import app.search.DatabaseQueries
import app.search.BrowserMenuItemListener
import app.search.BrowserMenuState
import app.search.UrlDownloadPresenter
import app.search.UserScriptInjector
import app.search.BrowserView2
import browserkit.DefaultSuggestionProvider
import app.search.FileNameConfirmListener
import app.search.ContainerClickListener
import app.search.ControllerHolder
import app.search.DownloadListListener
import browserkit.PreferencesSuggestionProvider
import app.search.AdapterChangeObserver
import browserkit.TabThumbClickListener
import app.search.ShowResultToast
import app.search.TlsConnectionSpecs
import app.search.ContainerClickListener2
import com.afollestad.materialdialogs.MaterialDialog
import app.prefs.AppUtils
import scheduling.SchedulerProvider
import app.hls.PlaylistLoader
import timber.log.Timber
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import cloud.CloudClient
import recycler.RecyclerItemTouchListener
import app.consent.ErrorLogger
import app.download2.FileDestination
import tabadapter.TabActionListener
import app.browser.ActivityProvider
import app.browser.TabManager
import app.browser.WebTab
import app.callbacks.CallbackDispatcher
import app.download4.TransferIdRegistry
import app.download4.HttpTransferManager
import app.download4.TaskTransferSettings
import app.download4.TransferTaskRepository
import app.download4.DownloadTask
import app.archivesearch.SearchActionHelper
import app.media.MimeUtils
import app.media.Margins
import webtools.AutoCompleteManager
import app.ads4.MenuHolder
import app.ads4.MediaSniffer
import app.ads4.StartupState
import app.ads4.WindowHolder

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.MimeTypeMap
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import com.bluelinelabs.conductor.Controller
import com.google.android.material.floatingactionbutton.FloatingActionButton

import it.appideas.totaldownloader.R
import it.ixnenex.tdownloader.ConfigAppManager
import it.ixnenex.tdownloader.TDownloadedApplication
import it.ixnenex.tdownloader.abstractclass.BaseController
import it.ixnenex.tdownloader.abstractclass.BaseMasterSectionMenuViewController
import it.ixnenex.tdownloader.bookmarkbrowser.AddEditBookmarkViewController
import it.ixnenex.tdownloader.bookmarkbrowser.BookMarkListViewController
import it.ixnenex.tdownloader.historybrowser.HistoryListOneDayViewController
import it.ixnenex.tdownloader.model.BlockedSiteDialogInfo
import it.ixnenex.tdownloader.model.BookmarkEntry
import it.ixnenex.tdownloader.model.BrowserDownloadItem
import it.ixnenex.tdownloader.model.ConfigAppData
import it.ixnenex.tdownloader.model.HistoryEntry
import it.ixnenex.tdownloader.model.MenuAppItem
import it.ixnenex.tdownloader.model.TabRecycler
import it.ixnenex.tdownloader.model.TrimEvent
import it.ixnenex.tdownloader.view.adapter.TabAdapter
import it.ixnenex.tdownloader.view.widget.LocationBar
import it.ixnenex.tdownloader.view.widget.TabDrawerLayout
import it.ixnenex.tdownloader.view.widget.TintedImageButton
import it.ixnenex.tdownloader.view.widget.Toolbar
import it.ixnenex.tdownloader.view.widget.ToolbarProgressBar

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.UnsupportedEncodingException
import java.net.CookiePolicy
import java.net.URLDecoder
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import java.util.regex.Matcher
import java.util.regex.Pattern

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request

class BrowserViewController : BaseMasterSectionMenuViewController, BrowserView2, ActivityProvider,
    HistoryListOneDayViewController.HistoryEntryListener,
    BookMarkListViewController.BookmarkListener, AddEditBookmarkViewController.Callbacks, ConfigAppManager.ConfigListener {
    /**
     * Set in onCreateView to the shared DatabaseQueries.cons instance, which is created and stored
     * there on first use.
     */
    var dataManager: DatabaseQueries? = null
    var unbinder: Unbinder? = null
    /**
     * Subscription to the application's trim events, made in onCreateView and disposed in
     * onDestroy.
     */
    var trimDisposable: Disposable? = null
    var autoCompleteManager: AutoCompleteManager? = null
    /**
     * Media URL of the last info fetch started by onVideoFound. While it is non-null,
     * VideoInfoListener shows the card even when the tab manager is not fullscreen.
     */
    var pendingVideoUrl: String? = null
    /**
     * Obtained from HttpTransferManager.getInstance in onCreateView. startDownload dereferences it
     * with !!, so downloads need onCreateView to have run.
     */
    var downloadManager: HttpTransferManager? = null
    /**
     * Its cookieManager is filled lazily in startDownload with an accept-all
     * java.net.CookieManager, which feeds the playlist HTTP client.
     */
    var cookieHolder: CloudClient? = null
    var themedContext: ContextThemeWrapper? = null
    /**
     * Listener for the most recent PlaylistLoader. Every HLS startDownload replaces it.
     */
    var downloadCallback: DownloadCallback? = null
    var playlistLoader: PlaylistLoader? = null
    var playlistClient: OkHttpClient? = null
    /**
     * The time argument of the last onVideoFound call that started an info lookup.
     */
    @JvmField var videoTime: Long = 0
    /**
     * Cached by createPresenter; getPresenter creates it on first use.
     */
    var browserPresenter: UrlDownloadPresenter? = null
    /**
     * Subscription to MediaSniffer detections, opened in onAttach and disposed in onDetach.
     */
    var mediaDisposable: Disposable? = null
    /**
     * Last DownloadInfo that passed the type check in VideoInfoListener. It is stored even when
     * the card is then not shown.
     */
    @JvmField var lastVideoInfo: CallTracker.DownloadInfo? = null

    @BindView(R.id.content)
    lateinit var content: RelativeLayout

    /**
     * Nullable, so animateControlContainer does nothing when the container is not bound.
     */
    @BindView(R.id.control_container)
    @JvmField var controlContainer: FrameLayout? = null

    @BindView(R.id.delete_button)
    lateinit var deleteButton: TintedImageButton

    @BindView(R.id.home_button)
    lateinit var homeButton: ImageButton

    @BindView(R.id.iv_cancel_download)
    lateinit var ivCancelDownload: AppCompatImageButton

    @BindView(R.id.iv_start_download)
    lateinit var ivStartDownload: AppCompatImageButton

    @BindView(R.id.location_bar)
    lateinit var locationBar: LocationBar

    @BindView(R.id.browser_toolbar)
    @JvmField var mToolbar: Toolbar? = null

    @BindView(R.id.menu_button)
    lateinit var menuButton: ImageButton

    @BindView(R.id.navigation_button)
    lateinit var navigationButton: ImageView

    @BindView(R.id.omnibox_results_container)
    lateinit var omniboxResultsContainer: FrameLayout

    @BindView(R.id.progress)
    @JvmField var progress: ToolbarProgressBar? = null

    /**
     * Handed to TabManager as the container its WebViews are attached to.
     */
    @BindView(R.id.rl_container_webviews)
    lateinit var rlContainerWebviews: FrameLayout

    /**
     * Made visible directly by the fallback branch of onCreateView, and toggled by showErrorPage
     * and hideErrorPage.
     */
    @BindView(R.id.fl_error_loading_page)
    @JvmField var rlErrorLoadingPage: RelativeLayout? = null

    @BindView(R.id.rl_navigation_drawer)
    @JvmField var rlNavigationDrawer: TabDrawerLayout? = null

    /**
     * The "video found" card. onVideoFound and VideoInfoListener slide it in; hideVideoFound fades
     * it out.
     */
    @BindView(R.id.rl_video_found)
    @JvmField var rlVideoFound: CardView? = null

    /**
     * Host for the fullscreen views passed to addFullscreenView.
     */
    @BindView(R.id.rl_video_full)
    lateinit var rlVideoFull: FrameLayout

    /**
     * onCreateView returns this view on both of its branches.
     */
    @BindView(R.id.root)
    lateinit var root: FrameLayout

    @BindView(R.id.root_child)
    lateinit var rootChild: FrameLayout

    @BindView(R.id.rv_menu_app)
    lateinit var rvMenuApp: RecyclerView
    /**
     * Created in onCreateView. Many methods dereference it with !!, so they must run after
     * onCreateView has taken its activity branch.
     */
    @JvmField var tabManager: TabManager? = null

    @BindView(R.id.tab_add_fab)
    lateinit var tabAddFab: FloatingActionButton

    @BindView(R.id.tab_switcher_button)
    lateinit var tabSwitcherButton: ImageButton

    @BindView(R.id.tab_thumb_container)
    lateinit var tabThumbContainer: FrameLayout

    @BindView(R.id.tab_thumb_recycler_View)
    lateinit var tabThumbRecyclerView: RecyclerView

    @BindView(R.id.toolbar_buttons)
    lateinit var toolbarButtons: LinearLayout

    @BindView(R.id.toolbar_shadow)
    lateinit var toolbarShadow: ImageView

    @BindView(R.id.tv_video_found_content)
    lateinit var tvVideoFoundContent: TextView

    @BindView(R.id.tv_video_found_title)
    lateinit var tvVideoFoundTitle: TextView
    /**
     * The running top-margin animation, kept so the next call can cancel it first.
     */
    var containerAnimator: ObjectAnimator? = null

    @BindView(R.id.url_action_container)
    lateinit var urlActionContainer: FrameLayout
    @JvmField var browserMenu: MenuHolder? = null
    /**
     * Its bookmark icon is refreshed by each of the three bookmark callbacks.
     */
    @JvmField var menuState: BrowserMenuState? = null
    /**
     * Set by TabMessageHandler when the current tab has no URL yet.
     */
    @JvmField var emptyTabOpened = false
    var tabAdapter: TabAdapter? = null
    /**
     * One TabRecycler per tab. TabAdapter is given this same list, so every change here must be
     * followed by notifyDataSetChanged.
     */
    @JvmField val tabRecyclers = ArrayList<TabRecycler>()
    /**
     * Default of 140 px for both sides until onCreateView reads R.dimen.tab_thumb_size.
     */
    @JvmField var thumbWidth = 140
    @JvmField var thumbHeight = 140
    /**
     * Copy of MediaSniffer's items. checkPendingMedia fills it only while it is empty, and
     * onPageUpdated hides the card only while it is empty.
     */
    @JvmField val foundMedia = ArrayList<MediaSniffer.MediaItem>()
    /**
     * Created with the no-argument Handler constructor, so it uses the looper of the thread that
     * constructs the controller.
     */
    @JvmField val tabHandler = TabMessageHandler()
    @JvmField val tabCloseListener: TabActionListener = TabCloseListener()
    /**
     * Attached to each new DownloadInfo that onVideoFound puts in the fetcher cache.
     */
    val videoInfoListener: CallTracker.DownloadListener2 = VideoInfoListener()

    /**
     * Built by the no-argument constructor. The Bundle constructor leaves it null, and
     * onCreateView builds it in that case.
     */
    @JvmField var httpClient: OkHttpClient? = null
    var videoInfoFetcher: CallTracker? = null

    /**
     * Builds one OkHttpClient limited to TlsConnectionSpecs.specs and shares it with the
     * CallTracker that fetches media info.
     */
    constructor() {
        val builder = OkHttpClient.Builder()
        builder.connectionSpecs(TlsConnectionSpecs.specs)
        val client = builder.build()
        httpClient = client
        videoInfoFetcher = CallTracker(client)

        Timber.d("constructor called " + httpClient.toString())
    }

    /**
     * Leaves httpClient and videoInfoFetcher null; onCreateView creates them.
     */
    constructor(bundle: Bundle?) : super(bundle)

    @SuppressLint("HandlerLeak")
    inner class TabMessageHandler : Handler() {
        override fun handleMessage(message: Message) {
            val what = message.what
            val controller = this@BrowserViewController
            if (what != 0) {
                if (what != 1) {
                    super.handleMessage(message)
                    return
                } else {
                    // A what-1 message without a recycler does nothing.
                    val recycler = message.obj as TabRecycler?
                    if (recycler != null) {
                        // The tab is closed in TabManager before its recycler leaves the list and
                        // is destroyed with true. The adapter is notified last, so it never binds
                        // a recycler that has been destroyed.
                        controller.tabManager!!.closeTab(recycler.getTab())
                        controller.tabRecyclers.remove(recycler)
                        recycler.onDestroy(true)
                        controller.tabAdapter!!.notifyDataSetChanged()
                        return
                    }
                    return
                }
            }
            val currentTab = controller.tabManager!!.currentTab
            if (currentTab != null) {
                val url = currentTab.currentUrl
                // A null URL and an empty URL both count as an empty tab.
                if (url == null || url == "") {
                    controller.emptyTabOpened = true
                }
            }
            controller.rlNavigationDrawer!!.closeDrawers()
        }
    }

    internal inner class TabCloseListener : TabActionListener {
        /**
         * With immediate false, removal is posted to tabHandler as what 1 and delayed by the
         * platform's short animation time. The delayed path removes by object because the index
         * may no longer be valid by then. With immediate true, the tab is closed and its entry
         * removed by index at once.
         */
        override fun onTabRemoved(recycler: TabRecycler, index: Int, immediate: Boolean) {
            val controller = this@BrowserViewController
            // The card is hidden on every removal, whatever the timing.
            controller.hideVideoFound()
            if (!immediate) {
                val handler = controller.tabHandler
                val message = handler.obtainMessage(1, recycler)
                val context: Context = controller.activity
                handler.sendMessageDelayed(
                    message,
                    context.resources.getInteger(android.R.integer.config_shortAnimTime)
                        .toLong()
                )
            } else {
                controller.tabManager!!.closeTab(recycler.getTab())
                controller.tabRecyclers.removeAt(index)
                controller.tabAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Receives CallTracker results for media URLs and decides whether the "video found" card
     * appears and which MIME type its download button uses.
     */
    internal inner class VideoInfoListener : CallTracker.DownloadListener2 {
        @JvmField val controller = this@BrowserViewController

        override fun onDownloadInfoReady(info: CallTracker.DownloadInfo) {
            val controller = this@BrowserViewController
            // Results that arrive after the controller has detached are dropped.
            if (controller.isAttached()) {
                val mediaType = info.mediaType
                // A result without both a type and a subtype ends here. This includes a replayed
                // cache entry whose fetch has not yet finished.
                if (mediaType == null || TextUtils.isEmpty(mediaType.type) || TextUtils.isEmpty(info.mediaType.subtype)) {
                    return
                }
                var mimeType: String? = info.mediaType.type + "/" + info.mediaType.subtype
                // For a response that is neither video nor audio, info.title is tried first;
                // onVideoFound filled it with the caller's MIME type. Otherwise the type is
                // guessed from the extension of info.key, the media URL. For example, a response
                // of application/octet-stream for ".../clip.mp4", with an empty title, yields
                // "video/mp4". An extension that maps to nothing leaves mimeType null.
                if (!AppUtils.isVideoMimeType(mimeType) && !AppUtils.isAudioMimeType(mimeType)) {
                    if (MimeTypeMap.getSingleton().hasMimeType(info.title)) {
                        mimeType = info.title
                    } else if (MimeTypeMap.getFileExtensionFromUrl(info.key) != null) {
                        mimeType = MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(info.key))
                    }
                }
                controller.lastVideoInfo = info
                // The card appears only in fullscreen or after onVideoFound has set
                // pendingVideoUrl.
                if (!controller.tabManager!!.fullscreen && controller.pendingVideoUrl == null) {
                    return
                }
                // The card slides up from 400 dp below to its place while fading in over 300 ms.
                // Visibility is set again in onAnimationStart because cancel() can end a running
                // hide animation, and the hide listener then makes the card INVISIBLE.
                controller.rlVideoFound!!.setVisibility(View.VISIBLE)
                controller.rlVideoFound!!.setOnClickListener(ContainerClickListener2())
                controller.rlVideoFound!!.animate().cancel()
                controller.rlVideoFound!!.animate().alphaBy(0.0f).alpha(1.0f)
                    .translationYBy(AppUtils.dpToPx(
                        400.0f,
                        controller.activity
                    )).translationY(0.0f).setDuration(300L)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animator: Animator) {
                            val rlVideoFound = this@BrowserViewController.rlVideoFound
                            if (rlVideoFound != null) {
                                rlVideoFound.setVisibility(
                                    View.VISIBLE
                                )
                            }
                        }

                        override fun onAnimationCancel(animator: Animator) {}
                        override fun onAnimationEnd(animator: Animator) {}
                        override fun onAnimationRepeat(animator: Animator) {}
                    }).start()
                // The download button carries the MIME type resolved above, which may differ from
                // the one in info.
                controller.ivStartDownload.setOnClickListener(VideoFoundDownloadClickListener(this@VideoInfoListener, mimeType))
                controller.ivCancelDownload.setOnClickListener(VideoFoundDismissClickListener(this@VideoInfoListener))
            }
        }
    }

    /**
     * Nullable view, so this does nothing when the error page is not bound.
     */
    fun hideErrorPage() {
        val rlErrorLoadingPage = this.rlErrorLoadingPage
        if (rlErrorLoadingPage != null) {
            rlErrorLoadingPage.setVisibility(View.GONE)
        }
    }

    fun setLoadingProgress(value: Int) {
        val progress = this.progress
        if (progress != null) {
            progress.setProgress(value)
        }
    }

    /**
     * Called when the bookmark set changes; the icon reflects the current page's bookmark state
     * through menuState.
     */
    override fun onBookmarksChanged() {
        menuState!!.updateBookmarkIcon()
    }

    /**
     * Takes the count from the caller, while refreshTabCount uses the size of tabRecyclers.
     */
    fun updateTabCount(count: Int) {
        mToolbar!!.updateTabCount(count)
    }

    fun addFullscreenView(view: ViewGroup?) {
        rlVideoFull.addView(view)
    }

    fun removeFullscreenView(group: ViewGroup?) {
        rlVideoFull.removeView(group)
    }

    /**
     * Checks a media URL against the block rules and then either fetches its info or shows the
     * card at once. Non-http URLs are handled before any of this (see the inline note). A blocking
     * dialog from either getBlockedDialog lookup stops the method. With fetchInfo set, the card
     * waits for VideoInfoListener; otherwise it appears immediately.
     */
    fun onVideoFound(pageUrl: String?, url: String?, mimeType: String?, headers: HashMap<String, String>?, time: Long, fetchInfo: Boolean) {
        Timber.d("video playng called: $pageUrl $url")
        if (TextUtils.isEmpty(url)) return
        // Non-http urls, including any "blob" url, are handed to UrlRunnable and subscribed
        // off the main thread. Nothing below runs for them.
        if (!isHttpUri(Uri.parse(url))) {
            val presenter = getPresenter()
            val action = UrlRunnable(presenter, pageUrl, url)
            val completable: Completable = Completable.fromRunnable(action)
            SchedulerProvider.getInstance()
            val io: Scheduler = Schedulers.io()
            val subscribed: Completable = completable.subscribeOn(io)
            SchedulerProvider.getInstance()
            subscribed.observeOn(io).subscribe()
            return
        }
        val countryCode = AppUtils.getCountryCode(TDownloadedApplication.getInstance().applicationContext)
        val configManager = ConfigAppManager.getInstance()
        // The first lookup passes true. Its dialog is shown only when the pattern check below
        // blocks the page.
        val info: BlockedSiteDialogInfo? =
            configManager.getBlockedDialog(pageUrl, countryCode, true)
        val configManager1 = ConfigAppManager.getInstance()
        val appConfig: ConfigAppData? = configManager1.config
        // An extra pattern from the remote config, stored URL-encoded and decoded with UTF-8. If
        // decoding fails, only the built-in pattern applies.
        var additionalPatternBlockSite =
            if (appConfig != null && appConfig.additionalPatternBlockSite != null) configManager1.config.additionalPatternBlockSite else null
        if (additionalPatternBlockSite != null) {
            try {
                additionalPatternBlockSite = URLDecoder.decode(additionalPatternBlockSite, "UTF-8")
            } catch (e1: UnsupportedEncodingException) {
                e1.printStackTrace()
                additionalPatternBlockSite = null
            }
        }
        val blockConfig = ConfigAppManager.getInstance()
        // Pages matching the block patterns only show the configured dialog
        var blocked: Boolean
        try {
            // The built-in pattern is stored percent-encoded and decoded before it is compiled.
            // matches() requires the whole pageUrl to match, not just a part of it.
            val matcher =
                Pattern.compile(URLDecoder.decode("(https%3F%3A%5C%2F%5C%2F)%3F(www%5C.)%3Fm.youtube%5C.com%5C%2F%3F%5BA-Za-z0-9_%2F.-%5D%7B1%2C1000%7D(%5C%3F(%5B%5Cw-%5D%2B%3D%5B%5Cw-%5D%2B%26%3F)*)%3F",
                    "UTF-8"))
                    .matcher(pageUrl)
            val additionalMatcher: Matcher? = if (additionalPatternBlockSite != null) Pattern.compile(
                additionalPatternBlockSite
            ).matcher(pageUrl) else null
            // A match blocks only while the config is not ready. A matching page with a ready
            // config goes on to the second dialog lookup.
            blocked = if (matcher.matches() || additionalMatcher != null && additionalMatcher.matches()) {
                !blockConfig.ready
            } else {
                false
            }
        } catch (e1: UnsupportedEncodingException) {
            e1.printStackTrace()
            ErrorLogger.logException(e1)
            // A failure to decode the built-in pattern blocks the page.
            blocked = true
        }
        if (blocked) {
            // A blocked page with no dialog info returns silently.
            if (info != null) {
                showMessageDialog(
                    activity,
                    info.getTitle(countryCode),
                    info.getContent(countryCode),
                    app.ads4.ClickListener { },
                    R.color.browser_primary,
                    R.string.ok,
                    true
                )
            }
            return
        }
        // The second lookup passes false. Any dialog it finds also stops the method, whatever the
        // pattern result.
        val info1 = ConfigAppManager.getInstance().getBlockedDialog(pageUrl, countryCode, false)
        if (info1 != null) {
            showMessageDialog(
                activity,
                info1.getTitle(countryCode),
                info1.getContent(countryCode),
                app.ads4.ClickListener { },
                R.color.browser_primary,
                R.string.ok,
                true
            )
            return
        }
        if (fetchInfo) {
            // Set before the fetch so that VideoInfoListener will show the card for this URL.
            pendingVideoUrl = url
            val fetcher = videoInfoFetcher
            val cache = fetcher!!.cache
            try {
                // The cache is keyed by media URL. Each URL gets one DownloadInfo that carries the
                // listener, the page URL and, in title, the caller's MIME type.
                var videoInfo = cache.get(url) as CallTracker.DownloadInfo?
                val listener: CallTracker.DownloadListener2 = videoInfoListener
                var fetch = true
                if (videoInfo == null) {
                    videoInfo = CallTracker.DownloadInfo()
                    videoInfo.listener = listener
                    videoInfo.key = url
                    videoInfo.url = pageUrl
                    videoInfo.title = mimeType
                    cache.put(url, videoInfo)
                } else if (!videoInfo.completed || videoInfo.mediaType != null) {
                    fetch = false
                }
                if (fetch) {
                    val builder = Request.Builder()
                    builder.method("GET", null)
                    builder.url(url!!)
                    // The DownloadInfo travels as the request tag, and fetcher.calls maps it to
                    // its Call; the result comes back through fetcher.callback.
                    builder.tag(Any::class.java, videoInfo)
                    val cookie = CookieManager.getInstance().getCookie(url)
                    // The WebView cookie is added only when headers are given but empty. Non-empty
                    // headers are copied as given, skipping null keys and values. Null headers add
                    // nothing.
                    if (cookie != null && headers != null && headers.isEmpty()) {
                        builder.addHeader("Cookie", cookie)
                    } else if (headers != null) {
                        for (entry in headers.entries) {
                            if (entry != null && entry.key != null && entry.value != null) {
                                builder.addHeader(entry.key, entry.value)
                            }
                        }
                    }
                    val call = fetcher.client.newCall(builder.build())
                    fetcher.calls.put(videoInfo, call)
                    call.enqueue(fetcher.callback)
                } else {
                    Timber.d("video info get: " + videoInfo.url)
                    listener.onDownloadInfoReady(videoInfo)
                }
            } catch (e2: Exception) {
                Timber.e("ex: " + e2.message)
                e2.printStackTrace()
            }
            videoTime = time
        } else {
            // Without an info fetch, the card appears at once with the generic container and
            // download handlers.
            rlVideoFound!!.setVisibility(View.VISIBLE)
            rlVideoFound!!.setOnClickListener(ContainerClickListener())
            rlVideoFound!!.animate().cancel()
            rlVideoFound!!.animate().alphaBy(0.0f).alpha(1.0f)
                .translationYBy(AppUtils.dpToPx(400.0f, activity)).translationY(0.0f).setDuration(300L)
                .setListener(VideoFoundAnimationListener(this)).start()
            ivStartDownload.setOnClickListener(ClickHandler(this, 5))
            ivCancelDownload.setOnClickListener(VideoFoundHideClickListener(this))
        }
    }

    /**
     * Prepares a BrowserDownloadItem and asks the user for a file name. FileNameConfirmListener
     * receives the item when the user confirms. By default the target is a "TDownloader" folder
     * under the startup storage directory.
     */
    fun showDownloadDialog(name: String?, url: String?, mimeType: String?, extension: String?) {
        val baseDir = File(StartupState.getInstance().getStorageDirectory(), "TDownloader")
        var fileName = name
        if (fileName != null && fileName.contains(".")) {
            // Every dot in the name becomes an underscore, so "my.video.mp4" becomes
            // "my_video_mp4". The extension is stored separately.
            fileName = fileName.replace(".", "_")
        }
        val item = BrowserDownloadItem()
        item.uuid = UUID.randomUUID().toString()
        item.url = url
        item.nameFile = fileName
        item.mimetype = mimeType
        item.finalPath = baseDir.absolutePath
        // All dots are removed from the extension, so ".mp4" becomes "mp4". A given extension
        // takes priority over one derived by MimeUtils.
        val finalExtension = if (extension == null) MimeUtils.getExtension(mimeType, name).replace(".", "") else extension.replace(".", "")
        if (finalExtension != null) {
            item.extension = finalExtension
        }
        // A known extension overrides the MIME type, so "mp4" sets "video/mp4". With an empty
        // extension, the MIME type supplies one if MimeTypeMap knows it.
        if (finalExtension != null && finalExtension.isNotEmpty()) {
            val mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(finalExtension)
            mimeTypeFromExtension?.let { item.mimetype = it }
        } else {
            val extensionFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
            if (extensionFromMimeType != null && !extensionFromMimeType.isEmpty()) {
                item.mimetype = mimeType
                item.extension = extensionFromMimeType
            }
        }
        val view =
            View.inflate(activity, R.layout.dialog_choose_name_and_location_custom_layout, null)
        val audioOnlyRow = view.findViewById<LinearLayout>(R.id.ll_audio_only)!!
        val locationRow = view.findViewById<LinearLayout>(R.id.ll_choose_location_to_save)!!
        // The audio-only option appears only for mp4, ignoring case.
        if (item.extension != null && item.extension.equals("mp4", true)) {
            audioOnlyRow.visibility = View.VISIBLE
        }
        // The location chooser appears only when at least one storage root is found.
        val storageDirs = AppUtils.getStorageRoots(activity)
        if (storageDirs != null && storageDirs.size > 0) {
            locationRow.visibility = View.VISIBLE
        }
        val builder = MaterialDialog.Builder(activity)
        builder.customView(view, true)
        builder.negativeText(R.string.cancel)
        builder.positiveText(R.string.download)
        builder.autoDismiss(true)
        builder.widgetColor(activity.resources.getColor(R.color.browser_primary))
        builder.negativeColor(activity.resources.getColor(R.color.black))
        builder.positiveColor(activity.resources.getColor(R.color.browser_primary))
        builder.onPositive(FileNameConfirmListener(
            this,
            item
        ))
        val dialog = builder.build()
        // The name field lives in the custom view and is prefilled with the sanitised name, both
        // as hint and as text.
        val nameField = dialog.getView().findViewById<EditText>(R.id.et_name_file)!!
        nameField.hint = fileName
        nameField.setText(fileName)
        dialog.show()
    }

    override fun onBookmarkClicked(entry: BookmarkEntry) {
        tabManager!!.loadUrl(entry.url)
    }

    /**
     * Reads back the whole "browserstate" file written by onSaveInstanceState and unmarshals it
     * into a Bundle. Any failure, including a missing file or a null bundle, returns null, so
     * onCreateView then opens the initial URLs instead.
     */
    fun readSavedState(): Bundle? {
        Timber.d("read bundle")
        val file = File(activity.filesDir, "browserstate")

        return try {
            val stream = FileInputStream(file)
            val size = stream.channel.size().toInt()
            val bytes = ByteArray(size)
            stream.read(bytes, 0, size)
            stream.close()
            val parcel: Parcel = Parcel.obtain()
            parcel.unmarshall(bytes, 0, size)
            parcel.setDataPosition(0)
            val bundle: Bundle = parcel.readBundle()!!
            bundle.putAll(bundle)
            parcel.recycle()
            bundle
        } catch (e1: Exception) {
            Timber.e("error read bundle: " + e1.message)
            e1.printStackTrace()
            null
        }
    }

    /**
     * Derives a file name, extension and MIME type for a URL and opens showDownloadDialog;
     * non-http URLs are ignored. The tab title is the preferred name only when there is no content
     * disposition. Fullscreen mode is left after the dialog is shown.
     */
    fun downloadMedia(url: String?, mimeType: String?, contentDisposition: String?, fallbackUrl: String?, mediaType: MediaType) {
        val uri = Uri.parse(url)
        if (!isHttpUri(uri)) {
            return
        }
        // With a content disposition, the name is taken from its filename part further below.
        var name: String? = null
        if (contentDisposition == null) {
            val title = tabManager!!.currentTab.pageTitle
            if (title != null) {
                name = title
            }
        }
        var fileName: String? = null
        var lastSegment = ""
        // The file name comes from the content disposition, then the fallback url, then the url itself
        try {
            if (contentDisposition != null) {
                try {
                    // The name is the first group of MimeUtils.ATTACHMENT_FILENAME_PATTERN. Any
                    // path before the last '/' is dropped, so "a/b/clip.mp4" becomes "clip.mp4".
                    val matcher: Matcher = MimeUtils.ATTACHMENT_FILENAME_PATTERN.matcher(contentDisposition)
                    fileName = if (matcher.find()) matcher.group(1) else null
                } catch (e1: IllegalStateException) {
                    fileName = null
                }
                if (fileName != null) {
                    val index = fileName.lastIndexOf('/') + 1
                    if (index > 0) {
                        fileName = fileName.substring(index)
                    }
                }
            }
            // The fallback URL is used only when it has no query and no trailing slash. For
            // example, ".../x/y%20z.mp4" decodes to "y z.mp4".
            if (fileName == null && fallbackUrl != null) {
                val decoded = Uri.decode(fallbackUrl)
                if (decoded != null && !decoded.endsWith("/") && decoded.indexOf('?') < 0) {
                    val index = decoded.lastIndexOf('/') + 1
                    fileName = if (index > 0) {
                        decoded.substring(index)
                    } else {
                        decoded
                    }
                }
            }
            // The same rule is applied to the URL itself. Here a URL without any '/' gives no
            // name.
            if (fileName == null) {
                val uriString = uri.toString()
                if (uriString != null && !uriString.endsWith("/") && uriString.indexOf('?') < 0) {
                    val index = uriString.lastIndexOf('/') + 1
                    if (index > 0) {
                        fileName = uriString.substring(index)
                    }
                }
            }
            // Last attempt: the text between the last '/' and the last '.', followed by the suffix
            // from the last '.', provided the suffix has no '?'. An index out of range ends the
            // chain in the catch below.
            if (fileName == null) {
                val uriString = uri.toString()
                if (uriString != null) {
                    val suffix = if (uriString.lastIndexOf('.') > 0) uriString.substring(uriString.lastIndexOf('.')) else ""
                    if (!suffix.contains("?")) {
                        val slashIndex = uriString.lastIndexOf('/') + 1
                        val dotIndex = uriString.lastIndexOf('.')
                        if (slashIndex > 0) {
                            fileName = uriString.substring(slashIndex, dotIndex) + suffix
                        }
                    }
                }
            }
        } catch (e1: Exception) {
            // keep the name resolved so far
        }
        val dotIndex: Int
        val hasExtension: Boolean
        // An extension counts only when there is a dot that is not the last character, so "clip."
        // has none.
        if (!TextUtils.isEmpty(fileName)) {
            dotIndex = fileName!!.lastIndexOf('.')
            hasExtension = dotIndex > -1 && fileName[fileName.length - 1] != '.'
        } else {
            dotIndex = -1
            hasExtension = false
        }
        var extension: String? = null
        var extensionMatchesMime = false
        if (hasExtension) {
            val mimeTypeFromExtension =
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName!!.lowercase(Locale.getDefault()).substring(dotIndex + 1))
            if (mimeTypeFromExtension != null && mimeType != null && (mimeTypeFromExtension.equals(
                    mimeType,
                    true
                ) || mimeType.endsWith("/*"))
            ) {
                extension = fileName.substring(dotIndex + 1).lowercase(Locale.getDefault())
                extensionMatchesMime = true
            }
        }
        // With no name found, the extension comes from the last path segment before '?', and a
        // different extension mapped from mimeType takes priority. For ".../clip.mp4?t=1" this
        // gives "mp4", but "webm" if mimeType is "video/webm".
        if (fileName == null) {
            val uriString = uri.toString()
            if (uriString != null) {
                if (uriString.lastIndexOf('/') > 0) {
                    lastSegment = uriString.substring(uriString.lastIndexOf('/'))
                }
                if (lastSegment.length > 0 && lastSegment.lastIndexOf("?") > 0) {
                    val path = lastSegment.substring(0, lastSegment.lastIndexOf("?"))
                    if (path.lastIndexOf(".") > 0) {
                        extension = path.substring(path.lastIndexOf(".") + 1, path.length)
                    }
                    if (mimeType != null) {
                        val extensionFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
                        if (extensionFromMimeType != null && !extensionFromMimeType.equals(extension, true)) {
                            extension = extensionFromMimeType
                        }
                    }
                }
            }
        }
        // MimeUtils supplies an extension from the MIME type when nothing else has.
        if (extension == null) {
            extension = MimeUtils.getExtensionFromMime(mimeType, true)
        }
        if (!TextUtils.isEmpty(extension) && extension!![0] == '.') {
            extension = extension.substring(1)
        }
        // The name is null here when there was a content disposition or the tab had no
        // title. A matching extension is then cut off, for example "clip.mp4" becomes "clip".
        if (name == null) {
            // extensionMatchesMime is set only when fileName is non-null, so the !! holds on this
            // branch.
            name = if (extensionMatchesMime) {
                fileName!!.substring(0, dotIndex)
            } else {
                fileName
            }
        }
        // An HLS media type forces "m3u8", and startDownload then uses PlaylistLoader for the
        // item.
        if (mediaType.toString().lowercase(Locale.getDefault())
                .contains("application/vnd.apple.mpegURL".lowercase(Locale.getDefault()))
        ) {
            extension = "m3u8"
        }
        // An empty name falls back to the tab title, even when a content disposition was present.
        if (TextUtils.isEmpty(name)) {
            name = tabManager!!.currentTab.pageTitle
        }
        var mimeTypeFromExtension: String? = null
        if (extension != null) {
            mimeTypeFromExtension =
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
        // The MIME type mapped from the final extension takes priority over the one the caller
        // passed.
        showDownloadDialog(
            name,
            url,
            if (mimeTypeFromExtension != null) mimeTypeFromExtension else mimeType,
            extension
        )
        val manager: TabManager? = tabManager
        if (manager!!.fullscreen) {
            manager.setFullscreenMode(false)
        }
    }

    /**
     * Rebuilds tabRecyclers from TabManager's tab list and highlights the current tab, compared by
     * identity. Each element must be a WebTab. Thumbnails are recovered where they exist.
     */
    fun restoreTabs(list: ArrayList<*>) {
        Timber.d("restore tabs")
        val recyclers = tabRecyclers
        recyclers.clear()
        var currentTab: WebTab? = null
        for (element in list) {
            val tab = element as WebTab
            val recycler = TabRecycler()
            recycler.setTab(tab)
            recycler.recoverThumbIfPresent()
            recyclers.add(recycler)
            if (tab === tabManager!!.currentTab) {
                currentTab = tab
            }
        }
        if (currentTab != null) {
            tabAdapter!!.setCurrentTab(tabThumbRecyclerView, currentTab)
        }
        tabAdapter!!.notifyDataSetChanged()
        refreshTabCount()
    }

    @SuppressLint("CheckResult")
    fun startDownload(item: BrowserDownloadItem, useCustomLocation: Boolean) {
        if (useCustomLocation) {
            // If the external path cannot be resolved, the default path chosen in
            // showDownloadDialog stays.
            try {
                item.finalPath =
                    File(AppUtils.getExternalStoragePath(activity)).absolutePath
            } catch (e1: Exception) {
            }
        }
        Timber.d("url to download: " + item.url)
        // Only non-HLS items become a direct DownloadTask. The extensions m3u8 and m3u and the
        // mpegurl mime types, compared ignoring case, go to PlaylistLoader instead.
        if (!item.extension.equals("m3u8", true) && !item.extension.equals(
                "m3u",
                true
            )
        ) {
            val mimetype = item.mimetype
            if (mimetype == null || !mimetype.equals("application/vnd.apple.mpegurl", true) && !mimetype.equals(
                    "application/vnd.apple.mpegURL",
                    true
                ) && !mimetype.equals("application/x-mpegurl", true)
            ) {
                var downloadDir =
                    File(StartupState.getInstance().getStorageDirectory(), "TDownloader")
                if (useCustomLocation) {
                    try {
                        downloadDir = File(AppUtils.getExternalStoragePath(activity))
                    } catch (e1: Exception) {
                    }
                }
                // Partial data goes into a hidden ".Downloads" folder under the target directory,
                // in a file named by the task UUID.
                val tempDir = File(downloadDir, ".Downloads")
                if (!tempDir.exists()) {
                    tempDir.mkdirs()
                }
                val manager = downloadManager!!
                item.nameFile
                val task = DownloadTask(manager.httpClient)
                task.uuid = UUID.randomUUID().toString()
                task.startTime = CallbackDispatcher.currentTimeMillis()
                task.item = item
                task.file = File(tempDir, task.uuid)
                val outputFile = File(tempDir, task.uuid)
                task.fileStore = FileDestination(
                    outputFile,
                    ""
                )
                task.segmentCount = 1
                // The metered-network setting follows the manager's current preference.
                task.setAllowTransferIn3g(manager.getAllowTransferInMetered())
                task.setAllowTransferOverLimitation(false)
                task.state = 1
                task.transferManager = manager
                task.convertToAudio = item.convertToAudioOnEndDownload
                val io: Scheduler = Schedulers.io()
                // Status changes are observed on the io scheduler and passed to SearchActionHelper
                // together with the shared TransferIdRegistry.
                val progressEvents = task.statusChanges().subscribeOn(io).observeOn(io)
                val events = TransferIdRegistry.getInstance(TDownloadedApplication.getInstance().applicationContext)
                progressEvents.subscribe(
                    SearchActionHelper(events)
                )
                val added: Single<Boolean> = downloadManager!!.addTask(task)
                SchedulerProvider.getInstance()
                // The result of addTask is delivered on the main thread to ShowResultToast. The
                // host is then sent the "download_adv" message, if there is a host.
                CallbackDispatcher.observeOnMainThread(added.subscribeOn(io)).subscribe(ShowResultToast(this))
                val adEventListener: BaseController.ControllerHost? = this.host
                adEventListener?.showMessage("download_adv")
                return
            }
        }
        Timber.d("url: " + item.url)
        downloadCallback = DownloadCallback(this, item, useCustomLocation)
        val holder = cookieHolder!!
        // The cookie store is created once, accepting all cookies, and reused for later playlist
        // clients.
        if (holder.cookieManager == null) {
            val cookieManager = java.net.CookieManager()
            holder.cookieManager = cookieManager
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
        }
        // A new client with the configured user agent is built for each playlist download and kept
        // in playlistClient.
        val client: OkHttpClient =
            AppUtils.createHttpClient(holder.cookieManager, ConfigAppManager.getInstance().getUserAgent())
        playlistClient = client
        val loader = PlaylistLoader(client, downloadCallback)
        playlistLoader = loader
        loader.load(item.url)
        // The wait dialog opens after the load has started. DownloadCallback.notifyNeedToShowAd
        // closes it on failure.
        showWaitDialog(R.color.browser_primary, activity)
    }

    /**
     * The count comes from the size of tabRecyclers. Nothing happens when the toolbar is not
     * bound.
     */
    fun refreshTabCount() {
        val mToolbar = this.mToolbar
        if (mToolbar != null) {
            mToolbar.updateTabCount(tabRecyclers.size)
        }
    }

    override fun onBookmarkSaveError() {
        menuState!!.updateBookmarkIcon()
    }

    override fun getTitleResId(): Int {
        return R.string.section_browser
    }

    /**
     * Back is handled in this order: the base drawer, the tab drawer, hiding the card, leaving
     * fullscreen, WebView history, and closing a tab opened from another window when more than one
     * tab exists. The base behaviour runs only if none of these applies. The method returns true
     * in every case.
     */
    override fun handleBack(): Boolean {
        if (closeDrawerIfOpen()) {
            return true
        }
        val drawer = rlNavigationDrawer
        if (drawer != null && drawer.isDrawerOpen()) {
            rlNavigationDrawer!!.closeDrawers()
            return true
        }
        val manager = tabManager
        if (manager != null) {
            val listener = manager.activityProvider
            (listener as BrowserViewController).hideVideoFound()
            val fullscreen = manager.fullscreen
            if (fullscreen) {
                manager.fullscreenListener.hideCustomView()
            }
            if (fullscreen) {
                return true
            }
            if (listener != null) {
                val currentTab = manager.currentTab
                if (currentTab != null) {
                    val webView = currentTab.webView
                    if (webView != null && webView.canGoBack()) {
                        manager.currentTab.webView.goBack()
                        return true
                    }
                }
            }
            if (listener != null) {
                val currentTab = manager.currentTab
                if (currentTab != null) {
                    val webView = currentTab.webView
                    // The tab's recycler is removed from the list and the adapter notified before
                    // TabManager closes the tab itself.
                    if (webView != null && !webView.canGoBack() && manager.currentTab.fromWindow && manager.tabs.size > 1) {
                        val tab = manager.currentTab
                        val controller = listener as BrowserViewController
                        val recycler = controller.findTabRecycler(tab)
                        if (recycler != null) {
                            controller.tabRecyclers.remove(recycler)
                            controller.tabAdapter!!.notifyDataSetChanged()
                        }
                        controller.onTabSelected(controller.tabManager!!.currentTab)
                        manager.closeTab(manager.currentTab)
                        return true
                    }
                }
            }
        }
        super.handleBack()
        return true
    }

    /**
     * The router goes back to its root before the URL loads, so the history screen is closed.
     */
    override fun onEntryClick(entry: HistoryEntry) {
        router.popToRoot()
        tabManager!!.loadUrl(entry.url)
    }

    /**
     * Matches the "browser" literal that the trim-event handler in onCreateView compares against.
     */
    override fun getSectionTag(): String {
        return "browser"
    }

    @TargetApi(21)
    override fun onAttach(view: View) {
        super.onAttach(view)
        if (activity != null) {
            AnalyticsTracker.getInstance(activity).logScreenView("browser")
            setNavigationBarColor2(
                R.color.browser_primary,
                activity
            )
            tabThumbRecyclerView.requestLayout()
            val manager = tabManager!!
            val currentTab = manager.currentTab
            val webView: WebView? = currentTab?.webView
            if (webView != null) {
                webView.onResume()
            } else if (currentTab != null) {
                currentTab.createWebView()
                manager.currentTab.attachTo(manager.container)
            }
            manager.restoring = false
            val size = manager.tabs.size
            (manager.activityProvider as BrowserViewController).updateTabCount(size)
            Timber.d("BROWSERVIEWCONTROLLER check first launch outer")
            val contentView = this.contentView
            contentView?.postDelayed(com.vungle.ads.i(this, 4), 600L)
            val mediaEvents = MediaSniffer.getInstance().detectionSubject
            SchedulerProvider.getInstance()
            mediaDisposable = mediaEvents.observeOn(AndroidSchedulers.mainThread()).subscribe(DownloadListListener(this))
            checkPendingMedia()
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup, savedViewState: Bundle?): View {
        if (getActivity() != null) {
            val currentActivity: Activity = getActivity()!!
            contentView = inflater.cloneInContext(
                ContextThemeWrapper(
                    currentActivity,
                    R.style.Browser_Theme
                )
            ).inflate(R.layout.browser_controller_layout, group, false)
            // RETAIN_DETACH keeps this view, and the WebViews inside it, while the controller is
            // detached.
            retainViewMode = Controller.RetainViewMode.RETAIN_DETACH
            activity = currentActivity
            unbinder = ButterKnife.bind(this, contentView)
            // The repository, the transfer settings and the DatabaseQueries instance are
            // process-wide singletons. Each is created here on first use and stored statically.
            var store = TransferTaskRepository.instance
            if (store == null) {
                store = TransferTaskRepository(activity)
                TransferTaskRepository.instance = store
            }
            val notifierActivity = activity
            var notifier = TaskTransferSettings.instance
            if (notifier == null) {
                notifier = TaskTransferSettings()
                notifier.context = notifierActivity
                TaskTransferSettings.instance = notifier
            }
            downloadManager = HttpTransferManager.getInstance(notifierActivity, store, notifier)
            cookieHolder = CloudClient.getInstance(activity)
            // Only the Bundle constructor leaves these null, so they are created here in that
            // case.
            if (httpClient == null) {
                val builder = OkHttpClient.Builder()
                builder.connectionSpecs(TlsConnectionSpecs.specs)
                httpClient = builder.build()
            }
            if (videoInfoFetcher == null) {
                val client = httpClient
                if (client != null) {
                    videoInfoFetcher = CallTracker(client)
                }
            }
            if (activity.applicationContext is TDownloadedApplication) {
                trimDisposable = (activity.applicationContext as TDownloadedApplication).trimEvents.subscribe(object :
                    Consumer<Any> {
                    override fun accept(o: Any) {
                        val event: TrimEvent = o as TrimEvent
                        Timber.d("trim memory: " + event.levelTrim)
                        // At this trim level, tab states are saved. The flag is false when the
                        // current section's menu item is the browser and true otherwise.
                        if (event.levelTrim == 15) {
                            var index = 0
                            val controller = this@BrowserViewController
                            var item: MenuAppItem?
                            // the current section's menu item, or the first one when none matches
                            while (true) {
                                val menuItems = controller.menuItems
                                if (index >= menuItems.size) {
                                    item = menuItems[0]
                                    break
                                }
                                if (menuItems[index].tag.equals(controller.currentTag, true)) {
                                    item = menuItems[index]
                                    break
                                }
                                index++
                            }
                            if (item!!.tag.equals("browser", true)) {
                                controller.tabManager!!.saveAllStates(false)
                                return
                            }
                            controller.tabManager!!.saveAllStates(true)
                        }
                    }
                })
            }
            setNavigationDrawer(rlNavigationDrawer)
            setupMenu()
            tintStatusBar(
                R.color.browser_primary_dark,
                contentView
            )
            AppContextHolder.application = activity!!.application
            val manager = AutoCompleteManager(activity)
            autoCompleteManager = manager
            val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                activity
            )
            val preferencesProvider = PreferencesSuggestionProvider(
                preferences
            )
            val providers = manager.providers
            // The contains checks keep repeated setup from adding the same kind of provider twice,
            // as far as the providers' equality allows.
            if (!providers.contains(preferencesProvider)) {
                providers.add(preferencesProvider)
            }
            val manager2 = autoCompleteManager!!
            val defaultProvider = DefaultSuggestionProvider()
            val providers2 = manager2.providers
            if (!providers2.contains(defaultProvider)) {
                providers2.add(defaultProvider)
            }
            var browserData = DatabaseQueries.cons
            if (browserData == null) {
                browserData = DatabaseQueries()
                DatabaseQueries.cons = browserData
            }
            dataManager = browserData
            tabAdapter = TabAdapter(tabRecyclers, tabCloseListener)
            tabAdapter!!.controllerHolder = ControllerHolder(this)
            tabAdapter!!.setActivatedColor(activity.resources.getColor(R.color.browser_primary_dark))
            getPresenter()
            val policy = UserScriptInjector()
            policy.mediaScripts = ArrayList()
            policy.view = ConfigAppManager.getInstance()
            val initialUrls = arrayOf(
                activity.getString(R.string.initial_site)
            )
            // TabManager starts with the initial site URL. That URL is opened only when no saved
            // tabs are restored.
            tabManager = TabManager(
                this,
                policy,
                *initialUrls
            )
            val bundle: Bundle? = try {
                readSavedState()
            } catch (e4: Exception) {
                e4.printStackTrace()
                null
            }
            val tabs3 = tabManager!!
            (tabs3.activityProvider as BrowserViewController).activity.window.setSoftInputMode(19)
            val listenerController = tabs3.activityProvider as BrowserViewController
            tabs3.container = listenerController.rlContainerWebviews
            val tabs = tabs3.tabs
            val parcelableArray: Array<Parcelable>? = bundle?.getParcelableArray("state_tabs")
            // The keys read here must match the ones onSaveInstanceState writes. A tab without a
            // WebView keeps its saved state in savedState until it creates one.
            if (bundle != null && parcelableArray != null && parcelableArray.size > 0) {
                for (parcelable in parcelableArray) {
                    val tab = WebTab(tabs3.activity, tabs3.blankCallbacks, tabs3.navigationListener, tabs3.fullscreenListener, tabs3.downloader)
                    val tabState = parcelable as Bundle
                    tab.currentUrl = tabState.getString("state_url")
                    tab.tabId = tabState.getString("state_uuid")
                    tab.fromWindow = tabState.getBoolean("state_from_window")
                    val webViewState = tabState.getBundle("state_webview")
                    val webView = tab.webView
                    if (webView != null) {
                        webView.restoreState(webViewState!!)
                    } else {
                        tab.savedState = webViewState
                    }
                    tabs.add(tab)
                }
                val selectedIndex = bundle.getInt("state_tabs_selected_idx")
                // Only an index within range is selected. The -1 saved when the current tab was
                // not in the list selects nothing.
                if (selectedIndex <= tabs.size - 1 && selectedIndex > -1) {
                    tabs3.switchToTab(
                        tabs[selectedIndex] as WebTab,
                        false,
                        null
                    )
                }
            } else {
                for (url in tabs3.urls) {
                    tabs3.openTab(url, false, null)
                }
            }
            // Mirrors the restored or newly opened tabs into tabRecyclers for the drawer.
            listenerController.restoreTabs(tabs)
            thumbWidth = resources!!.getDimensionPixelSize(R.dimen.tab_thumb_size)
            thumbHeight = resources!!.getDimensionPixelSize(R.dimen.tab_thumb_size)
            progress = mToolbar!!.findViewById(R.id.progress)
            mToolbar!!.getLocationBar().setAutoCompleteManager(
                autoCompleteManager
            )
            val locationBar = mToolbar!!.getLocationBar()
            val window = activity.window
            locationBar.setWindowDelegate(WindowHolder(window))
            mToolbar!!.getLocationBar()
                .setSuggestionUrlColor(resources!!.getColor(R.color.browser_primary))
            mToolbar!!.getLocationBar().setToolbar(BrowserToolbarDataProvider(this))
            val toolbar = this.mToolbar
            if (toolbar != null) {
                // The URL bar is reset with initUrlBar(-1), then registered again for a context
                // menu with this controller's selection callback.
                val urlBar = toolbar.getLocationBar().getUrlBar()
                if (urlBar != null) {
                    urlBar.setCustomSelectionActionModeCallback(null)
                    activity!!.unregisterForContextMenu(urlBar)
                }
                mToolbar!!.getLocationBar().initUrlBar(-1)
                val urlBar2 = mToolbar!!.getLocationBar().getUrlBar()
                activity!!.registerForContextMenu(mToolbar!!.getLocationBar().getUrlBar())
                urlBar2.setCustomSelectionActionModeCallback(ToolbarActionModeCallback(this))
            }
            tabAddFab.setOnClickListener(HomeButtonClickListener(this))
            val currentManager = tabManager
            val state = BrowserMenuState()
            state.bookmarkChecker = currentManager
            menuState = state
            val menu = MenuHolder(
                activity,
                state
            )
            browserMenu = menu
            val menuListener = BrowserMenuItemListener(this)
            menu.listItems.add(menuListener)
            mToolbar!!.getToggleTabStackButton().setOnClickListener(NavigationDrawerEndToggleListener(this))
            mToolbar!!.getMenuButton().setOnClickListener(OverflowMenuClickListener(this))
            rlNavigationDrawer!!.setDrawerListener(DrawerStateListener(this))
            // Tab thumbnails are shown as a vertical list. Taps reach TabThumbClickListener
            // through the touch listener, and adapter changes reach AdapterChangeObserver.
            tabThumbRecyclerView.setHasFixedSize(true)
            tabThumbRecyclerView.setLayoutManager(
                LinearLayoutManager(
                    activity
                )
            )
            tabThumbRecyclerView.addOnItemTouchListener(
                RecyclerItemTouchListener(
                    tabThumbRecyclerView,
                    TabThumbClickListener(this)
                )
            )
            tabThumbRecyclerView.setAdapter(tabAdapter)
            tabAdapter!!.registerAdapterDataObserver(AdapterChangeObserver(this))
            val drawable: Drawable = resources!!.getDrawable(2131231330)
            val listener = HomeButtonClickListener(this)
            val homeButton = mToolbar!!.getHomeButton()
            homeButton.setVisibility(View.VISIBLE)
            homeButton.setImageDrawable(drawable)
            homeButton.setOnClickListener(listener)
            return root
        }
        contentView = inflater.inflate(R.layout.browser_controller_layout, group, false)
        unbinder = ButterKnife.bind(this, contentView)
        setNavigationDrawer(rlNavigationDrawer)
        setupMenu()
        tintStatusBar(
            R.color.browser_primary_dark,
            contentView
        )
        contentView.findViewById<View>(R.id.fl_error_loading_page)!!.visibility = View.VISIBLE
        contentView.findViewById<View>(R.id.control_container)!!.visibility = View.GONE
        ErrorLogger.logMessage("Error inflate browserviewcontroller getactivity() is null")
        return root
    }

    /**
     * Releases every tab: each recycler is destroyed with false, every WebView is destroyed and
     * the container emptied. It then ends the trim subscription and resets MediaSniffer's shared
     * request count and item list, which affects every other user of that singleton.
     */
    override fun onDestroy() {
        super.onDestroy()
        Timber.d("ondestroy viewcontroller")
        val recyclers = tabRecyclers
        if (recyclers != null) {
            for (recycler in recyclers) {
                recycler.onDestroy(false)
            }
        }
        val manager = tabManager
        if (manager != null) {
            Log.d("BrowserController", "ondestroy controller")
            manager.container.removeAllViews()
            for (tab in manager.tabs) {
                (tab as WebTab).destroyWebView()
            }
        }
        val disposable = trimDisposable
        if (disposable != null) {
            disposable.dispose()
        }
        val detector = MediaSniffer.getInstance()
        detector.requestCount = 0
        val mediaList = detector.items
        if (mediaList != null) {
            mediaList.clear()
        }
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        unbinder!!.unbind()
        unbinder = null
    }

    /**
     * Pauses the current WebView and marks TabManager as restoring until the next onAttach. It
     * also ends the media subscription, so detections are ignored while detached.
     */
    override fun onDetach(view: View) {
        super.onDetach(view)
        val manager = tabManager
        if (manager != null) {
            val currentTab = manager.currentTab
            val webView = currentTab?.webView
            if (webView != null) {
                webView.onResume()
                webView.onPause()
            }
            manager.restoring = true
        }
        val disposable = mediaDisposable
        if (disposable != null && !disposable.isDisposed) {
            mediaDisposable!!.dispose()
        }
    }

    /**
     * Saves each tab's URL, id, window origin and WebView state, plus the index of the selected
     * tab, and marshals them into the private "browserstate" file. openFileOutput with file.name
     * writes to the same filesDir path that readSavedState opens. Errors are only printed.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        val manager = tabManager
        if (manager != null) {
            SystemClock.elapsedRealtime()
            val state = Bundle(2)
            val tabs = manager.tabs
            val tabStates = arrayOfNulls<Bundle>(tabs.size)
            for (index in tabs.indices) {
                val tab = tabs[index] as WebTab
                val tabState = Bundle()
                tabState.putString("state_url", tab.currentUrl)
                tabState.putBoolean("state_from_window", tab.fromWindow)
                tabState.putString("state_uuid", tab.tabId)
                // A tab that never created its WebView keeps the state it was restored with.
                // Otherwise the live WebView's state is captured.
                var webViewState = tab.savedState
                if (webViewState == null && tab.webView != null) {
                    webViewState = Bundle()
                    tab.webView.saveState(webViewState)
                }
                if (webViewState != null) {
                    tabState.putBundle("state_webview", webViewState)
                }
                tabStates[index] = tabState
            }
            state.putParcelableArray("state_tabs", tabStates)
            // indexOf gives -1 when the current tab is not in the list, and restore then skips the
            // selection.
            state.putInt("state_tabs_selected_idx", tabs.indexOf(manager.currentTab))
            SystemClock.elapsedRealtime()
            Timber.d("save bundle")
            // Tab state goes to a private file so it can be restored in onCreateView
            val file = File(activity.filesDir, "browserstate")
            try {
                val stream: FileOutputStream =
                    activity.openFileOutput(file.name, Context.MODE_PRIVATE)
                val parcel: Parcel = Parcel.obtain()
                try {
                    state.writeToParcel(parcel, 0)
                    stream.write(parcel.marshall())
                    stream.flush()
                } finally {
                    parcel.recycle()
                    stream.close()
                }
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
    }

    /**
     * Shows the first known media item through onVideoFound without an info fetch, using the media
     * URL as both page and media URL, so the block patterns are tested against it. Once foundMedia
     * is filled, it is not refreshed here, and later calls show its first item again.
     */
    fun checkPendingMedia() {
        val list = foundMedia
        if (list.size == 0) {
            val mediaList = MediaSniffer.getInstance().items
            list.clear()
            list.addAll(mediaList)
            if (mediaList.size > 0) {
                onVideoFound(mediaList[0].url, mediaList[0].url, "", null, 0L, false)
            }
        } else {
            onVideoFound(list[0].url, list[0].url, "", null, 0L, false)
        }
    }

    /**
     * Returns the cached presenter or creates one through createPresenter, which stores it.
     */
    override fun getPresenter(): UrlDownloadPresenter {
        val presenter = browserPresenter
        if (presenter != null) {
            return presenter
        }
        return createPresenter() as UrlDownloadPresenter
    }

    /**
     * Compares tabs by identity and returns null when no recycler holds the tab.
     */
    fun findTabRecycler(tab: WebTab?): TabRecycler? {
        for (recycler in tabRecyclers) {
            if (recycler.getTab() === tab) {
                return recycler
            }
        }
        return null
    }

    /**
     * Fades the card out over 300 ms and then makes it INVISIBLE, which keeps its layout space.
     * Nothing happens when the card is not bound.
     */
    fun hideVideoFound() {
        val rlVideoFound = this.rlVideoFound
        if (rlVideoFound != null) {
            rlVideoFound.animate().cancel()
            this.rlVideoFound!!.animate().alphaBy(1.0f).alpha(0.0f).setDuration(300L)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {}
                    override fun onAnimationEnd(animator: Animator) {
                        val card = this@BrowserViewController.rlVideoFound
                        if (card != null) {
                            card.visibility = View.INVISIBLE
                        }
                    }

                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationRepeat(animator: Animator) {}
                }).start()
        }
    }

    /**
     * Highlights the tab in the drawer, resets the URL bar to the page URL and shows any pending
     * media.
     */
    fun onTabSelected(tab: WebTab?) {
        tabAdapter!!.setCurrentTab(
            tabThumbRecyclerView,
            tab
        )
        val mToolbar = this.mToolbar
        if (mToolbar != null) {
            mToolbar.getLocationBar().setUrlToPageUrl()
        }
        checkPendingMedia()
    }

    override fun createPresenter(): MvpBasePresenter<*> {
        browserPresenter = UrlDownloadPresenter(activity)
        return browserPresenter!!
    }

    /**
     * The card stays visible while foundMedia holds items.
     */
    fun onPageUpdated() {
        if (foundMedia.size == 0) {
            hideVideoFound()
        }
        val mToolbar = this.mToolbar
        if (mToolbar != null) {
            mToolbar.getLocationBar().setUrlToPageUrl()
        }
    }

    fun showErrorPage() {
        val rlErrorLoadingPage = this.rlErrorLoadingPage
        if (rlErrorLoadingPage != null) {
            rlErrorLoadingPage.setVisibility(View.VISIBLE)
        }
    }

    override fun onBookmarkDeleted() {
        menuState!!.updateBookmarkIcon()
    }

    /**
     * Appends a recycler for the new tab and scrolls the drawer to the last entry.
     */
    fun onTabAdded(tab: WebTab?) {
        val recycler = TabRecycler()
        recycler.setTab(tab)
        val recyclers = tabRecyclers
        recyclers.add(recycler)
        tabAdapter!!.notifyDataSetChanged()
        tabThumbRecyclerView.smoothScrollToPosition(recyclers.size - 1)
    }

    /**
     * PlaylistLoader listener for one HLS download. It carries the controller, the item and
     * whether the custom location was chosen.
     */
    inner class DownloadCallback(
        @JvmField val controller: BrowserViewController,
        @JvmField val item: BrowserDownloadItem,
        @JvmField val useLocalDir: Boolean
    ) : PlaylistLoader.Listener {
        /**
         * Posted by PlaylistLoader when the playlist request fails or answers with an error code:
         * the wait dialog is closed and an error toast is shown (the same job as the merged
         * Runnable com.vungle.ads.e_2 kind 9, which this stands in for so the browser does not
         * depend on that excluded dispatcher).
         */
        fun notifyNeedToShowAd() {
            controller.dismissCurrentDialog()
            val activity = controller.activity
            ToastHelper.makeCustomToast(
                activity,
                activity.getString(R.string.error_operation),
                null,
                activity.resources.getColor(R.color.white),
                activity.resources.getColor(R.color.browser_primary_dark),
                0,
                false
            ).show()
        }
    }

    companion object {
        @JvmStatic
        fun animateControlContainer(controller: BrowserViewController, value: Int) {
            if (controller.controlContainer != null) {
                val animator = controller.containerAnimator
                if (animator != null) {
                    animator.cancel()
                }
                controller.containerAnimator = ObjectAnimator.ofInt(
                    controller.controlContainer,
                    Margins.TOP_MARGIN,
                    *intArrayOf(value)
                )
                controller.containerAnimator!!.setDuration(200L)
                controller.containerAnimator!!.start()
            }
        }

        @JvmStatic
        fun isHttpUri(uri: Uri): Boolean {
            return if (!uri.toString()
                    .startsWith("blob") && ("http".equals(uri.scheme, true) || "https".equals(
                    uri.scheme, true
                ))
            ) {
                true
            } else false
        }
    }
}
