package app.media2;

/**
 * loading is cleared by CatalogHandler when a result arrives.
 */
public final class SelectionPresenter extends z9.a_2<SelectionView> {
    public boolean loading;
}
