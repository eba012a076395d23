/*
 * Drives the main menu and the screens reachable from it by tapping named items on a freshly
 * booted phone. It covers Play, the story pages, the biome pager with its locked biome and unlock
 * prompt, settings with music, sound, language and reset, and the credits. Each test starts on the
 * main menu after loading and mostly checks the current screen type, preferences or saved progress
 * after each tap.
 */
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

    /**
     * Marks the story as already seen so that Play goes straight to the biome pager instead of the
     * story.
     */
    private void openPager() {
        Screens.progress(phone).introPlayed();
        Screens.tapAndWait(phone, "start_game_btn");
        assertTrue(phone.screen() instanceof LocationsScreen);
    }

    /**
     * The pager's current biome is read by field name from the screen object, so renaming that
     * field breaks these tests.
     */
    private WorldBiome currentBiome() {
        return (WorldBiome) Screens.field(phone.screen(), "currentBiome");
    }

    @Test
    public void playOpensStoryFirstTimeThenPagerAndSettingsOpensSettings() {
        Screens.tapAndWait(phone, "start_game_btn");
        assertTrue(phone.screen() instanceof HistoryScreen);

        // No story page was turned before this restart, yet Play now skips the story, so opening
        // it once is enough for it to count as seen.
        phone.restart();
        Screens.waitWhileLoading(phone);
        Screens.tapAndWait(phone, "start_game_btn");
        assertTrue(phone.screen() instanceof LocationsScreen);

        // Android back returns from the pager to the main menu; the one-second wait lets the
        // switch finish.
        phone.back();
        phone.waitSeconds(1);
        assertTrue(phone.screen() instanceof MainMenuScreen);
        Screens.tapAndWait(phone, "settings_btn");
        assertTrue(phone.screen() instanceof SettingsScreen);
    }

    @Test
    public void storyMovesOnByButtonAndSwipeAndEndsOnFirstBiome() {
        Screens.tapAndWait(phone, "start_game_btn");
        // The page on show sits at left 0; a tap on right_btn or a drag from x 420 to x 60, a
        // leftward swipe, turns to the next of the four pages.
        assertEquals(0, phone.find("ui/history/history_intro_0.jpg").left);

        Screens.tapAndWait(phone, "right_btn");
        assertEquals(0, phone.find("ui/history/history_intro_1.jpg").left);
        phone.drag(420, 400, 60, 400);
        phone.waitSeconds(1.5f);
        assertEquals(0, phone.find("ui/history/history_intro_2.jpg").left);
        phone.drag(420, 400, 60, 400);
        phone.waitSeconds(1.5f);
        assertEquals(0, phone.find("ui/history/history_intro_3.jpg").left);
        assertTrue(phone.screen() instanceof HistoryScreen);

        // On the last page, right_btn leaves the story for the pager at ASIA and clears the
        // play-intro flag.
        Screens.tapAndWait(phone, "right_btn");
        assertTrue(phone.screen() instanceof LocationsScreen);
        assertEquals(WorldBiome.ASIA, currentBiome());
        assertFalse(Screens.progress(phone).isPlayIntro());
    }

    @Test
    public void pagerMovesAcrossBiomesShowsStarsAndGoesBack() {
        // One level with three stars makes the first page read 3/60, and the first biome has no
        // left button.
        Screens.progress(phone).saveResult(WorldBiome.ASIA, 1, 3);
        openPager();
        assertEquals(WorldBiome.ASIA, currentBiome());
        assertNotNull(phone.find("3/60"));
        assertNull(phone.find("left_btn"));

        Screens.tapAndWait(phone, "right_btn");
        assertEquals(WorldBiome.FOREST, currentBiome());
        assertNotNull(phone.find("forest_level_locked"));
        assertNotNull(phone.find("47"));
        // A drag to the right goes back a biome and a drag to the left goes forward, the same as
        // left_btn and right_btn.
        phone.drag(60, 400, 420, 400);
        phone.waitSeconds(1.5f);
        assertEquals(WorldBiome.ASIA, currentBiome());
        phone.drag(420, 400, 60, 400);
        phone.waitSeconds(1.5f);
        assertEquals(WorldBiome.FOREST, currentBiome());
        Screens.tapAndWait(phone, "left_btn");
        assertEquals(WorldBiome.ASIA, currentBiome());

        Screens.tapAndWait(phone, "back_btn");
        assertTrue(phone.screen() instanceof MainMenuScreen);
        Screens.tapAndWait(phone, "start_game_btn");
        phone.back();
        phone.waitSeconds(1);
        assertTrue(phone.screen() instanceof MainMenuScreen);
    }

    @Test
    public void lockedBiomeAsksToUnlockAndUnpaidPurchaseKeepsItLocked() {
        openPager();
        Screens.tapAndWait(phone, "right_btn");
        Screens.tapAndWait(phone, "forest_level_locked");
        assertTrue(phone.screen() instanceof ConfirmUnlockScreen);
        assertNotNull(phone.find("unlock_key"));

        Screens.tapAndWait(phone, "no_btn");
        assertTrue(phone.screen() instanceof LocationsScreen);
        Screens.tapAndWait(phone, "forest_level_locked");
        // Android back closes the unlock prompt as no_btn does, with no wait before the check.
        phone.back();
        assertTrue(phone.screen() instanceof LocationsScreen);

        Screens.tapAndWait(phone, "forest_level_locked");
        // With no purchase completed, yes returns to the pager at ASIA and FOREST stays locked.
        Screens.tapAndWait(phone, "yes_btn");
        assertTrue(phone.screen() instanceof LocationsScreen);
        assertEquals(WorldBiome.ASIA, currentBiome());
        assertFalse(Screens.progress(phone).getBiomesUnlocked().get(WorldBiome.FOREST));
    }

    @Test
    public void settingsToggleMusicAndSoundAndCycleLanguages() {
        Screens.tapAndWait(phone, "settings_btn");
        // Each toggle is found by its current region, so after a tap the same button is looked for
        // under its _off name; turning music off also stops the menu music.
        Screens.tapAndWait(phone, "music_btn_on");
        assertFalse(Prefs.isMusicOn());
        assertNotNull(phone.find("music_btn_off"));
        assertFalse(Screens.resources(phone.screen()).getAssetLoader().musicLoader.getMenuMusic().isPlaying());
        Screens.tapAndWait(phone, "sounds_btn_on");
        assertFalse(Prefs.isSoundsOn());
        assertNotNull(phone.find("sounds_btn_off"));

        // The language button is labelled with the current language code, and each tap moves to
        // the next: en to ru to es to en, with the labels and strings following.
        Screens.tapAndWait(phone, "en");
        assertEquals("ru", Prefs.getLanguage());
        assertNotNull(phone.find("Русский"));
        assertNotNull(phone.find("Музыка"));
        Screens.tapAndWait(phone, "ru");
        assertNotNull(phone.find("Español"));
        assertNotNull(phone.find("Música"));
        Screens.tapAndWait(phone, "es");
        assertNotNull(phone.find("English"));
        assertEquals("en", Prefs.getLanguage());

        // After a restart both switches stay off, and turning music back on restarts the menu
        // music.
        phone.restart();
        Screens.waitWhileLoading(phone);
        assertFalse(Prefs.isMusicOn());
        assertFalse(Prefs.isSoundsOn());
        Screens.tapAndWait(phone, "settings_btn");
        Screens.tapAndWait(phone, "music_btn_off");
        assertTrue(Screens.resources(phone.screen()).getAssetLoader().musicLoader.getMenuMusic().isPlaying());
        Screens.tapAndWait(phone, "back_btn");
        assertTrue(phone.screen() instanceof MainMenuScreen);
    }

    @Test
    public void resetClearsProgressKeepsPurchasesAndBringsTheStoryBack() {
        JsonResultParser progress = Screens.progress(phone);
        progress.introPlayed();
        progress.saveResult(WorldBiome.ASIA, 1, 3);
        progress.removeAd();

        Screens.tapAndWait(phone, "settings_btn");
        Screens.tapAndWait(phone, "reset_btn");
        assertTrue(phone.screen() instanceof ConfirmScreen);
        assertNotNull(phone.find("Reset all progress?"));
        // Saying no keeps every star and returns to settings.
        Screens.tapAndWait(phone, "no_btn");
        assertTrue(phone.screen() instanceof SettingsScreen);
        assertEquals(3, progress.getCollectedStarsCount());

        Screens.tapAndWait(phone, "reset_btn");
        Screens.tapAndWait(phone, "yes_btn");
        // Yes reloads and comes back to settings with no stars and only the first Asia level open.
        // The ad removal survives, and Play shows the story again.
        Screens.waitWhileLoading(phone);
        assertTrue(phone.screen() instanceof SettingsScreen);
        assertEquals(0, progress.getCollectedStarsCount());
        assertEquals(1, progress.getUnlockedLevelsForBiome(WorldBiome.ASIA));
        assertTrue(progress.isRemovedAd());

        Screens.tapAndWait(phone, "back_btn");
        Screens.tapAndWait(phone, "start_game_btn");
        assertTrue(phone.screen() instanceof HistoryScreen);
    }

    @Test
    public void aboutShowsCreditsAndGoesBackToSettings() {
        Screens.tapAndWait(phone, "settings_btn");
        Screens.tapAndWait(phone, "about_btn");
        assertTrue(phone.screen() instanceof AboutScreen);
        assertNotNull(phone.find("logo_totem_light"));
        Phone.Item heading = phone.find("Programming");
        assertTrue(heading.width > heading.height);
        assertNotNull(phone.find("Author 2, Author 1"));
        assertNotNull(phone.find("Version 1.0"));
        Screens.tapAndWait(phone, "back_btn");
        assertTrue(phone.screen() instanceof SettingsScreen);
        // System back leaves the credits for settings just as back_btn does.
        Screens.tapAndWait(phone, "about_btn");
        phone.back();
        phone.waitSeconds(1);
        assertTrue(phone.screen() instanceof SettingsScreen);
    }
}
