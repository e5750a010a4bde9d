/*
 * Orders values of several unrelated types, with [a] choosing which rule compare applies. Each
 * branch casts both arguments to its own type, so a value of the wrong type for the chosen mode
 * throws ClassCastException.
 */
package com.applovin.exoplayer2.j

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.d_2
import app.ads4.MediaSniffer
import app.hls.MasterPlaylist
import app.media2.FileItemState
import ranking.RankTable
import records.TimedRecord
import urls.UrlParts
import java.util.Date

/** Comparator whose ordering is chosen by [a]. */
class m(@JvmField val a: Int) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int {
        when (a) {
            0 -> {
                first as Int
                second as Int

                // Mode 0 returns whatever c_2.d gives for the two ints.
                return c_2.d(first, second)
            }
            1 -> {
                first as MediaSniffer.MediaItem
                second as MediaSniffer.MediaItem

                // Newest first: timestamps 100 and 200 give Date(200).compareTo(Date(100)) = 1, so
                // the item at 100 sorts after the one at 200.
                return Date(second.timestamp).compareTo(Date(first.timestamp))
            }
            2 -> {
                first as MasterPlaylist.Rendition
                second as MasterPlaylist.Rendition

                // Width ascending. The inner return exits compare directly, so the trailing 0 is
                // reached only when either rendition lacks a format, which makes that rendition
                // equal to every other.
                return first.format?.let { f1 ->
                    second.format?.let { f2 ->
                        return f1.width - f2.width
                    }
                } ?: 0
            }
            3 -> {
                first as Int
                second as Int

                // All elements compare as equal.
                return 0
            }
            4 -> {
                first as d_2.b
                second as d_2.b

                return run {
                    // Sorts by b descending, then by c and d ascending. Each return inside these
                    // lambdas leaves compare at the first nonzero difference.
                    second.b.compareTo(first.b).takeIf { it != 0 }?.run { return this }

                    first.c.compareTo(second.c).takeIf { it != 0 }?.run { return this }

                    first.d.compareTo(second.d)
                }
            }
            5 -> {
                first as RankTable.Entry
                second as RankTable.Entry

                // Rank ascending: ranks 2 and 5 give -3, so rank 2 comes first.
                return first.rank - second.rank
            }
            6 -> {
                first as FileItemState
                second as FileItemState

                return Date(second.archive.lastModified).compareTo(Date(first.archive.lastModified))
            }
            7 -> {
                first as TimedRecord
                second as TimedRecord

                // A missing value on the first item sorts it first, on the second item last.
                return first.timestamp?.let { v1 ->
                    second.timestamp?.let { v2 -> v2.compareTo(v1) } ?: 1
                } ?: if (second.timestamp == null) 0 else -1
            }
            else -> {
                first as UrlParts
                second as UrlParts

                // As in mode 7, a null timestamp yields -1 as first and 1 as second, so it sorts
                // ahead of any set one. Set timestamps sort descending, so 9 precedes 5.
                return first.timestamp?.let { v1 ->
                    second.timestamp?.let { v2 -> v2.compareTo(v1) } ?: 1
                } ?: if (second.timestamp == null) 0 else -1
            }
        }
    }

}
