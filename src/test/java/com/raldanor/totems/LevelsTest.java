/*
 * Plays every level from 1 to 80 with its stored solution. It checks that the solution fits within
 * the level's move limit, that the level-completed screen follows and that three stars are
 * awarded.
 */
package com.raldanor.totems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raldanor.totems.gameobjects.utils.Level;
import com.raldanor.totems.screens.GameScreen;
import com.raldanor.totems.screens.LevelCompletedScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

    @Test
    public void everyLevelIsWonWithThreeStarsByItsSolutionWithinItsMoves() {
        Phone phone = Phone.boot();
        Screens.waitWhileLoading(phone);
        for (int number = 1; number <= 80; number++) {
            Level level = Screens.openLevel(phone, number);
            // Tutorial levels open on a guided board first; the two pointed-out moves finish it
            // and must leave the full GameScreen before the solution is played.
            if (level.isHasTutorial()) {
                phone.move(5, 9);
                phone.waitSeconds(1.5f);
                phone.move(19, 15);
                phone.waitSeconds(3);
                assertTrue(phone.screen() instanceof GameScreen);
            }
            assertTrue("level " + number, Screens.solution(number).size() <= level.getMaxMoves());
            Screens.playSolution(phone, number);
            phone.waitSeconds(2.5f);
            assertTrue("level " + number, phone.screen() instanceof LevelCompletedScreen);
            assertEquals("level " + number, 3, level.getStarsCount());
        }
    }
}
