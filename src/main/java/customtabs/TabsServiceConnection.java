/*
 * Publishes the Custom Tabs client into a shared TabsConnectionState. On connect it warms up and
 * stores the client, and on disconnect it clears the stored client.
 */
package customtabs;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import tabslogging.TabsLog;

public final class TabsServiceConnection extends CustomTabsServiceConnection {

  public final TabsConnectionState connectionState;

  public TabsServiceConnection(TabsConnectionState connectionState) {
    this.connectionState = connectionState;
  }

  @Override
  public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient client) {
    TabsLog.log("CustomTabsService is connected");
    client.warmup(0L);

    connectionState.clientRef.set(client);
    // The latch is counted down in both callbacks, so a waiting thread is released whether the
    // service connects or drops; with a count of one it opens once.
    connectionState.readyLatch.countDown();
  }

  @Override
  public void onServiceDisconnected(ComponentName componentName) {
    TabsLog.log("CustomTabsService is disconnected");
    connectionState.clientRef.set(null);
    connectionState.readyLatch.countDown();
  }
}
