package com.raldanor.totems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raldanor.totems.helpers.Prefs;
import com.raldanor.totems.helpers.enums.WorldBiome;
import com.raldanor.totems.helpers.filehandle.json.JsonResultParser;
import com.raldanor.totems.screens.AboutScreen;
import com.raldanor.totems.screens.ConfirmScreen;
import com.raldanor.totems.screens.ConfirmUnlockScreen;
import com.raldanor.totems.screens.HistoryScreen;
import com.raldanor.totems.screens.LocationsScreen;
import com.raldanor.totems.screens.MainMenuScreen;
import com.raldanor.totems.screens.SettingsScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private Phone phone;

    @Before
    public void startGame() {
        phone = Phone.boot();
        Screens.waitWhileLoading(phone);
    }

    private void tapAndWait(String what) {
        Screens.tap(phone, what);
        phone.waitSeconds(1.5f);
    }

    private void openPager() {
        Screens.progress(phone).introPlayed();
        tapAndWait("start_game_btn");
        assertTrue(phone.screen() instanceof LocationsScreen);
    }

    private WorldBiome currentBiome() {
        return (WorldBiome) Screens.field(phone.screen(), "currentBiome");
    }

    @Test
    public void playOpensStoryFirstTimeThenPagerAndSettingsOpensSettings() {
        tapAndWait("start_game_btn");
        assertTrue(phone.screen() instanceof HistoryScreen);

        phone.restart();
        Screens.waitWhileLoading(phone);
        tapAndWait("start_game_btn");
        assertTrue(phone.screen() instanceof LocationsScreen);

        phone.back();
        phone.waitSeconds(1);
        assertTrue(phone.screen() instanceof MainMenuScreen);
        tapAndWait("settings_btn");
        assertTrue(phone.screen() instanceof SettingsScreen);
    }

    @Test
    public void storyMovesOnByButtonAndSwipeAndEndsOnFirstBiome() {
        tapAndWait("start_game_btn");
        assertEquals(0, phone.find("ui/history/history_intro_0.jpg").left);

        tapAndWait("right_btn");
        assertEquals(0, phone.find("ui/history/history_intro_1.jpg").left);
        phone.drag(420, 400, 60, 400);
        phone.waitSeconds(1.5f);
        assertEquals(0, phone.find("ui/history/history_intro_2.jpg").left);
        phone.drag(420, 400, 60, 400);
        phone.waitSeconds(1.5f);
        assertEquals(0, phone.find("ui/history/history_intro_3.jpg").left);
        assertTrue(phone.screen() instanceof HistoryScreen);

        tapAndWait("right_btn");
        assertTrue(phone.screen() instanceof LocationsScreen);
        assertEquals(WorldBiome.ASIA, currentBiome());
        assertFalse(Screens.progress(phone).isPlayIntro());
    }

    @Test
    public void pagerMovesAcrossBiomesShowsStarsAndGoesBack() {
        Screens.progress(phone).saveResult(WorldBiome.ASIA, 1, 3);
        openPager();
        assertEquals(WorldBiome.ASIA, currentBiome());
        assertNotNull(phone.find("3/60"));
        assertNull(phone.find("left_btn"));

        tapAndWait("right_btn");
        assertEquals(WorldBiome.FOREST, currentBiome());
        assertNotNull(phone.find("forest_level_locked"));
        assertNotNull(phone.find("47"));
        phone.drag(60, 400, 420, 400);
        phone.waitSeconds(1.5f);
        assertEquals(WorldBiome.ASIA, currentBiome());
        phone.drag(420, 400, 60, 400);
        phone.waitSeconds(1.5f);
        assertEquals(WorldBiome.FOREST, currentBiome());
        tapAndWait("left_btn");
        assertEquals(WorldBiome.ASIA, currentBiome());

        tapAndWait("back_btn");
        assertTrue(phone.screen() instanceof MainMenuScreen);
        tapAndWait("start_game_btn");
        phone.back();
        phone.waitSeconds(1);
        assertTrue(phone.screen() instanceof MainMenuScreen);
    }

    @Test
    public void lockedBiomeAsksToUnlockAndUnpaidPurchaseKeepsItLocked() {
        openPager();
        tapAndWait("right_btn");
        tapAndWait("forest_level_locked");
        assertTrue(phone.screen() instanceof ConfirmUnlockScreen);
        assertNotNull(phone.find("unlock_key"));

        tapAndWait("no_btn");
        assertTrue(phone.screen() instanceof LocationsScreen);
        tapAndWait("forest_level_locked");
        phone.back();
        assertTrue(phone.screen() instanceof LocationsScreen);

        tapAndWait("forest_level_locked");
        tapAndWait("yes_btn");
        assertTrue(phone.screen() instanceof LocationsScreen);
        assertEquals(WorldBiome.ASIA, currentBiome());
        assertFalse(Screens.progress(phone).getBiomesUnlocked().get(WorldBiome.FOREST));
    }

    @Test
    public void settingsToggleMusicAndSoundAndCycleLanguages() {
        tapAndWait("settings_btn");
        tapAndWait("music_btn_on");
        assertFalse(Prefs.isMusicOn());
        assertNotNull(phone.find("music_btn_off"));
        assertFalse(Screens.resources(phone.screen()).getAssetLoader().musicLoader.getMenuMusic().isPlaying());
        tapAndWait("sounds_btn_on");
        assertFalse(Prefs.isSoundsOn());
        assertNotNull(phone.find("sounds_btn_off"));

        tapAndWait("en");
        assertEquals("ru", Prefs.getLanguage());
        assertNotNull(phone.find("Русский"));
        assertNotNull(phone.find("Музыка"));
        tapAndWait("ru");
        assertNotNull(phone.find("Español"));
        assertNotNull(phone.find("Música"));
        tapAndWait("es");
        assertNotNull(phone.find("English"));
        assertEquals("en", Prefs.getLanguage());

        phone.restart();
        Screens.waitWhileLoading(phone);
        assertFalse(Prefs.isMusicOn());
        assertFalse(Prefs.isSoundsOn());
        tapAndWait("settings_btn");
        tapAndWait("music_btn_off");
        assertTrue(Screens.resources(phone.screen()).getAssetLoader().musicLoader.getMenuMusic().isPlaying());
        tapAndWait("back_btn");
        assertTrue(phone.screen() instanceof MainMenuScreen);
    }

    @Test
    public void resetClearsProgressKeepsPurchasesAndBringsTheStoryBack() {
        JsonResultParser progress = Screens.progress(phone);
        progress.introPlayed();
        progress.saveResult(WorldBiome.ASIA, 1, 3);
        progress.removeAd();

        tapAndWait("settings_btn");
        tapAndWait("reset_btn");
        assertTrue(phone.screen() instanceof ConfirmScreen);
        assertNotNull(phone.find("Reset all progress?"));
        tapAndWait("no_btn");
        assertTrue(phone.screen() instanceof SettingsScreen);
        assertEquals(3, progress.getCollectedStarsCount());

        tapAndWait("reset_btn");
        tapAndWait("yes_btn");
        Screens.waitWhileLoading(phone);
        assertTrue(phone.screen() instanceof SettingsScreen);
        assertEquals(0, progress.getCollectedStarsCount());
        assertEquals(1, progress.getUnlockedLevelsForBiome(WorldBiome.ASIA));
        assertTrue(progress.isRemovedAd());

        tapAndWait("back_btn");
        tapAndWait("start_game_btn");
        assertTrue(phone.screen() instanceof HistoryScreen);
    }

    @Test
    public void aboutShowsCreditsAndGoesBackToSettings() {
        tapAndWait("settings_btn");
        tapAndWait("about_btn");
        assertTrue(phone.screen() instanceof AboutScreen);
        assertNotNull(phone.find("logo_totem_light"));
        assertNotNull(phone.find("Programming"));
        assertNotNull(phone.find("Author 2, Author 1"));
        assertNotNull(phone.find("Version 1.0"));
        tapAndWait("back_btn");
        assertTrue(phone.screen() instanceof SettingsScreen);
        tapAndWait("about_btn");
        phone.back();
        phone.waitSeconds(1);
        assertTrue(phone.screen() instanceof SettingsScreen);
    }
}
