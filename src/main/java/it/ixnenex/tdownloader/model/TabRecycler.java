/*
 * Pairs a browser tab with a preview image, kept in memory as a BitmapDrawable and on disk as a
 * PNG named by the tab id in the app-private thumbDir directory. updateThumb replaces the image
 * and writes it out, and recoverThumbIfPresent reads it back. onDestroy recycles the bitmap and
 * can delete the file. With no image, getThumbDrawable builds a white placeholder, while recovery
 * of a missing or unreadable file leaves an unfilled default bitmap. setTab must come before the
 * file methods, since file names come from the tab id.
 */
package it.ixnenex.tdownloader.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.browser.WebTab;

import it.appideas.totaldownloader.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import appcontext.AppContextHolder;

public class TabRecycler {

    private WebTab tab;
    /**
     * Current preview: null until supplied, recovered or created, and reset to null by onDestroy.
     */
    private BitmapDrawable mThumb;

    /**
     * Size for default bitmaps. It starts at 500 pixels and is overwritten with the tab_thumb_size
     * dimension the first time getThumbDrawable(Context) builds a placeholder, which also changes
     * what createDefaultBitmap makes afterwards.
     */
    private int defaultThumbWidth = 500;
    private int defaultThumbHeight = 500;


    /**
     * Builds a bitmap at the current default size without filling it, unlike the white
     * placeholders from getThumbDrawable.
     */
    private void createDefaultBitmap(){
        Bitmap bm = Bitmap.createBitmap(this.defaultThumbWidth, this.defaultThumbHeight, Bitmap.Config.RGB_565);
        mThumb = new BitmapDrawable(AppContextHolder.application.getResources(), bm);
    }

    /**
     * Does nothing without a tab. Otherwise it removes thumbDir/<tabId> if present and ignores the
     * result of delete.
     */
    private void deleteFileThumb() {
        if (tab != null) {
            File directory = AppContextHolder.application.getDir("thumbDir", Context.MODE_PRIVATE);
            File _pathToThumb = new File(directory, tab.tabId);
            if (_pathToThumb.exists()) {
                _pathToThumb.delete();
            }
        }
    }

    public WebTab getTab() {
        return tab;
    }

    /**
     * Get the preview image of this tab, creating a blank one if none is set.
     */
    public BitmapDrawable getThumbDrawable(Context ctx) {
        // Builds a placeholder only when no preview exists. An existing preview is returned as is,
        // whatever its size.
        if (mThumb == null) {
            defaultThumbWidth = ctx.getResources().getDimensionPixelSize(R.dimen.tab_thumb_size);
            defaultThumbHeight = ctx.getResources().getDimensionPixelSize(R.dimen.tab_thumb_size);
            Bitmap bm = Bitmap.createBitmap(defaultThumbWidth, defaultThumbHeight, Bitmap.Config.RGB_565);
            // Fills the placeholder with opaque white.
            bm.eraseColor(0xffffffff);
            mThumb = new BitmapDrawable(ctx.getResources(), bm);
        }
        return mThumb;
    }

    /**
     * Detaches the drawable from its view callback and unschedules it before recycling the bitmap,
     * so the view drops its reference first. Passing true also deletes the stored file; false
     * keeps it for a later recoverThumbIfPresent.
     */
    public void onDestroy(boolean b) {
        if (mThumb != null) {
            Drawable.Callback cb = mThumb.getCallback();
            mThumb.setCallback(null);
            if (cb != null && cb instanceof View) ((View) cb).unscheduleDrawable(mThumb);
            Bitmap bitmap = mThumb.getBitmap();
            if (bitmap != null) bitmap.recycle();
            mThumb = null;
        }
        if (b) {
            deleteFileThumb();
        }
    }

    /**
     * Loads thumbDir/<tabId> when that file exists; a missing file or any exception gives the
     * default bitmap instead. If thumbDir or the tab is absent, nothing changes and the current
     * preview is kept.
     */
    public void recoverThumbIfPresent() {
        File directory = AppContextHolder.application.getDir("thumbDir", Context.MODE_PRIVATE);
        if (directory.exists()) {
            if (tab != null) {
                try {
                    File _pathToThumb = new File(directory, tab.tabId);
                    if (_pathToThumb.exists() && _pathToThumb.isFile()) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Requests a mutable bitmap in the 16-bit RGB_565 format, the same format
                        // the placeholders use.
                        options.inMutable = true;
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        Bitmap bitmap = BitmapFactory.decodeFile(_pathToThumb.getAbsolutePath(), options);
                        mThumb = new BitmapDrawable(AppContextHolder.application.getResources(), bitmap);
                    } else {
                        createDefaultBitmap();
                    }
                } catch (Exception e) {
                    createDefaultBitmap();
                }
            }
        }
    }

    /**
     * Writes the current preview as PNG to thumbDir/<tabId>, overwriting any earlier file. With no
     * preview it returns without touching the file. Write errors are printed and swallowed, so
     * callers get no failure signal.
     */
    public void saveThumbOnFile() {
        if (mThumb == null) {
            return;
        }
        File directory = AppContextHolder.application.getDir("thumbDir", Context.MODE_PRIVATE);
        if (!directory.exists()) {
            directory.mkdir();
        }
        File mypath = new File(directory, tab.tabId);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            mThumb.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, fos);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the stream whether or not compression succeeded.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setTab(WebTab tab) {
        this.tab = tab;
    }

    /**
     * Replaces the preview and saves it at once, so the file on disk follows every update.
     */
    public void updateThumb(BitmapDrawable drawable) {
        mThumb = drawable;
        saveThumbOnFile();
    }

    /**
     * Works like getThumbDrawable(Context) but with a size chosen by the caller, and leaves the
     * default size fields unchanged. Once a preview exists, w and h are ignored.
     */
    public BitmapDrawable getThumbDrawable(Context ctx, int w, int h) {
        if (mThumb == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            bm.eraseColor(0xffffffff);
            mThumb = new BitmapDrawable(ctx.getResources(), bm);
        }
        return mThumb;
    }
}
