package survey;

/**
 * Receives every survey callback, for a listener that registers once for all of them.
 */
public interface SurveyEventSink extends EventListener2, FallbackListener, CloseListener, SessionListener, DeviceInfoListener, RejectListener {
}
