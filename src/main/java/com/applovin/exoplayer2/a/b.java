/*
 * Declares a listener contract in which every callback has an empty default body, so an
 * implementation overrides only the events it needs and every other call does nothing. Every
 * callback except the batch one near the end receives an a_2 record as its first argument. An a_2
 * is an immutable snapshot of timing and position values that is compared by value. b_2 bundles
 * one a_2 per key of a flag set, so a single call can deliver several events together.
 */
package com.applovin.exoplayer2.a;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.ab_2;
import com.applovin.exoplayer2.ac_2;
import com.applovin.exoplayer2.ak_2;
import com.applovin.exoplayer2.am_2;
import com.applovin.exoplayer2.an_2;
import com.applovin.exoplayer2.ba_2;
import com.applovin.exoplayer2.common.base.Objects;
import com.applovin.exoplayer2.h.ad_2;
import com.applovin.exoplayer2.h.p_2;
import com.applovin.exoplayer2.v_2;

import java.io.IOException;

public interface b {

    /**
     * Value object whose ten fields are all final and set only in the constructor, so one instance
     * can be handed to many callbacks. Going by the constructor's parameter names, ci, cN, jj and
     * jk describe the event itself, while jl, jm, jn and jo describe the current state.
     */
    final class a_2 {

        public final long ji;
        public final ba_2 ci;
        public final int cN;
        /**
         * Both period fields may be null, so equals and hashCode compare and hash them through
         * Objects rather than calling methods on them directly.
         */
        @Nullable
        public final p_2.a_2 jj;
        public final long jk;
        public final ba_2 jl;
        public final int jm;
        @Nullable
        public final p_2.a_2 jn;
        public final long jo;
        public final long jp;

        /**
         * Stores the arguments as given and does no validation, so negative indexes or null
         * timelines pass through unchanged.
         */
        public a_2(long realtimeMs, ba_2 timeline, int windowIndex, @Nullable p_2.a_2 mediaPeriodId, long eventPlaybackPositionMs, ba_2 currentTimeline, int currentWindowIndex, @Nullable p_2.a_2 currentMediaPeriodId, long currentPlaybackPositionMs, long totalBufferedDurationMs) {
            this.ji = realtimeMs;
            this.ci = timeline;
            this.cN = windowIndex;
            this.jj = mediaPeriodId;
            this.jk = eventPlaybackPositionMs;
            this.jl = currentTimeline;
            this.jm = currentWindowIndex;
            this.jn = currentMediaPeriodId;
            this.jo = currentPlaybackPositionMs;
            this.jp = totalBufferedDurationMs;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            boolean compare = false;
            if(this == obj) {
                compare = true;
            } else
            if(obj != null) {
                Class clazz = obj.getClass();
                // Demands the exact runtime class; because a_2 is final this gives the same result
                // as an instanceof test.
                if(a_2.class == clazz) {
                    a_2 other = (a_2) obj;
                    // True only when all six primitive fields match and all four object fields
                    // compare equal through Objects.equal; the first mismatch short-circuits to
                    // false. For example, two records that differ only in jp (500 versus 600) are
                    // unequal.
                    compare = ji != other.ji || cN != other.cN || jk != other.jk || jm != other.jm || jo != other.jo || jp != other.jp || !Objects.equal(ci, other.ci) || !Objects.equal(jj, other.jj) || !Objects.equal(jl, other.jl) || !Objects.equal(jn, other.jn) ? false : true;
                }
            }
            return compare;
        }

        @Override
        public int hashCode() {
            // Hashes exactly the ten fields that equals compares, boxing the primitives, so equal
            // records always produce equal hashes.
            return Objects.hashCode(Long.valueOf(ji), ci, Integer.valueOf(cN), jj, Long.valueOf(jk), jl, Integer.valueOf(jm), jn, Long.valueOf(jo), Long.valueOf(jp));
        }
    }

    /**
     * Pairs a flag set with one a_2 for each of its keys; both fields are private and final, so
     * the pairing is fixed after construction.
     */
    final class b_2 {

        private final com.applovin.exoplayer2.l.m gH;
        private final SparseArray<a_2> ja;

        /**
         * Copies out of eventTimes only the entries whose keys come from flags, so extra entries
         * are dropped and the caller's array is not retained.
         */
        public b_2(com.applovin.exoplayer2.l.m flags, SparseArray<a_2> eventTimes) {
            this.gH = flags;
            // Sized to the flag count because exactly one entry is appended per flag.
            SparseArray<a_2> ets = new SparseArray(flags.size());
            for(int i = 0; i < flags.size(); i++) {
                int event = flags.fn(i);
                // Every key returned by fn(i) is expected to have a value in eventTimes; the
                // looked-up value is passed through checkNotNull, so a missing key hands that
                // check null instead of silently storing a gap.
                ets.append(event, com.applovin.exoplayer2.l.a_2.checkNotNull(eventTimes.get(event)));
            }
            this.ja = ets;
        }
    }

