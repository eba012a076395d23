/*
 * Pauses the game when the Android back key or DEL is pressed, and returns false so the key is not
 * consumed.
 */
package com.raldanor.totems.gameworld;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;

public class InGameBackButtonInputProcessor extends InputAdapter {

    private final GameWorld world;

    public InGameBackButtonInputProcessor(GameWorld world) {
        this.world = world;
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.DEL) {
            world.setPausedGameState();
        }
        return false;
    }

}
