/*
 * Gson type token capturing ArrayList<UploadItem>, so Gson keeps the generic element type.
 */
package app.download4;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import uploads.UploadItem;

class UploadTaskListTypeTokenD extends TypeToken<ArrayList<UploadItem>> {
    public UploadTaskListTypeTokenD() {}
}
