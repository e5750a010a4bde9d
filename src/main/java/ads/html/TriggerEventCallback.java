/*
 * Receives each triggerEvent script result and discards it unused.
 */
package ads.html;

import android.webkit.ValueCallback;

public final class TriggerEventCallback implements ValueCallback {
	@Override
	final public void onReceiveValue(Object value) {
		String s = (String) value;
	}
}
