package com.google.android.gms.common.stats;

import android.os.SystemClock;
import android.util.Log;

import android.support.v4.util.SimpleArrayMap;

public class ConnectionTracker {
    private final SimpleArrayMap<String, Long> connections;
    private final long maxConnectionFrequencyInMs;
    private final int maxConnectionFrequencyCount;

    public ConnectionTracker() {
        this.maxConnectionFrequencyInMs = 60000;
        this.maxConnectionFrequencyCount = 10;
        this.connections = new SimpleArrayMap<>(10);
    }

    public ConnectionTracker(int maxConnectionFrequencyCount, long maxConnectionFrequencyInMs) {
        this.maxConnectionFrequencyInMs = maxConnectionFrequencyInMs;
        this.maxConnectionFrequencyCount = maxConnectionFrequencyCount;
        this.connections = new SimpleArrayMap<>();
    }

    /**
     * Drops every entry stamped more than threshold ms before time. It walks from the end so that
     * removeAt never shifts an index it has yet to visit.
     */
    private void evictOlderThan(long threshold, long time) {
        for (int i = this.connections.size() - 1; i >= 0; i--) {
            if (time - this.connections.valueAt(i) > threshold) {
                this.connections.removeAt(i);
            }
        }
    }

    /**
     * Stamps key with elapsed realtime, which ignores wall-clock changes, so an entry's age is
     * measured from that stamp.
     */
    public Long track(String key) {
        long now = SystemClock.elapsedRealtime();
        long threshold = this.maxConnectionFrequencyInMs;
        synchronized(this) {
            // Evict older entries with a halving age threshold until there is room
            while (this.connections.size() >= this.maxConnectionFrequencyCount) {
                evictOlderThan(threshold, now);
                threshold /= 2;
                Log.w("ConnectionTracker", "The max capacity " + this.maxConnectionFrequencyCount + " is not enough. Current durationThreshold is: " + threshold);
            }
            return this.connections.put(key, now);
        }
    }

    public boolean untrack(String key) {
        synchronized(this) {
            return this.connections.remove(key) != null;
        }
    }
}
