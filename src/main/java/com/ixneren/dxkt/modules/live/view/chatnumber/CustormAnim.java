/*
 * Builds the three animations of a chat-number item as AnimatorSets. startAnim and comboAnim start
 * their set themselves and return it already running. endAnim returns its set unstarted, so the
 * caller can attach an end listener before calling start, as ChatNumControl.remove does.
 */
package com.ixneren.dxkt.modules.live.view.chatnumber;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

/**
 * The animations of a chat-number item: it slides in from the left, its "xN" counter pops each
 * time the count grows, and it fades out upwards when it is done.
 */
public class CustormAnim {

    public Animator startAnim(View item) {
        // Alpha is set to 0 before starting, so the item does not flash fully opaque before the
        // first frame.
        item.setAlpha(0f);
        // Starts 200dp to the left. At density 2 that is −400 px, easing to 0.
        ObjectAnimator in = ObjectAnimator.ofFloat(item, "translationX", -item.getResources().getDisplayMetrics().density * 200, 0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(item, "alpha", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(in, alpha);
        set.setDuration(300);
        set.setInterpolator(new DecelerateInterpolator());
        set.start();
        return set;
    }

    public Animator comboAnim(TextView countView) {
        // The overshoot interpolator takes the scale past 1 and back, so the counter briefly dips
        // below normal size before settling.
        ObjectAnimator x = ObjectAnimator.ofFloat(countView, "scaleX", 1.8f, 1f);
        ObjectAnimator y = ObjectAnimator.ofFloat(countView, "scaleY", 1.8f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(x, y);
        set.setDuration(250);
        set.setInterpolator(new OvershootInterpolator());
        set.start();
        return set;
    }

    public AnimatorSet endAnim(View item) {
        // Rises by the item's own height as measured when endAnim is called.
        ObjectAnimator up = ObjectAnimator.ofFloat(item, "translationY", 0f, -item.getHeight());
        ObjectAnimator alpha = ObjectAnimator.ofFloat(item, "alpha", 1f, 0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(up, alpha);
        set.setDuration(300);
        return set;
    }
}
