/*
 * A credits screen built on CommonScreen. show layers a menu background and a dimming overlay,
 * then a single full-screen column of logo images and heading/name label pairs, and finally a back
 * button. It installs its own input chain and catches the device back key, so the platform does
 * not act on that key while this screen is shown.
 */
package com.raldanor.totems.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.raldanor.totems.helpers.ResourceHolder;
import com.raldanor.totems.screens.util.BackButtonInputProcessor;

public class AboutScreen extends CommonScreen {

    public AboutScreen(ResourceHolder resourceHolder) {
        super(resourceHolder);
    }

    @Override
    public void show() {
        // super.show creates the shared fade overlay and turns on fade-out; that has to happen
        // before the back button can fade this screen out.
        super.show();
        stage.addActor(imageCreator.getMenuBackground(stage));
        stage.addActor(imageCreator.getBackOpacityImage(stage));
        stage.addActor(initTable());
        // A new SettingsScreen is built on each show and is shared by the button and the key
        // processor below.
        SettingsScreen settingsScreen = new SettingsScreen(resourceHolder);
        stage.addActor(buttonCreator.getBackButton(settingsScreen, stage));
        // The back-key processor sees input before the stage. Both it and the back button target
        // the same SettingsScreen.
        InputMultiplexer inputMultiplexer = new InputMultiplexer(new BackButtonInputProcessor(settingsScreen, this),stage);
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
    }

    /**
     * Rows alternate between a role heading and its names, and a padTop of getPadBottomDivider
     * separates the groups. The gap is 10 units on stages 640 high or less and 20 otherwise, and
     * it is doubled before the developed-by row, giving 20 or 40.
     */
    private Table initTable(){
        Table table = new Table();
        Image pudding = imageCreator.getLogoPuddingLight(stage);
        Image totem = imageCreator.getLogoTotemLight(stage);
        table.setFillParent(true);
        // Wrapped labels have no width of their own, so each cell gets the stage width.
        table.defaults().width(stage.getWidth());
        // Both logo images override the stage-width default with their own size, so they are not
        // stretched across the row.
        table.add(totem).width(totem.getWidth()).height(totem.getHeight());
        table.row().padTop(getPadBottomDivider());
        table.add(labelCreator.getProgrammingLabel());
        table.row();
        table.add(labelCreator.getProgrammingAuthorsLabel());
        table.row().padTop(getPadBottomDivider());
        table.add(labelCreator.getConceptLabel());
        table.row();
        table.add(labelCreator.getConceptAuthorsLabel());
        table.row().padTop(getPadBottomDivider());
        table.add(labelCreator.getArtLabel());
        table.row();
        table.add(labelCreator.getArtAuthorsLabel());
        table.row().padTop(getPadBottomDivider());
        table.add(labelCreator.getUXLabel());
        table.row();
        table.add(labelCreator.getUXAuthorsLabel());
        table.row().padTop(getPadBottomDivider());
        table.add(labelCreator.getSoundMusicLabel());
        table.row();
        table.add(labelCreator.getMusicAuthorsLabel());
        table.row().padTop(getPadBottomDivider() * 2);
        table.add(labelCreator.getDevelopedLabel());
        table.row().padTop(getPadBottomDivider());
        table.add(pudding).width(pudding.getWidth()).height(pudding.getHeight());
        table.row().padTop(getPadBottomDivider());
        table.add(labelCreator.getBuildVersionLabel());
        return table;
    }
}
