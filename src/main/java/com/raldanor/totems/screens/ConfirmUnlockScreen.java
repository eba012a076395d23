/*
 * Asks whether to unlock all locations, showing a key image, a prompt label and yes/no buttons
 * placed one below another, starting from the key. Yes calls the purchase handler's
 * unlockAllLocations and opens the locations screen at the first biome; no and the back key return
 * to screenToSetBack.
 */
package com.raldanor.totems.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.raldanor.totems.helpers.ResourceHolder;
import com.raldanor.totems.helpers.enums.WorldBiome;
import com.raldanor.totems.screens.util.BackButtonInputProcessor;

public class ConfirmUnlockScreen extends CommonScreen {

    private final CommonScreen screenToSetBack;

    public ConfirmUnlockScreen(ResourceHolder resourceHolder,CommonScreen screenToSetBack) {
        super(resourceHolder);
        this.screenToSetBack = screenToSetBack;
    }

    @Override
    public void show() {
        stage.addActor(imageCreator.getMenuBackground(stage));
        stage.addActor(imageCreator.getBackOpacityImage(stage));

        Image key = imageCreator.getUnlockKey(stage);
        stage.addActor(key);

        Label text = labelCreator.getUnlockLocationsText();
        text.setWidth(stage.getWidth() * 4 / 5);
        // Layout runs from the top down, starting at the key. The label's y is the key's y minus
        // 1.2 label heights, so getUnlockKey must already have placed the key.
        text.setPosition((stage.getWidth() - text.getWidth()) / 2,key.getY() - (text.getHeight() * 1.2f));
        stage.addActor(text);

        Button yes = buttonCreator.getYesButton(stage);
        // Both buttons sit one label height plus 1.2 button heights below the label's y, and they
        // are centred side by side in the same way as on ConfirmScreen.
        yes.setPosition((stage.getWidth() / 2) - (yes.getWidth() * 1.5f),text.getY() - text.getHeight() - (yes.getHeight() * 1.2f));
        yes.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The new LocationsScreen is set right after unlockAllLocations returns, through a
                // direct setScreen with no fade.
                resourceHolder.getPurchaseSystemHandler().unlockAllLocations();
                game.setScreen(new LocationsScreen(resourceHolder, WorldBiome.getFirst()));
            }
        });

        Button no = buttonCreator.getNoButton(stage);
        no.setPosition((stage.getWidth() / 2) + (no.getWidth() * 0.5f),text.getY() - text.getHeight() - (no.getHeight() * 1.2f));
        no.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setScreen(screenToSetBack);
            }
        });

        stage.addActor(yes);
        stage.addActor(no);

        InputMultiplexer inputMultiplexer = new InputMultiplexer(new BackButtonInputProcessor(screenToSetBack, this), stage);
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
    }
}
