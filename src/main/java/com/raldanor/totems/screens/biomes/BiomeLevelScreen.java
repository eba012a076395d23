/*
 * Shows a tall, scrollable biome map with one town button per level. The background sprite and
 * town buttons live in world units under a 400-wide camera, while the shared UI stage holds the
 * back button. The camera starts centred on the last unlocked town, clamped to the map, and
 * vertical swipes move it. Touches go first to the UI stage, then the swipe listener, then the
 * towns, then the back-key handler.
 */
package com.raldanor.totems.screens.biomes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.raldanor.totems.helpers.ResourceHolder;
import com.raldanor.totems.helpers.enums.WorldBiome;
import com.raldanor.totems.screens.CommonScreen;
import com.raldanor.totems.screens.LocationsScreen;
import com.raldanor.totems.screens.util.BackButtonInputProcessor;

public class BiomeLevelScreen extends CommonScreen
{
	private static final float WORLD_WIDTH = 400;
	private static final float WORLD_HEIGHT = 2000;
	/**
	 * Camera width in world units, equal to the map width, so the map is never scrolled sideways.
	 */
	private static final float CAMERA_SIDE = 400;

	private final WorldBiome biome;
	private Sprite background;
	private SpriteBatch batch;
	private OrthographicCamera camera;
	private Stage levelsStage;

	private Array<TownButton> towns;

	public BiomeLevelScreen(WorldBiome biome, ResourceHolder resourceHolder)
	{
		super(resourceHolder);
		this.biome = biome;
	}

	@Override
	public void show()
	{
		super.show();

		batch = new SpriteBatch();
		background = initBackground(resourceHolder.getAssetLoader().getBiomeTexture(biome));
		BiomeMapCreator mapCreator = new BiomeMapCreator(game, biome, buttonCreator, resourceHolder.getResultParser());
		towns = mapCreator.getTowns();
		// Screen aspect ratio; a 1080 by 1920 screen gives about 1.78, so the camera is 400 by
		// about 711.
		float ratio = (float)Gdx.graphics.getHeight() / Gdx.graphics.getWidth();
		camera = new OrthographicCamera(CAMERA_SIDE, CAMERA_SIDE * ratio);
		levelsStage = new Stage(new StretchViewport(camera.viewportWidth, camera.viewportHeight, camera));
		initStage();
		setUpCamera(mapCreator);
		// The swipe listener always returns false, so drags also reach levelsStage and a tap can
		// still press a town.
		InputMultiplexer multiplexer = new InputMultiplexer(
			stage,
			new VerticalCameraSwipeInputListener(camera, background.getBoundingRectangle()),
			levelsStage,
			new BackButtonInputProcessor(new LocationsScreen(resourceHolder, biome), this)
		);
		Gdx.input.setInputProcessor(multiplexer);
		Gdx.input.setCatchBackKey(true);
	}

	private void setUpCamera(BiomeMapCreator mapCreator) {
		Vector2 vector = mapCreator.getLastUnlockedTownPosition(towns);
		float cameraX = getCameraX(vector, camera);
		float cameraY = getCameraY(vector, camera);
		camera.position.set(cameraX, cameraY, 0f);
		camera.update();
	}

	/**
	 * Because the camera is as wide as the world, horizontalLimit is 200 and any town x below 400
	 * returns 200, the only centre that shows the full width.
	 */
	private float getCameraX(Vector2 vector, OrthographicCamera cam) {
		float horizontalLimit = cam.viewportWidth / 2;
		float x = vector.x;
		if (x < WORLD_WIDTH) {
			return horizontalLimit;
		} else if (x > WORLD_WIDTH - horizontalLimit) {
			return WORLD_WIDTH - horizontalLimit;
		}
		return vector.x;
	}

	/**
	 * Clamps so the view never passes the map's bottom or top edge; with a 711-high view the
	 * limits are about 355.6 and 1644.4, so a town at y 100 gives 355.6.
	 */
	private float getCameraY(Vector2 vector, OrthographicCamera cam) {
		float verticalLimit = cam.viewportHeight / 2;
		float y = vector.y;
		if (y < verticalLimit) {
			return verticalLimit;
		} else if (y > WORLD_HEIGHT - verticalLimit) {
			return WORLD_HEIGHT - verticalLimit;
		}
		return vector.y;
	}

	private void initStage()
	{
		stage.addActor(buttonCreator.getBackButton(new LocationsScreen(resourceHolder, biome), stage));

		for (TownButton tb : towns) {
			levelsStage.addActor(tb);
		}
	}

	private Sprite initBackground(Texture biomeTexture)
	{
		Sprite bg = new Sprite(biomeTexture);
		bg.setSize(WORLD_WIDTH, WORLD_HEIGHT);
		bg.setPosition(0, 0);
		return bg;
	}

	@Override
	public void render(float delta)
	{
		// The screen is cleared to white each frame before anything is drawn.
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		batch.setProjectionMatrix(camera.combined);

		// Both stages act before drawing, so the towns and UI are updated for this frame.
		stage.act();
		levelsStage.act();

		// Draw order sets the layers: background first, towns over it, and the UI stage last so
		// the back button stays on top.
		batch.begin();
		background.draw(batch);
		batch.end();

		levelsStage.draw();
		stage.draw();
	}

	@Override
	public void resize(int width, int height)
	{
		// Only the camera's extents change: width stays 400 and height follows the new aspect
		// ratio.
		float ratio = (float)height / width;
		camera.viewportWidth = CAMERA_SIDE;
		camera.viewportHeight = CAMERA_SIDE * ratio;
		camera.update();
	}

	@Override
	public void dispose() {
		// The batch and levelsStage are created by this screen, so it frees them here before the
		// parent's own cleanup.
		batch.dispose();
		levelsStage.dispose();
		super.dispose();
	}
}
