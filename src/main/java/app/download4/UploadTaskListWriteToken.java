package app.download4;

import java.util.ArrayList;

import typing.GenericType;
import uploads.UploadItem;

/**
 * Captures ArrayList<UploadItem> as a generic type for writing the list.
 */
class UploadTaskListWriteToken extends GenericType<ArrayList<UploadItem>> {
    public UploadTaskListWriteToken() {}
}
