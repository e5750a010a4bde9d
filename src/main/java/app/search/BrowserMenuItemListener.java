/*
 * Carries out the browser's menu actions for the wrapped controller: reload, desktop-mode toggle,
 * new tab, history, bookmarking the page, the bookmark list and going forward. Each handled action
 * first hides the found-video indicator. Reload and the desktop toggle work on the tab manager's
 * current tab and its web view, and after each reload they re-enable invalidation on that view.
 * History and bookmark screens are pushed on the controller's router with vertical change
 * handlers, and they are fed by lazily created singletons. Unknown item IDs do nothing.
 */
package app.search;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler;

import app.bookmark.RequestFactory;
import app.bookmark.SharedHolder;
import app.browser.TabManager;
import app.browser.WebTab;
import app.browser.TabManager.TabContextListener;
import app.browser.ScriptInjector;
import app.media2.Dispatcher2;
import history.HistoryGrouper;
import history.HistorySingleFactory;
import app.ads4.MediaSniffer;
import app.ui.views.RestrictedWebView;
import web.UserAgents;
import menu.ConsentVendor;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.ConfigAppManager;
import it.ixnenex.tdownloader.bookmarkbrowser.AddEditBookmarkViewController;
import it.ixnenex.tdownloader.bookmarkbrowser.BookMarkListViewController;
import it.ixnenex.tdownloader.browser.BrowserViewController;
import it.ixnenex.tdownloader.browser.UrlBarFocusRunnable;
import it.ixnenex.tdownloader.historybrowser.HistoryGroupsListViewController;
import it.ixnenex.tdownloader.model.BookmarkEntry;

import java.util.ArrayList;

public final class BrowserMenuItemListener implements ConsentVendor {

   public final BrowserViewController controller;

   public BrowserMenuItemListener(BrowserViewController controller) {
      this.controller = controller;
   }

