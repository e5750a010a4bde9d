package app.download4;

import java.util.ArrayList;

import typing.GenericType;
import uploads.UploadItem;

/**
 * Captures ArrayList<UploadItem> as a generic type, like the other tokens.
 */
class UploadTaskListTypeTokenD extends GenericType<ArrayList<UploadItem>> {
    public UploadTaskListTypeTokenD() {}
}
