/*
 * Plays through the level screens on a freshly booted phone whose story is marked as seen. It
 * covers the Asia map of towns, playing, failing, pausing and restarting a level, the tutorial,
 * the end of a biome and the saved progress behind them. Progress is written straight into the
 * results parser to unlock levels before screens are opened. Levels are played by moves between
 * numbered holes or by the stored solutions.
 */
package com.raldanor.totems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.raldanor.totems.gameworld.GameState;
import com.raldanor.totems.helpers.Prefs;
import com.raldanor.totems.helpers.enums.WorldBiome;
import com.raldanor.totems.helpers.filehandle.json.JsonResultParser;
import com.raldanor.totems.screens.GameScreen;
import com.raldanor.totems.screens.LevelCompletedScreen;
import com.raldanor.totems.screens.LocationWinScreen;
import com.raldanor.totems.screens.LocationsScreen;
import com.raldanor.totems.screens.TutorialGameScreen;
import com.raldanor.totems.screens.biomes.BiomeLevelScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    private Phone phone;
    private JsonResultParser progress;

    @Before
    public void startGame() {
        phone = Phone.boot();
        Screens.waitWhileLoading(phone);
        progress = Screens.progress(phone);
        // Marking the story seen here makes Play open the biome pager in every test.
        progress.introPlayed();
    }

    private void openAsiaMap() {
        Screens.tapAndWait(phone, "start_game_btn");
        Screens.tapAndWait(phone, "asia_level");
        assertTrue(phone.screen() instanceof BiomeLevelScreen);
    }

    /**
     * Saving three stars on level 1 unlocks level 2 before its town is tapped.
     */
    private void openLevelTwo() {
        progress.saveResult(WorldBiome.ASIA, 1, 3);
        openAsiaMap();
        openTown("2");
        assertTrue(phone.screen() instanceof GameScreen);
    }

    /**
     * Towns are tapped by the number shown on them, and the wait covers loading the level.
     */
    private void openTown(String number) {
        Screens.tap(phone, number);
        Screens.waitWhileLoading(phone);
    }

    private void winLevelTwoByTapsFromItsTown() {
        openLevelTwo();
        Screens.playSolution(phone, 2);
        phone.waitSeconds(2.5f);
    }

    @Test
    public void biomeMapPlacesTwentyTownsLockedAndOpenAndScrolls() {
        // With level 1 saved at two stars, towns 1 and 2 are open and the other 18 of 20 are
        // locked and show no number.
        progress.saveResult(WorldBiome.ASIA, 1, 2);
        openAsiaMap();
        int towns = 0, locked = 0;
        for (Phone.Item item : phone.items()) {
            if ("TownButton".equals(item.kind)) {
                towns++;
                if ("town_locked".equals(item.region)) {
                    locked++;
                    assertEquals("", item.text);
                }
            }
        }
        assertEquals(20, towns);
        assertEquals(18, locked);
        assertEquals("town_two_stars", phone.find("1").region);
        assertEquals("town_no_stars", phone.find("2").region);

        // Dragging from y 300 to y 600 scrolls the map and gives town 1 a larger tap y.
        int before = phone.find("1").tapY;
        phone.drag(240, 300, 240, 600);
        phone.waitSeconds(0.5f);
        assertTrue(phone.find("1").tapY > before);

        Screens.tapAndWait(phone, "back_btn");
        assertTrue(phone.screen() instanceof LocationsScreen);
    }

    @Test
    public void levelIsPlayedByDragsAndItsWinIsSaved() {
        openLevelTwo();
        assertNotNull(phone.find("Moves"));
        // Level 2 starts with 3 moves; the single move from 20 to 14 wins it with 2 left and fills
        // the panel with three stars.
        assertNotNull(phone.find("3"));
        assertNotNull(phone.find("panel_no_stars"));

        phone.move(20, 14);
        phone.waitSeconds(1);
        assertNotNull(phone.find("2"));
        assertNotNull(phone.find("panel_three_stars"));
        assertEquals(GameState.LEVEL_WON, phone.world().getGameState());
        phone.waitSeconds(2.5f);

        assertTrue(phone.screen() instanceof LevelCompletedScreen);
        assertNotNull(phone.find("Level 2 complete"));
        assertNotNull(phone.find("panel_win_three_stars"));
        // Stars are kept under the key level_2, and the win opens levels up to 3.
        assertEquals(3, (int) progress.getLevelsStars().get("level_2"));
        assertEquals(3, progress.getUnlockedLevelsForBiome(WorldBiome.ASIA));

        // reset_level_btn replays the same level, and play_btn then moves on to the next, here
        // level 3.
        Screens.tapAndWait(phone, "reset_level_btn");
        assertEquals(2, phone.world().getLevel().getLevelNumber());
        Screens.playSolution(phone, 2);
        phone.waitSeconds(2.5f);
        Screens.tapAndWait(phone, "play_btn");
        assertTrue(phone.screen() instanceof GameScreen);
        assertEquals(3, phone.world().getLevel().getLevelNumber());
        Screens.playSolution(phone, 3);
        phone.waitSeconds(2.5f);
        Screens.tapAndWait(phone, "home_btn");
        Screens.waitWhileLoading(phone);
        assertTrue(phone.screen() instanceof BiomeLevelScreen);
    }

    @Test
    public void runningOutOfMovesFailsTheLevelWithRestartAndHome() {
        openLevelTwo();
        // Moving 20 to 27 and back leaves one move, and using it without winning fails the level.
        phone.move(20, 27);
        phone.waitSeconds(1);
        phone.move(27, 20);
        phone.waitSeconds(1);
        assertEquals(GameState.RUNNING, phone.world().getGameState());
        phone.move(20, 27);
        phone.waitSeconds(1);
        assertEquals(GameState.FAILED, phone.world().getGameState());
        // Within the two-second wait the fail panel with its retry text is shown.
        phone.waitSeconds(2);
        assertNotNull(phone.find("totem_failed_level"));
        assertNotNull(phone.find("Try again"));

        Screens.tapAndWait(phone, "reset_level_btn");
        assertEquals(GameState.RUNNING, phone.world().getGameState());
        assertNotNull(phone.find("3"));
        phone.move(20, 27);
        phone.waitSeconds(1);
        phone.move(27, 20);
        phone.waitSeconds(1);
        phone.move(20, 27);
        phone.waitSeconds(3);
        Screens.tapAndWait(phone, "home_btn");
        Screens.waitWhileLoading(phone);
        assertTrue(phone.screen() instanceof BiomeLevelScreen);
        // A failed level unlocks nothing: only levels 1 and 2 stay open.
        assertEquals(2, progress.getUnlockedLevelsForBiome(WorldBiome.ASIA));
    }

    @Test
    public void pauseByButtonOrBackOffersResumeHomeRestartAndToggles() {
        openLevelTwo();
        Screens.tapAndWait(phone, "pause_btn");
        assertEquals(GameState.PAUSED, phone.world().getGameState());
        assertNotNull(phone.find("Level 2"));
        Screens.tapAndWait(phone, "play_btn");
        assertEquals(GameState.RUNNING, phone.world().getGameState());

        // Android back pauses like pause_btn; the toggles on the pause panel write the same
        // preferences as settings, and music off stops the in-game music.
        phone.back();
        assertEquals(GameState.PAUSED, phone.world().getGameState());
        Screens.tapAndWait(phone, "sounds_btn_on");
        assertFalse(Prefs.isSoundsOn());
        Screens.tapAndWait(phone, "music_btn_on");
        assertFalse(Prefs.isMusicOn());
        assertFalse(Screens.resources(phone.screen()).getAssetLoader().musicLoader.getInGameMusic().isPlaying());

        // Restarting from pause sets the level running again.
        Screens.tapAndWait(phone, "reset_level_btn");
        assertEquals(GameState.RUNNING, phone.world().getGameState());
        phone.back();
        Screens.tapAndWait(phone, "home_btn");
        Screens.waitWhileLoading(phone);
        assertTrue(phone.screen() instanceof BiomeLevelScreen);
    }

    @Test
    public void tutorialPointsTheWayThenOpensTheFullLevel() {
        openAsiaMap();
        openTown("1");
        assertTrue(phone.screen() instanceof TutorialGameScreen);
        // The tutorial board has 20 holes against 63 on the full level, and its one pointer shows
        // the hole to move to next, first 9 then 15.
        assertEquals(20, phone.world().getBoardHoles().size);
        assertEquals(1, phone.world().getPointers().size);
        assertEquals(phone.world().getBoardHoles().get(9), phone.world().getPointers().first().getLastHoleInCurrentPath());

        phone.move(5, 9);
        phone.waitSeconds(1.5f);
        assertEquals(phone.world().getBoardHoles().get(15), phone.world().getPointers().first().getLastHoleInCurrentPath());
        phone.move(19, 15);
        phone.waitSeconds(3);

        assertTrue(phone.screen() instanceof GameScreen);
        assertEquals(63, phone.world().getBoardHoles().size);
        assertEquals(1, phone.world().getLevel().getLevelNumber());
    }

    @Test
    public void lastLevelOfBiomeLeadsToWinScreenThenNextBiome() {
        for (int level = 1; level < 20; level++) {
            progress.saveResult(WorldBiome.ASIA, level, 3);
        }
        openAsiaMap();
        openTown("20");
        Screens.playSolution(phone, 20);
        phone.waitSeconds(2.5f);
        assertTrue(phone.screen() instanceof LevelCompletedScreen);
        // The last level of a biome has no home button on its completed screen; play_btn leads to
        // the biome win screen instead.
        assertEquals(null, phone.find("home_btn"));

        Screens.tapAndWait(phone, "play_btn");
        assertTrue(phone.screen() instanceof LocationWinScreen);
        assertNotNull(phone.find("win_asia"));
        assertNotNull(phone.find("The totems of this land are awake again!"));
        // From the win screen, right_btn loads the pager on the next biome, now open.
        Screens.tapAndWait(phone, "right_btn");
        Screens.waitWhileLoading(phone);
        assertTrue(phone.screen() instanceof LocationsScreen);
        assertEquals(WorldBiome.FOREST, Screens.field(phone.screen(), "currentBiome"));
        assertNotNull(phone.find("forest_level"));
    }

    @Test
    public void progressUnlocksKeepsBestStarsOpensBiomesAndSurvivesRestart() {
        winLevelTwoByTapsFromItsTown();
        Screens.tapAndWait(phone, "reset_level_btn");
        // Winning again in three moves earns no stars, yet the saved best of three stays.
        phone.move(20, 13);
        phone.waitSeconds(1);
        phone.move(13, 7);
        phone.waitSeconds(1);
        phone.move(7, 14);
        phone.waitSeconds(3.5f);
        assertTrue(phone.screen() instanceof LevelCompletedScreen);
        assertNotNull(phone.find("panel_win_no_star"));
        assertEquals(3, (int) progress.getLevelsStars().get("level_2"));

        for (int level = 3; level <= 16; level++) {
            progress.saveResult(WorldBiome.ASIA, level, 3);
        }
        phone.restart();
        Screens.waitWhileLoading(phone);
        progress = Screens.progress(phone);
        // Levels 1 to 16 are saved with three stars each: level 1 by openLevelTwo, 2 by play and 3
        // to 16 here. That opens 17 and gives 16 times 3, 48 stars.
        assertEquals(17, progress.getUnlockedLevelsForBiome(WorldBiome.ASIA));
        assertEquals(48, progress.getStarsForBiome(WorldBiome.ASIA));
        Screens.tapAndWait(phone, "start_game_btn");
        Screens.tapAndWait(phone, "right_btn");
        // At 48 stars the forest is still locked, and its page shows 2.
        assertNotNull(phone.find("forest_level_locked"));
        assertNotNull(phone.find("2"));

        phone.restart();
        Screens.waitWhileLoading(phone);
        // Once level 17 is also saved, the forest is open, starting at 0/60, and its first town is
        // numbered 21, after Asia's 20.
        Screens.progress(phone).saveResult(WorldBiome.ASIA, 17, 3);
        Screens.tapAndWait(phone, "start_game_btn");
        Screens.tapAndWait(phone, "right_btn");
        assertNotNull(phone.find("forest_level"));
        assertNotNull(phone.find("0/60"));
        Screens.tapAndWait(phone, "forest_level");
        assertTrue(phone.screen() instanceof BiomeLevelScreen);
        assertEquals("town_no_stars", phone.find("21").region);
    }
}
