/*
 * Builds the game objects of one level from parsed level data. The constructor lays out one board
 * hole per grid cell, row by row from the board's position. Most getters then read one category of
 * entries from the XML parser and split each value into hole indices. They wrap the indexed holes
 * with textures, animations and, for some types, the music handler. Because the holes are laid out
 * row by row, index = row * columns + column. getHoles changes the shared holes in place, and each
 * other getter wraps those same BoardHole objects.
 */
package com.raldanor.totems.gameobjects.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Queue;
import com.raldanor.totems.gameobjects.AbstractGameObject;
import com.raldanor.totems.gameobjects.Board;
import com.raldanor.totems.gameobjects.BoardHole;
import com.raldanor.totems.gameobjects.Diamond;
import com.raldanor.totems.gameobjects.Pointer;
import com.raldanor.totems.gameobjects.Star;
import com.raldanor.totems.gameobjects.barriers.BlockingWall;
import com.raldanor.totems.gameobjects.barriers.ColorChanger;
import com.raldanor.totems.gameobjects.barriers.ColoredGate;
import com.raldanor.totems.gameobjects.barriers.EarthStone;
import com.raldanor.totems.gameobjects.barriers.OncePassingGate;
import com.raldanor.totems.gameobjects.barriers.OnceWorkingTeleport;
import com.raldanor.totems.gameobjects.barriers.OneWayTeleport;
import com.raldanor.totems.gameobjects.barriers.RollingStone;
import com.raldanor.totems.gameobjects.barriers.TransferableTransfer;
import com.raldanor.totems.gameobjects.barriers.Tube;
import com.raldanor.totems.gameobjects.barriers.VaryingBlocker;
import com.raldanor.totems.helpers.MusicHandler;
import com.raldanor.totems.helpers.assets.AssetLoader;
import com.raldanor.totems.helpers.filehandle.xml.XmlObjectsParser;

public class GameObjectsCreator {
    /**
     * Separates several hole indices, or several objects, inside one entry value.
     */
    private static final String COMMA_SPLIT = ",";
    /**
     * Separates the parts of one object, such as the two ends of a wall range or the holes of a
     * rolling-stone track.
     */
    private static final String DASH_SPLIT = "-";

    private final AssetLoader assetLoader;
    private final XmlObjectsParser xmlObjectsParser;
    private final MusicHandler musicHandler;
    /**
     * Filled once by the constructor; every getter indexes into it, so indices in level data must
     * be below rows * columns.
     */
    private Array<BoardHole> boardHoles;

    /**
     * The parser is built from the level here, and the holes are built from the board's rows,
     * columns and position, so all getters work on data fixed at construction.
     */
    public GameObjectsCreator(Board board, Level level, AssetLoader assetLoader, MusicHandler musicHandler) {
        this.assetLoader = assetLoader;
        this.xmlObjectsParser = new XmlObjectsParser(level);
        this.musicHandler = musicHandler;
        initBoardHoles(board);
    }

    public Integer getLevelMaxMoves() {
        return xmlObjectsParser.getLevelMaxMoves();
    }

    /**
     * Each entry key names a colour and its value lists hole indices; a key containing "blue" with
     * value "3,10" yields two blue diamonds on holes 3 and 10. The capacity of 5 is only a
     * starting size, and the array grows past it.
     */
    public Array<Diamond> getDiamonds() {
        Array<Diamond> diamonds = new Array<>(5);
        for (ObjectMap.Entry<String, String> diamond : xmlObjectsParser.getDiamondsData()) {
            for (String diamondData : diamond.value.split(COMMA_SPLIT)) {
                ObjectColour diamondColour = ObjectColour.getColourByName(diamond.key);
                diamonds.add(new Diamond(
                        boardHoles.get(Integer.parseInt(diamondData)),
                        diamondColour,
                        assetLoader.animationLoader.getDiamondAnimation(diamondColour),
                        assetLoader.animationLoader.getTeleportDiamondAnimation(diamondColour),
                        this.musicHandler));
            }
        }
        return diamonds;
    }

