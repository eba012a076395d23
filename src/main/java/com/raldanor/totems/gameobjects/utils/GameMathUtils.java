/*
 * Static geometry helpers for board positions: hole distances, collinearity, touch hit-tests and
 * line-direction checks.
 */
package com.raldanor.totems.gameobjects.utils;

import com.badlogic.gdx.math.Vector2;
import com.raldanor.totems.gameobjects.AbstractGameObject;
import com.raldanor.totems.gameobjects.BoardHole;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class GameMathUtils {

    private GameMathUtils() {
    }

    /**
     * Euclidean distance: holes at (0,0) and (3,4) give 5.
     */
    public static float getDistanceBetweenHoles(BoardHole startBoardHole, BoardHole endBoardHole) {
        double yDiff2 = Math.pow(startBoardHole.getY() - endBoardHole.getY(), 2);
        double xDiff2 = Math.pow(startBoardHole.getX() - endBoardHole.getX(), 2);
        return (float) Math.sqrt(yDiff2 + xDiff2);
    }

    /**
     * middle lies on the segment when the two partial distances sum to the whole. Sums are
     * compared at 3 decimals to absorb float error. For example, (0,0), (2,0) with (1,0) gives 1 +
     * 1 = 2, which is true. With (1,1) it gives 2.828 against 2, which is false.
     */
    public static boolean isHoleInBetween(BoardHole start, BoardHole end, BoardHole middle) {
        float distanceBetweenHoles1 = getDistanceBetweenHoles(start, middle);
        float distanceBetweenHoles2 = getDistanceBetweenHoles(end, middle);
        return BigDecimal.valueOf(distanceBetweenHoles1 + distanceBetweenHoles2)
                .setScale(3, RoundingMode.HALF_DOWN)
                .equals(BigDecimal.valueOf(getDistanceBetweenHoles(start, end))
                        .setScale(3, RoundingMode.HALF_DOWN));
    }

    /**
     * The bounds are strict, so a touch exactly on an edge of the SIDE_SIZE square is not a hit.
     */
    public static boolean isObjectTouched(float touchX, float touchY, Vector2 objectPosition) {
        return touchX > objectPosition.x && touchX < (objectPosition.x + AbstractGameObject.SIDE_SIZE)
                && touchY > objectPosition.y && touchY < (objectPosition.y + AbstractGameObject.SIDE_SIZE);
    }

    private static boolean isInLine(float position1, float position2) {
        // Coordinates count as aligned when they differ by less than 0.5, because that difference
        // rounds to 0.
        return Math.round(Math.abs(position1 - position2)) == 0;
    }

    public static boolean isVerticalLine(Vector2 currentPosition, Vector2 newPosition) {
        return isInLine(currentPosition.x, newPosition.x);
    }

    public static boolean isHorizontalLine(Vector2 currentPosition, Vector2 newPosition) {
        return isInLine(currentPosition.y, newPosition.y);
    }

    public static boolean isDiagonalLine(Vector2 currentPosition, Vector2 newPosition) {
        // True when the rounded |dx| equals the rounded |dy|. This includes two identical
        // positions, where both are 0.
        return Math.round(Math.abs(currentPosition.x - newPosition.x)) ==
                Math.round(Math.abs(currentPosition.y - newPosition.y));
    }

    /**
     * Accepts only moves that are straight horizontal, vertical or 45-degree diagonal.
     */
    public static boolean isCorrectDirection(Vector2 currentPosition, Vector2 newPosition) {
        return isHorizontalLine(currentPosition, newPosition) ||
                isVerticalLine(currentPosition, newPosition) ||
                isDiagonalLine(currentPosition, newPosition);
    }

}
