package app.ads4;

/** Called when a dialog has been dismissed. */
public interface DismissCallback {
    void onDismiss();
}
