/*
 * Feeds every touch event to a GestureDetector whose onFling decides the swipe. onFling picks the
 * axis that moved further, requires both a minimum distance and a minimum speed on that axis, and
 * then calls one of four empty hooks for subclasses to override.
 */
package com.developer.ditmar.playcast.mainlist;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports flings as swipes in one of four directions. The touch is not consumed, so the view
 * it is set on still scrolls.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {
    /**
     * Minimum travel in pixels along the dominant axis. For example, a horizontal fling of dx = 80
     * is ignored.
     */
    private static final int SWIPE_DISTANCE = 100;
    /**
     * Minimum fling speed in pixels per second on the dominant axis, as GestureDetector reports
     * it.
     */
    private static final int SWIPE_VELOCITY = 100;
    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                float dx = end.getX() - start.getX();
                float dy = end.getY() - start.getY();
                // A tie counts as vertical: dx = 50 and dy = -50 takes the else branch and, if
                // fast enough, calls onSwipeTop.
                if (Math.abs(dx) > Math.abs(dy)) {
                    // Example: dx = 150 with velocityX = 80 fails the speed check, so no hook runs
                    // and the fling is not consumed.
                    if (Math.abs(dx) < SWIPE_DISTANCE || Math.abs(velocityX) < SWIPE_VELOCITY) return false;
                    if (dx > 0) onSwipeRight(); else onSwipeLeft();
                } else {
                    if (Math.abs(dy) < SWIPE_DISTANCE || Math.abs(velocityY) < SWIPE_VELOCITY) return false;
                    if (dy > 0) onSwipeBottom(); else onSwipeTop();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return false;
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeTop() {
    }

    public void onSwipeBottom() {
    }
}
