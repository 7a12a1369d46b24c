// Stand-in for the map SDK's TimedCache (outside map renderer): a memory cache whose entries carry the time they
// were stored (in seconds); trim drops those older than the lifetime. With renewOnGet a read renews the time.
package com.sydedex.mapapi;

import java.util.HashMap;
import java.util.Iterator;

final class TimedCache {
    private final long lifetime;
    private final boolean renewOnGet;
    private final HashMap values = new HashMap();
    private final HashMap stamps = new HashMap();

    TimedCache(long lifetime, boolean renewOnGet) {
        this.lifetime = lifetime;
        this.renewOnGet = renewOnGet;
    }

    void put(Object key, Object value) {
        values.put(key, value);
        stamps.put(key, Long.valueOf(MapUtils.currentTime()));
    }

    Object get(Object key) {
        Object value = values.get(key);
        if (value != null && renewOnGet)
            stamps.put(key, Long.valueOf(MapUtils.currentTime()));
        return value;
    }

    long getTimestamp(Object key) {
        Long stamp = (Long) stamps.get(key);
        return stamp == null ? 0L : stamp.longValue();
    }

    void clearTimestamp(Object key) {
        stamps.remove(key);
    }

    void trim() {
        long now = MapUtils.currentTime();
        for (Iterator it = values.keySet().iterator(); it.hasNext();) {
            Object key = it.next();
            if (now - getTimestamp(key) > lifetime) {
                it.remove();
                stamps.remove(key);
            }
        }
    }

    void clear() {
        values.clear();
        stamps.clear();
    }
}
