/*
 * Gson type token for ArrayList<UploadItem>, used to serialize the upload list.
 */
package app.download4;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import uploads.UploadItem;

class UploadTaskListWriteToken extends TypeToken<ArrayList<UploadItem>> {
    public UploadTaskListWriteToken() {}
}
