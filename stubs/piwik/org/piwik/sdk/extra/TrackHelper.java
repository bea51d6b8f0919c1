/* Stand-in for the Piwik/Matomo Android SDK (org.piwik.sdk.extra.TrackHelper), not served by any
 * registry: builder chains TrackHelper.track().screen(..)/event(..)/impression(..)/search(..)
 * that turn into a TrackMe record handed to a Tracker with .with(tracker). */
package org.piwik.sdk.extra;

import android.app.Activity;

import org.piwik.sdk.TrackMe;
import org.piwik.sdk.Tracker;

/**
 * Each builder writes its keys straight into the one base TrackMe of its TrackHelper, not into a
 * copy as the library does. Events built from one track() call, or from a base passed to
 * track(base), therefore share that record, and a null optional field removes a key set earlier.
 */
public class TrackHelper {
    private final TrackMe mBaseTrackMe;

    private TrackHelper() {
        this(null);
    }

    private TrackHelper(TrackMe baseTrackMe) {
        mBaseTrackMe = baseTrackMe != null ? baseTrackMe : new TrackMe();
    }

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public static TrackHelper track(TrackMe base) {
        return new TrackHelper(base);
    }

    TrackMe getBaseTrackMe() {
        return mBaseTrackMe;
    }

    public abstract static class BaseEvent {
        private final TrackHelper mBaseBuilder;

        BaseEvent(TrackHelper baseBuilder) {
            mBaseBuilder = baseBuilder;
        }

        TrackMe getBaseTrackMe() {
            return mBaseBuilder.getBaseTrackMe();
        }

        public abstract TrackMe build();

        /** Hands the record to the tracker; a null tracker (analytics not set up) is ignored. */
        public void with(Tracker tracker) {
            if (tracker == null) return;
            TrackMe trackMe = build();
            tracker.track(trackMe);
        }
    }

    public Screen screen(String path) {
        return new Screen(this, path);
    }

    public Screen screen(Activity activity) {
        // The path is "/" plus the activity's simple class name and no title is set, so
        // action_name falls back to the path. The library derives its breadcrumbs and title from
        // activity titles instead.
        String breadcrumbs = activity == null ? null : activity.getClass().getSimpleName();
        return new Screen(this, breadcrumbs == null ? null : "/" + breadcrumbs);
    }

    public static class Screen extends BaseEvent {
        private final String mPath;
        private String mTitle;

        Screen(TrackHelper baseBuilder, String path) {
            super(baseBuilder);
            mPath = path;
        }

        public Screen title(String title) {
            mTitle = title;
            return this;
        }

        @Override
        public TrackMe build() {
            return getBaseTrackMe()
                    .set("url", mPath)
                    .set("action_name", mTitle != null ? mTitle : mPath);
        }
    }

    public EventBuilder event(String category, String action) {
        return new EventBuilder(this, category, action);
    }

    public static class EventBuilder extends BaseEvent {
        private final String mCategory;
        private final String mAction;
        private String mPath;
        private String mName;
        private Float mValue;

        EventBuilder(TrackHelper builder, String category, String action) {
            super(builder);
            mCategory = category;
            mAction = action;
        }

        public EventBuilder path(String path) {
            mPath = path;
            return this;
        }

        public EventBuilder name(String name) {
            mName = name;
            return this;
        }

        public EventBuilder value(Float value) {
            mValue = value;
            return this;
        }

        @Override
        public TrackMe build() {
            TrackMe trackMe = getBaseTrackMe()
                    .set("url", mPath)
                    .set("e_c", mCategory)
                    .set("e_a", mAction)
                    .set("e_n", mName);
            if (mValue != null) trackMe.set("e_v", mValue);
            return trackMe;
        }
    }

    public ContentImpression impression(String contentName) {
        return new ContentImpression(this, contentName);
    }

    public static class ContentImpression extends BaseEvent {
        private final String mContentName;
        private String mContentPiece;
        private String mContentTarget;

        ContentImpression(TrackHelper baseBuilder, String contentName) {
            super(baseBuilder);
            mContentName = contentName;
        }

        public ContentImpression piece(String contentPiece) {
            mContentPiece = contentPiece;
            return this;
        }

        public ContentImpression target(String contentTarget) {
            mContentTarget = contentTarget;
            return this;
        }

        @Override
        public TrackMe build() {
            return getBaseTrackMe()
                    .set("c_n", mContentName)
                    .set("c_p", mContentPiece)
                    .set("c_t", mContentTarget);
        }
    }

    public Search search(String keyword) {
        return new Search(this, keyword);
    }

    public static class Search extends BaseEvent {
        private final String mKeyword;
        private String mCategory;
        private Integer mCount;

        Search(TrackHelper baseBuilder, String keyword) {
            super(baseBuilder);
            mKeyword = keyword;
        }

        public Search category(String category) {
            mCategory = category;
            return this;
        }

        public Search count(Integer count) {
            mCount = count;
            return this;
        }

        @Override
        public TrackMe build() {
            TrackMe trackMe = getBaseTrackMe()
                    .set("search", mKeyword)
                    .set("search_cat", mCategory);
            if (mCount != null) trackMe.set("search_count", mCount);
            return trackMe;
        }
    }
}