    /**
     * Deprecated overloads keep empty defaults like the rest, so implementations compile whether
     * or not they override them.
     */
    @Deprecated
    default void a(a_2 eventTime) { }
    @Deprecated
    default void b(a_2 eventTime) { }
    @Deprecated
    default void c(a_2 eventTime) { }
    default void d(a_2 eventTime) { }
    default void e(a_2 eventTime) { }
    default void f(a_2 eventTime) { }
    default void a(a_2 eventTime, float value) { }
    default void b(a_2 eventTime, int value) { }
    default void c(a_2 eventTime, int value) { }
    @Deprecated
    default void d(a_2 eventTime, int value) { }
    default void e(a_2 eventTime, int value) { }
    default void f(a_2 eventTime, int value) { }
    default void a(a_2 eventTime, int value) { }
    default void b(a_2 eventTime, int value, long first, long second) { }
    default void c(a_2 eventTime, com.applovin.exoplayer2.c.e_2 counters) { }
    default void d(a_2 eventTime, com.applovin.exoplayer2.c.e_2 counters) { }
    default void e(a_2 eventTime, boolean flag) { }
    default void a(a_2 eventTime, int first, int second) { }
    @Deprecated
    default void b(a_2 eventTime, int value, com.applovin.exoplayer2.c.e_2 counters) { }
    default void c(a_2 eventTime, com.applovin.exoplayer2.h.j_2 loadInfo, com.applovin.exoplayer2.h.m loadData) { }
    default void d(a_2 eventTime, Exception error) { }
    @Deprecated
    default void a(a_2 eventTime, int first, int second, int third, float value) { }
    default void b(a_2 eventTime, com.applovin.exoplayer2.c.e_2 counters) { }
    default void c(a_2 eventTime, Exception error) { }
    @Deprecated
    default void d(a_2 eventTime, boolean flag) { }
    default void a(a_2 eventTime, int value, long time) { }
    default void b(a_2 eventTime, com.applovin.exoplayer2.h.j_2 loadInfo, com.applovin.exoplayer2.h.m loadData) { }
    default void c(a_2 eventTime, boolean flag) { }
    default void a(a_2 eventTime, int value, long first, long second) { }
    @Deprecated
    default void b(a_2 eventTime, v_2 format) { }
    @Deprecated
    default void a(a_2 eventTime, int value, com.applovin.exoplayer2.c.e_2 counters) { }
    default void b(a_2 eventTime, v_2 format, @Nullable com.applovin.exoplayer2.c.h_2 evaluation) { }
    @Deprecated
    default void a(a_2 eventTime, int value, v_2 format) { }
    default void b(a_2 eventTime, Exception error) { }
    @Deprecated
    default void a(a_2 eventTime, int value, String name, long time) { }
    default void b(a_2 eventTime, String name) { }
    default void a(a_2 eventTime, long time) { }
    @Deprecated
    default void b(a_2 eventTime, String name, long time) { }
    default void a(a_2 eventTime, long time, int value) { }
    default void b(a_2 eventTime, String name, long first, long second) { }
    default void a(a_2 eventTime, @Nullable ab_2 mediaItem, int reason) { }
    default void b(a_2 eventTime, boolean flag) { }
    default void a(a_2 eventTime, ac_2 value) { }
    default void b(a_2 eventTime, boolean flag, int value) { }
    default void a(a_2 eventTime, ak_2 value) { }
    default void a(a_2 eventTime, am_2 value) { }
    default void a(a_2 eventTime, an_2.a_2 value) { }
    default void a(a_2 eventTime, an_2.e_2 oldPosition, an_2.e_2 newPosition, int reason) { }
    default void a(a_2 eventTime, com.applovin.exoplayer2.c.e_2 counters) { }
    default void a(a_2 eventTime, com.applovin.exoplayer2.g.a_2 value) { }
    default void a(a_2 eventTime, ad_2 first, com.applovin.exoplayer2.j.h_2 second) { }
    default void a(a_2 eventTime, com.applovin.exoplayer2.h.j_2 loadInfo, com.applovin.exoplayer2.h.m loadData) { }
    default void a(a_2 eventTime, com.applovin.exoplayer2.h.j_2 loadInfo, com.applovin.exoplayer2.h.m loadData, IOException error, boolean flag) { }
    default void a(a_2 eventTime, com.applovin.exoplayer2.h.m loadData) { }
    default void a(a_2 eventTime, com.applovin.exoplayer2.m.o_2 value) { }
    @Deprecated
    default void a(a_2 eventTime, v_2 format) { }
    default void a(a_2 eventTime, v_2 format, @Nullable com.applovin.exoplayer2.c.h_2 evaluation) { }
    default void a(a_2 eventTime, Exception error) { }
    default void a(a_2 eventTime, Object value, long time) { }
    default void a(a_2 eventTime, String name) { }
    @Deprecated
    default void a(a_2 eventTime, String name, long time) { }
    default void a(a_2 eventTime, String name, long first, long second) { }
    default void a(a_2 eventTime, boolean flag) { }
    @Deprecated
    default void a(a_2 eventTime, boolean flag, int value) { }
    /**
     * The only callback without an a_2 first argument: it receives an an_2 instance together with
     * a b_2 batch, so one call can cover several flagged events.
     */
    default void a(an_2 player, b_2 events) { }
    default void g(a_2 eventTime) { }
    default void h(a_2 eventTime) { }

}
