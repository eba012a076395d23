/*
 * A single stone that marks its hole blocked and is sized 1.47 wide by SIDE_SIZE + 0.3 tall around
 * the hole.
 */
package com.raldanor.totems.gameobjects.barriers;

import com.badlogic.gdx.graphics.Texture;
import com.raldanor.totems.gameobjects.BoardHole;
import com.raldanor.totems.gameobjects.CommonBoardHoleObject;

public class EarthStone extends CommonBoardHoleObject {

    public EarthStone(BoardHole boardHole, Texture stoneTexture) {
        super(boardHole, stoneTexture);
        setSizeAndCentralize(1.47f, SIDE_SIZE + 0.3f);
        boardHole.setBlocked();
    }

}