    /**
     * Colouring runs before blocking, so a hole listed in both sets gets its colour first and then
     * the blocked texture. The shared field is returned as is, so changes a caller makes to this
     * array are seen by every later getter.
     */
    public Array<BoardHole> getHoles() {
        for (ObjectMap.Entry<String, String> coloredHole : xmlObjectsParser.getColoredHolesData()) {
            for (String coloredHoleData : coloredHole.value.split(COMMA_SPLIT)) {
                ObjectColour coloredHoleColour = ObjectColour.getColourByName(coloredHole.key);
                boardHoles.get(Integer.parseInt(coloredHoleData))
                        .setColourAndTexture(coloredHoleColour, assetLoader.getColoredHole(coloredHoleColour));
            }
        }
        for (ObjectMap.Entry<String, String> blockedHole : xmlObjectsParser.getBlockedHoleData()) {
            for (String holeData : blockedHole.value.split(COMMA_SPLIT)) {
                boardHoles.get(Integer.parseInt(holeData)).makeBlockedHole(assetLoader.getHoleBlocked());
            }
        }
        return boardHoles;
    }

    /**
     * Starts empty and reserves room for each entry's index count before adding, so a level with
     * no earth stones allocates nothing extra.
     */
    public Array<EarthStone> getEarthStones() {
        Array<EarthStone> earthStonesResult = new Array<>(0);
        for (ObjectMap.Entry<String, String> earthStones : xmlObjectsParser.getEarthStonesData()) {
            String[] earthStonesData = earthStones.value.split(COMMA_SPLIT);
            earthStonesResult.ensureCapacity(earthStonesData.length);
            for (String earthStoneData : earthStonesData) {
                earthStonesResult.add(new EarthStone(boardHoles.get(Integer.parseInt(earthStoneData)), assetLoader.getEarthStone()));
            }
        }
        return earthStonesResult;
    }

    /**
     * The entry key is not read; every index under every key becomes a star using the same
     * texture.
     */
    public Array<Star> getStars() {
        Array<Star> stars = new Array<>(3);
        for (ObjectMap.Entry<String, String> star : xmlObjectsParser.getStarsData()) {
            for (String starData : star.value.split(COMMA_SPLIT)) {
                stars.add(new Star(boardHoles.get(Integer.parseInt(starData)), assetLoader.getStarTexture(), this.musicHandler));
            }
        }
        return stars;
    }

    /**
     * As with stars, keys are ignored and each listed index yields one gate sharing the same
     * animation source.
     */
    public Array<OncePassingGate> getOncePassingGates() {
        Array<OncePassingGate> oncePassingGatesResult = new Array<>(0);
        for (ObjectMap.Entry<String, String> gate : xmlObjectsParser.getOncePassingGatesData()) {
            String[] oncePassingGateData = gate.value.split(COMMA_SPLIT);
            oncePassingGatesResult.ensureCapacity(oncePassingGateData.length);
            for (String gateData : oncePassingGateData) {
                oncePassingGatesResult.add(new OncePassingGate(boardHoles.get(Integer.parseInt(gateData)),
                        assetLoader.animationLoader.getOncePassingGateAnimation(), this.musicHandler));
            }
        }
        return oncePassingGatesResult;
    }

    /**
     * An empty data map returns a new empty array without building anything.
     */
    public Array<ColoredGate> getColoredGates() {
        if (xmlObjectsParser.getColoredGatesData().size == 0) {
            return new Array<>(0);
        }
        Array<ColoredGate> coloredGates = new Array<>();
        for (ObjectMap.Entry<String, String> gate : xmlObjectsParser.getColoredGatesData()) {
            for (String gateData : gate.value.split(COMMA_SPLIT)) {
                ObjectColour gateColour = ObjectColour.getColourByName(gate.key);
                coloredGates.add(new ColoredGate(
                        boardHoles.get(Integer.parseInt(gateData)),
                        gateColour, assetLoader.animationLoader.getColoredGateAnimation(gateColour), musicHandler));
            }
        }
        return coloredGates;
    }

