/*
 * Loads an overlay indicator image and prepares a file cache for it. The constructor stores its
 * settings and resolves a cache directory. It then either starts one ImageDownloadTask (remote
 * mode) or reports the indicator ready at once. Last it starts a CacheTask: the cache paths are
 * either parsed now, or parsed after the task ends through DoneAdapter. Downloads share
 * activeLoads and fill fullBitmap or thumbBitmap depending on whether the position is a left one.
 * createDrawable later builds the drawable from that bitmap, and buildCachePaths updates the
 * overlay's cache counters through progressListener.
 */
package app.imageloader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import overlay.DeviceHelpers;
import overlay.PollfishOverlay;

import app.indicator.IndicatorBitmaps;

import cache.CacheTask;

import placement.OverlayPosition;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import listeners.PendingListener;
import listeners.SurveyListener;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ImageLoader {
    /**
     * One count per loader. The constructor resets it to 0, each started download
     * adds one, and each decoded download removes one. The ready listener fires when it drops back
     * to 0.
     */
    public int activeLoads;
    /**
     * Always set to true by the constructor.
     */
    public final boolean enabled;
    public final WeakReference<Activity> activityRef;
    public final boolean visible;
    /**
     * The constructor overwrites this default with its label argument.
     */
    public String label = "";
    public final String source;
    public final boolean closable;
    public final boolean deferred;
    public final String title;
    public final String description;
    public final String url;
    public final String clickUrl;
    public final int width;
    public final boolean remote;
    public final String leftUrl;
    public final String rightUrl;
    public final int minWidth;
    public final int minHeight;
    public final String iconUrl;
    public final String cacheJson;
    /**
     * Holds the RewardInfo passed to the constructor, despite its name.
     */
    public final RewardInfo fileName;
    public final String extra1;
    public final String extra2;
    public final String extra3;
    public final String extra4;
    public final String extra5;
    public final String extra6;
    public final String extra7;
    /**
     * Filled for the three left positions, by the cache read or the download, and stays null until
     * one succeeds.
     */
    public Bitmap thumbBitmap = null;
    /**
     * Filled for every other position under the same rules as thumbBitmap.
     */
    public Bitmap fullBitmap = null;
    /**
     * App cache directory plus a fixed subfolder. It stays null if the activity was gone or the
     * lookup threw, and then neither CacheTask below is started.
     */
    public String cacheDir;
    public final OverlayPosition position;
    public boolean started;
    public SurveyListener loadListener = null;
    public PendingListener progressListener = null;


    public ImageLoader(String title, String url, int width, String clickUrl, boolean remote, String leftUrl, String rightUrl,
                 int minWidth, int minHeight, final OverlayPosition position,
                 PollfishOverlay.IndicatorListener listener, String iconUrl, String cacheJson,
                 PollfishOverlay.CacheProgressListener progressListener,
                 Activity activity, String source, boolean closable, String description, boolean visible,
                 boolean deferred, String extra1, String extra2, String extra3, String extra4, String extra5,
                 String extra6, String extra7, RewardInfo rewardInfo, String label) {
        this.title = title;
        this.width = width;
        this.url = url;
        this.clickUrl = clickUrl;
        this.remote = remote;
        this.leftUrl = leftUrl;
        this.rightUrl = rightUrl;
        this.minWidth = minWidth;
        this.minHeight = minHeight;

        this.iconUrl = iconUrl;
        this.cacheJson = cacheJson;
        this.activityRef = new WeakReference<Activity>(activity);
        this.closable = closable;
        this.fileName = rewardInfo;
        this.description = description;
        this.enabled = true;
        this.visible = visible;
        this.deferred = deferred;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
        this.extra4 = extra4;
        this.extra5 = extra5;
        this.extra6 = extra6;
        this.extra7 = extra7;
        this.label = label;

        // Only this loader's own downloads change it, not those of an earlier loader.
        activeLoads = 0;
        this.position = position;
        this.started = false;
        this.source = source;

        this.loadListener = listener;
        this.progressListener = progressListener;

        // Both ImageLoader and ImageDownloadTask read the same weak activity reference, so each
        // lookup is checked for null.
        if (getActivity() != null) {
            try {
                cacheDir = getActivity().
                        getApplicationContext().getCacheDir().getAbsolutePath() + "/pollfish_cache";
            } catch (Exception e) {
            }
        }

        // Remote mode fetches exactly one image: the left URL for BOTTOM_LEFT, TOP_LEFT and
        // MIDDLE_LEFT, the right URL otherwise. With an empty URL nothing is downloaded and the
        // listener is not called from here.
        if (remote) {
            if (position != OverlayPosition.BOTTOM_LEFT && position != OverlayPosition.TOP_LEFT
                    && position != OverlayPosition.MIDDLE_LEFT) {
                if (!rightUrl.equalsIgnoreCase("")) {
                    // The count is raised before execute, so the background decrement goes 1 to 0
                    // and fires the listener.
                    activeLoads++;
                    new ImageDownloadTask(rightUrl, this, this.loadListener).execute();
                }
            } else {
                if (!leftUrl.equalsIgnoreCase("")) {
                    activeLoads++;
                    new ImageDownloadTask(leftUrl, this, this.loadListener).execute();
                }
            }
        } else {
            // Without remote images, readiness is reported at once from the constructor, before
            // the cache task starts.
            if (listener != null) {
                listener.onIndicatorReady(this);
            }
        }

        // Deferred mode gives CacheTask a null path list and parses the list only in
        // DoneAdapter.onDone. Otherwise the list is parsed now on the calling thread and the task
        // gets no completion work.
        if (deferred) {
            ArrayList<String> cps = null;
            if (cacheDir != null) {
                new CacheTask(getActivity(), new DoneAdapter(this), cps, true, this.cacheDir, true).execute();
            }
        } else {
            ArrayList<String> cps = buildCachePaths();
            if (cacheDir != null) {
                new CacheTask(getActivity(), new EmptyDoneListener(), cps, false, this.cacheDir, false).execute();
            }
        }
    }

    /**
     * Writes the bitmap as PNG to cachePath, creating missing parent folders first, and returns
     * true. On IOException it deletes any partly written file and returns false. Runtime
     * exceptions are not caught here.
     */
    public static boolean saveBitmap(Bitmap bitmap, String cachePath) {
        File cacheFile = new File(cachePath);

        try {
            File parent = cacheFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
                parent.isDirectory();
            }

            cacheFile.createNewFile();

            FileOutputStream out = new FileOutputStream(cacheFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

        } catch (IOException e) {
            try {
                if (cacheFile.exists())
                    cacheFile.delete();
            } catch (Exception ignored) {
            }

            return false;
        }

        return true;
    }

    /**
     * Only a weak reference is held, so this returns null once the activity has been collected.
     * Callers must check for null.
     */
    public final Activity getActivity() {
        if (activityRef != null)
            return activityRef.get();
        else
            return null;
    }

    /**
     * Background fetch of one indicator image. The constructor derives a cache path from the URL.
     * doInBackground first tries that cached file; otherwise it empties the folder, downloads and
     * decodes the image, stores it in the enclosing loader and saves it.
     */
    public final class ImageDownloadTask extends AsyncTask<Void, Void, Boolean> {

        public final SurveyListener listener;
        public final ImageLoader loader;
        public final String url;
        public String cachePath;
        public String fileName;

        public ImageDownloadTask(String url, ImageLoader loader, SurveyListener listener) {
            this.url = url;
            this.loader = loader;
            this.listener = listener;
            this.fileName = url;

            try {
                String segment = Uri.parse(url).getLastPathSegment();
                this.fileName = segment != null ? new File(segment).getName() : null;
            } catch (Exception ignored) {
            }

            // A null fileName is appended as the text "null". cachePath stays null when the
            // activity is gone.
            try {
                if (getActivity() != null) {
                    cachePath = getActivity().
                            getApplicationContext().getCacheDir().getAbsolutePath()
                            + "/pollfish_cache/pollfish_indicator/" + fileName;
                }
            } catch (Exception e) {
            }
        }

        @Override
        public final Boolean doInBackground(Void... arg0) {
            HttpURLConnection con;
            File cacheFile = new File(cachePath);

            // On a cache hit the listener is called directly, without checking activeLoads. This is
            // the only path that returns true. A cached file that does not decode is cleared below
            // with the rest of the cache and downloaded again.
            if (cacheFile.exists()) {
                Bitmap imageCached = null;

                try {
                    imageCached = BitmapFactory.decodeStream(new FileInputStream(cachePath));

                    // The cached bitmap goes to the same field the download would fill for this
                    // position.
                    if (position != OverlayPosition.BOTTOM_LEFT && position != OverlayPosition.TOP_LEFT
                            && position != OverlayPosition.MIDDLE_LEFT) {
                        ImageLoader.this.fullBitmap = imageCached;
                    } else {
                        ImageLoader.this.thumbBitmap = imageCached;
                    }


                } catch (Exception ignored) {
                }


                if (imageCached != null) {
                    if (listener != null)
                        ((PollfishOverlay.IndicatorListener) listener).onIndicatorReady(loader);
                    return true;
                }
            }
            // Deletes every plain file in the indicator folder before downloading, so earlier
            // images do not accumulate; subfolders are kept.
            if (cacheFile.getParentFile() != null && cacheFile.getParentFile().exists()) {
                for (File file : cacheFile.getParentFile().listFiles()) {
                    if (!file.isDirectory() && file.exists())
                        file.delete();
                }
            }

            // If the URL or connection cannot be created, the task ends without touching
            // activeLoads.
            try {
                URL u = new URL(url);
                con = (HttpURLConnection) u.openConnection();
            } catch (Exception e) {
                return false;
            }

            try {
                // Connecting and reading each time out after 8 seconds. The Connection: Close
                // header asks the server not to keep the socket open.
                con.setConnectTimeout(8000);
                con.setReadTimeout(8000);
                con.setRequestProperty("Connection", "Close");
                con.connect();
                InputStream is = con.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(is, 8192);
                Bitmap image = null;
                try {
                    // A failed decode, including running out of memory, leaves image null. The
                    // count is then not lowered and the listener is not called.
                    image = BitmapFactory.decodeStream(bis);
                } catch (OutOfMemoryError | Exception ignored) {
                }

                bis.close();
                is.close();

                if (image != null) {
                    // Locks on the interned "" literal, the same lock used by every counter update
                    // in buildCachePaths.
                    synchronized ("") {
                        // With the single download the constructor starts, this goes from 1 to 0
                        // and the listener below fires.
                        activeLoads--;

                        if (position != OverlayPosition.BOTTOM_LEFT && position != OverlayPosition.TOP_LEFT
                                && position != OverlayPosition.MIDDLE_LEFT) {
                            ImageLoader.this.fullBitmap = image;
                        } else {
                            ImageLoader.this.thumbBitmap = image;
                        }

                        getActivity();
                        try {
                            // A failed save is ignored; the bitmap is still kept in memory.
                            ImageLoader.saveBitmap(image, cachePath);
                        } catch (Exception ignored) {
                        }

                        if (activeLoads == 0) {
                            if (listener != null)
                                ((PollfishOverlay.IndicatorListener) listener).onIndicatorReady(loader);
                        }
                    }
                }
            } catch (Exception ignored) {
            }

            con.disconnect();

            // This path returns false even after a successful download. The task has no
            // onPostExecute, so the result is not read.
            return false;
        }
    }

    /**
     * Builds the indicator drawable for the given position and writes half the bitmap's width and
     * height into muls[0] and muls[1], e.g. 120x80 gives 60 and 40. muls needs at least two slots.
     * In remote mode the matching download must have finished, since a null bitmap fails at
     * getWidth. In other modes a rejected or missing image leaves muls unchanged and passes null
     * on.
     */
    public final BitmapDrawable createDrawable(Activity activity, OverlayPosition position, int[] muls) {

        Bitmap b;
        BitmapDrawable d;


        if (remote) {


            // The side is chosen from the argument, not the field. It has to match the side the
            // download used, or the other, still-null bitmap is read.
            if (position == OverlayPosition.BOTTOM_LEFT || position == OverlayPosition.TOP_LEFT
                    || position == OverlayPosition.MIDDLE_LEFT) {
                b = thumbBitmap;
                muls[0] = b.getWidth() / 2;
                muls[1] = b.getHeight() / 2;
            } else {
                b = fullBitmap;
                muls[0] = b.getWidth() / 2;
                muls[1] = b.getHeight() / 2;
            }

            d = IndicatorBitmaps.createDrawable(activity, b);
        } else {
            // Both position branches load the bundled indicator the same way.
            if (position == OverlayPosition.BOTTOM_LEFT || position == OverlayPosition.TOP_LEFT
                    || position == OverlayPosition.MIDDLE_LEFT) {
                b = null;

                //Load the real image or not based on the fingermark value
                if (this.url != null) {
                    Bitmap image = IndicatorBitmaps.loadIndicator(activity);
                    if (image != null) {
                        try {
                            if (DeviceHelpers.imageHash(image) == 615103777) {
                                b = image;
                            } else {
                                Log.w("Pollfish", "You should not change the images of the library");
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }

                if (b != null) {
                    muls[0] = b.getWidth() / 2;
                    muls[1] = b.getHeight() / 2;
                }

                d = IndicatorBitmaps.createDrawable(activity, b);
            } else {
                b = null;

                //Load the real image or not based on the fingermark value
                if (this.url != null) {
                    Bitmap image = IndicatorBitmaps.loadIndicator(activity);
                    if (image != null) {
                        try {
                            if (DeviceHelpers.imageHash(image) == 615103777) {
                                b = image;
                            } else {
                                Log.w("Pollfish", "You should not change the images of the library");
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }

                if (b != null) {
                    muls[0] = b.getWidth() / 2;
                    muls[1] = b.getHeight() / 2;
                }

                d = IndicatorBitmaps.createDrawable(activity, b);
            }
        }
        return d;
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first. The base plus
     * separator prefix rejects the cache folder itself and a sibling folder whose name merely
     * starts with the same text.
     */
    private boolean isWithinCacheDir(File file) throws IOException {
        String base = new File(String.valueOf(cacheDir)).getCanonicalPath();
        String target = file.getCanonicalPath();
        return target.startsWith(base + File.separator);
    }

    /**
     * Parses cacheJson, an array of objects with cache_path, url_path and file_type, into absolute
     * cache file paths without duplicates. It returns null for a blank list, a missing activity or
     * an empty array. If parsing fails midway, the entries gathered so far are returned. For each
     * accepted entry it tells progressListener whether the file exists, creating the parent
     * folders of missing files. A blank list marks the list ready at once; a missing activity
     * returns without marking it.
     */
    public final ArrayList<String> buildCachePaths() {
        if (cacheJson == null || cacheJson.trim().equalsIgnoreCase("")) {
            if (progressListener != null) {
                synchronized ("") {
                    ((PollfishOverlay.CacheProgressListener) progressListener).outer.cacheListReady = true;
                }
            }
            return null;
        }

        if (getActivity() == null)
            return null;

        ArrayList<String> cps = null;
        try {
            JSONArray cache = new JSONArray(cacheJson);

            if (progressListener != null) {
                // The total first grows by the full array length. Rejected entries lower it again
                // later, e.g. 3 entries with one rejected add 2.
                int length = cache.length();
                synchronized ("") {
                    ((PollfishOverlay.CacheProgressListener) progressListener).outer.totalCacheFiles += length;
                }
            }

            if (cache.length() > 0) {
                cps = new ArrayList<String>();
                for (int i = 0; i < cache.length(); i++) {
                    JSONObject item = null;
                    item = cache.getJSONObject(i);
                    String cachePath = item.getString("cache_path");
                    String urlPath = item.getString("url_path");
                    int fileType = item.getInt("file_type");

                    // "./img/a.png" becomes "/img/a.png", so appending it to cacheDir stays below
                    // that folder. Other paths are appended unchanged.
                    if (cachePath.startsWith("./"))
                        cachePath = cachePath.replaceFirst("./", "/");

                    CacheItem cacheItem = new CacheItem();
                    cacheItem.cachePath = cachePath;
                    cacheItem.urlPath = urlPath;
                    cacheItem.fileType = fileType;

                    File cacheFile = new File(cacheDir + cachePath);

                    // Entries that resolve outside the cache folder are skipped and removed from
                    // the total.
                    if (!isWithinCacheDir(cacheFile)) {
                        if (progressListener != null) {
                            synchronized ("") {
                                ((PollfishOverlay.CacheProgressListener) progressListener).outer.totalCacheFiles--;
                            }
                        }
                        continue;
                    }

                    if (!cacheFile.exists()) {
                        File parent = cacheFile.getParentFile();
                        if (parent != null && !parent.exists()) {
                            parent.mkdirs();
                            parent.isDirectory();
                        }

                        ((PollfishOverlay.CacheProgressListener) progressListener).onMissingFile(cacheItem);
                    } else {
                        ((PollfishOverlay.CacheProgressListener) progressListener).onCachedFile();
                    }
                    // The returned path is rebuilt from the app cache directory. The contains
                    // check drops repeats, e.g. "./a.png" and "/a.png" give one entry.
                    if (!cps.contains(
                            getActivity().getApplicationContext().getCacheDir().getAbsolutePath()
                                    + "/pollfish_cache" + cachePath)) {
                        cps.add(
                                getActivity().getApplicationContext().getCacheDir().getAbsolutePath()
                                        + "/pollfish_cache" + cachePath);
                    }
                }
            }
        } catch (Exception e) {
            if (progressListener != null) {
                synchronized ("") {
                    PollfishOverlay overlay = ((PollfishOverlay.CacheProgressListener) progressListener).outer;
                    // a failure leaves the file total as it is
                    overlay.totalCacheFiles = overlay.totalCacheFiles;
                }
            }
        }

        // The ready flag is set on both the success and the failure path.
        if (progressListener != null) {
            synchronized ("") {
                ((PollfishOverlay.CacheProgressListener) progressListener).outer.cacheListReady = true;
            }
        }

        return cps;
    }
}
