package com.raldanor.totems.screens.util;

import com.badlogic.gdx.input.GestureDetector;

/**
 * Reports horizontal swipes to a DirectionListener. A fling counts as horizontal when it is faster
 * along x than along y; a positive x velocity is a swipe to the right.
 */
public class SimpleDirectionGestureDetector extends GestureDetector {

    public interface DirectionListener {
        void onLeft();

        void onRight();
    }

    /**
     * Does nothing on either swipe, so a listener overrides only the direction it needs.
     */
    public static class DirectionListenerAdapter implements DirectionListener {
        @Override
        public void onLeft() {
        }

        @Override
        public void onRight() {
        }
    }

    public SimpleDirectionGestureDetector(final DirectionListener directionListener) {
        super(new GestureAdapter() {
            @Override
            public boolean fling(float velocityX, float velocityY, int button) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    if (velocityX > 0) {
                        directionListener.onRight();
                    } else {
                        directionListener.onLeft();
                    }
                }
                // The swipe is not consumed, so the stage after this detector still gets its
                // touch up and no button stays pressed.
                return false;
            }
        });
    }
}
