/*
 * Runs one of four asset and music transitions, chosen by LoadingType, then shows a logo and an
 * animated loading bar. show queues the loads and unloads. render then advances the asset manager
 * each frame, and once it reports completion it switches to the target screen and starts the
 * matching music.
 */
package com.raldanor.totems.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.raldanor.totems.helpers.MusicHandler;
import com.raldanor.totems.helpers.Prefs;
import com.raldanor.totems.helpers.ResourceHolder;
import com.raldanor.totems.helpers.assets.AssetLoader;
import com.raldanor.totems.ui.LoadingBar;

//Все действия здесь выполняются до вызова метода show() экрана.
public class LoadingScreen extends CommonScreen {
    private final Game game;
    /**
     * The screen switched to once every queued asset has loaded.
     */
    private final Screen screen;
    private final LoadingType loadingType;
    private final AssetLoader assetLoader;
    private final MusicHandler musicHandler;

    public LoadingScreen(ResourceHolder resourceHolder, Screen screen, LoadingType loadingType) {
        super(resourceHolder);
        this.game = resourceHolder.getGame();
        this.assetLoader = resourceHolder.getAssetLoader();
        this.screen = screen;
        this.loadingType = loadingType;
        this.musicHandler = new MusicHandler(assetLoader.musicLoader);
        // No input processor is set while loading; the screens shown afterwards set their own in
        // show.
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void show() {
        switch (loadingType) {
            case INTRO:
                // The history UI is queued only when the intro is still due to be played.
                assetLoader.loadIntro();
                stage.addActor(imageCreator.getIntro(stage));
                stage.addActor(imageCreator.getLogoPudding(stage));

                assetLoader.loadCommonAssets();
                assetLoader.loadInMenuUI();
                if (resourceHolder.getResultParser().isPlayIntro()) {
                    assetLoader.loadInHistoryUi();
                }
                assetLoader.musicLoader.loadMenuMusic();
                Prefs.initPrefs();
                break;
            case LOAD_LEVEL:
                // Switching into a level: level assets and in-game music are queued, menu and
                // history UI and menu music are unloaded, and menu music is stopped before it is
                // unloaded.
                assetLoader.loadLevelAssets();
                assetLoader.unloadInMenuUI();
                assetLoader.unloadInHistoryUi();
                musicHandler.stopMenuMusic();
                assetLoader.musicLoader.loadInGameMusic();
                assetLoader.musicLoader.unloadMenuMusic();
                stage.addActor(imageCreator.getLevelLoading(stage));
                break;
            case LOAD_BIOMES:
                // The reverse of LOAD_LEVEL: level assets and in-game music go out, and menu UI
                // and menu music come in.
                assetLoader.unloadLevelAssets();
                assetLoader.loadInMenuUI();
                musicHandler.stopInGameMusic();
                assetLoader.musicLoader.loadMenuMusic();
                assetLoader.musicLoader.unloadInGameMusic();
                stage.addActor(imageCreator.getLevelLoading(stage));
                break;
            case LOAD_RESET_PROGRESS:
                assetLoader.loadInHistoryUi();
                stage.addActor(imageCreator.getLevelLoading(stage));
                break;
        }
        Animation<TextureRegion> loadingBarAnimation = assetLoader.animationLoader.getLoadingBarAnimation();
        LoadingBar loadingBar = new LoadingBar(loadingBarAnimation);
        // The bar is a centred square whose side is width / 2.5. For a 480-wide stage the side is
        // 192 and x is 240 - 96 = 144.
        float size = stage.getWidth() / 2.5f;
        loadingBar.setSize(size, size);
        loadingBar.setPosition(stage.getWidth() / 2 - size / 2, stage.getHeight() / 2 - size / 2);
        stage.addActor(imageCreator.getLogoTotem(stage));
        stage.addActor(loadingBar);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        switch (loadingType) {
            case LOAD_LEVEL:
                // update() returns true once all queued assets are loaded. For a level,
                // initAnimation runs only then, before the level screen is shown.
                if (assetLoader.assetManager.update()) {
                    assetLoader.animationLoader.initAnimation();
                    game.setScreen(screen);
                    musicHandler.startInGameMusic();
                }
                break;
            // Covers INTRO, LOAD_BIOMES and LOAD_RESET_PROGRESS, all of which end in menu music.
            default:
                if (assetLoader.assetManager.update()) {
                    game.setScreen(screen);
                    musicHandler.startMenuMusic();
                }
                break;
        }

    }

    @Override
    public void dispose() {
        // Unloads the intro assets whatever the loading type was.
        assetLoader.unloadIntro();
    }

    public enum LoadingType {
        INTRO, LOAD_LEVEL, LOAD_BIOMES, LOAD_RESET_PROGRESS
    }

}
