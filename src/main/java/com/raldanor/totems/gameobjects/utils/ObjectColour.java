/*
 * Colours an object can have, resolved from level-data keys.
 */
package com.raldanor.totems.gameobjects.utils;

import com.badlogic.gdx.Gdx;

public enum ObjectColour {
    RED, BLUE, GREEN, ORANGE, PURPLE, YELLOW, GREY;

    /**
     * Checks colours in declaration order and returns the first whose lower-case name appears in
     * the key, so "gate_blue" gives BLUE. A key that matches no colour logs an error and falls
     * back to RED.
     */
    public static ObjectColour getColourByName(String key) {
        for (ObjectColour colour : ObjectColour.values()) {
            if (key.contains(colour.toString().toLowerCase())) {
                return colour;
            }
        }
        Gdx.app.error(ObjectColour.class.getSimpleName(), "Default colour is used!!");
        return ObjectColour.RED;
    }
}
