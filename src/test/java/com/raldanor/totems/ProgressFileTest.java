/*
 * Checks the progress record that JsonResultParser keeps: which level of each biome is open, the
 * best stars per level, biomes opening at star totals, what a reset keeps, and how the record is
 * stored. Before each test the phone harness boots and a fresh parser makes its result file, so
 * every read and save here follows makeResultFile.
 */
package com.raldanor.totems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.raldanor.totems.helpers.enums.WorldBiome;
import com.raldanor.totems.helpers.filehandle.json.JsonResultParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class ProgressFileTest {
    private JsonResultParser progress;

    @Before
    public void startGame() {
        Phone.boot();
        progress = new JsonResultParser();
        progress.makeResultFile();
    }

    /**
     * Starts at the level getUnlockedLevelsForBiome reports and saves count levels in a row with
     * the same stars. With ASIA at level 1 and count 16, levels 1 to 16 are saved and level 17
     * becomes the next open one.
     */
    private void finishLevels(WorldBiome biome, int count, int stars) {
        int first = progress.getUnlockedLevelsForBiome(biome);
        for (int level = first; level < first + count; level++) {
            progress.saveResult(biome, level, stars);
        }
    }

    @Test
    public void onlyTheHighestUnlockedLevelUnlocksTheNext() {
        assertEquals(1, progress.getUnlockedLevelsForBiome(WorldBiome.ASIA));
        // Level numbers run on across biomes, so FOREST's first open level is 21, not 1.
        assertEquals(21, progress.getUnlockedLevelsForBiome(WorldBiome.FOREST));
        progress.saveResult(WorldBiome.ASIA, 1, 0);
        assertEquals(2, progress.getUnlockedLevelsForBiome(WorldBiome.ASIA));
        // Replaying level 1 does not open level 3: only saving the highest open level moves the
        // count on, whatever the stars.
        progress.saveResult(WorldBiome.ASIA, 1, 3);
        assertEquals(2, progress.getUnlockedLevelsForBiome(WorldBiome.ASIA));
        assertEquals(21, progress.getUnlockedLevelsForBiome(WorldBiome.FOREST));
    }

    @Test
    public void bestStarsAreKept() {
        progress.saveResult(WorldBiome.ASIA, 1, 2);
        progress.saveResult(WorldBiome.ASIA, 1, 1);
        assertEquals(2, (int) progress.getLevelsStars().get("level_1"));
        progress.saveResult(WorldBiome.ASIA, 1, 3);
        assertEquals(3, (int) progress.getLevelsStars().get("level_1"));
        assertEquals(3, progress.getStarsForBiome(WorldBiome.ASIA));
        assertEquals(0, progress.getStarsForBiome(WorldBiome.FOREST));
    }

    @Test
    public void biomesOpenAtTheirThresholdsOverAllLevelsBefore() {
        // Sixteen levels at 3 stars and one at 1 make 49 stars, which leaves FOREST shut; the next
        // 1-star level makes 50 and opens it.
        finishLevels(WorldBiome.ASIA, 16, 3);
        finishLevels(WorldBiome.ASIA, 1, 1);
        assertFalse(progress.getBiomesUnlocked().get(WorldBiome.FOREST));
        assertTrue(progress.getBiomesUnlocked().get(WorldBiome.ASIA));
        finishLevels(WorldBiome.ASIA, 1, 1);
        assertTrue(progress.getBiomesUnlocked().get(WorldBiome.FOREST));

        finishLevels(WorldBiome.ASIA, 2, 3);
        // Raising levels 17 and 18 from 1 to 3 stars fills all 20 ASIA levels at 3 stars each, 60
        // in total.
        progress.saveResult(WorldBiome.ASIA, 17, 3);
        progress.saveResult(WorldBiome.ASIA, 18, 3);
        assertEquals(60, progress.getStarsForBiome(WorldBiome.ASIA));
        finishLevels(WorldBiome.FOREST, 14, 3);
        finishLevels(WorldBiome.FOREST, 1, 2);
        // 60 ASIA stars plus 14 FOREST levels at 3 and one at 2 give 60 + 42 + 2 = 104, still
        // short for UNDERWATER; one more star makes 105 and opens it.
        assertEquals(104, progress.getCollectedStarsCount());
        assertFalse(progress.getBiomesUnlocked().get(WorldBiome.UNDERWATER));
        finishLevels(WorldBiome.FOREST, 1, 1);
        assertTrue(progress.getBiomesUnlocked().get(WorldBiome.UNDERWATER));
        assertFalse(progress.getBiomesUnlocked().get(WorldBiome.HEAVEN));
    }

    @Test
    public void resetClearsProgressButKeepsPurchases() {
        progress.introPlayed();
        finishLevels(WorldBiome.ASIA, 3, 3);
        progress.unlockAllLocations();
        // A reset drops stars and level progress, yet isPlayIntro reads true after it, and the
        // bought ad removal and biome unlocks survive.
        progress.resetResultFile();
        assertEquals(0, progress.getCollectedStarsCount());
        assertEquals(1, progress.getUnlockedLevelsForBiome(WorldBiome.ASIA));
        assertTrue(progress.isPlayIntro());
        assertTrue(progress.isRemovedAd());
        assertTrue(progress.getBiomesUnlocked().get(WorldBiome.HEAVEN));
    }

    @Test
    public void fileIsStoredEncodedAndReadBackAcrossParsers() {
        progress.saveResult(WorldBiome.ASIA, 1, 3);
        progress.removeAd();
        // The saved file must not hold level names as plain text, and its first two bytes must be
        // fixed values; a second parser reading the same file must still recover the stars and the
        // ad flag.
        byte[] stored = Gdx.files.local("quar.dat").readBytes();
        assertEquals((byte) 0xAC, stored[0]);
        assertEquals((byte) 0xED, stored[1]);
        assertFalse(new String(stored).contains("level_1"));

        JsonResultParser again = new JsonResultParser();
        again.makeResultFile();
        assertEquals(3, (int) again.getLevelsStars().get("level_1"));
        assertTrue(again.isRemovedAd());
        assertNotEquals(0, Gdx.files.local("quar.dat").length());
    }
}
