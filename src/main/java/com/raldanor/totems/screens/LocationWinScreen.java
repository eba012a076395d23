/*
 * Shown after a biome is completed: a win background, the biome's god image, a label, and a right
 * button. The button goes through a LOAD_BIOMES loading screen to the locations list, focused on
 * the next biome, or on the same biome when it is the last.
 */
package com.raldanor.totems.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.raldanor.totems.helpers.ResourceHolder;
import com.raldanor.totems.helpers.enums.WorldBiome;

public class LocationWinScreen extends CommonScreen {
    private final WorldBiome biome;

    public LocationWinScreen(ResourceHolder resourceHolder, WorldBiome biome) {
        super(resourceHolder);
        this.biome = biome;
    }

    @Override
    public void show() {
        super.show();
        stage.addActor(imageCreator.getWinLocation(stage));
        stage.addActor(imageCreator.getWinLocationGod(stage, biome));
        Button rightButton = buttonCreator.getRightButton(stage);
        rightButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                 // Picks the biome by the next index. For a biome at index 1 the list opens on
                 // index 2; the last biome opens on itself, so no index past the end is requested.
                 game.setScreen(new LoadingScreen(resourceHolder,
                         new LocationsScreen(resourceHolder, biome.isLast() ? biome : WorldBiome.getByIndex(biome.getIndex() + 1)),
                         LoadingScreen.LoadingType.LOAD_BIOMES));
            }
        });
        stage.addActor(rightButton);
        stage.addActor(labelCreator.getLocationWinLabel(stage));

        Gdx.input.setCatchBackKey(true);
        Gdx.input.setInputProcessor(stage);

    }
}
