/*
 * Checks how a level's tutorial flag moves. Level 1 of ASIA opens with its tutorial, and the XML
 * parser reports a move limit of 4 for it; after completeTutorial the parser reports the level's
 * own limit of 3.
 */
package com.raldanor.totems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldanor.totems.gameobjects.utils.Level;
import com.raldanor.totems.helpers.enums.WorldBiome;
import com.raldanor.totems.helpers.filehandle.xml.XmlObjectsParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class TutorialFlagsTest {

    @Test
    public void tutorialIsPlayedFirstThenTheLevelItself() {
        Phone.boot();
        Level level = new Level(1, WorldBiome.ASIA);
        level.setTutorials(new XmlObjectsParser(level).getAllTutorials());
        assertTrue(level.isHasTutorial());
        assertEquals(4, (int) new XmlObjectsParser(level).getLevelMaxMoves());

        level.completeTutorial();
        assertFalse(level.isHasTutorial());
        assertEquals(3, (int) new XmlObjectsParser(level).getLevelMaxMoves());

        // nextLevel moves on to level 2 with no tutorial, and a level built without setTutorials,
        // such as 99, has none either.
        level.nextLevel();
        assertEquals(2, level.getLevelNumber());
        assertFalse(level.isHasTutorial());
        Level unknown = new Level(99, WorldBiome.ASIA);
        assertFalse(unknown.isHasTutorial());
    }
}
