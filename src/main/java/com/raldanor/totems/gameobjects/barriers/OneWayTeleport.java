/*
 * A one-way teleport made of an animated entry and a static destination marker. The entry can be
 * switched off and on, and both switches use the second animation: it plays in reverse to
 * deactivate and forward to activate. When playback ends, only an active entry returns to looping
 * the first animation.
 */
package com.raldanor.totems.gameobjects.barriers;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.raldanor.totems.gameobjects.BoardHole;
import com.raldanor.totems.gameobjects.CommonAnimatedBoardHoleObject;
import com.raldanor.totems.gameobjects.CommonBoardHoleObject;

public class OneWayTeleport {

    public final Teleport teleport;
    public final TeleportDestination teleportDestination;

    public OneWayTeleport(BoardHole teleportHole, BoardHole destinationHole,
                          TextureRegion destinationTexture, Array<Animation<TextureRegion>> animations) {
        teleport = new Teleport(teleportHole, animations);
        teleportDestination = new TeleportDestination(destinationHole, destinationTexture);
    }

    public class Teleport extends CommonAnimatedBoardHoleObject {

        /**
         * Starts active; only the two change methods flip it.
         */
        private boolean isActive = true;

        private Teleport(BoardHole boardHole, Array<Animation<TextureRegion>> animations) {
            super(boardHole, animations);
            setSizeAndCentralize(SIDE_SIZE, SIDE_SIZE + 0.3f);
        }

        public void changeToInactive() {
            // isActive is cleared before the reversed animation starts, so onAnimationFinished
            // does not resume the loop afterwards.
            changeAnimation(animations.get(1));
            isActive = false;
            animateReversed();
        }

        public void changeToActive() {
            changeAnimation(animations.get(1));
            isActive = true;
            animate();
        }

        public boolean isActive() {
            return isActive;
        }

        @Override
        protected void onAnimationFinished() {
            if (isActive) {
                changeToLoopAnimation(animations.first());
            }
        }
    }

    public class TeleportDestination extends CommonBoardHoleObject {

        /**
         * The destination only marks where the teleport leads; it has no state or animation of its
         * own.
         */
        private TeleportDestination(BoardHole boardHole, TextureRegion currentTexture) {
            super(boardHole, currentTexture);
            setSizeAndCentralize(SIDE_SIZE, SIDE_SIZE + 0.3f);
        }

    }

}
