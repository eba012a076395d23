/*
 * Runs one level: it builds the board and every game object through GameObjectsCreator, wires up
 * input, moves the diamonds each frame and applies the effect of any star, gate, colour changer or
 * switch a diamond reaches, then leaves for the next screen a little after a win. Either
 * gameLevelSetUp or tutorialLevelSetUp must run before update or any getter, because only they
 * create the board and fill the arrays. The game state is shared with outside callers, which
 * change it through the set…GameState methods, while update itself acts only on LEVEL_WON.
 * gameObjects merges all board-hole objects, including each part of the paired barriers, into one
 * sorted array.
 */
package com.raldanor.totems.gameworld;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.raldanor.totems.gameobjects.Board;
import com.raldanor.totems.gameobjects.BoardHole;
import com.raldanor.totems.gameobjects.CommonBoardHoleObject;
import com.raldanor.totems.gameobjects.Diamond;
import com.raldanor.totems.gameobjects.Pointer;
import com.raldanor.totems.gameobjects.Star;
import com.raldanor.totems.gameobjects.barriers.BlockingWall;
import com.raldanor.totems.gameobjects.barriers.ColorChanger;
import com.raldanor.totems.gameobjects.barriers.ColoredGate;
import com.raldanor.totems.gameobjects.barriers.EarthStone;
import com.raldanor.totems.gameobjects.barriers.OncePassingGate;
import com.raldanor.totems.gameobjects.barriers.OnceWorkingTeleport;
import com.raldanor.totems.gameobjects.barriers.OneWayTeleport;
import com.raldanor.totems.gameobjects.barriers.RollingStone;
import com.raldanor.totems.gameobjects.barriers.TransferableTransfer;
import com.raldanor.totems.gameobjects.barriers.Tube;
import com.raldanor.totems.gameobjects.barriers.VaryingBlocker;
import com.raldanor.totems.gameobjects.utils.GameObjectsCreator;
import com.raldanor.totems.gameobjects.utils.Level;
import com.raldanor.totems.helpers.MusicHandler;
import com.raldanor.totems.helpers.ResourceHolder;
import com.raldanor.totems.helpers.assets.AssetLoader;
import com.raldanor.totems.helpers.filehandle.json.JsonResultParser;
import com.raldanor.totems.screens.GameScreen;
import com.raldanor.totems.screens.LevelCompletedScreen;

public class GameWorld implements Disposable {

    /**
     * Flat list of every board-hole object in the level, including each part of the paired
     * barriers; it is ordered by Array.sort, which uses the objects' Comparable order.
     */
    private Array<CommonBoardHoleObject> gameObjects;
    private Array<Diamond> diamonds;
    private Array<BoardHole> boardHoles;
    private Array<EarthStone> earthStones;
    private Array<RollingStone> rollingStones;
    private Array<OneWayTeleport> oneWayTeleports;
    private Array<OnceWorkingTeleport> onceWorkingTeleports;
    private Array<ColoredGate> coloredGates;
    private Array<BlockingWall> blockingWalls;
    private Array<OncePassingGate> oncePassingGates;
    private Array<Tube> tubes;
    private Array<VaryingBlocker> varyingBlockers;
    private Array<ColorChanger> colorChangers;
    /**
     * Keyed by the hole each transfer sits on; only the values go into gameObjects.
     */
    private ObjectMap<BoardHole, TransferableTransfer> transferableTransfers;
    private Array<Star> stars;
    private Array<Pointer> pointers;

    /**
     * Null until a set…GameState method runs; setPausedGameState treats null like any other state
     * that may be paused.
     */
    private GameState gameState;

    /**
     * Each star is counted once, however many frames a diamond overlaps it; this is the value
     * saved as the level result.
     */
    private int starsCount;
    /**
     * Grows only while the state is LEVEL_WON, and is used as the delay before the screen changes.
     */
    private float stateTime;
    /**
     * Tolerance for each axis in epsilonEquals: a diamond at (3.2, 5.0) is on a star at (3.0,
     * 5.0), since both differences (0.2 and 0) are at most 0.25.
     */
    private static final float EPSILON = 0.25f;

    private final Level level;
    private final ResourceHolder resourceHolder;
    private final AssetLoader assetLoader;

