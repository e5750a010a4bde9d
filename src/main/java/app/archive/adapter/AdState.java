package app.archive.adapter;

/**
 * Load state of the ad slot shown in a list: NOSET until the ad reports back, then LOADED or
 * ERROR.
 */
public enum AdState {
    NOSET,
    LOADED,
    ERROR
}
