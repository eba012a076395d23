package com.raldanor.totems.gameworld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.raldanor.totems.gameobjects.BoardHole;
import com.raldanor.totems.gameobjects.CommonBoardHoleObject;
import com.raldanor.totems.gameobjects.Diamond;
import com.raldanor.totems.gameobjects.barriers.BlockingWall;
import com.raldanor.totems.gameobjects.barriers.ColoredGate;
import com.raldanor.totems.gameobjects.barriers.EarthStone;
import com.raldanor.totems.gameobjects.barriers.OncePassingGate;
import com.raldanor.totems.gameobjects.barriers.OnceWorkingTeleport;
import com.raldanor.totems.gameobjects.barriers.OneWayTeleport;
import com.raldanor.totems.gameobjects.barriers.RollingStone;
import com.raldanor.totems.gameobjects.barriers.TransferableTransfer;
import com.raldanor.totems.gameobjects.barriers.Tube;
import com.raldanor.totems.gameobjects.barriers.VaryingBlocker;
import com.raldanor.totems.gameobjects.utils.DiamondObserver;
import com.raldanor.totems.gameobjects.utils.GameMathUtils;
import com.raldanor.totems.gameobjects.utils.RollingStoneObserver;

/**
 * Class that reacts for diamond related input and changes all diamond holes into relevant states.
 */
public class DiamondInputProcessor extends InputAdapter implements DiamondObserver, RollingStoneObserver {

    /**
     * Counters and selection state shared between the touch callbacks and the movement and
     * animation callbacks.
     */
    private final GameWorld world;
    private int movesCount;
    private boolean isMoving;
    private int rollingStonesCount, leftDiamondsCount;
    private BoardHole lastActiveHole;
    private Diamond selectedDiamond;

    private final Array<Diamond> diamonds;
    private final Array<OneWayTeleport> oneWayTeleports;
    private final Array<RollingStone> rollingStones;

    private final Viewport viewport;

    public DiamondInputProcessor(GameWorld world) {
        this.world = world;
        // Counts down from the level maximum; one is taken per move in beforeMovement.
        this.movesCount = world.getLevel().getMaxMoves();
        this.diamonds = world.getDiamonds();
        this.oneWayTeleports = world.getOneWayTeleports();
        this.rollingStones = world.getRollingStones();
        this.viewport = world.viewport;
        for (Diamond d: diamonds) {
            d.setDiamondObserver(this);
        }
        for (RollingStone rs: rollingStones) {
            rs.setObserver(this);
        }
        // Number of stones that still have to report a finished roll; reset to the full count
        // after every round.
        this.rollingStonesCount = rollingStones.size;
        // Decremented each time a diamond finishes a move on its hole; the level is won at zero.
        this.leftDiamondsCount = diamonds.size;
    }