    public Board board;
    public GameUI gameUI;
    public Game game;
    public final Viewport viewport;

    private JsonResultParser jsonParser;
    private final MusicHandler musicHandler;

    /**
     * Only gathers dependencies and builds the UI; the board and game objects do not exist until a
     * set-up method runs.
     */
    public GameWorld(Viewport viewport, ResourceHolder resourceHolder, Level level) {
        game = resourceHolder.getGame();
        this.viewport = viewport;
        this.level = level;
        this.resourceHolder = resourceHolder;
        assetLoader = resourceHolder.getAssetLoader();
        gameUI = new GameUI(this, resourceHolder);
        jsonParser = resourceHolder.getResultParser();
        musicHandler = new MusicHandler(assetLoader.musicLoader);
    }

    public void gameLevelSetUp() {
        board = new Board(viewport.getCamera(), assetLoader.getBoardTexture(level.getBiome()));
        board.initGameBoard();
        levelSetUp();
    }

    public void tutorialLevelSetUp() {
        board = new Board(viewport.getCamera(), assetLoader.getBoardTutorialTexture(level.getBiome()));
        board.initTutorialBoard();
        levelSetUp();
    }

    /**
     * Objects must be created first: TutorialInputProcessor's constructor reads the first pointer,
     * and the other processors act on the filled arrays.
     */
    private void levelSetUp() {
        createGameObjects();
        gameUI.initPauseStage();
        gameUI.initLevelFailedStage();
        if (level.isHasTutorial()) {
            gameUI.initTutorialStage();
        } else {
            gameUI.initStage();
        }
        // The multiplexer offers each event to processors in the order they were added until one
        // returns true, so diamond input sees touches first and the back-key handler sees them
        // last.
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(new DiamondInputProcessor(this));
        if (level.isHasTutorial()) {
            inputMultiplexer.addProcessor(new TutorialInputProcessor(this));
        }
        inputMultiplexer.addProcessor(gameUI.getPauseStage());
        inputMultiplexer.addProcessor(gameUI.getLevelFailedStage());
        inputMultiplexer.addProcessor(gameUI.getStage());
        inputMultiplexer.addProcessor(new InGameBackButtonInputProcessor(this));
        Gdx.input.setInputProcessor(inputMultiplexer);
        // Keeps the Android back key from closing the app, so the back-key processor can pause
        // instead.
        Gdx.input.setCatchBackKey(true);
    }

    private void createGameObjects() {
        GameObjectsCreator gameObjectsCreator = new GameObjectsCreator(board, level, assetLoader, musicHandler);
        // The move limit comes from the created objects and is written back into the level.
        level.setMaxMoves(gameObjectsCreator.getLevelMaxMoves());
        boardHoles = gameObjectsCreator.getHoles();
        gameObjects = new Array<CommonBoardHoleObject>();
        oneWayTeleports = gameObjectsCreator.getOneWayTeleports();
        diamonds = gameObjectsCreator.getDiamonds();
        stars = gameObjectsCreator.getStars();
        pointers = gameObjectsCreator.getPointers();
        oncePassingGates = gameObjectsCreator.getOncePassingGates();
        colorChangers = gameObjectsCreator.getColorChangers();
        rollingStones = gameObjectsCreator.getRollingStones();
        varyingBlockers = gameObjectsCreator.getVaryingBlockers();
        earthStones = gameObjectsCreator.getEarthStones();
        coloredGates = gameObjectsCreator.getColoredGates();
        onceWorkingTeleports = gameObjectsCreator.getOnceWorkingTeleports();
        blockingWalls = gameObjectsCreator.getBlockingWalls();
        tubes = gameObjectsCreator.getTubes();
        transferableTransfers = gameObjectsCreator.getTransferableTransfers();
        gameObjects.addAll(earthStones);
        gameObjects.addAll(coloredGates);
        gameObjects.addAll(blockingWalls);
        gameObjects.addAll(oncePassingGates);
        gameObjects.addAll(tubes);
        gameObjects.addAll(colorChangers);
        gameObjects.addAll(stars);
        // The map's values are turned into an Array so that addAll can take them.
        gameObjects.addAll(transferableTransfers.values().toArray());
        // Paired barriers add each of their parts as a separate entry so that each part sits on
        // its own hole.
        for (OneWayTeleport teleport : oneWayTeleports) {
            gameObjects.add(teleport.teleport);
            gameObjects.add(teleport.teleportDestination);
        }
        for (OnceWorkingTeleport teleport : onceWorkingTeleports) {
            gameObjects.add(teleport.firstTeleport);
            gameObjects.add(teleport.secondTeleport);
        }
        for (VaryingBlocker varyingBlocker : varyingBlockers) {
            gameObjects.add(varyingBlocker.blocker);
            gameObjects.add(varyingBlocker.switcher);
        }
        for (RollingStone rollingStone : rollingStones) {
            // holeRolling may be absent and is added only when present; the other two parts are
            // always added.
            if (rollingStone.holeRolling != null) {
                gameObjects.add(rollingStone.holeRolling);
            }
            gameObjects.add(rollingStone.stoneOpened);
            gameObjects.add(rollingStone.holeNextRolling);
        }
        gameObjects.addAll(diamonds);
        // The order in which the objects were added above does not decide the final order; this
        // sort does.
        gameObjects.sort();
        // Runs last because it needs both diamonds and oneWayTeleports to be filled.
        checkDiamondsInitialPosition();
    }

