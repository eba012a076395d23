/*
 * A tube that blocks its board hole and allows a move through it only along its direction.
 * isMovable returns true for a horizontal, a vertical, or either kind of line between two
 * positions.
 */
package com.raldanor.totems.gameobjects.barriers;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.raldanor.totems.gameobjects.BoardHole;
import com.raldanor.totems.gameobjects.CommonBoardHoleObject;
import com.raldanor.totems.gameobjects.utils.GameMathUtils;

public class Tube extends CommonBoardHoleObject {

    public enum TubeDirection {

        HORIZONTAL("hor"),
        VERTICAL("ver"),
        CROSS("cross");

        private final String key;

        TubeDirection(String key) {
            this.key = key;
        }

        /**
         * Matches keys ignoring case, so "HOR" gives HORIZONTAL. Unknown or null keys throw
         * IllegalArgumentException.
         */
        public static TubeDirection getByKey(String key) {
            for (TubeDirection tubeDirection : TubeDirection.values()) {
                if (tubeDirection.key.equalsIgnoreCase(key)) return tubeDirection;
            }
            throw new IllegalArgumentException("TubeDirection is not recognized");
        }
    }

    private TubeDirection tubeDirection;

    public Tube(BoardHole boardHole, TubeDirection tubeDirection, TextureRegion textureRegion) {
        super(boardHole, textureRegion);
        this.tubeDirection = tubeDirection;
        // The hole is marked blocked at construction.
        boardHole.setBlocked();
        setSizeAndCentralize(SIDE_SIZE, SIDE_SIZE + 0.1f);
    }

    public boolean isMovable(Vector2 start, Vector2 end) {
        // Line tests compare rounded coordinate differences. For example, (1, 2) to (4, 2.3)
        // counts as horizontal, because |2 - 2.3| rounds to 0.
        switch (tubeDirection) {
            case HORIZONTAL:
                return GameMathUtils.isHorizontalLine(start, end);
            case VERTICAL:
                return GameMathUtils.isVerticalLine(start, end);
            case CROSS:
                return GameMathUtils.isHorizontalLine(start, end)
                        || GameMathUtils.isVerticalLine(start, end);
            default:
                return false;
        }
    }
}
