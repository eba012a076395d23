/*
 * A diamond piece that slides between board holes and reacts to colour. startMovement picks a
 * horizontal, vertical or diagonal direction and retargets the hole at once. movement then steps
 * the position by SPEED until it is close enough, snaps it to the hole and tells the observer.
 * teleport defers the hole change until its animation ends, while transfer moves at once; both
 * report through doAfterDiamondAnimationFinished.
 */
package com.raldanor.totems.gameobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.raldanor.totems.gameobjects.utils.DiamondObservable;
import com.raldanor.totems.gameobjects.utils.DiamondObserver;
import com.raldanor.totems.gameobjects.utils.GameMathUtils;
import com.raldanor.totems.gameobjects.utils.MoveDirection;
import com.raldanor.totems.gameobjects.utils.ObjectColour;
import com.raldanor.totems.helpers.MusicHandler;

public class Diamond extends CommonAnimatedBoardHoleObject implements DiamondObservable {

    private static final float SPEED = 0.3f;
    private static final float SIZE_MODIFIER = 0.5f;

    private MoveDirection direction;

    /**
     * Destination held between teleport and the end of its animation; onAnimationFinished reads it
     * only while isTeleporting is set.
     */
    private BoardHole tempBoardHole;

    private boolean isMoving;
    /**
     * Set true once the diamond stops on a hole of its own colour; nothing in this class clears
     * it.
     */
    private boolean isOnTheHole;
    private boolean isTeleporting;

    private Animation<TextureRegion> transformationAnimation;

    private ObjectColour colour;

    private DiamondObserver diamondObserver;

    public Diamond(BoardHole boardHole, ObjectColour colour,
                   Animation<TextureRegion> transformationAnimation,
                   Animation<TextureRegion> currentAnimation, MusicHandler musicHandler) {
        super(boardHole, currentAnimation);

        this.colour = colour;
        this.transformationAnimation = transformationAnimation;

        setSizeAndCentralize(1.82f, 1.82f);
        initMusicHandler(musicHandler);
    }

    public void deselect() {
        selectFirstFrame();
    }

    public void select() {
        selectObject();
    }

    /**
     * Advances one step only while a move started by startMovement is running, and does nothing
     * when idle.
     */
    public void movement() {
        if (isMoving) {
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

    public ObjectColour getColour() {
        return colour;
    }

    public boolean isOnTheHole() {
        return isOnTheHole;
    }

    public boolean isMoving() {
        return isMoving;
    }

    @Override
    public void setDiamondObserver(DiamondObserver observer) {
        this.diamondObserver = observer;
    }

    /**
     * The observer must be set before any move, teleport or transfer completes, because both
     * notify methods call it without a null check.
     */
    @Override
    public void notifyMovementFinished() {
        diamondObserver.doAfterMovementFinished(this);
    }

    @Override
    public void notifyAnimationFinished() {
        diamondObserver.doAfterDiamondAnimationFinished(this);
    }

    @Override
    protected void onAnimationFinished() {
        // Only a teleport's animation relocates the diamond; the flag is cleared first so that a
        // later animation end does not move it again.
        if (isTeleporting) {
            isTeleporting = false;

            setBoardHole(tempBoardHole);
            setPosition(new Vector2(getBoardHole().getPosition().x + getBoardHole().getSize().x / 2 - size.x / 2,
                    getBoardHole().getPosition().y));

            selectFirstFrame();
            notifyAnimationFinished();
        }
    }

    public void teleport(BoardHole secondHole) {
        isTeleporting = true;
        this.tempBoardHole = secondHole;
        animate();
        musicHandler.playTeleportSound();
    }

    /**
     * Instant counterpart of teleport with no animation or sound, yet it still fires the
     * animation-finished callback, so the observer receives the same call as after a teleport.
     */
    public void transfer(BoardHole secondHole) {
        setBoardHole(secondHole);
        setPosition(new Vector2(secondHole.getPosition().x + secondHole.getSize().x / 2 - size.x / 2,
                secondHole.getPosition().y));
        notifyAnimationFinished();
    }

    public void changeColourAndAnimation(ObjectColour changerColour,
                                         Animation<TextureRegion> transformationAnimation,
                                         Animation<TextureRegion> diamondAnimation) {
        if (colour != changerColour) {
            colour = changerColour;

            musicHandler.playColorChangerSound();
            changeAnimation(diamondAnimation);
            this.transformationAnimation = transformationAnimation;
            Gdx.app.log("Diamond", "Color changed to " + changerColour);
        }
    }

    /**
     * Direction is decided from the current hole to the target; if the holes share no line, an
     * error is logged and the move falls back to horizontal.
     */
    public void startMovement(BoardHole targetBoardHole) {
        if (GameMathUtils.isHorizontalLine(getBoardHole().position, targetBoardHole.position)) {
            direction = MoveDirection.HORIZONTAL;
        } else if (GameMathUtils.isVerticalLine(getBoardHole().position, targetBoardHole.position)) {
            direction = MoveDirection.VERTICAL;
        } else if (GameMathUtils.isDiagonalLine(getBoardHole().position, targetBoardHole.position)) {
            direction = MoveDirection.DIAGONAL;
        } else {
            Gdx.app.error(this.getClass().getSimpleName(), "Direction is not resolved!");
            direction = MoveDirection.HORIZONTAL;
        }

        // The hole is switched before any movement, so getBoardHole returns the destination while
        // the diamond is still travelling.
        setBoardHole(targetBoardHole);
        isMoving = true;
    }

    private void horizontalMove() {
        // Finishes when position.x lies strictly between the hole's x minus 1 and the hole's x, a
        // window of width 1 that a 0.3 step cannot jump. Example: with the hole at x 5 and a start
        // at 3, the steps are 3.3, 3.6, 3.9 and 4.2, then the next call sees |4.2 - 5 + 0.5| = 0.3
        // < 0.5 and finishes.
        if (Math.abs(position.x - getBoardHole().position.x + SIZE_MODIFIER) < SIZE_MODIFIER) {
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
        // Unlike the horizontal test, this window is centred on the hole's y, from y - 0.5 to y +
        // 0.5.
        if (Math.abs(position.y - getBoardHole().position.y) < SIZE_MODIFIER) {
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

        float deltaBetweenX = Math.abs(position.x - boardHole.position.x + SIZE_MODIFIER);
        float deltaBetweenY = Math.abs(position.y - boardHole.position.y);

        // Both axes must be inside their windows at once; each step moves both axes by SPEED, so
        // the path is a 45-degree line.
        if (deltaBetweenX < SIZE_MODIFIER && deltaBetweenY < SIZE_MODIFIER) {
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
     * Order matters: the snap happens first, then checkOnTheHole sets isOnTheHole and may start
     * the transformation, and only then is the observer told, so it sees the final state.
     */
    private void finishMovement() {
        setPosition(new Vector2(getBoardHole().getPosition().x + getBoardHole().getSize().x / 2
                - size.x / 2,
                getBoardHole().getPosition().y));
        isMoving = false;
        checkOnTheHole();
        notifyMovementFinished();
    }

    private void checkOnTheHole() {
        if (getBoardHole().getColour() == getColour()) {
            isOnTheHole = true;
            changeAnimation(transformationAnimation);
            animate();
            musicHandler.playDiamondOnHoleSound();
        }
    }

}
