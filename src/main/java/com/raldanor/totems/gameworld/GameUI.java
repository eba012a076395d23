/*
 * Builds and holds the scene2d stages for a level: the in-game stage (or a tutorial variant with
 * only background and pause button), the pause overlay and the level-failed overlay. Actors come
 * from image, label and button creator helpers built from the resource holder. Many overlay actors
 * are placed relative to a button or label already positioned. Each stage field is null until its
 * init method runs, and GameRenderer copies the references in its constructor, so the init methods
 * must run before the renderer is built.
 */
package com.raldanor.totems.gameworld;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Disposable;
import com.raldanor.totems.gameobjects.utils.Level;
import com.raldanor.totems.helpers.ResourceHolder;
import com.raldanor.totems.ui.ButtonCreator;
import com.raldanor.totems.ui.ImageCreator;
import com.raldanor.totems.ui.LabelCreator;

/**
 * Class responsible for managing all UI in game.
 * Creates and holds all {@link com.badlogic.gdx.scenes.scene2d.Actor actors} of standard Stage in game,
 * {@link com.badlogic.gdx.scenes.scene2d.Actor actors} in pause stage and {@link com.badlogic.gdx.scenes.scene2d.Actor actors} in level failed stage.
 */
public class GameUI implements Disposable {

    private final GameWorld gameWorld;
    private final Level level;
    private final ImageCreator imageCreator;
    private final LabelCreator labelCreator;
    private final ButtonCreator buttonCreator;

    /**
     * Set by initStage or initTutorialStage, whichever runs last.
     */
    private Stage stage;
    /**
     * Created only by initStage; when it is null, updateMovesLabel does nothing.
     */
    private Label movesLabel;
    private Stage pauseStage;
    private Stage levelFailedStage;
    /**
     * Created only by initStage; changeStarsDrawable passes it to the image creator to swap its
     * drawable.
     */
    private Image starsPanel;

    public GameUI(GameWorld gameWorld, ResourceHolder resourceHolder) {
        this.gameWorld = gameWorld;
        this.level = gameWorld.getLevel();
        this.imageCreator = new ImageCreator(resourceHolder);
        this.labelCreator = new LabelCreator(resourceHolder.getAssetLoader());
        this.buttonCreator = new ButtonCreator(resourceHolder);
    }

    public void initStage() {
        stage = new Stage();

        // Stars panel image
        {
            // Created first but added after the labels, and scene2d draws children in insertion
            // order, so the panel is drawn above the background and the labels.
            starsPanel = imageCreator.getStarsPanel(stage);
        }
        {
            stage.addActor(imageCreator.getInGameBackground(level.getBiome(), stage));

            Label movesLeftLabel = labelCreator.getMovesLeftLabel(stage);
            stage.addActor(movesLeftLabel);

            // Starts at the level's maximum moves and is placed relative to movesLeftLabel;
            // DiamondInputProcessor later lowers it through updateMovesLabel.
            movesLabel = labelCreator.getMovesCountLabel(movesLeftLabel, String.valueOf(level.getMaxMoves()));
            stage.addActor(movesLabel);

            stage.addActor(starsPanel);
            stage.addActor(buttonCreator.getPauseButton(gameWorld, stage));
        }
    }

    public void initTutorialStage() {
        stage = new Stage();

        {
            stage.addActor(imageCreator.getInGameBackground(level.getBiome(), stage));
            stage.addActor(buttonCreator.getPauseButton(gameWorld, stage));
        }
    }

