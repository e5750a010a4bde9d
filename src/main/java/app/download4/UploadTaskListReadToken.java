package app.download4;

import java.util.ArrayList;

import typing.GenericType;
import uploads.UploadItem;

/**
 * Captures ArrayList<UploadItem> as a generic type for reading the list.
 */
class UploadTaskListReadToken extends GenericType<ArrayList<UploadItem>> {
    public UploadTaskListReadToken() {}
}
