/* Stand-in for the Piwik/Matomo Android SDK (org.piwik.sdk), not served by any registry:
 * the tracker the app's TrackHelper chains report to. It stamps each record with the site id and
 * time and keeps the latest ones in memory; nothing is sent anywhere. */
package org.piwik.sdk;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Tracker {
    private static final int MAX_QUEUE = 500;

    private final String mApiUrl;
    private final int mSiteId;
    private final String mName;
    private final LinkedList<TrackMe> mQueue = new LinkedList<>();
    private boolean mOptOut;

    Tracker(TrackerConfig config) {
        this.mApiUrl = config.getApiUrl();
        this.mSiteId = config.getSiteId();
        this.mName = config.getTrackerName();
    }

    public String getAPIUrl() {
        return mApiUrl;
    }

    public int getSiteId() {
        return mSiteId;
    }

    public String getName() {
        return mName;
    }

    public void setOptOut(boolean optOut) {
        mOptOut = optOut;
        if (optOut) {
            synchronized (mQueue) {
                mQueue.clear();
            }
        }
    }

    public boolean isOptOut() {
        return mOptOut;
    }

    /** Records the event locally (bounded queue), unless the user opted out. */
    public Tracker track(TrackMe trackMe) {
        if (mOptOut || trackMe == null) return this;
        trackMe.set("idsite", String.valueOf(mSiteId));
        trackMe.set("rec", "1");
        trackMe.set("_idts", String.valueOf(System.currentTimeMillis() / 1000));
        synchronized (mQueue) {
            mQueue.add(trackMe);
            while (mQueue.size() > MAX_QUEUE) {
                mQueue.removeFirst();
            }
        }
        return this;
    }

    /** The records kept so far, oldest first. */
    public List<TrackMe> getQueuedEvents() {
        synchronized (mQueue) {
            return new ArrayList<>(mQueue);
        }
    }

    /** There is no server: dispatching simply drops what was kept. */
    public void dispatch() {
        synchronized (mQueue) {
            mQueue.clear();
        }
    }
}
