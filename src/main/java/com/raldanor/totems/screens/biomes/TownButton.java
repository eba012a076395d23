/*
 * A map town button for one level, sized to a fixed town shape and centred on a given map point.
 * Only unlocked towns get a click listener. A click builds the Level with its tutorials and opens
 * a LoadingScreen that leads to the GameScreen for that level.
 */
package com.raldanor.totems.screens.biomes;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.raldanor.totems.gameobjects.utils.Level;
import com.raldanor.totems.helpers.ResourceHolder;
import com.raldanor.totems.helpers.enums.WorldBiome;
import com.raldanor.totems.helpers.filehandle.xml.XmlObjectsParser;
import com.raldanor.totems.screens.GameScreen;
import com.raldanor.totems.screens.LoadingScreen;

public class TownButton extends TextButton
{
	private static final float TOWN_WIDTH = 65;
	/**
	 * Height follows width by a fixed ratio: 65 × 1.19 = 77.35.
	 */
	private static final float TOWN_HEIGHT = TOWN_WIDTH * 1.19f;

	private final String level;

	public TownButton(final Game game, final WorldBiome biome, final ResourceHolder resourceHolder, Vector2 position, String name, TextButtonStyle mainButtonStyle, final int levelNumber, boolean isUnlocked)
	{	
		super(name, mainButtonStyle);
		setSize(TOWN_WIDTH, TOWN_HEIGHT);
		// The given position is the town's centre, so half the size is subtracted to get the
		// lower-left corner.
		setPosition(position.x - TOWN_WIDTH/2, position.y - TOWN_HEIGHT/2);
		// The label cell is stretched to the whole button, so the text is laid out over the full
		// town area.
		getLabelCell().width(getWidth()).height(getHeight());
		// The level number is kept as text, and getLevel parses it back to an int.
		this.level = String.valueOf(levelNumber);
		if (isUnlocked)
		{
			addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// A new Level and its tutorials are built on each click, not when the button
					// is created.
					Level level = new Level(levelNumber, biome);
					level.setTutorials(new XmlObjectsParser(level).getAllTutorials());
					game.setScreen(new LoadingScreen(resourceHolder, new GameScreen(resourceHolder, level), LoadingScreen.LoadingType.LOAD_LEVEL));
				}
			});
		}
	}

	public int getLevel() {
		return Integer.parseInt(level);
	}
}
