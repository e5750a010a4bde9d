/*
 * Gson type token for ArrayList<UploadItem>, used to read the saved upload list.
 */
package app.download4;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import uploads.UploadItem;

class UploadTaskListReadToken extends TypeToken<ArrayList<UploadItem>> {
    public UploadTaskListReadToken() {}
}
