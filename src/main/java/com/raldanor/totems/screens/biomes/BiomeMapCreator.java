/*
 * Turns a biome's saved progress and town layout into town buttons, one for each level number the
 * biome lists. Stars come from the result parser, positions from the biome's XML, and a level is
 * unlocked when its number is not above the biome's last unlocked level. getTowns also records
 * that last unlocked level, so it must be called before getLastUnlockedTownPosition.
 */
package com.raldanor.totems.screens.biomes;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.raldanor.totems.helpers.enums.WorldBiome;
import com.raldanor.totems.helpers.filehandle.json.JsonResultParser;
import com.raldanor.totems.helpers.filehandle.xml.XmlBiomeParser;
import com.raldanor.totems.ui.ButtonCreator;

public class BiomeMapCreator
{
	private static final int LEVELS_IN_BIOME = 20;

	private final Game game;
	private final WorldBiome biome;
	private final ButtonCreator buttonCreator;
	private final JsonResultParser resultParser;
	/**
	 * Filled only by getTowns; before that it is 0.
	 */
	private int lastUnlockedLevel;

	public BiomeMapCreator(Game game, WorldBiome biome, ButtonCreator buttonCreator, JsonResultParser resultParser)
	{
		this.game = game;
		this.biome = biome;
		this.buttonCreator = buttonCreator;
		this.resultParser = resultParser;
	}

	public Array<TownButton> getTowns()
	{
		Array<TownButton> array = new Array<TownButton>(LEVELS_IN_BIOME);
		this.lastUnlockedLevel = resultParser.getUnlockedLevelsForBiome(biome);
		ObjectMap<String, Integer> levelsStars = resultParser.getLevelsStars();
		ObjectMap<Integer, Vector2> positions = new XmlBiomeParser(biome).getPositions(biome);
		for (int i : biome.getLevelNumbers())
		{
			// Stars are looked up by the prefixed level key; a level with no saved result counts
			// as 0 stars.
			int stars = levelsStars.get(JsonResultParser.LEVEL_PREFIX + i, 0);
			boolean locked = i > lastUnlockedLevel;
			// The last argument is the unlocked flag, so only levels up to lastUnlockedLevel
			// become clickable.
			TownButton tb = buttonCreator.getTownButton(game, biome, positions.get(i), i, stars, !locked); 
			array.add(tb);
		}
		return array;
	}

	public Vector2 getLastUnlockedTownPosition(Array<TownButton> towns) {
		//returns top level if all levels of the biome are unlocked, else the town of lastUnlockedLevel (first town if not found)
		TownButton bt = towns.first();
		// If getZeroLevelNumber() were 20, this branch would hold while lastUnlockedLevel is below
		// 40; otherwise the final town is used.
		if (lastUnlockedLevel < biome.getZeroLevelNumber() + LEVELS_IN_BIOME) {
			for (TownButton b : towns) {
				if (b.getLevel() == lastUnlockedLevel) {
					bt = b;
					break;
				}
			}
		} else {
			bt = towns.get(towns.size - 1);
		}
		// The town's centre point, since buttons are positioned by their lower-left corner.
		return new Vector2(bt.getX() + bt.getWidth() / 2, bt.getY() + bt.getHeight() / 2);
	}
}
