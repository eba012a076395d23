/*
 * Lets the back key or the delete key fade the current screen out toward a preset target screen.
 */
package com.raldanor.totems.screens.util;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.raldanor.totems.screens.CommonScreen;

public class BackButtonInputProcessor extends InputAdapter {
    private final CommonScreen screenToSet;
    private final CommonScreen currentScreen;

    public BackButtonInputProcessor(CommonScreen screenToSet, CommonScreen currentScreen) {
        this.screenToSet = screenToSet;
        this.currentScreen = currentScreen;
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.DEL) {
            currentScreen.fadeOutScreen(screenToSet);
        }
        // Returning false leaves the key unhandled, so other input processors still receive it.
        return false;
    }
}
