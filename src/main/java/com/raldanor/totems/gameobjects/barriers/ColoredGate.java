/*
 * A coloured gate that blocks its hole. restoreEnergy plays the second animation once with a
 * sound, and when that animation ends the gate switches to looping the first animation.
 */
package com.raldanor.totems.gameobjects.barriers;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.raldanor.totems.gameobjects.BoardHole;
import com.raldanor.totems.gameobjects.CommonAnimatedBoardHoleObject;
import com.raldanor.totems.gameobjects.utils.ObjectColour;
import com.raldanor.totems.helpers.MusicHandler;

public class ColoredGate extends CommonAnimatedBoardHoleObject {

    private final ObjectColour colour;

    public ColoredGate(BoardHole boardHole, ObjectColour colour,
                       Array<Animation<TextureRegion>> animations,
                       MusicHandler musicHandler) {
        // The animation list needs at least two entries: index 1 for the one-time energy animation
        // and index 0 for the loop.
        super(boardHole, animations);
        this.colour = colour;

        setSizeAndCentralize(SIDE_SIZE, SIDE_SIZE + 0.3f);
        boardHole.setBlocked();
        initMusicHandler(musicHandler);
    }

    public ObjectColour getColour() {
        return colour;
    }

    public void restoreEnergy() {
        musicHandler.playColoredGateSound();
        changeAnimation(animations.get(1));
        animate();
    }

    @Override
    protected void onAnimationFinished() {
        // Any finished one-shot animation, not only the restore one, leads back to the loop.
        changeToLoopAnimation(animations.first());
    }

}
