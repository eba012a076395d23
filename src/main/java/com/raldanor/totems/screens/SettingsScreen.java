/*
 * Builds the settings page: three action buttons in a row near the bottom, then language, music
 * and sound controls stacked above the right-hand column, with labels in a left-hand column. Reset
 * progress and restore purchases each go through a ConfirmScreen that comes back to this same
 * instance. Remove-ad runs at once. Every position is derived from the centred restore-purchases
 * button, so the whole layout follows the stage size.
 */
package com.raldanor.totems.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.raldanor.totems.helpers.ResourceHolder;
import com.raldanor.totems.screens.util.BackButtonInputProcessor;

public class SettingsScreen extends CommonScreen {
  /**
   * Divisor of the stage width that sets the side of each square settings button, so buttons scale
   * with screen width.
   */
  private static final int MUSIC_BUTTON_MODIFIER = 5;

  public SettingsScreen(ResourceHolder resourceHolder) {
    super(resourceHolder);
  }

  @Override
  public void show() {
    super.show();
    stage.addActor(imageCreator.getMenuBackground(stage));
    stage.addActor(imageCreator.getBackOpacityImage(stage));
    initContent();
    // One MainMenuScreen instance is shared by the on-screen back button and the back-key
    // processor, so both lead to the same screen.
    MainMenuScreen previousScreen = new MainMenuScreen(resourceHolder);
    stage.addActor(buttonCreator.getBackButton(previousScreen, stage));
    stage.addActor(buttonCreator.getAboutButton(stage));
    // The back-key processor comes before the stage, so it sees key events first; touches fall
    // through to the stage's buttons.
    InputMultiplexer inputMultiplexer = new InputMultiplexer(
      new BackButtonInputProcessor(previousScreen, this),
      stage
    );
    Gdx.input.setInputProcessor(inputMultiplexer);
    // Catching the back key keeps the system from handling it, so BackButtonInputProcessor can
    // return to the main menu instead.
    Gdx.input.setCatchBackKey(true);
  }

  private void initContent() {
    // For example, a 480-wide stage gives buttons 96 units wide.
    float buttonSize = stage.getWidth() / MUSIC_BUTTON_MODIFIER;

    Button resetProgressButton = buttonCreator.getProgressResetButton(buttonSize);
    resetProgressButton.addListener(
      new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          // ConfirmScreen gets this screen as the place to return to, a label for the question,
          // and the listener that runs only if the user confirms.
          game.setScreen(
            new ConfirmScreen(
              resourceHolder,
              SettingsScreen.this,
              labelCreator.getResetTextLabel(),
              new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                  // The result file is reset before the loading screen starts, so the
                  // LOAD_RESET_PROGRESS load reads the cleared results; it then returns to this
                  // screen.
                  resourceHolder.getResultParser().resetResultFile();
                  game.setScreen(
                    new LoadingScreen(
                      resourceHolder,
                      SettingsScreen.this,
                      LoadingScreen.LoadingType.LOAD_RESET_PROGRESS
                    )
                  );
                }
              }
            )
          );
        }
      }
    );

    Button restorePurchasesButton = buttonCreator.getRestorePurchasesButton(buttonSize);
    restorePurchasesButton.addListener(
      new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          game.setScreen(
            new ConfirmScreen(
              resourceHolder,
              SettingsScreen.this,
              labelCreator.getRestorePurchasesLabel(),
              new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                  resourceHolder.getPurchaseSystemHandler().restorePurchases();
                  // After the restore request this same SettingsScreen is shown again, so show()
                  // runs and builds its actors once more.
                  game.setScreen(SettingsScreen.this);
                }
              }
            )
          );
        }
      }
    );

    Button removeAdButton = buttonCreator.getRemoveAdButton(buttonSize);
    removeAdButton.addListener(
      new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          // Unlike the other two actions, this needs no confirmation step.
          resourceHolder.getPurchaseSystemHandler().removeAd();
        }
      }
    );

    // The restore button is centred horizontally at a quarter of the stage height and anchors the
    // rest of the layout.
    restorePurchasesButton.setPosition(
      (stage.getWidth() - restorePurchasesButton.getWidth()) / 2,
      stage.getHeight() * 0.25f
    );
    // Gap between neighbouring buttons, a quarter of the restore button's width; with 96-wide
    // buttons it is 24.
    float buttonsOffset = restorePurchasesButton.getWidth() * 0.25f;
    // With a 480-wide stage and 96-wide buttons, restore sits at x 192, so remove-ad goes to 192 -
    // 96 - 24 = 72.
    removeAdButton.setPosition(
      restorePurchasesButton.getX() - removeAdButton.getWidth() - buttonsOffset,
      restorePurchasesButton.getY()
    );
    // The step uses the reset button's own width; when all three buttons are 96 wide this gives
    // 192 + 96 + 24 = 312, mirroring the gap on the left.
    resetProgressButton.setPosition(
      restorePurchasesButton.getX() + resetProgressButton.getWidth() + buttonsOffset,
      restorePurchasesButton.getY()
    );
    stage.addActor(restorePurchasesButton);
    stage.addActor(removeAdButton);
    stage.addActor(resetProgressButton);

    // The language button is centred over the reset button's column, one gap above that row.
    Button languageButton = buttonCreator.getLanguageButton(game, buttonSize);
    languageButton.setPosition(
      resetProgressButton.getX() + resetProgressButton.getWidth() / 2 - languageButton.getWidth() / 2,
      resetProgressButton.getY() + resetProgressButton.getHeight() + buttonsOffset
    );

    Label languageLabel = labelCreator.getLangLabel();
    // The label starts one gap right of the remove-ad column, and its Y centres it on the language
    // button's row, because remove-ad and reset share the same Y.
    languageLabel.setPosition(
      removeAdButton.getX() + buttonsOffset,
      removeAdButton.getY() + removeAdButton.getHeight() + buttonsOffset + languageButton.getHeight() / 2 - languageLabel.getHeight() / 2
    );
    stage.addActor(languageLabel);
    stage.addActor(languageButton);

    // Music and sound buttons are forced to the square buttonSize and stacked upward in the reset
    // column, each one gap above the last.
    Button musicButton = buttonCreator.getMusicButton(false);
    musicButton.setSize(buttonSize, buttonSize);
    musicButton.setPosition(
      resetProgressButton.getX(),
      languageButton.getY() + languageButton.getHeight() + buttonsOffset
    );
    Label musicLabel = labelCreator.getMusicLabel();
    // Each row label reuses the language label's X, so the labels form one column, and is centred
    // vertically on its button.
    musicLabel.setPosition(
      languageLabel.getX(),
      musicButton.getY() + musicButton.getHeight() / 2 - musicLabel.getHeight() / 2
    );
    stage.addActor(musicLabel);
    stage.addActor(musicButton);

    Button soundButton = buttonCreator.getSoundsButton();
    soundButton.setSize(buttonSize, buttonSize);
    soundButton.setPosition(
      resetProgressButton.getX(),
      musicButton.getY() + musicButton.getHeight() + buttonsOffset
    );
    Label soundLabel = labelCreator.getSoundLabel();
    soundLabel.setPosition(
      languageLabel.getX(),
      soundButton.getY() + soundButton.getHeight() / 2 - soundLabel.getHeight() / 2
    );
    stage.addActor(soundLabel);
    stage.addActor(soundButton);
  }
}
