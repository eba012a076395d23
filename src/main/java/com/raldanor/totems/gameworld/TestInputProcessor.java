/*
 * Adds nothing to InputAdapter, whose handlers ignore input and return false.
 */
package com.raldanor.totems.gameworld;

import com.badlogic.gdx.InputAdapter;

public class TestInputProcessor extends InputAdapter {
}
