/*
 * Drives the tutorial's guided path. Touching a diamond starts a selection, dragging tracks the
 * last board hole under the finger, and releasing on the end hole of the first pointer's current
 * path moves that pointer on to its next path. The world's pointers must already exist, because
 * the constructor takes the first one. Every handler returns false, so the multiplexer keeps
 * passing the event to the other processors.
 */
package com.raldanor.totems.gameworld;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.raldanor.totems.gameobjects.BoardHole;
import com.raldanor.totems.gameobjects.Diamond;
import com.raldanor.totems.gameobjects.Pointer;
import com.raldanor.totems.gameobjects.utils.GameMathUtils;

public class TutorialInputProcessor extends InputAdapter {

    private final GameWorld world;
    private final Viewport viewport;
    private final Pointer pointer;

    /**
     * Both are set when a diamond is touched and cleared only after a release that matches the
     * path.
     */
    private BoardHole firstSelectedHole;
    private BoardHole lastActiveHole;

    public TutorialInputProcessor(GameWorld world) {
        this.world = world;
        pointer = world.getPointers().first();
        viewport = world.viewport;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        Vector3 touch = unprojectTouch(screenX, screenY);
        for (Diamond diamond : world.getDiamonds()) {
            if (GameMathUtils.isObjectTouched(touch.x, touch.y, diamond.getPosition())
                    && (!diamond.isOnTheHole())) {
                lastActiveHole = diamond.getBoardHole();
                firstSelectedHole = lastActiveHole;
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (lastActiveHole != null) {
            Vector3 touch = unprojectTouch(screenX, screenY);
            for (BoardHole hole : world.getBoardHoles()) {
                // The current hole is skipped, so lastActiveHole changes only when the finger
                // reaches a different hole.
                if (!lastActiveHole.equals(hole)) {
                    if (GameMathUtils.isObjectTouched(touch.x, touch.y, hole.getPosition())) {
                        lastActiveHole = hole;
                        return false;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (firstSelectedHole != null && lastActiveHole != null && lastActiveHole.isValidHole()) {
            // The handler's pointer parameter hides the field, so this.pointer is needed here. A
            // release that misses the target leaves both fields set until the next touch on a
            // diamond replaces them.
            if (lastActiveHole.equals(this.pointer.getLastHoleInCurrentPath())) {
                this.pointer.pollNextPath();
                firstSelectedHole = null;
                lastActiveHole = null;

            }
        }
        return false;
    }

    /**
     * Converts screen pixels into world coordinates using the viewport's screen area, so borders
     * around the viewport are taken into account.
     */
    private Vector3 unprojectTouch(int screenX, int screenY) {
        return viewport.getCamera().unproject(new Vector3(screenX, screenY, 0),
                viewport.getScreenX(), viewport.getScreenY(), viewport.getScreenWidth(),
                viewport.getScreenHeight());
    }

}
