package com.raldanor.totems;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.raldanor.totems.helpers.ResourceHolder;
import com.raldanor.totems.screens.CommonScreen;

import java.lang.reflect.Field;

/**
 * Reads what a menu screen holds.
 */
final class Screens {
    private Screens() {
    }

    static Stage stage(Screen screen) {
        return (Stage) field(screen, "stage");
    }

    static ResourceHolder resources(Screen screen) {
        return (ResourceHolder) field(screen, "resourceHolder");
    }

    private static Object field(Screen screen, String name) {
        try {
            Field field = CommonScreen.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
