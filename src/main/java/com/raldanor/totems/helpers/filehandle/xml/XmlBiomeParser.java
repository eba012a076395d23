/*
 * Parses one biome's positions XML once, in the constructor, and keeps the root element.
 * getPositions then turns each level_N child into an entry from level number to a Vector2 built
 * from its integer x and y attributes, so the file is not parsed again per level.
 */
package com.raldanor.totems.helpers.filehandle.xml;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import com.raldanor.totems.helpers.enums.WorldBiome;

import java.util.Locale;

public class XmlBiomeParser extends CommonXmlParser {
    private static final String X = "x";
    private static final String Y = "y";

    private final XmlReader.Element root;

    public XmlBiomeParser(WorldBiome biome) {
        // A constant named NAME maps to levels/name_positions.xml; Locale.US keeps the lowercasing
        // the same on any device locale.
        FileHandle file = Gdx.files.internal("levels/" + biome.name().toLowerCase(Locale.US) + "_positions" + XML_EXT);
        this.root = getRootElement(file);
    }

    /**
     * The biome given here need not be the one from the constructor, but each level number it
     * lists must have a level_N child in the loaded file.
     */
    public ObjectMap<Integer,Vector2> getPositions(WorldBiome biome){
        // The map is presized to the fixed number of levels in a biome.
        ObjectMap<Integer,Vector2> result = new ObjectMap<Integer,Vector2>(WorldBiome.LEVELS_IN_BIOME);

        for(int levelNumber: biome.getLevelNumbers()){
            XmlReader.Element child = getLevelChild(levelNumber);
            result.put(levelNumber,new Vector2(child.getInt(X),child.getInt(Y)));
        }

        return result;
    }

    private XmlReader.Element getLevelChild(int levelNumber){
        return root.getChildByName("level_" + levelNumber);
    }
}
