/*
 * Base RecyclerView adapter that slides newly shown items in from the right, one after another. A
 * subclass calls showItemAnim from its binding code. Two fields work together here: mLastPosition
 * keeps an item from animating again, and mNextStartTime staggers the start times.
 */
package com.ixneren.dxkt.component;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.valtarix.ixneren.R;

public class AnimRecyclerViewAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    /**
     * Highest position animated so far. Only larger positions animate, so scrolling back up
     * replays nothing.
     */
    private int mLastPosition = -1;

    /**
     * Gap in milliseconds between the start times of items that are bound together.
     */
    private static final int DELAY = 138;

    /**
     * Uptime at which the next item animation may start, so items bound together are staggered.
     */
    private long mNextStartTime = 0;

    public void showItemAnim(final View view, final int position) {
        final Context context = view.getContext();
        if (position > mLastPosition) {
            // Hidden until its delayed animation starts, so the item does not flash into place
            // first.
            view.setAlpha(0);
            final long now = SystemClock.uptimeMillis();
            // Example: three items bound at uptime 1000 get delays 0, 138 and 276. After a longer
            // pause, max() resets the schedule so the next item starts at once.
            mNextStartTime = Math.max(now, mNextStartTime);
            final long delay = mNextStartTime - now;
            mNextStartTime += DELAY;
            view.postDelayed(()->{
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override public void onAnimationStart(Animation animation) {
                        view.setAlpha(1);
                    }

                    @Override public void onAnimationEnd(Animation animation) {
                    }

                    @Override public void onAnimationRepeat(Animation animation) {
                    }
                });
                view.startAnimation(animation);
            }, delay);
            mLastPosition = position;
        }
    }


    /**
     * Stubs that subclasses override; as written they make no holders and report zero items.
     */
    @Override public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override public void onBindViewHolder(T holder, int position) {

    }

    @Override public int getItemCount() {
        return 0;
    }
}
