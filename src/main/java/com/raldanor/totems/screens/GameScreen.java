/*
 * Runs play for one level in a world 10 units wide and 16 high. show builds a GameWorld, sets up
 * the level, marks it running and creates a GameRenderer for it; render then updates the world and
 * draws it every frame. Levels flagged with a tutorial go to TutorialGameScreen instead.
 */
package com.raldanor.totems.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.raldanor.totems.gameobjects.utils.Level;
import com.raldanor.totems.gameworld.GameRenderer;
import com.raldanor.totems.gameworld.GameWorld;
import com.raldanor.totems.helpers.ResourceHolder;

public class GameScreen extends CommonScreen{
    private static final float WORLD_HEIGHT = 16f;
    private static final float WORLD_WIDTH = 10f;

    private final Viewport viewport;
    private final Level level;

    private GameWorld gameWorld;
    private GameRenderer gameRenderer;

    public GameScreen(ResourceHolder resourceHolder,Level level) {
        super(resourceHolder);
        OrthographicCamera cam = new OrthographicCamera(WORLD_WIDTH,WORLD_HEIGHT);
        // ExtendViewport keeps at least 10 by 16 world units visible and extends one side to match
        // the screen's aspect instead of stretching; passing true to update centres the camera.
        this.viewport = new ExtendViewport(WORLD_WIDTH,WORLD_HEIGHT,cam);
        viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),true);
        this.level = level;
    }

    @Override
    public void show() {
        // On this path gameWorld and gameRenderer are never assigned on this screen.
        if(level.isHasTutorial()) {
            game.setScreen(new TutorialGameScreen(resourceHolder, level));
        }else{
            gameWorld = new GameWorld(viewport,resourceHolder,level);
            // The level is set up before the world is marked running.
            gameWorld.gameLevelSetUp();
            gameWorld.setRunningGameState();
            gameRenderer = new GameRenderer(gameWorld);

            resourceHolder.getAdsController().showBannerAds();
        }
    }

    /**
     * This replaces CommonScreen.render, so the inherited stage is not drawn. The world updates
     * before the renderer draws, so each frame shows the state after this delta.
     */
    @Override
    public void render(float delta) {
        gameWorld.update(delta);
        gameRenderer.render(delta);
    }

    @Override
    public void pause() {
        // resume is not overridden, so this method does not undo the paused state itself.
        gameWorld.setPausedGameState();
    }

    @Override
    public void dispose() {
        // The renderer is released before the world it was built from.
        gameRenderer.dispose();
        gameWorld.dispose();
    }
}
