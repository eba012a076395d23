/*
 * A wall spanning several holes, built as one EarthStone per hole with each hole marked blocked;
 * it draws its stones in sorted order and reports the first hole as its own.
 */
package com.raldanor.totems.gameobjects.barriers;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.raldanor.totems.gameobjects.BoardHole;
import com.raldanor.totems.gameobjects.CommonBoardHoleObject;

public class BlockingWall extends CommonBoardHoleObject {

    private final Array<EarthStone> stones;
    private Array<BoardHole> boardHoles;

    public BlockingWall(Array<BoardHole> boardHoles, Texture stoneTexture) {
        this.boardHoles = boardHoles;
        stones = new Array<>(boardHoles.size);

        for (BoardHole boardHole : boardHoles) {
            stones.add(new EarthStone(boardHole, stoneTexture));
            boardHole.setBlocked();
        }

        // Sorting by the stones' natural order fixes the sequence in which drawObject draws them.
        stones.sort();
    }

    /**
     * Requires a non-empty hole list, since the first hole stands for the whole wall.
     */
    @Override
    public BoardHole getBoardHole() {
        return boardHoles.first();
    }

    @Override
    public void drawObject(SpriteBatch spriteBatch) {
        for (EarthStone stone : stones) {
            stone.drawObject(spriteBatch);
        }
    }

    public Array<BoardHole> getBoardHoles() {
        return boardHoles;
    }
}