    /**
     * Selects the first touched diamond that is not yet on its hole
     * and records its {@link BoardHole} as the last active hole.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        // isMoving blocks new selections while a move, teleport or stone roll is still animating.
        if (!isMoving && Gdx.input.isTouched() && !(world.getGameState() == GameState.PAUSED) &&
                !(world.getGameState() == GameState.FAILED)) {
            Vector3 touch = unprojectTouch(screenX, screenY);
            for (Diamond diamond : diamonds) {
                if (GameMathUtils.isObjectTouched(touch.x, touch.y, diamond.getPosition())) {
                    // Diamonds already on their hole cannot be picked. If several overlap the
                    // touch, the first in array order wins.
                    if (!diamond.isOnTheHole()) {
                        selectedDiamond = diamond;
                        selectedDiamond.select();
                        // Starting from the diamond's own hole means lastActiveHole is never null
                        // while a diamond is selected.
                        lastActiveHole = selectedDiamond.getBoardHole();
                        lastActiveHole.holeValidHover();
                        break;
                    }
                }
            }
        }
        return super.touchDown(screenX, screenY, pointer, button);
    }

    /**
     * Checks which {@link BoardHole} is now last selected and changes its hover, while stopping the hover of the previous one ({@link #lastActiveHole}).
     * If the selected diamond can be moved to that hole, the hole gets a valid hover,
     * otherwise it gets a no-move hover.
     */
    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (selectedDiamond != null) {
            Vector3 touch = unprojectTouch(screenX, screenY);
            for (BoardHole hole : world.getBoardHoles()) {
                // Hover only changes when the finger enters a different hole than the current one.
                if (!lastActiveHole.equals(hole)) {
                    if (GameMathUtils.isObjectTouched(touch.x, touch.y, hole.getPosition())) {
                        lastActiveHole.holeStopHover();
                        lastActiveHole = hole;
                        lastActiveHole.holeStartHover();
                        // Dragging back onto the origin hole clears the hover, so releasing there
                        // makes no move.
                        if (lastActiveHole.equals(selectedDiamond.getBoardHole())) {
                            lastActiveHole.holeStopHover();
                        } else {
                            // Direction is checked first, so isLastHoleMovable runs only for holes
                            // in a valid direction.
                            if (GameMathUtils.isCorrectDirection(selectedDiamond.getBoardHole().getPosition(), lastActiveHole.getPosition()) &&
                                    isLastHoleMovable()) {
                                lastActiveHole.holeValidHover();
                            } else {
                                lastActiveHole.holeHoverNoMove();
                            }
                        }
                        break;
                    }
                }
            }
        }
        return super.touchDragged(screenX, screenY, pointer);
    }

    /**
     * When mouse/finger is up, additionally checks if last selected {@link BoardHole} is valid
     * and starts movement on selected direction or transfers.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (selectedDiamond != null) {
            // A move happens only when the finger is released over a hole other than the origin
            // and that hole reports itself valid.
            if (!lastActiveHole.equals(selectedDiamond.getBoardHole()) && lastActiveHole.isValidHole()) {
                // Must run before startMovement or transfer. It and the transfer check read the
                // diamond's board hole while it is still the origin hole.
                beforeMovement();
                if (!checkAndChangeIfDiamondIsOnTransfer()) {
                    selectedDiamond.startMovement(lastActiveHole);
                } else {
                    selectedDiamond.transfer(lastActiveHole);
                }
            }
            // Selection is cleared whether or not a move started.
            lastActiveHole.holeStopHover();
            selectedDiamond.deselect();
            selectedDiamond = null;
        }
        return super.touchUp(screenX, screenY, pointer, button);
    }

    /**
     * Makes vector from touch input
     *
     * @param screenX touched x
     * @param screenY touched y
     * @return {@link Vector3} containing the unprojected x and y
     */
    private Vector3 unprojectTouch(int screenX, int screenY) {
        Vector3 touchPos = new Vector3(screenX, screenY, 0);
        touchPos = viewport.getCamera().unproject(touchPos,
                viewport.getScreenX(),
                viewport.getScreenY(),
                viewport.getScreenWidth(),
                viewport.getScreenHeight()
        );
        return touchPos;
    }

    /**
     * Raised after diamond finished movement.
     * If the diamond is not teleported, decreases the left diamonds count when it is on its hole,
     * checks if game finished, sorts objects for drawing
     * and rolls stones if there are any.
     *
     * @param diamond {@link Diamond} that finished movement animation.
     */
    @Override
    public void doAfterMovementFinished(Diamond diamond) {
        // When a teleport starts, counting, the level check and stone rolling are all skipped, and
        // isMoving stays true.
        if (!checkDiamondIsOnOneWayTeleport(diamond)) {
            if (!checkDiamondIsOnOnceWorkingTeleport(diamond)) {
                checkDiamondIsOnTransfer(diamond);
                if (diamond.isOnTheHole()) {
                    // Only diamonds off their hole can be selected, so a diamond cannot leave its
                    // hole and be counted twice through a normal move.
                    leftDiamondsCount--;
                }
                // Win is checked before moves. A move that places the last diamond with 0 moves
                // left still wins.
                checkLevelState();
                world.getGameObjects().sort();
                // With stones, input is released in doAfterAnimationFinished once every stone has
                // finished rolling.
                if (rollingStones.size != 0) {
                    rollStones();
                } else {
                    isMoving = false;
                }
            }
        }
    }

    /**
     * Method to call in callback reaction to telling diamond, that animation finished.
     * If diamond moved from any of teleports, it changes their state before doing anything else.
     *
     * @param diamond {@link Diamond} that finished animation.
     */
    @Override
    public void doAfterDiamondAnimationFinished(Diamond diamond) {
        // Teleports are deactivated or broken before the landing is checked. Otherwise a diamond
        // arriving on the second end of a once-working teleport would be sent straight back.
        changeOneWayTeleport(diamond);
        changeOnceWorkingTeleport(diamond);
        doAfterMovementFinished(diamond);
    }

    @Override
    public void doAfterAnimationFinished() {
        // With 3 stones, the third call reaches 0, re-sorts, releases input and resets the counter
        // to 3 for the next roll.
        rollingStonesCount--;
        if (rollingStonesCount <= 0) {
            world.sortGameObjectsWithTemp();
            isMoving = false;
            rollingStonesCount = rollingStones.size;
        }
    }

    /**
     * Changing selected {@link Diamond}'s index to place at the end of an {@link Array list of game objects},
     * so it wont be drawn behind other diamonds, then updates the moves count.
     */
    private void beforeMovement() {
        shiftMovingDiamondToFront();
        // Pre-decrement, so the label shows the moves left after this one: 5 becomes 4.
        world.gameUI.updateMovesLabel(--movesCount);
        checkDiamondMovedFromOneWayTeleport();
        checkDiamondMovedFromTransferableTransfer();
        isMoving = true;
    }

    /**
     * Shifts selected diamond to the index one higher till its at the top.
     */
    private void shiftMovingDiamondToFront() {
        Array<CommonBoardHoleObject> gameObjects = world.getGameObjects();
        // Bubbles the diamond to the last index one swap at a time. Other objects keep their
        // relative order, and the last object is drawn on top.
        int movedDiamondId = gameObjects.indexOf(selectedDiamond, false);
        while (movedDiamondId < gameObjects.size - 1) {
            gameObjects.swap(movedDiamondId, movedDiamondId + 1);
            movedDiamondId++;
        }
    }

    /**
     * If there are no diamonds left, set game to won state.
     * Otherwise if there are no moves left, set game to failed state.
     */
    private void checkLevelState() {
        if (leftDiamondsCount <= 0) {
            world.setLevelWonGameState();
        } else if (movesCount <= 0) {
            world.setFailedGameState();
        }
    }

    /**
     * If selected diamond moved from {@link BoardHole teleport destination},
     * sets that teleport state to active.
     */
    private void checkDiamondMovedFromOneWayTeleport() {
        for (OneWayTeleport teleport : oneWayTeleports) {
            // Leaving a teleport destination re-enables its teleport. Only the first matching
            // teleport is changed.
            if (selectedDiamond.getBoardHole().equals(teleport.teleportDestination.getBoardHole())) {
                teleport.teleport.changeToActive();
                break;
            }
        }
    }

    /**
     * The transfer the diamond leaves is marked free before the move starts.
     */
    private void checkDiamondMovedFromTransferableTransfer() {
        var transferableTransfer = world.getTransferableTransfers().get(selectedDiamond.getBoardHole());
        if (transferableTransfer != null) {
            transferableTransfer.setOccupied(false);
        }
    }

    /**
     * Returns true only when the diamond landed on a teleport entry and a teleport was started.
     * Landing on a destination only deactivates its entry.
     */
    private boolean checkDiamondIsOnOneWayTeleport(Diamond diamond) {
        for (OneWayTeleport teleport : oneWayTeleports) {
            if (diamond.getBoardHole().equals(teleport.teleport.getBoardHole())) {
                diamond.teleport(teleport.teleportDestination.getBoardHole());
                return true;
            } else if (diamond.getBoardHole().equals(teleport.teleportDestination.getBoardHole())) {
                teleport.teleport.changeToInactive();
                break;
            }
        }
        return false;
    }

    /**
     * Works in both directions. Broken teleports are ignored, so each pair sends a diamond across
     * at most once.
     */
    private boolean checkDiamondIsOnOnceWorkingTeleport(Diamond diamond) {
        for (OnceWorkingTeleport teleport : world.getOnceWorkingTeleports()) {
            if (!teleport.isBroken()) {
                if (diamond.getBoardHole().equals(teleport.firstTeleport.getBoardHole())) {
                    diamond.teleport(teleport.secondTeleport.getBoardHole());
                    return true;
                } else if (diamond.getBoardHole().equals(teleport.secondTeleport.getBoardHole())) {
                    diamond.teleport(teleport.firstTeleport.getBoardHole());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * If diamond occupied or moved from {@link BoardHole teleport},
     * sets that teleport state to inactive.
     *
     * @param diamond {@link Diamond that is moved}
     */
    private void changeOneWayTeleport(Diamond diamond) {
        for (OneWayTeleport teleport : oneWayTeleports) {
            if (diamond.getBoardHole().equals(teleport.teleport.getBoardHole()) ||
                    diamond.getBoardHole().equals(teleport.teleportDestination.getBoardHole())) {
                teleport.teleport.changeToInactive();
            }
        }
    }

    private void changeOnceWorkingTeleport(Diamond diamond) {
        for (OnceWorkingTeleport teleport : world.getOnceWorkingTeleports()) {
            if (!teleport.isBroken()) {
                if (diamond.getBoardHole().equals(teleport.firstTeleport.getBoardHole()) ||
                        diamond.getBoardHole().equals(teleport.secondTeleport.getBoardHole())) {
                    teleport.changeToBroken();
                }
            }
        }
    }

    /**
     * Marks the transfer the diamond landed on as occupied.
     */
    private void checkDiamondIsOnTransfer(Diamond diamond) {
        var transferableTransfer = world.getTransferableTransfers().get(diamond.getBoardHole());
        if (transferableTransfer != null) {
            transferableTransfer.setOccupied(true);
        }
    }

    private void rollStones() {
        for (RollingStone rs : rollingStones) {
            rs.rollStone();
        }
    }

    /**
     * A transfer happens only from an opened transfer to one of the same colour. The source is
     * closed and the destination opened.
     */
    private boolean checkAndChangeIfDiamondIsOnTransfer() {
        var selectedTransfer = world.getTransferableTransfers().get(selectedDiamond.getBoardHole());
        var lastTransfer = world.getTransferableTransfers().get(lastActiveHole);
        boolean result = selectedTransfer != null && selectedTransfer.isOpened() && lastTransfer != null && selectedTransfer.getColour() == lastTransfer.getColour();
        if (result) {
            selectedTransfer.close();
            lastTransfer.open();
        }
        return result;
    }

    /**
     * Checks whether the selected diamond can be moved to {@link #lastActiveHole}.
     *
     * @return <code>false</code> if the hole is blocked or anything blocks the way to it
     */
    private boolean isLastHoleMovable() {
        // If last hole is blocked hole.
        if (lastActiveHole.isBlockedHole()) {
            // A blocked target is rejected before any shortcut applies.
            return false;
        }

        // Inside transfers
        var selectedTransfer = world.getTransferableTransfers().get(selectedDiamond.getBoardHole());
        // An open transfer to a free one of the same colour is accepted at once, without checking
        // anything on the straight path.
        if (selectedTransfer != null && selectedTransfer.isOpened()) {
            var lastTransfer = world.getTransferableTransfers().get(lastActiveHole);
            if (lastTransfer != null && !lastTransfer.isOccupied() && selectedTransfer.getColour() == lastTransfer.getColour()) {
                return true;
            }
        }

        // Diamonds
        for (Diamond diamond : diamonds) {
            BoardHole diamondBoardPosition = diamond.getBoardHole();
            // Fails if any diamond sits on the target, or any other diamond lies between origin
            // and target.
            if (!diamondBoardPosition.equals(lastActiveHole) && (selectedDiamond.equals(diamond) ||
                    !GameMathUtils.isHoleInBetween(selectedDiamond.getBoardHole(), lastActiveHole, diamondBoardPosition))) {
                continue;
            }
            return false;
        }
        for (EarthStone es : world.getEarthStones()) {
            if (GameMathUtils.isHoleInBetween(selectedDiamond.getBoardHole(), lastActiveHole, es.getBoardHole())) {
                return false;
            }
        }
        for (RollingStone rs : rollingStones) {
            BoardHole rsBoardPosition = rs.stoneOpened.getBoardHole();
            if (GameMathUtils.isHoleInBetween(selectedDiamond.getBoardHole(), lastActiveHole, rsBoardPosition)) {
                return false;
            }
        }
        for (BlockingWall bw : world.getBlockingWalls()) {
            for (BoardHole hole : bw.getBoardHoles()) {
                if (GameMathUtils.isHoleInBetween(selectedDiamond.getBoardHole(), lastActiveHole, hole)) {
                    return false;
                }
            }
        }
        for (ColoredGate cg : world.getColoredGates()) {
            BoardHole cgBoardPosition = cg.getBoardHole();
            // A gate of the diamond's own colour lets it pass.
            if (selectedDiamond.getColour() != cg.getColour() &&
                    GameMathUtils.isHoleInBetween(selectedDiamond.getBoardHole(), lastActiveHole, cgBoardPosition)) {
                return false;
            }
        }
        for (OncePassingGate opg : world.getOncePassingGates()) {
            BoardHole opgBoardPosition = opg.getBoardHole();
            // Once-passing gates block only while closed.
            if (opg.isClosed()) {
                if (GameMathUtils.isHoleInBetween(selectedDiamond.getBoardHole(), lastActiveHole, opgBoardPosition)) {
                    return false;
                }
            }
        }
        for (Tube tube : world.getTubes()) {
            BoardHole tubeBoardPosition = tube.getBoardHole();
            // A tube on the path blocks unless it allows movement in this direction.
            if (GameMathUtils.isHoleInBetween(selectedDiamond.getBoardHole(), lastActiveHole, tubeBoardPosition) &&
                    !tube.isMovable(selectedDiamond.getBoardHole().getPosition(), lastActiveHole.getPosition())) {
                return false;
            }
        }
        for (OneWayTeleport teleport : oneWayTeleports) {
            // An inactive one-way teleport only forbids ending a move on it. Passing over it is
            // not checked here.
            if (!(teleport.teleport.isActive()) && (teleport.teleport.getBoardHole().equals(lastActiveHole))) {
                return false;
            }
        }
        for (VaryingBlocker block : world.getVaryingBlockers()) {
            BoardHole boardHole = block.blocker.getBoardHole();
            // A varying blocker stops movement only while its switcher is on.
            if (block.switcher.isSwitchOn() && GameMathUtils.isHoleInBetween(selectedDiamond.getBoardHole(), lastActiveHole, boardHole)) {
                return false;
            }
        }
        return true;
    }
}