    /**
     * The key selects the tube direction, and that direction also picks the texture, so all
     * indices under one key get the same orientation.
     */
    public Array<Tube> getTubes() {
        ObjectMap<String, String> tubesData = xmlObjectsParser.getTubesData();
        if (tubesData.size == 0) {
            return new Array<>(0);
        }
        Array<Tube> tubes = new Array<>();
        for (ObjectMap.Entry<String, String> tube : tubesData) {
            for (String tubeData : tube.value.split(COMMA_SPLIT)) {
                Tube.TubeDirection tubeDirection = Tube.TubeDirection.getByKey(tube.key);
                tubes.add(new Tube(boardHoles.get(Integer.parseInt(tubeData)), tubeDirection,
                        assetLoader.getTubeTexture(tubeDirection)));
            }
        }
        return tubes;
    }

    public Array<ColorChanger> getColorChangers() {
        ObjectMap<String, String> colorChangersData = xmlObjectsParser.getColorChangersData();
        if (colorChangersData.size == 0) {
            return new Array<>(0);
        }
        // Capacity is the number of colour entries, not the number of holes; the array grows if an
        // entry lists several holes.
        Array<ColorChanger> colorChangers = new Array<>(colorChangersData.size);
        for (ObjectMap.Entry<String, String> colorChanger : colorChangersData) {
            for (String colorChangerData : colorChanger.value.split(COMMA_SPLIT)) {
                ObjectColour colour = ObjectColour.getColourByName(colorChanger.key);
                colorChangers.add(new ColorChanger(boardHoles.get(Integer.parseInt(colorChangerData)),
                        colour, assetLoader.getColorChangerTexture(colour)));
            }
        }
        return colorChangers;
    }

    /**
     * Returns transfers keyed by their hole so callers can look one up from the hole a piece lands
     * on. If a hole is listed twice, the later transfer replaces the earlier one.
     */
    public ObjectMap<BoardHole, TransferableTransfer> getTransferableTransfers() {
        ObjectMap<String, String> transferableTransfersData = xmlObjectsParser.getTransferableTransfersData();
        if (transferableTransfersData.size == 0) {
            return new ObjectMap<>(0);
        }
        ObjectMap<BoardHole, TransferableTransfer> transferableTransfers = new ObjectMap<>(transferableTransfersData.size);
        for (ObjectMap.Entry<String, String> entry : transferableTransfersData) {
            String[] transfersData = entry.value.split(COMMA_SPLIT);
            // Reset per entry, so within each colour only the first listed transfer is opened. For
            // value "4,12,20", the transfer on hole 4 is opened and those on 12 and 20 are not
            // opened here.
            boolean isFirstTransferOpen = true;
            for (String transferData : transfersData) {
                TransferableTransfer transfer = new TransferableTransfer(boardHoles.get(Integer.parseInt(transferData)),
                        ObjectColour.getColourByName(entry.key),
                        assetLoader.animationLoader.getTransferAnimations(entry.key));
                if (isFirstTransferOpen) {
                    transfer.open();
                    isFirstTransferOpen = false;
                }
                transferableTransfers.put(boardHoles.get(Integer.parseInt(transferData)), transfer);
            }
        }
        return transferableTransfers;
    }

    /**
     * Each comma item is a "from-to" range of hole indices that forms one wall.
     */
    public Array<BlockingWall> getBlockingWalls() {
        ObjectMap<String, String> blockers = xmlObjectsParser.getBlockingWallsData();
        if (blockers.size == 0) {
            return new Array<>(0);
        }
        Array<BlockingWall> blockingWalls = new Array<>();
        for (ObjectMap.Entry<String, String> blocker : blockers) {
            for (String wallData : blocker.value.split(COMMA_SPLIT)) {
                Array<BoardHole> blockingHoles = new Array<>();
                String[] blockingData = wallData.split(DASH_SPLIT);
                int fromHole = Integer.parseInt(blockingData[0]);
                int toHole = Integer.parseInt(blockingData[1]);
                // Key "hor" steps one hole along a row, so "8-10" gives holes 8, 9, 10. Any other
                // key steps by 7, so "2-16" gives 2, 9, 16, which runs down one column when the
                // board has 7 columns. If from is greater than to, the wall has no holes.
                while (fromHole <= toHole) {
                    blockingHoles.add(boardHoles.get(fromHole));
                    if (blocker.key.equals("hor")) {
                        fromHole++;
                    } else {
                        fromHole += 7;
                    }
                }
                blockingWalls.add(new BlockingWall(blockingHoles, assetLoader.getEarthStone()));
            }
        }
        return blockingWalls;
    }

