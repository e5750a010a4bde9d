package v4;

/**
 * Something that carries out one deferred action when a posted runnable (app.dispatch3.DispatchRunnable
 * code 3) reaches it.
 */
public interface ActionTarget {
    void perform();
}