    public void initPauseStage() {
        pauseStage = new Stage();
        {
            pauseStage.addActor(imageCreator.getBackOpacityImagePauseStage(gameWorld, pauseStage));

            Label levelLabel = labelCreator.getLevelLabel(level.getLevelNumber(), pauseStage);
            pauseStage.addActor(levelLabel);

            var menuButton = buttonCreator.getHomeFromPauseButton(gameWorld.game, pauseStage, level.getBiome());
            float buttonImageWidth = menuButton.getWidth();
            float buttonImageHeight = menuButton.getHeight();
            // Centres the button horizontally and puts its bottom one label height plus one button
            // height below the label's y. For example, a stage width of 1080 and a button width of
            // 200 give x = 440.
            float buttonImageX = (pauseStage.getWidth() - buttonImageWidth) / 2f;
            float buttonImageY = levelLabel.getY() - levelLabel.getHeight() - buttonImageHeight;
            menuButton.setPosition(buttonImageX, buttonImageY);
            // The back and reset buttons take menuButton as their anchor, so menuButton must be
            // positioned before these calls.
            pauseStage.addActor(buttonCreator.getBackFromPauseButton(gameWorld, menuButton));
            pauseStage.addActor(menuButton);
            pauseStage.addActor(buttonCreator.getResetLevelButton(gameWorld.game, level, menuButton));

            // Makes the sound and music buttons square at a tenth of the stage height, for example
            // 108 for a height of 1080.
            float sizeSoundsButtons = pauseStage.getHeight() / 10.0f;
            Button soundsButton = buttonCreator.getSoundsButton();
            soundsButton.setSize(sizeSoundsButtons, sizeSoundsButtons);
            // Starts the button at the menu button's right edge and one menu-button height plus 30
            // below its y.
            soundsButton.setPosition(menuButton.getX() + menuButton.getWidth(), menuButton.getY() - menuButton.getHeight() - 30);
            pauseStage.addActor(soundsButton);

            Label soundLabel = labelCreator.getSoundLabel();
            // Puts the label 40 units left of the button and centres it vertically on the button.
            soundLabel.setPosition(soundsButton.getX() - soundLabel.getWidth() - 40, soundsButton.getY() + (soundsButton.getHeight() / 2) - (soundLabel.getHeight() / 2));
            pauseStage.addActor(soundLabel);

            Button musicButton = buttonCreator.getMusicButton(true);
            musicButton.setSize(soundsButton.getWidth(), soundsButton.getHeight());
            musicButton.setPosition(soundsButton.getX(), soundsButton.getY() - soundsButton.getHeight() - 30);
            pauseStage.addActor(musicButton);

            Label musicLabel = labelCreator.getMusicLabel();
            // Reuses the sound label's x so both labels line up in one column.
            musicLabel.setPosition(soundLabel.getX(), musicButton.getY() + (musicButton.getHeight() / 2) - (musicLabel.getHeight() / 2));
            pauseStage.addActor(musicLabel);
        }
    }

    public void initLevelFailedStage() {
        levelFailedStage = new Stage();
        {
            levelFailedStage.addActor(imageCreator.getBackOpacityImage(levelFailedStage));

            Image totemImage = imageCreator.getFailedLevelTotem(levelFailedStage);
            levelFailedStage.addActor(totemImage);

            Label tryAgainLabel = labelCreator.getTryAgainLabel();
            // Centres the label horizontally and places it above the totem, with a gap of its own
            // height plus 20.
            tryAgainLabel.setPosition(levelFailedStage.getWidth() / 2 - tryAgainLabel.getWidth() / 2,
                    totemImage.getY() + totemImage.getHeight() + tryAgainLabel.getHeight() + 20);
            levelFailedStage.addActor(tryAgainLabel);

            var homeButton = buttonCreator.getHomeFromPauseButton(gameWorld.game, levelFailedStage, level.getBiome());
            float buttonImageWidth = homeButton.getWidth();
            float buttonImageHeight = homeButton.getHeight();
            // Ends the home button 10 units left of the centre line; the reset button uses it as
            // its anchor.
            float buttonImageX = levelFailedStage.getWidth() / 2 - buttonImageWidth - 10;
            float buttonImageY = totemImage.getY() - buttonImageHeight - 20;
            homeButton.setPosition(buttonImageX, buttonImageY);
            levelFailedStage.addActor(buttonCreator.getResetLevelButton(gameWorld.game, level, homeButton));

            levelFailedStage.addActor(homeButton);
        }
    }

    public void updateMovesLabel(int movesLeft) {
        if (movesLabel != null) {
            movesLabel.setText(String.valueOf(movesLeft));
        }
    }

    public void changeStarsDrawable(int starsCount) {
        imageCreator.changeStarsDrawable(starsPanel, starsCount);
    }

    public Stage getStage() {
        return stage;
    }

    public Stage getPauseStage() {
        return pauseStage;
    }

    public Stage getLevelFailedStage() {
        return levelFailedStage;
    }

    @Override
    public void dispose() {
        // Disposes each of the three stages, so all three init methods are expected to have run
        // first.
        stage.dispose();
        pauseStage.dispose();
        levelFailedStage.dispose();
    }
}
