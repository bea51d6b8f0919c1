/*
 * Builds its own view tree in onCreate: a black FrameLayout holding a fitted ImageView that Glide
 * loads the URL into. One touch listener on the root passes every event to a scale detector and,
 * when no pinch is in progress, to a gesture detector. Zoom and pan are applied as scale and
 * translation on the ImageView, with the scale kept in one field and the translation clamped by
 * moveBy after every change.
 */
package com.ixneren.dxkt.component.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Full-screen picture viewer for one image URL (chat pictures, note and answer attachments).
 * Pinch zooms between 1x and 4x, dragging moves a zoomed picture, a double tap toggles 1x/2x and
 * a single tap closes the dialog.
 */
public class PhotoViewDialog extends Dialog {

    private static final float MAX_SCALE = 4f;

    private final String url;
    private ImageView imageView;
    /**
     * Current zoom, kept between 1 and MAX_SCALE by setScale.
     */
    private float scale = 1f;

    public PhotoViewDialog(Context context, String url) {
        // Full-screen theme with no title bar, so the picture can use the whole screen.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(getContext());
        root.setBackgroundColor(Color.BLACK);
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        setCanceledOnTouchOutside(true);

        final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // Multiplies by the change since the last event, so a pinch builds on the
                        // zoom; e.g. scale 1.5 with factor 2 asks for 3.
                        setScale(scale * detector.getScaleFactor());
                        return true;
                    }
                });
        final GestureDetector gestureDetector = new GestureDetector(getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        dismiss();
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // Any zoom above 1x goes back to 1x; at 1x it jumps to 2x.
                        setScale(scale > 1f ? 1f : 2f);
                        return true;
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        if (scale > 1f) {
                            moveBy(-distanceX, -distanceY);
                        }
                        return true;
                    }
                });
        root.setOnTouchListener((v, event) -> {
            scaleDetector.onTouchEvent(event);
            // Skipping the gesture detector during a pinch keeps two-finger moves from panning or
            // counting as taps.
            if (!scaleDetector.isInProgress()) {
                gestureDetector.onTouchEvent(event);
            }
            // Consuming every event, including the down, keeps later moves and ups coming to this
            // listener.
            return true;
        });

        Glide.with(getContext()).load(url).into(imageView);
    }

    private void setScale(float newScale) {
        scale = Math.max(1f, Math.min(MAX_SCALE, newScale));
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
        // Re-clamps the current translation for the new scale; back at 1x the limit is 0, which
        // recentres the picture.
        moveBy(0, 0);
    }

    /** Moves the zoomed picture, keeping its edges from coming inside the screen. */
    private void moveBy(float dx, float dy) {
        // Scaling about the view's centre, a picture scaled by s overflows each side by size times
        // (s - 1) / 2; e.g. width 1000 at 2x may move up to 500 either way.
        float maxX = imageView.getWidth() * (scale - 1f) / 2f;
        float maxY = imageView.getHeight() * (scale - 1f) / 2f;
        imageView.setTranslationX(Math.max(-maxX, Math.min(maxX, imageView.getTranslationX() + dx)));
        imageView.setTranslationY(Math.max(-maxY, Math.min(maxY, imageView.getTranslationY() + dy)));
    }
}
