/*
 * Builds the main menu each time it is shown, adding a background, two tree images, a play button
 * and a settings button to the stage. The settings button is placed from the play button's
 * position and the shared bottom padding, and the stage alone receives input.
 */
package com.raldanor.totems.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.raldanor.totems.helpers.ResourceHolder;

public class MainMenuScreen extends CommonScreen {
  public MainMenuScreen(ResourceHolder resourceHolder) {
    super(resourceHolder);
  }

  @Override
  public void show() {
    super.show();

    stage.addActor(imageCreator.getMenuBackground(stage));
    stage.addActor(imageCreator.getTreeDown(stage));
    stage.addActor(imageCreator.getTreeTop(stage));
    Button playButton = buttonCreator.getPlayButton(stage);
    stage.addActor(playButton);
    stage.addActor(buttonCreator.getSettingsButton(playButton, getButtonPadBottom()));

    // The back key is left to the system here, which undoes the catching that SettingsScreen and
    // BiomeLevelScreen switch on.
    Gdx.input.setCatchBackKey(false);
    Gdx.input.setInputProcessor(stage);
  }
}
