package customtabs;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsClient;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * State of a Custom Tabs service connection: the TabsServiceConnection, the connected
 * CustomTabsClient and a latch released once the service connects or disconnects.
 */

final public class TabsConnectionState {

  @Nullable public TabsServiceConnection connection;

  @NonNull public final AtomicReference<CustomTabsClient> clientRef;

  /**
   * Count of one: the first connect or disconnect opens it, and later events leave it open.
   */
  @NonNull public final CountDownLatch readyLatch;

  /**
   * Held weakly, so get() may return null once the context is collected.
   */
  @NonNull public final WeakReference<Context> contextRef;

  public TabsConnectionState(@NonNull Context context) {
    this.contextRef = new WeakReference<>(context);
    this.clientRef = new AtomicReference<>();
    this.readyLatch = new CountDownLatch(1);
  }
}
