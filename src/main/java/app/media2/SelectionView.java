package app.media2;

import java.util.HashSet;

/**
 * showSelected receives the set delivered by ViewConsumer kind 0.
 */
public interface SelectionView extends z9.b {
    void closeDialogs();
    void showLoading();
    void onSuccess();
    void showSelected(HashSet<String> s);
}