    /**
     * Compares every diamond with every one-way teleport; a diamond that starts on a teleport's
     * destination sets that teleport's entry to inactive.
     */
    private void checkDiamondsInitialPosition() {
        for (Diamond diamond : diamonds) {
            for (OneWayTeleport teleport : oneWayTeleports) {
                if (diamond.getBoardHole().equals(teleport.teleportDestination.getBoardHole())) {
                    teleport.teleport.changeToInactive();
                }
            }
        }
    }

    /**
     * Each diamond moves first and is then tested against every star, coloured gate, once-passing
     * gate, colour changer and switcher, so an effect is applied on every frame that the diamond
     * stays within EPSILON of the object. Pointers and the win check run after all diamonds.
     */
    public void update(float delta) {
        for (Diamond diamond : diamonds) {
            diamond.movement();
            for (Star star : stars) {
                if (diamond.getPosition().epsilonEquals(star.getPosition(), EPSILON)) {
                    collectStar(star);
                }
            }
            for (ColoredGate coloredGate : coloredGates) {
                if (diamond.getPosition().epsilonEquals(coloredGate.getPosition(), EPSILON)) {
                    coloredGate.restoreEnergy();
                }
            }
            for (OncePassingGate oncePassingGate : oncePassingGates) {
                if (diamond.getPosition().epsilonEquals(oncePassingGate.getPosition(), EPSILON)) {
                    oncePassingGate.closeGate();
                }
            }
            for (ColorChanger colorChanger : colorChangers) {
                if (diamond.getPosition().epsilonEquals(colorChanger.getPosition(), EPSILON)) {
                    diamond.changeColourAndAnimation(colorChanger.getColour(), assetLoader.animationLoader.getDiamondAnimation(colorChanger.getColour()), assetLoader.animationLoader.getTeleportDiamondAnimation(colorChanger.getColour()));
                }
            }
            for (VaryingBlocker varyingBlocker : varyingBlockers) {
                // Only the switcher's position is tested; the blocker half of the pair is never
                // checked here.
                if (diamond.getPosition().epsilonEquals(varyingBlocker.switcher.getPosition(), EPSILON)) {
                    varyingBlocker.switcher.changeSwitch();
                }
            }
        }
        for (Pointer pointer : pointers) {
            pointer.update();
        }
        checkGameState(delta);
    }

    /**
     * The count and the UI change only the first time a star is reached; collectStar is still
     * called on later frames.
     */
    private void collectStar(Star star) {
        if (!star.isCollected()) {
            starsCount++;
            gameUI.changeStarsDrawable(starsCount);
        }
        star.collectStar();
    }

    /**
     * The request is ignored once the level has ended (failed, won or collectibles found), so a
     * pause cannot replace an end state. The pause overlay takes touches only while the game is
     * paused.
     */
    public void setPausedGameState() {
        if (gameState != GameState.FAILED && gameState != GameState.LEVEL_WON && gameState != GameState.COLLECTIBLES_FOUND) {
            gameState = GameState.PAUSED;
            for (Actor actor : gameUI.getPauseStage().getActors()) {
                actor.setTouchable(Touchable.enabled);
            }
        }
    }

