/*
 * Lists the game's biomes in play order, each with a position index and the total number of stars
 * needed to unlock it, and maps every biome to a block of twenty consecutive global level numbers.
 */
package com.raldanor.totems.helpers.enums;

import com.badlogic.gdx.utils.Array;

public enum WorldBiome {

    ASIA(0, 0),
    FOREST(1, 50),
    UNDERWATER(2, 105),
    HEAVEN(3, 165),
    ;

    public static final int LEVELS_IN_BIOME = 20;

    private final int index;
    private final int starsToUnlock;

    WorldBiome(final int index, final int starsToUnlock) {
        this.index = index;
        this.starsToUnlock = starsToUnlock;
    }

    public int getIndex() {
        return index;
    }

    public int getStarsToUnlock() {
        return starsToUnlock;
    }

    /**
     * Linear search over values; getFirst, getLast and isLast rely on the indexes running 0, 1, 2,
     * 3 without gaps.
     */
    public static WorldBiome getByIndex(final int index) {
        for (WorldBiome worldBiome : WorldBiome.values()) {
            if (worldBiome.getIndex() == index) {
                return worldBiome;
            }
        }

        throw new IllegalArgumentException("Index is not presented " + index);
    }

    public static WorldBiome getFirst() {
        return WorldBiome.getByIndex(0);
    }

    public static WorldBiome getLast() {
        return WorldBiome.getByIndex(WorldBiome.values().length - 1);
    }

    public boolean isFirst() {
        return index == 0;
    }

    public boolean isLast() {
        return index == WorldBiome.values().length - 1;
    }

    public Array<Integer> getLevelNumbers() {
        int firstLevelNumber = this.getZeroLevelNumber();
        Array<Integer> result = new Array<Integer>(LEVELS_IN_BIOME);

        // Numbers start one past the zero level, so FOREST (index 1, zero level 20) yields 21
        // through 40.
        for (int index = firstLevelNumber + 1; index <= firstLevelNumber + LEVELS_IN_BIOME; index++) {
            result.add(index);
        }

        return result;
    }

    public int getZeroLevelNumber() {
        return LEVELS_IN_BIOME * this.index;
    }
}
