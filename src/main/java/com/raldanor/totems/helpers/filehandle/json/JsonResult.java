/*
 * Plain data holder that libGDX Json fills from, and writes back to, the progress file through its
 * private fields.
 */
package com.raldanor.totems.helpers.filehandle.json;

import com.badlogic.gdx.utils.ObjectMap;

public class JsonResult {

    /**
     * Keyed by biome enum name, holding the global number of the highest unlocked level in that
     * biome, such as 21 for a fresh FOREST.
     */
    private ObjectMap<String, Integer> unlockedLevelsForBiome;
    /**
     * Keyed by level_ plus the global level number, holding the best star count recorded for that
     * level.
     */
    private ObjectMap<String, Integer> starsCount;
    private boolean isRemovedAd;
    private boolean isUnlockedLocations;
    /**
     * Defaults to true, so a file without this field still reports the intro as due.
     */
    private boolean isPlayIntro = true;

    protected JsonResult() {}

    public ObjectMap<String, Integer> getUnlockedLevelsForBiome() {
        return unlockedLevelsForBiome;
    }

    public void setUnlockedLevelsForBiome(final ObjectMap<String, Integer> unlockedLevelsForBiome) {
        this.unlockedLevelsForBiome = unlockedLevelsForBiome;
    }

    public ObjectMap<String, Integer> getStarsCount() {
        return starsCount;
    }

    public void setStarsCount(final ObjectMap<String, Integer> starsCount) {
        this.starsCount = starsCount;
    }

    public boolean isRemovedAd() {
        return isRemovedAd;
    }

    public void setRemovedAd(boolean removedAd) {
        isRemovedAd = removedAd;
    }

    public boolean isUnlockedLocations() {
        return isUnlockedLocations;
    }

    public void setUnlockedLocations(boolean unlockedLocations) {
        isUnlockedLocations = unlockedLocations;
    }

    public boolean isPlayIntro() {
        return isPlayIntro;
    }

    public void setPlayIntro(boolean playIntro) {
        isPlayIntro = playIntro;
    }
}
