/*
 * Shows chat numbers as counted items in the parent layout set by setGiftLayout, which must be
 * called first because loadGift ignores models while there is no parent. loadGift moves each call
 * onto the main thread. It then merges the model into a showing item or a waiting entry with the
 * same numberId, or otherwise shows or queues it. Each shown item restarts its own hide timer on
 * the shared handler. When that timer fires, remove plays the end animation, and finishRemove
 * detaches the view and promotes the oldest waiting model, so showing and waiting are only changed
 * on the main thread.
 */
package com.ixneren.dxkt.modules.live.view.chatnumber;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Shows chat numbers ("111", "666"...) as items stacked in a parent layout, like gifts: at most
 * maxCount items at once; the same digit sent again while its item shows adds one to its "xN"
 * counter and keeps it up; an item goes away after a few quiet seconds and a waiting one takes
 * its place.
 */
public class ChatNumControl {

    /**
     * Quiet time in milliseconds before an item starts to leave; every merged repeat restarts it
     * from zero.
     */
    private static final long SHOW_TIME = 3000;

    private final Context context;
    /**
     * Bound to the main looper, so both the thread hop in loadGift and the hide timers run there.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LinearLayout parent;
    private int maxCount = 3;
    private boolean hideMode;
    private CustormAnim custormAnim = new CustormAnim();
    /**
     * Items currently attached to parent, including ones in their end animation, so a leaving item
     * still takes up a slot.
     */
    private final List<Item> showing = new ArrayList<>();
    /**
     * FIFO of models that arrived while maxCount items were showing; poll takes the oldest first.
     */
    private final LinkedList<ChatNumModel> waiting = new LinkedList<>();

    private class Item {
        final ChatNumModel model;
        final LinearLayout view;
        final TextView count;
        /**
         * Set once the end animation starts. If a slot is free, a repeat of the same digit during
         * the fade then gets a second, new item.
         */
        boolean leaving;
        /**
         * Kept as one instance per item so removeCallbacks can cancel exactly this item's pending
         * hide.
         */
        final Runnable hide = new Runnable() {
            @Override
            public void run() {
                remove(Item.this);
            }
        };

        Item(ChatNumModel model) {
            this.model = model;
            float density = context.getResources().getDisplayMetrics().density;
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.HORIZONTAL);
            view.setGravity(Gravity.CENTER_VERTICAL);
            ImageView pic = new ImageView(context);
            // A picture id of 0 leaves the image view empty but still 36dp wide.
            if (model.getNumberPic() != 0) pic.setImageResource(model.getNumberPic());
            int size = (int) (36 * density);
            view.addView(pic, new LinearLayout.LayoutParams(size, size));
            count = new TextView(context);
            count.setTextColor(Color.parseColor("#FFB400"));
            count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            count.setPadding((int) (6 * density), 0, 0, 0);
            view.addView(count, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            updateCount();
        }

        void updateCount() {
            count.setText("x" + model.getNumberCount());
        }
    }

    public ChatNumControl(Context context) {
        this.context = context;
    }

    public ChatNumControl setGiftLayout(LinearLayout parent, int maxCount) {
        this.parent = parent;
        this.maxCount = maxCount;
        return this;
    }

    /** true: items leave without the end animation. */
    public ChatNumControl setHideMode(boolean hideMode) {
        this.hideMode = hideMode;
        return this;
    }

    public ChatNumControl setCustormAnim(CustormAnim anim) {
        if (anim != null) this.custormAnim = anim;
        return this;
    }

    public void loadGift(final ChatNumModel model) {
        if (model == null || parent == null) return;
        // Off-main-thread calls re-post themselves with the same model and return at once, so the
        // merge happens later on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadGift(model);
                }
            });
            return;
        }
        for (Item item : showing) {
            if (!item.leaving && item.model.getNumberId() != null && item.model.getNumberId().equals(model.getNumberId())) {
                // Adds at least one. For an item at x3, an incoming count of 0 gives x4, and an
                // incoming count of 2 gives x5.
                item.model.setNumberCount(item.model.getNumberCount() + Math.max(1, model.getNumberCount()));
                item.model.setSendNumberTime(model.getSendNumberTime());
                item.updateCount();
                custormAnim.comboAnim(item.count);
                handler.removeCallbacks(item.hide);
                handler.postDelayed(item.hide, SHOW_TIME);
                return;
            }
        }
        // A queued model has no view yet, so only its count grows; when shown it starts at the
        // merged total.
        for (ChatNumModel wait : waiting) {
            if (wait.getNumberId() != null && wait.getNumberId().equals(model.getNumberId())) {
                wait.setNumberCount(wait.getNumberCount() + Math.max(1, model.getNumberCount()));
                return;
            }
        }
        if (showing.size() < maxCount) {
            show(model);
        } else {
            waiting.add(model);
        }
    }

    private void show(ChatNumModel model) {
        // A count of 0 or less becomes 1, so the label never reads x0.
        if (model.getNumberCount() <= 0) model.setNumberCount(1);
        model.setCurrentStart(true);
        Item item = new Item(model);
        showing.add(item);
        parent.addView(item.view);
        custormAnim.startAnim(item.view);
        handler.postDelayed(item.hide, SHOW_TIME);
    }

    private void remove(final Item item) {
        // Returns when the item is no longer in showing, so a late hide does nothing.
        if (!showing.contains(item)) return;
        if (hideMode) {
            finishRemove(item);
            return;
        }
        // Flagged before the animation starts, so merges during the 300 ms fade skip this item.
        item.leaving = true;
        AnimatorSet set = custormAnim.endAnim(item.view);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view stays attached until the fade ends; only then does the slot free up.
                finishRemove(item);
            }
        });
        set.start();
    }

    private void finishRemove(Item item) {
        showing.remove(item);
        item.model.setCurrentStart(false);
        parent.removeView(item.view);
        if (!waiting.isEmpty()) {
            // One removal frees one slot, so exactly one waiting model is promoted.
            show(waiting.poll());
        }
    }

    /** Removes every item at once (leaving the room). */
    public void cleanAll() {
        for (Item item : showing) {
            // Pending hides are cancelled so they cannot act on items cleared here.
            handler.removeCallbacks(item.hide);
        }
        showing.clear();
        waiting.clear();
        if (parent != null) parent.removeAllViews();
    }
}
