/*
 * Reads one biome-wide XML file and answers questions about a single level in it: its move limit
 * and the attribute maps that describe each kind of board object. Each query looks up the level's
 * element by name again, choosing tut_N or level_N from the level's tutorial flag, and then reads
 * the attributes of a named child. getAllTutorials instead scans every top-level element and
 * reports which levels are flagged as having a tutorial.
 */
package com.raldanor.totems.helpers.filehandle.xml;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import com.raldanor.totems.gameobjects.utils.Level;

import java.util.Locale;

public class XmlObjectsParser extends CommonXmlParser {
    private final Level level;
    private final XmlReader.Element root;

    public XmlObjectsParser(Level level){
        this.level = level;
        // Unlike the positions file, the name has no suffix: a constant NAME maps to
        // levels/name.xml, which holds every level of that biome.
        FileHandle file = Gdx.files.internal("levels/" + level.getBiome().name().toLowerCase(Locale.US) + XML_EXT);
        this.root = getRootElement(file);

    }

    /**
     * Reads the maxMoves attribute of this level's element and boxes it as an Integer.
     */
    public Integer getLevelMaxMoves(){
        return getLevelChild().getInt("maxMoves");
    }

    /**
     * A missing child gives an empty map, so callers can iterate over a level that has none of
     * that object without a null check.
     */
    private ObjectMap<String,String> getLevelData(String name){
        XmlReader.Element levelChild = getLevelChild().getChildByName(name);
        if(levelChild == null){
            return new ObjectMap<String,String>(0);
        }
        return levelChild.getAttributes();
    }

    /**
     * For level number 3 with hasTutorial set, this looks up tut_3; otherwise it looks up level_3.
     */
    private XmlReader.Element getLevelChild(){
        return root.getChildByName(level.isHasTutorial() ? "tut_" + level.getLevelNumber() : "level_" + level.getLevelNumber());
    }

    /**
     * Walks each direct child of the root, and only names that start with level_ count, so tut_
     * elements are skipped. For an element level_4 with hasTutorial="true" the map gets 4 → true,
     * and a level_ element without that attribute maps to false.
     */
    public ObjectMap<Integer,Boolean> getAllTutorials(){
        ObjectMap<Integer,Boolean> result = new ObjectMap<Integer,Boolean>();
        for(int i = 0,count = root.getChildCount();i < count;i++){
            XmlReader.Element child = root.getChild(i);
            String name = child.getName();
            if(name.startsWith("level_")){
                // The text after the prefix must be a plain integer, or parseInt throws
                // NumberFormatException.
                result.put(Integer.parseInt(name.substring("level_".length())), child.getBooleanAttribute("hasTutorial", false));
            }
        }
        return result;
    }

    /**
     * Each accessor below is getLevelData with a fixed child tag name, and these strings must
     * match the tag names in the level files exactly.
     */
    public ObjectMap<String, String> getColoredHolesData(){
        return getLevelData("holes");
    }

    public ObjectMap<String,String> getEarthStonesData(){
        return getLevelData("earth");
    }

    public ObjectMap<String,String> getOneWayTeleportsData(){
        return getLevelData("one_way_teleport");
    }

    public ObjectMap<String,String> getOnceWorkingTeleportsData(){
        return getLevelData("once_working_teleport");
    }

    public ObjectMap<String,String> getRollingStonesData(){
        return getLevelData("rolling");
    }

    public ObjectMap<String,String> getBlockedHoleData(){
        return getLevelData("blocked");
    }

    public ObjectMap<String,String> getDiamondsData(){
        return getLevelData("diamonds");
    }

    public ObjectMap<String,String> getColoredGatesData(){
        return getLevelData("gates");
    }

    public ObjectMap<String,String> getStarsData(){
        return getLevelData("stars");
    }

    public ObjectMap<String,String> getBlockingWallsData(){
        return getLevelData("walls");
    }

    public ObjectMap<String,String> getOncePassingGatesData(){
        return getLevelData("once");
    }

    public ObjectMap<String,String> getTubesData(){
        return getLevelData("tube");
    }

    public ObjectMap<String,String> getColorChangersData(){
        return getLevelData("changer");
    }

    public ObjectMap<String,String> getVaryingBlockersData(){
        return getLevelData("varying_blocker");
    }

    public ObjectMap<String,String> getTransferableTransfersData(){
        return getLevelData("transfer");
    }

    public ObjectMap<String,String> getPointersData(){
        return getLevelData("pointer");
    }
}
