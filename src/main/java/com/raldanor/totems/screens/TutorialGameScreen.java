/*
 * Runs the tutorial level in a fixed-size game world. On show it builds a GameWorld set up for the
 * tutorial and already running, plus a GameRenderer for it, and turns on banner ads. Each frame
 * updates the world and then draws it. The world is paused when the app pauses.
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

public class TutorialGameScreen extends CommonScreen
{
	private static final float WORLD_WIDTH = 10;
	private static final float WORLD_HEIGHT = 16;

	private final Viewport viewport;
	private GameWorld gameWorld;
	private GameRenderer gameRenderer;
	private final Level level;

	public TutorialGameScreen(ResourceHolder resourceHolder, Level level)
	{
		super(resourceHolder);
		// ExtendViewport keeps at least the 10 by 16 world visible and extends it along the longer
		// axis; the true flag centres the camera on the world.
		viewport = new ExtendViewport(WORLD_WIDTH, WORLD_HEIGHT, new OrthographicCamera(WORLD_WIDTH, WORLD_HEIGHT));
		viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		this.level = level;
	}

	@Override
	public void render(float delta)
	{
		// The world is stepped before drawing, so each frame shows the state after this delta;
		// both objects exist only after show().
		gameWorld.update(delta);
		gameRenderer.render(delta);
	}

	@Override
	public void show()
	{
		// A fresh world and renderer are created on every show.
		gameWorld = new GameWorld(viewport, resourceHolder, level);
		gameWorld.tutorialLevelSetUp();
		gameWorld.setRunningGameState();
		gameRenderer = new GameRenderer(gameWorld);
		resourceHolder.getAdsController().showBannerAds();
	}

	@Override
	public void pause()
	{
		gameWorld.setPausedGameState();
	}

	@Override
	public void dispose()
	{
		gameRenderer.dispose();
		gameWorld.dispose();
	}
}
