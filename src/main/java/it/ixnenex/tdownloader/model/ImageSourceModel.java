/*
 * Serializable base for an image source that pairs a model of type T with a list of HeaderModel
 * entries and a needAddHeaders flag; each subclass supplies the path through getImageSourcePath.
 */
package it.ixnenex.tdownloader.model;

import it.ixnenex.tdownloader.archive.HeaderModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class ImageSourceModel<T> implements Serializable {

    protected T model;
    /**
     * Starts as an empty list, so getHeaders returns null only after setHeaders(null).
     */
    protected List<HeaderModel> headers = new ArrayList<>();
    protected boolean needAddHeaders;

    public ImageSourceModel() {
    }

    public abstract String getImageSourcePath();

    public List<HeaderModel> getHeaders() {
        return headers;
    }

    public T getModel() {
        return model;
    }

    public boolean isNeedAddHeaders() {
        return needAddHeaders;
    }

    public void setHeaders(List<HeaderModel> headers) {
        this.headers = headers;
    }

    public void setModel(T model) {
        this.model = model;
    }

    public void setNeedAddHeaders(boolean needAddHeaders) {
        this.needAddHeaders = needAddHeaders;
    }
}
