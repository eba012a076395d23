/*
 * Holds the current level number and biome, the level's move limit and star count, and a map of
 * which levels still have a pending tutorial. Changing the level number changes which map entry
 * the tutorial methods read.
 */
package com.raldanor.totems.gameobjects.utils;

import com.badlogic.gdx.utils.ObjectMap;
import com.raldanor.totems.helpers.enums.WorldBiome;

public class Level {
    private final WorldBiome biome;
    private int levelNumber;
    /**
     * Replaced as a whole by setTutorials, so completeTutorial writes into whatever map the caller
     * passed in.
     */
    private ObjectMap<Integer, Boolean> tutorials = new ObjectMap<>();
    private int maxMoves;
    private int starsCount;

    public Level(int levelNumber, WorldBiome worldBiome) {
        this.levelNumber = levelNumber;
        this.biome = worldBiome;
    }

    public int getLevelNumber() {
        return levelNumber;
    }

    public WorldBiome getBiome() {
        return biome;
    }

    public int getMaxMoves() {
        return maxMoves;
    }

    public void setMaxMoves(int maxMoves) {
        this.maxMoves = maxMoves;
    }

    public int getStarsCount() {
        return starsCount;
    }

    public void setStarsCount(int starsCount) {
        this.starsCount = starsCount;
    }

    public void setTutorials(ObjectMap<Integer, Boolean> tutorials) {
        this.tutorials = tutorials;
    }

    /**
     * Levels missing from the map report no tutorial.
     */
    public boolean isHasTutorial() {
        return tutorials.get(levelNumber, false);
    }

    /**
     * Stores false rather than removing the key, so later checks for this level report no
     * tutorial.
     */
    public void completeTutorial() {
        tutorials.put(levelNumber, false);
    }

    /**
     * Only the number changes; max moves and star count keep their old values until set again.
     */
    public void nextLevel() {
        levelNumber++;
    }

    public void previousLevel() {
        levelNumber--;
    }
}