   @Override
   public void onItemSelected(MenuItem menuItem) {
      int itemId = menuItem.getItemId();
      if (itemId == R.id.reload_menu_id) {
         // Media found on the old page and the sniffer's item list and request counter are reset
         // before reloading, so earlier results are not offered for the new load.
         this.controller.foundMedia.clear();
         MediaSniffer sniffer = MediaSniffer.getInstance();
         sniffer.requestCount = 0;
         ArrayList<MediaSniffer.MediaItem> sniffedItems = sniffer.items;
         if (sniffedItems != null) {
            sniffedItems.clear();
         }
         TabManager tabManager = this.controller.tabManager;
         ((BrowserViewController) tabManager.activityProvider).hideVideoFound();
         WebTab currentTab = tabManager.currentTab;
         if (currentTab != null) {
            // A load still in progress is stopped, and its flag is cleared before the reload
            // starts a fresh one.
            if (currentTab.loading) {
               WebView webView = currentTab.webView;
               if (webView != null) {
                  webView.stopLoading();
               }

               currentTab.loading = false;
            }

            WebTab reloadTab = tabManager.currentTab;
            WebView webView = reloadTab.webView;
            if (webView != null) {
               webView.reload();
               // The view's invalidation block is lifted and a redraw is forced so the reloaded
               // page is drawn.
               RestrictedWebView restrictedView = reloadTab.webView;
               restrictedView.invalidationBlocked = false;
               restrictedView.invalidate();
            }
         }
      } else {
         String userAgent = null;
         if (itemId == R.id.request_desktop_site_id) {
            TabManager tabManager = this.controller.tabManager;
            ((BrowserViewController) tabManager.activityProvider).hideVideoFound();
            WebTab tab = tabManager.currentTab;
            // Because enabled is always the opposite of desktop, this check passes on every
            // selection and the mode flips each time.
            boolean desktop = tab.desktopMode;
            boolean enabled = !desktop;
            if (desktop != enabled) {
               // switch the tab's mode and apply the matching user agent
               tab.desktopMode = enabled;
               View tabView = tab.webView;
               if (tabView != null) {
                  Context context = tabView.getContext();
                  ScriptInjector listener = tab.injector;
                  if (listener != null) {
                     boolean desktopMode = tab.desktopMode;
                     // The injector must be a UserScriptInjector. In desktop mode the custom
                     // desktop agent is tried first, then the general custom agent. If both are
                     // null or empty, the built-in default is used.
                     ConfigAppManager configManager = ((UserScriptInjector) listener).view;
                     // A null desktop agent falls through to the general custom agent from
                     // getUserAgent.
                     if (desktopMode) {
                        userAgent = configManager.desktopUserAgent;
                     }
                     if (userAgent == null) {
                        userAgent = configManager.getUserAgent();
                     }
                  }
                  // The fallback agent comes from static UserAgents fields, filled on first use
                  // and reused afterwards. The desktop one is derived from the platform's mobile
                  // default: " Mobile " is removed, then the first parenthesised span containing
                  // Android is replaced. For example, "A (Linux; Android 10) Mobile B" becomes "A
                  // (Linux; Android 10) B" and then "A (X11; Linux x86_64) B".
                  String defaultAgent;
                  if (tab.desktopMode) {
                     defaultAgent = UserAgents.desktopUserAgent;
                     if (defaultAgent == null) {
                        String mobileAgent = UserAgents.defaultUserAgent;
                        if (mobileAgent == null) {
                           mobileAgent = WebSettings.getDefaultUserAgent(context);
                           UserAgents.defaultUserAgent = mobileAgent;
                        }
                        UserAgents.desktopUserAgent = mobileAgent;
                        defaultAgent = (UserAgents.desktopUserAgent = mobileAgent.replace(" Mobile ", " "))
                              .replaceFirst("\\(.*Android.*\\)", "(X11; Linux x86_64)");
                        UserAgents.desktopUserAgent = defaultAgent;
                     }
                  } else {
                     defaultAgent = UserAgents.defaultUserAgent;
                     if (defaultAgent == null) {
                        defaultAgent = UserAgents.defaultUserAgent = WebSettings.getDefaultUserAgent(context);
                     }
                  }
                  // An empty custom agent is treated like a missing one, so the derived default is
                  // applied.
                  String agent = userAgent == null || userAgent.isEmpty() ? defaultAgent : userAgent;
                  tab.webView.getSettings().setUserAgentString(agent);
               }
               WebView tabWebView = tab.webView;
               if (tabWebView != null) {
                  tabWebView.reload();
                  RestrictedWebView restrictedView = tab.webView;
                  restrictedView.invalidationBlocked = false;
                  restrictedView.invalidate();
               }
            }
            // The menu check mark follows the new mode.
            menuItem.setChecked(enabled);
            // After the toggle, the current tab is stopped if it is still loading and reloaded
            // again, in the same way as the reload item.
            TabManager var10000 = this.controller.tabManager;
            ((BrowserViewController) var10000.activityProvider).hideVideoFound();
            WebTab currentTab = var10000.currentTab;
            if (currentTab != null) {
               if (currentTab.loading) {
                  WebView webView = currentTab.webView;
                  if (webView != null) {
                     webView.stopLoading();
                  }

                  currentTab.loading = false;
               }

               WebTab reloadTab = var10000.currentTab;
               WebView webView = reloadTab.webView;
               if (webView != null) {
                  webView.reload();
                  RestrictedWebView restrictedView = reloadTab.webView;
                  restrictedView.invalidationBlocked = false;
                  restrictedView.invalidate();
               }
            }
         } else if (itemId == R.id.new_tab_menu_id) {
            this.controller.hideVideoFound();
            // The tab is opened with no URL, and a runnable built from this listener is passed to
            // the tab manager.
            this.controller.tabManager.openTab(null, true, new UrlBarFocusRunnable(this));
         } else if (itemId == R.id.open_history_menu_id) {
            this.controller.hideVideoFound();
            Router router = this.controller.getRouter();
            HistoryGroupsListViewController historyGroupsListController = new HistoryGroupsListViewController((Bundle) null);
            historyGroupsListController.setTargetController(this.controller);
            // The grouper singleton is created on first use. The load factory (mode 1) and the
            // delete factory (mode 0) share it as their source.
            HistoryGrouper grouper = HistoryGrouper.instance;
            if (grouper == null) {
               grouper = new HistoryGrouper();
               HistoryGrouper.instance = grouper;
            }
            HistorySingleFactory loadFactory = new HistorySingleFactory(1);
            loadFactory.source = grouper;
            historyGroupsListController.loadPresenter = loadFactory;
            HistorySingleFactory deleteFactory = new HistorySingleFactory(0);
            deleteFactory.source = grouper;
            historyGroupsListController.deletePresenter = deleteFactory;
            // Vertical transitions are used both for the push and, through popChangeHandler, for
            // the pop.
            router.pushController(Dispatcher2.withVerticalTransition(RouterTransaction.with(historyGroupsListController))
                  .popChangeHandler(new VerticalChangeHandler()));
         } else if (itemId == R.id.bookmark_this_page_id) {
            this.controller.hideVideoFound();
            Bundle egg = new Bundle();
            // The current tab must be non-null here, since its URL is read without a check.
            BookmarkEntry bookmark = this.controller.getPresenter().getBookmark(this.controller.tabManager.currentTab.currentUrl);
            // If the page is already bookmarked, the editor opens in edit mode with the stored
            // title and URL. Otherwise it is prefilled from the tab's title and URL.
            if (bookmark != null) {
               egg.putBoolean("edit", true);
               egg.putString("title", bookmark.getTitle());
               egg.putString("url", bookmark.getUrl());
            } else {
               egg.putString("title", this.controller.tabManager.currentTab.pageTitle);
               egg.putString("url", this.controller.tabManager.currentTab.currentUrl);
            }
            this.controller.getRouter()
                  .pushController(Dispatcher2.withVerticalTransition(RouterTransaction.with(new AddEditBookmarkViewController(this.controller, egg)))
                  .popChangeHandler(new VerticalChangeHandler()));
         } else if (itemId == R.id.all_bookmarks_menu_id) {
            this.controller.hideVideoFound();
            Router router = this.controller.getRouter();
            BookMarkListViewController listViewController = new BookMarkListViewController((Bundle) null);
            listViewController.setTargetController(this.controller);
            // The shared holder is created on first use and given to both the request factory
            // and the history factory.
            SharedHolder holder = SharedHolder.instance;
            if (holder == null) {
               holder = new SharedHolder();
               SharedHolder.instance = holder;
            }
            RequestFactory requestFactory = new RequestFactory(1);
            requestFactory.owner = holder;
            listViewController.requestFactory = requestFactory;
            listViewController.historyFactory = new HistorySingleFactory(holder);
            router.pushController(Dispatcher2.withVerticalTransition(RouterTransaction.with(listViewController))
                  .popChangeHandler(new VerticalChangeHandler()));
         } else if (itemId == R.id.forward_menu_id) {
            this.controller.hideVideoFound();
            WebView webView = this.controller.tabManager.currentTab.webView;
            // Forward navigation is attempted only when a web view exists and has a forward entry.
            if (webView != null && webView.canGoForward()) {
               webView.goForward();
            }
         }
      }
   }

   /**
    * When the menu closes, the controller drops its stored menu reference.
    */
   public void onMenuVisibilityChanged(boolean visible) {
      if (!visible) {
         this.controller.menuState.menu = null;
      }
   }
}
