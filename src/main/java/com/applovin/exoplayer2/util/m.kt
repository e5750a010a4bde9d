package com.applovin.exoplayer2.util

import app.ads4.MediaSniffer

/**
 * App Comparator that R8 placed in this package; the kind picks the ordering. Kind 1 (the browser's
 * download button, ClickHandler kind 5) puts detected media newest first: MediaSniffer appends items
 * as it finds them, so their timestamps already rise and only the reverse order changes the list.
 * No other kind is known here; they leave the order as it is.
 */
class m(@JvmField val a: Int) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int {
        return when (a) {
            1 -> (second as MediaSniffer.MediaItem).timestamp.compareTo((first as MediaSniffer.MediaItem).timestamp)
            else -> 0
        }
    }
}
