/*
 * Checks that colour names from level data resolve to colours, with unknown names falling back to
 * red. Tube keys resolve to directions, and unknown ones throw. Each tube direction lets a move
 * through only along its own axis.
 */
package com.raldanor.totems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.raldanor.totems.gameobjects.BoardHole;
import com.raldanor.totems.gameobjects.barriers.Tube;
import com.raldanor.totems.gameobjects.utils.ObjectColour;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/**
 * How level data keys name colours and tube directions.
 */
@RunWith(RobolectricTestRunner.class)
public class KeysTest {

    @Test
    public void colourKeysMatchByNameAndFallBackToRed() {
        Phone.boot();
        assertEquals(ObjectColour.PURPLE, ObjectColour.getColourByName("purple"));
        assertEquals(ObjectColour.GREY, ObjectColour.getColourByName("grey"));
        assertEquals(ObjectColour.YELLOW, ObjectColour.getColourByName("yellow"));
        // The key "dark_blue" gives BLUE, so a key need not match its colour's name; "white"
        // matches no key and comes back as RED.
        assertEquals(ObjectColour.BLUE, ObjectColour.getColourByName("dark_blue"));
        assertEquals(ObjectColour.RED, ObjectColour.getColourByName("white"));
    }

    @Test
    public void tubeKeysNameDirectionsThatAllowMovesAlongThem() {
        // "HOR" and "ver" both resolve, so case does not matter for these keys.
        assertEquals(Tube.TubeDirection.HORIZONTAL, Tube.TubeDirection.getByKey("HOR"));
        assertEquals(Tube.TubeDirection.VERTICAL, Tube.TubeDirection.getByKey("ver"));
        assertEquals(Tube.TubeDirection.CROSS, Tube.TubeDirection.getByKey("cross"));
        try {
            Tube.TubeDirection.getByKey("diagonal");
            // Reaching here means nothing was thrown; an AssertionError is not an
            // IllegalArgumentException, so it escapes the catch and fails the test.
            throw new AssertionError("an unknown tube key was accepted");
        } catch (IllegalArgumentException expected) {
            // Unknown keys are refused.
        }

        BoardHole hole = new BoardHole(new Vector2(2, 2), new Array<>(new TextureRegion[3]));
        // From the origin, right moves only along x, up only along y and diagonal along both, by 5
        // each; a cross tube passes the first two but not the third.
        Vector2 start = new Vector2(0, 0), right = new Vector2(5, 0), up = new Vector2(0, 5), diagonal = new Vector2(5, 5);
        Tube horizontal = new Tube(hole, Tube.TubeDirection.HORIZONTAL, null);
        assertTrue(horizontal.isMovable(start, right));
        assertFalse(horizontal.isMovable(start, up));
        Tube vertical = new Tube(hole, Tube.TubeDirection.VERTICAL, null);
        assertTrue(vertical.isMovable(start, up));
        assertFalse(vertical.isMovable(start, right));
        Tube cross = new Tube(hole, Tube.TubeDirection.CROSS, null);
        assertTrue(cross.isMovable(start, right));
        assertTrue(cross.isMovable(start, up));
        assertFalse(cross.isMovable(start, diagonal));
        assertTrue(hole.isBlockedHole());
    }
}
