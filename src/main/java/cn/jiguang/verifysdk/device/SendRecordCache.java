/*
 * In-memory map of last-send times for each phone and type, lost when the process ends. Every
 * method is synchronized on the single instance, so reads and writes from different threads do not
 * interleave. prune drops entries by age.
 */
package cn.jiguang.verifysdk.device;

import java.util.HashMap;

/** When a code was last sent to a phone, per type (SMS/voice), to enforce the resend interval. */
public final class SendRecordCache {
    private static final SendRecordCache INSTANCE = new SendRecordCache();
    /**
     * Values are the times passed to saveRecord, which prune compares with the current time in
     * milliseconds.
     */
    private final HashMap<String, Long> records = new HashMap<>();

    private SendRecordCache() {
    }

    public static SendRecordCache getInstance() {
        return INSTANCE;
    }

    private static String key(String phone, int type) {
        // Type first, then phone: key("123", 1) gives "1:123", so the same phone keeps separate
        // SMS and voice records.
        return type + ":" + phone;
    }

    public synchronized void saveRecord(String phone, int type, long time) {
        // Overwrites any earlier time for the same phone and type.
        records.put(key(phone, type), time);
    }

    public synchronized Long getRecord(String phone, int type) {
        // Returns null when there is no record.
        return records.get(key(phone, type));
    }

    public synchronized boolean hasRecord(String phone, int type) {
        return records.containsKey(key(phone, type));
    }

    public synchronized void removeRecord(String phone, int type) {
        records.remove(key(phone, type));
    }

    /** Drops records older than maxAge (ms). */
    public synchronized void prune(long maxAge) {
        // Example: with maxAge 60000, a record 61000 ms old is removed, while one exactly 60000 ms
        // old is kept.
        long now = System.currentTimeMillis();
        java.util.Iterator<Long> it = records.values().iterator();
        while (it.hasNext()) {
            // Removing through the iterator avoids a ConcurrentModificationException while walking
            // the map.
            if (now - it.next() > maxAge) it.remove();
        }
    }
}
