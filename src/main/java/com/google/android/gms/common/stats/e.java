package com.google.android.gms.common.stats;

import android.os.SystemClock;
import android.util.Log;

import android.support.v4.util.SimpleArrayMap;

public class e {
    private final SimpleArrayMap<String, Long> c;
    private final long a;
    private final int b;

    public e() {
        this.a = 60000;
        this.b = 10;
        this.c = new SimpleArrayMap<>(10);
    }

    public e(int maxConnectionFrequencyCount, long maxConnectionFrequencyInMs) {
        this.a = maxConnectionFrequencyInMs;
        this.b = maxConnectionFrequencyCount;
        this.c = new SimpleArrayMap<>();
    }

    /**
     * Drops every entry stamped more than threshold ms before time. It walks from the end so that
     * removeAt never shifts an index it has yet to visit.
     */
    private void a(long threshold, long time) {
        for (int i = this.c.size() - 1; i >= 0; i--) {
            if (time - this.c.valueAt(i).longValue() > threshold) {
                this.c.removeAt(i);
            }
        }
    }

    /**
     * Stamps str with elapsed realtime, which ignores wall-clock changes, so an entry's age is
     * measured from that stamp.
     */
    public Long a(String str) {
        long now = SystemClock.elapsedRealtime();
        long threshold = this.a;
        synchronized(this) {
            // Evict older entries with a halving age threshold until there is room
            while (this.c.size() >= this.b) {
                a(threshold, now);
                threshold /= 2;
                Log.w("ConnectionTracker", new StringBuilder(94).append("The max capacity ").append(this.b).append(" is not enough. Current durationThreshold is: ").append(threshold).toString());
            }
            return this.c.put(str, Long.valueOf(now));
        }
    }

    public boolean b(String str) {
        synchronized(this) {
            return this.c.remove(str) != null;
        }
    }
}
