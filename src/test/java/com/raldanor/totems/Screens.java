/*
 * Helpers the UI tests share: they reach a screen's private stage and resources by reflection,
 * wait out loading screens, and open levels as the menu or a level's own buttons would. They also
 * replay each level's stored solution and find and tap actors by the region or text they show.
 * Private fields are read by name, so a renamed field fails with IllegalStateException. Waits are
 * counted in game seconds on the phone harness.
 */
package com.raldanor.totems;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.raldanor.totems.gameobjects.Diamond;
import com.raldanor.totems.gameobjects.utils.Level;
import com.raldanor.totems.helpers.ResourceHolder;
import com.raldanor.totems.helpers.enums.WorldBiome;
import com.raldanor.totems.helpers.filehandle.json.JsonResultParser;
import com.raldanor.totems.helpers.filehandle.xml.XmlObjectsParser;
import com.raldanor.totems.screens.CommonScreen;
import com.raldanor.totems.screens.GameScreen;
import com.raldanor.totems.screens.LoadingScreen;
import com.raldanor.totems.screens.MainMenuScreen;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import phone.Phone;

/**
 * What the tests read of the game, and the moves of the levels' own solutions.
 */
final class Screens {
    private Screens() {
    }

    static Stage stage(Screen screen) {
        // stage and resourceHolder are looked up on CommonScreen itself, because getDeclaredField
        // sees only the fields a class declares, not the ones it inherits.
        return (Stage) field(screen, CommonScreen.class, "stage");
    }

    static ResourceHolder resources(Screen screen) {
        return (ResourceHolder) field(screen, CommonScreen.class, "resourceHolder");
    }

    static JsonResultParser progress(Phone phone) {
        return resources(phone.screen()).getResultParser();
    }

    /**
     * Looks only at the target's own runtime class, so it cannot reach a field declared on a
     * superclass.
     */
    static Object field(Object target, String name) {
        return field(target, target.getClass(), name);
    }

    private static Object field(Object target, Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets game time pass until a loading screen has handed over, at most a minute of it.
     */
    static void waitWhileLoading(Phone phone) {
        // The loop stops as soon as the screen is no longer a LoadingScreen. The half second after
        // it always runs, even when no loading screen was showing.
        for (int i = 0; i < 120 && phone.screen() instanceof LoadingScreen; i++) {
            phone.waitSeconds(0.5f);
        }
        phone.waitSeconds(0.5f);
    }

    /**
     * From a menu screen, opens a level the way a town button does.
     */
    static Level startLevel(Phone phone, int number) {
        ResourceHolder resources = resources(phone.screen());
        // The biome index is (number - 1) / LEVELS_IN_BIOME. If a biome held 20 levels, level 21
        // would give 20 / 20 = 1, the second biome.
        Level level = new Level(number, WorldBiome.getByIndex((number - 1) / WorldBiome.LEVELS_IN_BIOME));
        // The tutorials come from the level's own data and are set before the GameScreen is built
        // around this Level.
        level.setTutorials(new XmlObjectsParser(level).getAllTutorials());
        phone.game().setScreen(new LoadingScreen(resources, new GameScreen(resources, level), LoadingScreen.LoadingType.LOAD_LEVEL));
        waitWhileLoading(phone);
        return level;
    }

    /**
     * Opens a level from the main menu, or straight from another level as its buttons do.
     */
    static Level openLevel(Phone phone, int number) {
        if (phone.screen() instanceof MainMenuScreen) {
            return startLevel(phone, number);
        }
        Level level = new Level(number, WorldBiome.getByIndex((number - 1) / WorldBiome.LEVELS_IN_BIOME));
        level.setTutorials(new XmlObjectsParser(level).getAllTutorials());
        // Away from the main menu no loading screen is used: the game screen replaces the current
        // one directly, and two frames let it show.
        phone.game().setScreen(new GameScreen(resources(phone.screen()), level));
        phone.frames(2);
        return level;
    }

    static boolean hasDiamond(Phone phone, int hole) {
        for (Diamond diamond : phone.world().getDiamonds()) {
            // Matches by identity against the board hole at that index, not by position.
            if (diamond.getBoardHole() == phone.world().getBoardHoles().get(hole)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Plays the moves that the level's data names as its solution.
     */
    static void playSolution(Phone phone, int number) {
        for (int[] move : solution(number)) {
            phone.move(move[0], move[1]);
            phone.waitSeconds(1.5f);
        }
    }

    static List<int[]> solution(int number) {
        WorldBiome biome = WorldBiome.getByIndex((number - 1) / WorldBiome.LEVELS_IN_BIOME);
        // Locale.US keeps the lowercased file name independent of the device language.
        String text = Gdx.files.internal("levels/" + biome.name().toLowerCase(Locale.US) + ".xml").readString("UTF-8");
        // Finds the level's tag followed by a comment whose text after the first colon lists the
        // moves. The space after the number keeps level_1 from matching level_10. A comment such
        // as "solution: 3-7, 7-12" yields the moves {3, 7} and {7, 12}.
        Matcher level = Pattern.compile("<level_" + number + " [^>]*>\\s*<!-- [^:]*: ([0-9, -]+) -->").matcher(text);
        if (!level.find()) {
            throw new AssertionError("no solution for level " + number);
        }
        List<int[]> moves = new ArrayList<>();
        for (String move : level.group(1).split(", ")) {
            String[] holes = move.trim().split("-");
            moves.add(new int[]{Integer.parseInt(holes[0]), Integer.parseInt(holes[1])});
        }
        return moves;
    }

    /**
     * The first touchable actor that shows the region or text.
     */
    static Phone.Item touchable(Phone phone, String what) {
        for (Phone.Item item : phone.items()) {
            // Items are checked in the order phone.items gives them. An item matches by region
            // name or by text, but only if it is touchable.
            if (item.touchable && (what.equals(item.region) || what.equals(item.text))) {
                return item;
            }
        }
        throw new AssertionError("nothing touchable shows " + what + " on " + phone.describe());
    }

    static void tap(Phone phone, String what) {
        Phone.Item item = touchable(phone, what);
        phone.tap(item.tapX, item.tapY);
    }

    /**
     * A tap, then time for the screen's transition.
     */
    static void tapAndWait(Phone phone, String what) {
        tap(phone, what);
        phone.waitSeconds(1.5f);
    }
}
