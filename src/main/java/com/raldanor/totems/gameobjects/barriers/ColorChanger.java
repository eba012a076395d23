/*
 * A stationary object that blocks its hole and holds a colour, drawn with a single texture region.
 */
package com.raldanor.totems.gameobjects.barriers;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.raldanor.totems.gameobjects.BoardHole;
import com.raldanor.totems.gameobjects.CommonBoardHoleObject;
import com.raldanor.totems.gameobjects.utils.ObjectColour;

public class ColorChanger extends CommonBoardHoleObject {

    /**
     * Not final, but nothing in this class changes it after construction.
     */
    private ObjectColour colour;

    public ColorChanger(BoardHole boardHole, ObjectColour colour, TextureRegion currentTexture) {
        super(boardHole, currentTexture);
        boardHole.setBlocked();
        this.colour = colour;
    }

    public ObjectColour getColour() {
        return colour;
    }

}
