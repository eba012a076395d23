/*
 * Opens the game's own levels by number and makes moves between numbered holes. It checks where
 * diamonds end up and what state stones, gates, tubes, blockers, teleports and transfers are left
 * in. A move is judged refused when the diamond is still on its start hole and none stands on the
 * target.
 */
package com.raldanor.totems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldanor.totems.gameobjects.Diamond;
import com.raldanor.totems.gameobjects.barriers.OneWayTeleport;
import com.raldanor.totems.gameobjects.barriers.RollingStone;
import com.raldanor.totems.gameobjects.barriers.TransferableTransfer;
import com.raldanor.totems.gameworld.GameState;
import com.raldanor.totems.gameworld.GameWorld;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/**
 * Which moves the board allows, on the game's own levels.
 */
@RunWith(RobolectricTestRunner.class)
public class MoveRulesTest {
    private Phone phone;

    @Before
    public void startGame() {
        phone = Phone.boot();
        Screens.waitWhileLoading(phone);
    }

    /**
     * Each move is followed by a 1.5 second wait so the move has finished before anything is
     * checked.
     */
    private void move(int from, int to) {
        phone.move(from, to);
        phone.waitSeconds(1.5f);
    }

    private void assertRefused(int from, int to) {
        move(from, to);
        assertTrue(Screens.hasDiamond(phone, from));
        assertFalse(Screens.hasDiamond(phone, to));
    }

    @Test
    public void stonesWallsAndBlockedHolesStopMoves() {
        Screens.openLevel(phone, 6);
        assertEquals(2, phone.world().getEarthStones().size);
        assertRefused(21, 27);
        assertEquals(5, phone.world().getLevel().getMaxMoves());
        move(21, 29);
        assertTrue(Screens.hasDiamond(phone, 29));

        Screens.openLevel(phone, 9);
        assertRefused(14, 20);
        Screens.openLevel(phone, 4);
        assertRefused(7, 13);
        assertRefused(7, 21);
        move(7, 11);
        assertTrue(Screens.hasDiamond(phone, 11));
    }

    @Test
    public void gatesLetThroughTheirColourAndOnceGatesOnlyOnce() {
        Screens.openLevel(phone, 21);
        assertRefused(21, 27);
        move(7, 13);
        assertTrue(Screens.hasDiamond(phone, 13));

        Screens.openLevel(phone, 22);
        assertEquals(2, phone.world().getOncePassingGates().size);
        // The first pass, 15 to 20, closes the first once-passing gate; after it 14 to 19 is
        // refused while 14 to 16 still goes through.
        move(15, 20);
        assertTrue(phone.world().getOncePassingGates().first().isClosed());
        assertRefused(14, 19);
        move(14, 16);
        assertTrue(Screens.hasDiamond(phone, 16));
    }

    @Test
    public void tubesLetThroughOnlyAlongThem() {
        Screens.openLevel(phone, 23);
        // A straight move from 10 to 52 is refused, while 8 to 50, taken after a sideways step to
        // 8, passes the tube.
        assertRefused(10, 52);
        move(30, 34);
        assertTrue(Screens.hasDiamond(phone, 34));
        move(10, 8);
        move(8, 50);
        assertTrue(Screens.hasDiamond(phone, 50));
    }

    @Test
    public void varyingBlockerBlocksUntilItsSwitchIsPassed() {
        Screens.openLevel(phone, 62);
        assertRefused(14, 20);
        // The move from 35 to 41 turns the blocker's switch off, after which 14 to 20, refused
        // before, goes through.
        move(35, 41);
        assertFalse(phone.world().getVaryingBlockers().first().switcher.isSwitchOn());
        move(14, 20);
        assertTrue(Screens.hasDiamond(phone, 20));
    }

    @Test
    public void teleportsCarryDiamondsAndTransfersJumpOnlyFromTheOpenOne() {
        Screens.openLevel(phone, 42);
        move(7, 13);
        // Moving to 13 on level 42 carries the diamond on to 49 and leaves the one-way teleport
        // inactive.
        assertTrue(Screens.hasDiamond(phone, 49));
        OneWayTeleport teleport = phone.world().getOneWayTeleports().first();
        assertFalse(teleport.teleport.isActive());

        Screens.openLevel(phone, 43);
        move(7, 13);
        assertTrue(Screens.hasDiamond(phone, 55));
        assertTrue(phone.world().getOnceWorkingTeleports().first().isBroken());
        // Once broken, the teleport no longer carries: stepping off to 54 and back leaves the
        // diamond on 55.
        move(55, 54);
        move(54, 55);
        assertTrue(Screens.hasDiamond(phone, 55));

        Screens.openLevel(phone, 41);
        GameWorld world = phone.world();
        assertRefused(13, 55);
        move(13, 9);
        move(9, 51);
        assertTrue(Screens.hasDiamond(phone, 51));
        // Transfers are looked up by their board hole; after the jump the one left behind is
        // closed and the landing one is open and occupied.
        TransferableTransfer from = world.getTransferableTransfers().get(world.getBoardHoles().get(9));
        TransferableTransfer to = world.getTransferableTransfers().get(world.getBoardHoles().get(51));
        assertFalse(from.isOpened());
        assertTrue(to.isOpened());
        assertTrue(to.isOccupied());
    }

    @Test
    public void rollingStonesMoveAlongTheirTrackAfterEveryMove() {
        Screens.openLevel(phone, 63);
        RollingStone stone = phone.world().getRollingStones().first();
        assertRefused(21, 27);
        // After the refused move the stone is on 24; each of the next three allowed moves takes it
        // on one step, 31, 38 and back to 24, so this track has three holes.
        assertEquals(phone.world().getBoardHoles().get(24), stone.stoneOpened.getBoardHole());
        move(34, 33);
        assertEquals(phone.world().getBoardHoles().get(31), stone.stoneOpened.getBoardHole());
        move(33, 32);
        assertEquals(phone.world().getBoardHoles().get(38), stone.stoneOpened.getBoardHole());
        move(32, 28);
        assertEquals(phone.world().getBoardHoles().get(24), stone.stoneOpened.getBoardHole());

        Screens.openLevel(phone, 61);
        stone = phone.world().getRollingStones().first();
        move(28, 29);
        assertEquals(phone.world().getBoardHoles().get(17), stone.stoneOpened.getBoardHole());
        move(29, 30);
        assertEquals(phone.world().getBoardHoles().get(10), stone.stoneOpened.getBoardHole());
    }

    @Test
    public void lastDiamondLandingOnTheLastMoveWinsAndWrongColourDoesNotLand() {
        Screens.openLevel(phone, 2);
        move(20, 27);
        move(27, 20);
        move(20, 14);
        // Level 2 is won on its third move, the one that brings the last diamond onto its hole.
        assertEquals(GameState.LEVEL_WON, phone.world().getGameState());

        Screens.openLevel(phone, 3);
        // A diamond moved to 20 stands there but is not on the hole, since the colours differ, and
        // play goes on.
        move(48, 20);
        for (Diamond diamond : phone.world().getDiamonds()) {
            assertFalse(diamond.isOnTheHole());
        }
        assertTrue(Screens.hasDiamond(phone, 20));
        assertEquals(GameState.RUNNING, phone.world().getGameState());
    }
}