    /**
     * Each entry makes exactly one blocker from a value of the form "a-b-flag". For example,
     * "5-12-true" links holes 5 and 12 with the flag true. Boolean.parseBoolean turns any text
     * other than "true" (ignoring case) into false.
     */
    public Array<VaryingBlocker> getVaryingBlockers() {
        ObjectMap<String, String> varyingBlockersData = xmlObjectsParser.getVaryingBlockersData();
        if (varyingBlockersData.size == 0) {
            return new Array<>(0);
        }
        Array<VaryingBlocker> varyingBlockers = new Array<>(varyingBlockersData.size);
        for (ObjectMap.Entry<String, String> entry : varyingBlockersData) {
            String[] varyingBlockerData = entry.value.split(DASH_SPLIT);
            varyingBlockers.add(new VaryingBlocker(boardHoles.get(Integer.parseInt(varyingBlockerData[0])),
                    boardHoles.get(Integer.parseInt(varyingBlockerData[1])),
                    Boolean.parseBoolean(varyingBlockerData[2]),
                    assetLoader.getVaryingBlockersTextures(entry.key), this.musicHandler));
        }
        return varyingBlockers;
    }

    /**
     * Only the first entry returned by the map's iterator is read. Each comma item is a
     * dash-separated track, so "1-2-3,10-17" yields two stones with tracks 1, 2, 3 and 10, 17.
     */
    public Array<RollingStone> getRollingStones() {
        ObjectMap<String, String> rollingStonesData = xmlObjectsParser.getRollingStonesData();
        if (rollingStonesData.size == 0) {
            return new Array<>(0);
        }
        String[] stonesData = rollingStonesData.iterator().next().value.split(COMMA_SPLIT);
        Array<RollingStone> rollingStones = new Array<>(stonesData.length);
        for (String stoneData : stonesData) {
            String[] stoneDataTrack = stoneData.split(DASH_SPLIT);
            Array<BoardHole> stoneTrack = new Array<>(stoneDataTrack.length);
            for (String stoneHole : stoneDataTrack) {
                stoneTrack.add(boardHoles.get(Integer.parseInt(stoneHole)));
            }
            rollingStones.add(new RollingStone(stoneTrack, assetLoader.animationLoader.getRollingStoneAnimation()));
        }
        // Only the first stone gets the music handler; the early return above keeps first() from
        // running on an empty array.
        rollingStones.first().setMusicHandler(this.musicHandler);
        return rollingStones;
    }

    /**
     * One teleport per entry, from a value of the form "from-to". The key selects both the
     * destination texture and the animations.
     */
    public Array<OneWayTeleport> getOneWayTeleports() {
        ObjectMap<String, String> oneWayTeleportsData = xmlObjectsParser.getOneWayTeleportsData();
        if (oneWayTeleportsData.size == 0) {
            return new Array<>(0);
        }
        Array<OneWayTeleport> oneWayTeleports = new Array<>(oneWayTeleportsData.size);
        for (ObjectMap.Entry<String, String> entry : oneWayTeleportsData) {
            String[] oneWayTeleportData = entry.value.split(DASH_SPLIT);
            oneWayTeleports.add(new OneWayTeleport(
                    boardHoles.get(Integer.parseInt(oneWayTeleportData[0])),
                    boardHoles.get(Integer.parseInt(oneWayTeleportData[1])),
                    assetLoader.getOneWayTeleportDestinationTexture(entry.key),
                    assetLoader.animationLoader.getOneWayTeleportAnimations(entry.key)
            ));
        }
        return oneWayTeleports;
    }

