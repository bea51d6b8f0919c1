/*
 * Floats heart images up from the bottom centre. addHeart and addRedHeart only choose a colour for
 * addHeartOfColor. That method attaches an ImageView drawing a HeartDrawable and runs
 * buildAnimator's sequence: a 300 ms fade-and-grow, then a 3000 ms trip along a random cubic
 * Bezier to the top edge. Each heart removes itself when its animation ends, and hearts share only
 * the Random and heartSize.
 */
package com.ixneren.dxkt.modules.live.view.likeheart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * "Like" hearts floating up from the bottom centre along a random curve and fading out, as in
 * Periscope. addHeart adds a heart in a random colour (someone liked), addRedHeart a red one (the
 * user's own like).
 */
public class PeriscopeLayout extends RelativeLayout {

    /**
     * Palette for addHeart, picked uniformly at random per heart.
     */
    private static final int[] COLORS = {
            Color.parseColor("#FF6A8B"), Color.parseColor("#FFB400"), Color.parseColor("#4DC4FF"),
            Color.parseColor("#7ED321"), Color.parseColor("#B37FEB")};

    private final Random random = new Random();
    private int heartSize;

    public PeriscopeLayout(Context context) {
        this(context, null);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        heartSize = (int) (28 * getResources().getDisplayMetrics().density);
    }

    public void addHeart() {
        addHeartOfColor(COLORS[random.nextInt(COLORS.length)]);
    }

    public void addRedHeart() {
        addHeartOfColor(Color.parseColor("#FF3B30"));
    }

    private void addHeartOfColor(int color) {
        final ImageView heart = new ImageView(getContext());
        heart.setImageDrawable(new HeartDrawable(color));
        LayoutParams lp = new LayoutParams(heartSize, heartSize);
        lp.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        lp.addRule(CENTER_HORIZONTAL, TRUE);
        // The heart is attached before the animator is built, and the animator reads this layout's
        // current size.
        addView(heart, lp);
        Animator animator = buildAnimator(heart);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        animator.start();
    }

    private Animator buildAnimator(final View target) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 0.3f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.3f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.3f, 1f);
        AnimatorSet enter = new AnimatorSet();
        enter.setDuration(300);
        enter.playTogether(alpha, scaleX, scaleY);

        // Falls back to at least 3×6 heart sizes when the layout is not measured yet. At density 2
        // (heartSize 56) that is 168×336 px.
        int width = Math.max(getWidth(), heartSize * 3);
        int height = Math.max(getHeight(), heartSize * 6);
        // The heart's top-left at bottom centre. With width 300 and heartSize 56, start.x is 122.
        final PointF start = new PointF((width - heartSize) / 2f, height - heartSize);
        // Ends at a random x along the top edge; Math.max keeps nextInt's bound positive when the
        // width equals heartSize.
        PointF end = new PointF(random.nextInt(Math.max(1, width - heartSize)), 0);
        // The first control point lies in the lower half and the second in the upper half, so the
        // curve bends randomly while rising.
        PointF c1 = new PointF(random.nextInt(width), random.nextInt(Math.max(1, height / 2)) + height / 2f);
        PointF c2 = new PointF(random.nextInt(width), random.nextInt(Math.max(1, height / 2)));
        ValueAnimator path = ValueAnimator.ofObject(new BezierEvaluator(c1, c2), start, end);
        path.setDuration(3000);
        path.setInterpolator(new LinearInterpolator());
        path.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF p = (PointF) animation.getAnimatedValue();
                // the heart sits bottom-centre; move it relative to that place
                target.setTranslationX(p.x - start.x);
                // Negative while rising. With start.y 280 and p.y 0, translationY is −280.
                target.setTranslationY(p.y - start.y);
                // Fades with the path's own progress, taking over from the enter alpha, which
                // ended at 1.
                target.setAlpha(1f - animation.getAnimatedFraction());
            }
        });

        AnimatorSet all = new AnimatorSet();
        all.playSequentially(enter, path);
        // An interpolator set on an AnimatorSet is applied to each child, so both enter and path
        // run accelerate-decelerate.
        all.setInterpolator(new AccelerateDecelerateInterpolator());
        return all;
    }

    /** Cubic Bezier curve through two random control points. */
    private static class BezierEvaluator implements TypeEvaluator<PointF> {
        private final PointF c1;
        private final PointF c2;

        BezierEvaluator(PointF c1, PointF c2) {
            this.c1 = c1;
            this.c2 = c2;
        }

        /**
         * Returns u³·p0 + 3tu²·c1 + 3t²u·c2 + t³·p3, which gives p0 at t=0 and p3 at t=1; at t=0.5
         * the weights are 0.125, 0.375, 0.375 and 0.125. A new PointF is returned on each call.
         */
        @Override
        public PointF evaluate(float t, PointF p0, PointF p3) {
            float u = 1 - t;
            PointF p = new PointF();
            p.x = p0.x * u * u * u + 3 * c1.x * t * u * u + 3 * c2.x * t * t * u + p3.x * t * t * t;
            p.y = p0.y * u * u * u + 3 * c1.y * t * u * u + 3 * c2.y * t * t * u + p3.y * t * t * t;
            return p;
        }
    }

    /** A filled heart in one colour, drawn to the bounds. */
    private static class HeartDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        HeartDrawable(int color) {
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void draw(Canvas canvas) {
            float w = getBounds().width();
            float h = getBounds().height();
            path.reset();
            // The heart's tip sits at 90% height. Two mirrored cubics, with controls outside the
            // bounds at −0.2w/1.2w and −0.15h, form the lobes that meet at the centre dip at 25%
            // height.
            path.moveTo(w / 2, h * 0.9f);
            path.cubicTo(-w * 0.2f, h * 0.45f, w * 0.2f, -h * 0.15f, w / 2, h * 0.25f);
            path.cubicTo(w * 0.8f, -h * 0.15f, w * 1.2f, h * 0.45f, w / 2, h * 0.9f);
            path.close();
            // The path is built at the origin, then moved to the bounds' corner.
            path.offset(getBounds().left, getBounds().top);
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the heart leaves the corners of its bounds
            // unpainted.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
