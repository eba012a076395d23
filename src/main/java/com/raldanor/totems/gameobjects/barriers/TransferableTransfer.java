/*
 * An animated, coloured board object that switches between a closed animation (the first one) and
 * an open animation (the second one). close and open keep the isOpened flag in step with the
 * animation they select. The occupied flag is stored only as set by callers.
 */
package com.raldanor.totems.gameobjects.barriers;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.raldanor.totems.gameobjects.BoardHole;
import com.raldanor.totems.gameobjects.CommonAnimatedBoardHoleObject;
import com.raldanor.totems.gameobjects.utils.ObjectColour;

public class TransferableTransfer extends CommonAnimatedBoardHoleObject {

    private boolean isOpened;
    private boolean isOccupied;
    private final ObjectColour colour;

    public TransferableTransfer(BoardHole boardHole, ObjectColour colour, Array<Animation<TextureRegion>> animations) {
        super(boardHole, animations);
        this.colour = colour;
        // The object is drawn 0.3 units taller than it is wide.
        size = new Vector2(SIDE_SIZE, SIDE_SIZE + 0.3f);
    }

    public void close() {
        // The animations array must hold at least two entries for open and close to work.
        changeAnimation(animations.first());
        isOpened = false;
    }

    public void open() {
        changeAnimation(animations.get(1));
        isOpened = true;
    }

    public boolean isOpened() {
        return isOpened;
    }

    public boolean isOccupied() {
        return isOccupied;
    }

    public void setOccupied(boolean occupied) {
        isOccupied = occupied;
    }

    public ObjectColour getColour() {
        return colour;
    }
}