    /**
     * Makes both overlay stages ignore touches, so only the game and the main stage react.
     */
    public void setRunningGameState() {
        gameState = GameState.RUNNING;
        for (Actor actor : gameUI.getPauseStage().getActors()) {
            actor.setTouchable(Touchable.disabled);
        }
        for (Actor actor : gameUI.getLevelFailedStage().getActors()) {
            actor.setTouchable(Touchable.disabled);
        }
    }

    /**
     * Only the level-failed overlay becomes touchable; the pause stage is left as it is.
     */
    public void setFailedGameState() {
        gameState = GameState.FAILED;
        musicHandler.playLoseSound();
        for (Actor actor : gameUI.getLevelFailedStage().getActors()) {
            actor.setTouchable(Touchable.enabled);
        }
    }

    /**
     * Only sets the state and plays the sound; checkGameState acts on it during the following
     * updates.
     */
    public void setLevelWonGameState() {
        gameState = GameState.LEVEL_WON;
        musicHandler.playWinSound();
    }

    /**
     * Tutorial levels return to the same level once the tutorial is done; other levels go to the
     * completion screen.
     */
    private void checkGameState(float delta) {
        if (gameState == GameState.LEVEL_WON) {
            if (level.isHasTutorial()) {
                finishTutorialLevel(delta);
            } else {
                nextLevel(delta);
            }
        }
    }

    /**
     * At 60 fps the delta is about 0.0167, so stateTime passes 2 after just over 120 frames. The
     * result is then saved and the screen changes.
     */
    private void nextLevel(float delta) {
        stateTime += delta;
        if (stateTime > 2f) {
            jsonParser.saveResult(level.getBiome(), level.getLevelNumber(), starsCount);
            level.setStarsCount(starsCount);
            resourceHolder.getGame().setScreen(new LevelCompletedScreen(resourceHolder, level));
        }
    }

    /**
     * After completeTutorial, a new GameScreen is opened for the same level object.
     */
    private void finishTutorialLevel(float delta) {
        stateTime += delta;
        if (stateTime > 2f) {
            level.completeTutorial();
            resourceHolder.getGame().setScreen(new GameScreen(resourceHolder, level));
        }
    }

    public GameState getGameState() {
        return gameState;
    }

    public Level getLevel() {
        return level;
    }

    /**
     * Only the UI is released here.
     */
    @Override
    public void dispose() {
        gameUI.dispose();
    }

    /**
     * Returns the live array, not a copy, so changes made by callers affect the world directly;
     * the other getters below work the same way.
     */
    public Array<CommonBoardHoleObject> getGameObjects() {
        return gameObjects;
    }

    public Array<Diamond> getDiamonds() {
        return diamonds;
    }

    public Array<BoardHole> getBoardHoles() {
        return boardHoles;
    }

    public Array<EarthStone> getEarthStones() {
        return earthStones;
    }

    public Array<RollingStone> getRollingStones() {
        return rollingStones;
    }

    public Array<OneWayTeleport> getOneWayTeleports() {
        return oneWayTeleports;
    }

    public Array<OnceWorkingTeleport> getOnceWorkingTeleports() {
        return onceWorkingTeleports;
    }

    public Array<ColoredGate> getColoredGates() {
        return coloredGates;
    }

    public Array<BlockingWall> getBlockingWalls() {
        return blockingWalls;
    }

    public Array<OncePassingGate> getOncePassingGates() {
        return oncePassingGates;
    }

    public Array<Tube> getTubes() {
        return tubes;
    }

    public Array<VaryingBlocker> getVaryingBlockers() {
        return varyingBlockers;
    }

    public ObjectMap<BoardHole, TransferableTransfer> getTransferableTransfers() {
        return transferableTransfers;
    }

    public Array<Star> getStars() {
        return stars;
    }

    public Array<Pointer> getPointers() {
        return pointers;
    }

    /**
     * Sorts a new copy and swaps it in, so an array a caller already holds, for example one being
     * iterated, is not reordered.
     */
    public void sortGameObjectsWithTemp() {
        Array<CommonBoardHoleObject> temp = new Array<CommonBoardHoleObject>(gameObjects);
        temp.sort();
        gameObjects = temp;
    }

}
