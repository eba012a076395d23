package com.raldanor.totems.gameworld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Disposable;
import com.raldanor.totems.gameobjects.AbstractGameObject;
import com.raldanor.totems.gameobjects.BoardHole;
import com.raldanor.totems.gameobjects.Pointer;
import com.raldanor.totems.gameobjects.barriers.RollingStone;

/**
 * Main renderer class, made for drawing all game object for the game.
 * <p>
 * Note: This class does not handle the stages from a game menu,
 * only from the game action menu.
 * <p>
 * It is referring to drawable object from {@link GameWorld game action}.
 */
public class GameRenderer implements Disposable {

    /**
     * The stages are owned by GameUI; only the batch is disposed here.
     */
    private final Stage stage;
    private final Stage pauseStage;
    private final Stage levelFailedStage;
    private final GameWorld gameWorld;
    private final SpriteBatch batch;

    private float beforeShowDelta = 0;

    /**
     * Standard constructor in which I'm creating an instance of {@link OrthographicCamera camera}
     * referring to {@link GameWorld#viewport} from {@link GameWorld}.
     * Updating camera and setting projection matrix.
     *
     * @param gameWorld object from which we can get all game world objects.
     */
    public GameRenderer(GameWorld gameWorld) {
        this.batch = new SpriteBatch();
        Camera cam = gameWorld.viewport.getCamera();
        this.stage = gameWorld.gameUI.getStage();
        this.pauseStage = gameWorld.gameUI.getPauseStage();
        this.levelFailedStage = gameWorld.gameUI.getLevelFailedStage();
        this.gameWorld = gameWorld;

        cam.update();
        // The projection is set once here, so later camera changes do not reach the batch.
        batch.setProjectionMatrix(cam.combined);
    }

    /**
     * First of all method clear the screen for current frame, draws the {@link Stage stage} and then starts the batch.
     * The order of rendering objects is:
     * Board, {@link BoardHole}, {@link RollingStone}, all {@link GameWorld#getGameObjects other objects}
     * and then {@link Pointer pointers}.
     *
     * @param delta A delta time between a previous and current frame, received from {@link com.badlogic.gdx.Screen Screen's} render.
     */
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The stage is drawn before the batch, so its actors, including the in-game background,
        // sit behind all game objects.
        stage.act(delta);
        stage.draw();

        batch.begin();

        gameWorld.board.drawObject(batch);

        for (BoardHole hole : gameWorld.getBoardHoles()) {
            hole.drawObject(batch);
            // Each hover is drawn right after its hole, under everything drawn later.
            hole.drawHover(batch);
        }

        for (RollingStone rs : gameWorld.getRollingStones()) {
            for (var rh : rs.rollingHoles) {
                rh.drawObject(batch);
            }
        }

        // List order is draw order; later objects cover earlier ones.
        for (AbstractGameObject go : gameWorld.getGameObjects()) {
            go.drawObject(batch);
        }

        for (Pointer p : gameWorld.getPointers()) {
            p.drawObject(batch);
        }

        batch.end();
        // Overlays are drawn after batch.end so they cover the whole board.
        renderPause(delta);
        renderLevelFailed(delta);
    }

    private void renderPause(float delta) {
        if (gameWorld.getGameState() == GameState.PAUSED) {
            pauseStage.act(delta);
            pauseStage.draw();
        }
    }

    private void renderLevelFailed(float delta) {
        if (gameWorld.getGameState() == GameState.FAILED) {
            // Counts seconds spent in FAILED. The stage appears once more than 2 seconds have
            // passed, and the counter is not reset here.
            beforeShowDelta += delta;
            // The failed stage is shown only after a short delay.
            if (beforeShowDelta > 2) {
                levelFailedStage.act(delta);
                levelFailedStage.draw();
            }
        }
    }

    @Override
    public void dispose() {
        batch.dispose();
    }
}
