/*
 * Shows the result overlay after a level is finished and pauses the in-game music and shows an
 * interstitial ad. The overlay has a background, a dimming layer, a winning totem, a level label,
 * a stars panel and navigation buttons, all laid out relative to the totem. The buttons offered
 * depend on whether the level is the last one of its biome.
 */
package com.raldanor.totems.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.raldanor.totems.gameobjects.utils.Level;
import com.raldanor.totems.helpers.MusicHandler;
import com.raldanor.totems.helpers.ResourceHolder;
import com.raldanor.totems.helpers.enums.WorldBiome;
import com.raldanor.totems.ui.ImageCreator;

public class LevelCompletedScreen extends CommonScreen {
    private final Level level;

    private final ImageCreator imageCreator;
    private final MusicHandler musicHandler;

    public LevelCompletedScreen(ResourceHolder resourceHolder, Level level) {
        super(resourceHolder);
        this.level = level;
        this.imageCreator = new ImageCreator(resourceHolder);
        this.musicHandler = new MusicHandler(resourceHolder.getAssetLoader().musicLoader);
    }

    @Override
    public void show() {
        // The stage is filled before input is routed to it.
        initStage();
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setInputProcessor(stage);
        musicHandler.pauseInGameMusic();
        resourceHolder.getAdsController().showInterstitial();
    }

    private void initStage() {
        stage.addActor(imageCreator.getLevelLoading(stage));
        stage.addActor(imageCreator.getBackOpacityImage(stage));
        Image levelWonTotem = imageCreator.getLevelWonTotem(stage);
        stage.addActor(levelWonTotem);

        final Label levelCompleteLabel = labelCreator.getLevelCompleteLabel(level.getLevelNumber());
        // The label is centred horizontally, with its bottom 25 units below the totem's top edge.
        levelCompleteLabel.setPosition((stage.getWidth() - levelCompleteLabel.getWidth()) / 2,
                levelWonTotem.getY() + levelWonTotem.getHeight() - 25);
        stage.addActor(levelCompleteLabel);

        final Image starsPanelForStarsCount = imageCreator.getStarsPanelForStarsCount(stage, level.getStarsCount());
        // The stars panel sits directly on top of the label and shows the stars earned for this
        // level.
        starsPanelForStarsCount.setPosition((stage.getWidth() / 2) - (starsPanelForStarsCount.getWidth() / 2),
                levelCompleteLabel.getY() + levelCompleteLabel.getHeight());
        stage.addActor(starsPanelForStarsCount);

        // The home button is centred 20 units below the totem's bottom edge. It is passed to the
        // reset, next and win button creators.
        Button homeFromPauseButton = buttonCreator.getHomeFromPauseButton(game, stage, level.getBiome());
        homeFromPauseButton.setPosition((stage.getWidth() - homeFromPauseButton.getWidth()) / 2,
                levelWonTotem.getY() - homeFromPauseButton.getHeight() - 20);
        stage.addActor(buttonCreator.getResetLevelButton(game, level, homeFromPauseButton));

        // The level counts as the biome's last when its number equals the biome's zero level
        // number plus LEVELS_IN_BIOME. For example, with a zero level of 20 and 20 levels per
        // biome, level 40 takes this branch. This method adds the home button to the stage only in
        // the else branch.
        if (level.getLevelNumber() == level.getBiome().getZeroLevelNumber() + WorldBiome.LEVELS_IN_BIOME) {
            stage.addActor(buttonCreator.getWinLocationButton(game, level, homeFromPauseButton));
        } else {
            stage.addActor(buttonCreator.getNextLevelButton(game, level, homeFromPauseButton));
            stage.addActor(homeFromPauseButton);
        }
    }


}
