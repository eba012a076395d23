/*
 * An animated hint marker that repeatedly walks from the first to the second hole of a path,
 * taking paths one at a time from a shared queue. update waits until the accumulated frame time in
 * delta reaches 2, then steps by SPEED toward the target. On arrival it jumps back to the path's
 * first hole and resets delta to 0, so the same path replays after a pause until pollNextPath
 * swaps it. The texture shown depends on the direction of travel.
 */
package com.raldanor.totems.gameobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Queue;
import com.raldanor.totems.gameobjects.utils.GameMathUtils;
import com.raldanor.totems.gameobjects.utils.MoveDirection;

public class Pointer extends CommonBoardHoleObject {

    private static final float SPEED = 0.05f;

    private MoveDirection direction;
    private TextureRegion objectTexture;
    private boolean isMoving;

    /**
     * Wait timer: starting at 1.5 gives a 0.5-second delay before the first walk of a path, while
     * 0 after each arrival gives a full 2 seconds.
     */
    private float delta = 1.5f;

    private boolean isDrawing = true;

    /**
     * Each entry must hold at least two holes, since indices 0 and 1 are read, and the constructor
     * needs the queue to be non-empty.
     */
    private final Queue<Array<BoardHole>> pathQueue;
    private Array<BoardHole> currentPath;
    /**
     * Indexed by direction: 0 horizontal, 1 vertical, 2 diagonal, so three regions are needed once
     * a vertical or diagonal move occurs.
     */
    private final Array<TextureRegion> textures;

    public Pointer(BoardHole boardHole, Array<TextureRegion> pointerTextures,
                   Queue<Array<BoardHole>> pathQueue) {
        super(boardHole, pointerTextures.first());
        this.pathQueue = pathQueue;
        currentPath = pathQueue.removeFirst();
        this.textures = pointerTextures;
        // Picks the initial direction and texture from the pointer's starting position to the
        // path's second hole, so the matching sprite is set during the first wait.
        startMovement(currentPath.get(1));
    }

    public void update() {
        if (delta < 2) {
            delta += Gdx.graphics.getDeltaTime();
        } else {

            // On the first moving frame, the target hole becomes the path's second hole and the
            // direction is recomputed from the current position.
            if (!isMoving) {
                isMoving = true;
                setBoardHole(currentPath.get(1));
                startMovement(getBoardHole());
            }

            switch (direction) {
                case HORIZONTAL:
                    horizontalMove();
                    break;
                case VERTICAL:
                    verticalMove();
                    break;
                case DIAGONAL:
                    diagonalMove();
                    break;
            }
            normalizePosition();
        }
    }

    @Override
    public void drawObject(SpriteBatch batch) {
        if (isDrawing) {
            batch.draw(objectTexture, getX(), getY(), size.x, size.y);
        }
    }

    public void startMovement(BoardHole targetBoardHole) {
        if (GameMathUtils.isHorizontalLine(this.position, targetBoardHole.position)) {
            direction = MoveDirection.HORIZONTAL;
            objectTexture = textures.first();
        } else if (GameMathUtils.isVerticalLine(this.position, targetBoardHole.position)) {
            direction = MoveDirection.VERTICAL;
            objectTexture = textures.get(1);
        } else if (GameMathUtils.isDiagonalLine(this.position, targetBoardHole.position)) {
            direction = MoveDirection.DIAGONAL;
            objectTexture = textures.get(2);
        } else {
            Gdx.app.error(this.getClass().getSimpleName(), "Direction is not resolved!");
            direction = MoveDirection.HORIZONTAL;
            objectTexture = textures.first();
        }
    }

    public BoardHole getLastHoleInCurrentPath() {
        return currentPath.get(1);
    }

    public void pollNextPath() {
        if (pathQueue.size == 0) {
            // With nothing left, the pointer just stops drawing; update keeps running on the last
            // path.
            isDrawing = false;
        } else {
            // Clearing isMoving makes the next update retarget to the new path's second hole.
            isMoving = false;
            currentPath = pathQueue.removeFirst();
            resetPointerPosition();
            delta = 1.5f;
            startMovement(currentPath.get(1));
        }
    }

    private void horizontalMove() {
        // Arrival tolerance equals the step size, so the pointer halts within 0.05 of the hole
        // before snapping.
        if (Math.abs(position.x - getBoardHole().position.x) < SPEED) {
            finishMovement();
        } else {
            if (position.x < getBoardHole().position.x) {
                position.x += SPEED;
            } else {
                position.x -= SPEED;
            }
        }
    }

    private void verticalMove() {
        if (Math.abs(position.y - getBoardHole().position.y) < SPEED) {
            finishMovement();
        } else {
            if (position.y < getBoardHole().position.y) {
                position.y += SPEED;
            } else {
                position.y -= SPEED;
            }
        }
    }

    private void diagonalMove() {
        BoardHole boardHole = getBoardHole();

        float deltaBetweenX = Math.abs(position.x - boardHole.position.x);
        float deltaBetweenY = Math.abs(position.y - boardHole.position.y);

        if (deltaBetweenX < SPEED && deltaBetweenY < SPEED) {
            finishMovement();
        } else {
            if (boardHole.position.x > getX() && boardHole.position.y > getY()) {
                position.x += SPEED;
                position.y += SPEED;
            } else if (boardHole.position.x > getX() && getY() > boardHole.position.y) {
                position.x += SPEED;
                position.y -= SPEED;
            } else if (getX() > boardHole.position.x && boardHole.position.y > getY()) {
                position.x -= SPEED;
                position.y += SPEED;
            } else if (getX() > boardHole.position.x && getY() > boardHole.position.y) {
                position.x -= SPEED;
                position.y -= SPEED;
            }
        }
    }

    /**
     * Snaps to the target, then resets to the path's start and zeroes delta, so the replay waits a
     * full 2 seconds.
     */
    private void finishMovement() {
        setPosition(getBoardHole().position);
        isMoving = false;
        resetPointerPosition();
        delta = 0f;
    }

    private void resetPointerPosition() {
        setBoardHole(currentPath.first());
        setPosition(getBoardHole().getPosition());
    }

}
