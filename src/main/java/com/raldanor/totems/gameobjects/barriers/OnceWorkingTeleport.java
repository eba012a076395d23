/*
 * A pair of linked teleport ends that can be broken. changeToBroken raises the isBroken flag and
 * plays the second animation on both ends. Both ends receive the same animation list, so index 1
 * is the break animation for each.
 */
package com.raldanor.totems.gameobjects.barriers;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.raldanor.totems.gameobjects.BoardHole;
import com.raldanor.totems.gameobjects.CommonAnimatedBoardHoleObject;

public class OnceWorkingTeleport {

    public FirstTeleport firstTeleport;
    public SecondTeleport secondTeleport;

    private boolean isBroken;

    public OnceWorkingTeleport(BoardHole firstHole, BoardHole secondHole,
                               Array<Animation<TextureRegion>> animations) {
        firstTeleport = new FirstTeleport(firstHole, animations);
        secondTeleport = new SecondTeleport(secondHole, animations);
    }

    public void changeToBroken() {
        // isBroken is set before the animations start, so a check made during the break already
        // sees it.
        isBroken = true;
        firstTeleport.destroy();
        secondTeleport.destroy();
    }

    public boolean isBroken() {
        return isBroken;
    }

    /**
     * The end classes are inner, non-static classes with private constructors, so each end exists
     * only as part of a OnceWorkingTeleport instance.
     */
    public class FirstTeleport extends CommonAnimatedBoardHoleObject {

        private FirstTeleport(BoardHole boardHole, Array<Animation<TextureRegion>> animations) {
            super(boardHole, animations);
            // Both ends use the same footprint, SIDE_SIZE wide and 0.3 taller.
            setSizeAndCentralize(SIDE_SIZE, SIDE_SIZE + 0.3f);
        }

        public void destroy() {
            changeAnimation(animations.get(1));
            animate();
        }

    }

    public class SecondTeleport extends CommonAnimatedBoardHoleObject {

        private SecondTeleport(BoardHole boardHole, Array<Animation<TextureRegion>> animations) {
            super(boardHole, animations);
            setSizeAndCentralize(SIDE_SIZE, SIDE_SIZE + 0.3f);
        }

        public void destroy() {
            changeAnimation(animations.get(1));
            animate();
        }

    }

}
