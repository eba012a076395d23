/*
 * Checks the board geometry helpers on holes laid out as a grid. A move counts only along a row, a
 * column or a diagonal. A hole lies between two others when it sits on the segment joining them,
 * ends included. A touch hits an object only strictly inside its square.
 */
package com.raldanor.totems;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.raldanor.totems.gameobjects.AbstractGameObject;
import com.raldanor.totems.gameobjects.BoardHole;
import com.raldanor.totems.gameobjects.utils.GameMathUtils;

import org.junit.Test;

public class GameMathUtilsTest {

    /**
     * Each column step adds one SIDE_SIZE to x and each row step one to y from the corner (0.38,
     * 2.39), so hole(2, 6) is four sides right of hole(2, 2); its three texture regions are null.
     */
    private static BoardHole hole(int row, int column) {
        float side = AbstractGameObject.SIDE_SIZE;
        return new BoardHole(new Vector2(0.38f + column * side, 2.39f + row * side), new Array<>(new TextureRegion[3]));
    }

    @Test
    public void movesFollowRowsColumnsAndDiagonalsOnly() {
        Vector2 start = hole(2, 2).getPosition();
        assertTrue(GameMathUtils.isHorizontalLine(start, hole(2, 6).getPosition()));
        assertTrue(GameMathUtils.isVerticalLine(start, hole(8, 2).getPosition()));
        assertTrue(GameMathUtils.isDiagonalLine(start, hole(6, 6).getPosition()));
        assertTrue(GameMathUtils.isDiagonalLine(start, hole(0, 4).getPosition()));
        assertTrue(GameMathUtils.isCorrectDirection(start, hole(0, 0).getPosition()));
        // From (2, 2), hole(3, 4) is one row and two columns away and hole(6, 5) four rows and
        // three columns, so neither is a line; hole(0, 4) is two rows back and two columns on, a
        // diagonal.
        assertFalse(GameMathUtils.isCorrectDirection(start, hole(3, 4).getPosition()));
        assertFalse(GameMathUtils.isCorrectDirection(start, hole(6, 5).getPosition()));
    }

    @Test
    public void holeInBetweenCountsTheWholeSegmentWithItsEnds() {
        BoardHole start = hole(1, 1), end = hole(5, 5);
        assertTrue(GameMathUtils.isHoleInBetween(start, end, hole(3, 3)));
        assertTrue(GameMathUtils.isHoleInBetween(start, end, end));
        assertTrue(GameMathUtils.isHoleInBetween(start, end, start));
        assertFalse(GameMathUtils.isHoleInBetween(start, end, hole(6, 6)));
        assertFalse(GameMathUtils.isHoleInBetween(start, end, hole(3, 4)));
        assertTrue(GameMathUtils.isHoleInBetween(hole(4, 0), hole(4, 6), hole(4, 3)));
        assertFalse(GameMathUtils.isHoleInBetween(hole(4, 0), hole(4, 6), hole(5, 3)));
    }

    @Test
    public void touchHitsOnlyInsideTheObjectSquare() {
        Vector2 position = new Vector2(1f, 2f);
        assertTrue(GameMathUtils.isObjectTouched(1.5f, 2.5f, position));
        assertFalse(GameMathUtils.isObjectTouched(1f, 2.5f, position));
        assertFalse(GameMathUtils.isObjectTouched(2.4f, 2.5f, position));
        assertFalse(GameMathUtils.isObjectTouched(1.5f, 3.4f, position));
    }
}