    /**
     * Same "from-to" layout as one-way teleports, but the key selects only the animations.
     */
    public Array<OnceWorkingTeleport> getOnceWorkingTeleports() {
        ObjectMap<String, String> onceWorkingTeleportsData = xmlObjectsParser.getOnceWorkingTeleportsData();
        if (onceWorkingTeleportsData.size == 0) {
            return new Array<>(0);
        }
        Array<OnceWorkingTeleport> onceWorkingTeleports = new Array<>(onceWorkingTeleportsData.size);
        for (ObjectMap.Entry<String, String> entry : onceWorkingTeleportsData) {
            String[] onceTeleportData = entry.value.split(DASH_SPLIT);
            onceWorkingTeleports.add(new OnceWorkingTeleport(
                    boardHoles.get(Integer.parseInt(onceTeleportData[0])),
                    boardHoles.get(Integer.parseInt(onceTeleportData[1])),
                    assetLoader.animationLoader.getOnceTeleportAnimations(entry.key)
            ));
        }
        return onceWorkingTeleports;
    }

    /**
     * Each entry yields one pointer, and its key is not read. The queue keeps the steps in the
     * order they are written.
     */
    public Array<Pointer> getPointers() {
        ObjectMap<String, String> pointersData = xmlObjectsParser.getPointersData();
        if (pointersData.size == 0) {
            return new Array<>(0);
        }
        Array<Pointer> pointers = new Array<>(1);
        for (ObjectMap.Entry<String, String> entry : pointersData) {
            String[] pointerData = entry.value.split(DASH_SPLIT);
            Queue<Array<BoardHole>> pointerHolesData = new Queue<>(pointerData.length);
            // each dash-separated group is one pointer step, made of comma-separated holes;
            // the pointer starts at the first hole of the first step
            for (String pointerHoleData : pointerData) {
                Array<BoardHole> pointerHoles = new Array<>();
                String[] pointerSpin = pointerHoleData.split(COMMA_SPLIT);
                for (String pointerHole : pointerSpin) {
                    pointerHoles.add(boardHoles.get(Integer.parseInt(pointerHole)));
                }
                pointerHolesData.addLast(pointerHoles);
            }
            pointers.add(new Pointer(pointerHolesData.first().first(), assetLoader.getPointerTextures(), pointerHolesData));
        }
        return pointers;
    }

    /**
     * Lays out rows * columns holes row by row. y advances by SIDE_SIZE per row, and x resets to
     * the board's x at each row start and advances by SIDE_SIZE per column. With position (10, 20)
     * and side 50, row 1 column 2 sits at (110, 70) and has index 1 * columns + 2.
     */
    private Array<BoardHole> initBoardHoles(Board board) {
        boardHoles = new Array<>(board.getRows() * board.getColumns());
        Vector2 currentPosition = board.getPosition();
        Vector2 nextPosition = new Vector2(currentPosition.x, currentPosition.y);
        for (int i = 0; i < board.getRows(); i++) {
            if (i == 0) {
                nextPosition.y = currentPosition.y;
            } else {
                nextPosition.y += AbstractGameObject.SIDE_SIZE;
            }
            for (int j = 0; j < board.getColumns(); j++) {
                // Resetting x at the first column stops each new row from continuing to the right
                // of the previous one.
                if (j == 0) {
                    nextPosition.x = currentPosition.x;
                } else {
                    nextPosition.x += AbstractGameObject.SIDE_SIZE;
                }
                // A new list is built for each hole, so holes never share one texture list: the
                // empty-hole texture first, then the hover textures.
                Array<TextureRegion> holeTextureRegions = new Array<>(3);
                holeTextureRegions.add(assetLoader.getHoleEmpty());
                holeTextureRegions.addAll(assetLoader.getHoverHoles());
                boardHoles.add(new BoardHole(nextPosition, holeTextureRegions));
            }
        }
        return boardHoles;
    }

}
