/*
 * Mutable holder for one Cast MediaInfo reference, null until something assigns it.
 */
package app.billing;

import com.google.android.gms.cast.MediaInfo;

public final class MediaInfoHolder {
   public MediaInfo mediaInfo;
}
