/*
 * Builds the scene2d buttons used across the game's screens. Each button pairs a style from a
 * StyleCreator with a click listener that plays the click sound through a shared MusicHandler
 * before doing its action. Most actions either fade the stored current screen out toward a newly
 * built screen, or swap screens directly through a Game. Pause and resume act on a GameWorld
 * instead. Sizes and positions come from the stage dimensions or are copied from a reference
 * button, so related buttons line up with each other.
 */
package com.raldanor.totems.ui;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.raldanor.totems.gameobjects.utils.Level;
import com.raldanor.totems.gameworld.GameWorld;
import com.raldanor.totems.helpers.MusicHandler;
import com.raldanor.totems.helpers.Prefs;
import com.raldanor.totems.helpers.ResourceHolder;
import com.raldanor.totems.helpers.assets.AssetLoader;
import com.raldanor.totems.helpers.enums.WorldBiome;
import com.raldanor.totems.helpers.messages.Messages;
import com.raldanor.totems.screens.AboutScreen;
import com.raldanor.totems.screens.CommonScreen;
import com.raldanor.totems.screens.GameScreen;
import com.raldanor.totems.screens.HistoryScreen;
import com.raldanor.totems.screens.LoadingScreen;
import com.raldanor.totems.screens.LocationWinScreen;
import com.raldanor.totems.screens.LocationsScreen;
import com.raldanor.totems.screens.SettingsScreen;
import com.raldanor.totems.screens.biomes.BiomeLevelScreen;
import com.raldanor.totems.screens.biomes.TownButton;

public final class ButtonCreator {
    private final MusicHandler musicHandler;
    private final ResourceHolder resourceHolder;
    private final StyleCreator styleCreator;
    /**
     * This is the screen whose fadeOutScreen starts transitions. It stays null with the
     * one-argument constructor, so the play, settings, about and back buttons need the
     * two-argument form.
     */
    private final CommonScreen currentScreen;

    public ButtonCreator(final ResourceHolder resourceHolder) {
        // Leaves currentScreen null, which suits only buttons that never fade the current screen,
        // such as music, pause or level buttons.
        this(resourceHolder, null);
    }

    public ButtonCreator(final ResourceHolder resourceHolder, final CommonScreen currentScreen) {
        this.resourceHolder = resourceHolder;
        this.currentScreen = currentScreen;
        // The style and sound helpers are built from the same asset loader and shared by every
        // button this instance creates.
        AssetLoader assets = resourceHolder.getAssetLoader();
        this.styleCreator = new StyleCreator(assets);
        this.musicHandler = new MusicHandler(assets.musicLoader);
    }

    public Button getPlayButton(final Stage stage) {
        Button button = new ImageButton(styleCreator.getStartGameButtonStyle());
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                musicHandler.playButtonClickSound();
                // Chooses the first screen: the intro history when the result parser asks for it,
                // otherwise the locations screen of the first biome.
                if (resourceHolder.getResultParser().isPlayIntro()) {
                    currentScreen.fadeOutScreen(new HistoryScreen(resourceHolder));
                } else {
                    currentScreen.fadeOutScreen(new LocationsScreen(resourceHolder, WorldBiome.getFirst()));
                }
            }
        });
        // Makes a square a third of the stage width, centred on the stage; for a 480 by 800 stage
        // that is 160 by 160 at (160, 320).
        button.setSize(stage.getWidth() / 3, stage.getWidth() / 3);
        button.setPosition((stage.getWidth() - button.getWidth()) / 2, (stage.getHeight() - button.getHeight()) / 2);
        return button;
    }

    public Button getSettingsButton(final Button nextTo, float margin) {
        Button button = new ImageButton(styleCreator.getSettingsButtonStyle());
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                musicHandler.playButtonClickSound();
                currentScreen.fadeOutScreen(new SettingsScreen(resourceHolder));
            }
        });
        // Two thirds of the reference button's width, centred horizontally under it with margin
        // pixels between. Under a 160 wide button at x 160 it is about 106.7 wide at x about
        // 186.7.
        button.setSize(nextTo.getWidth() / 1.5f, nextTo.getWidth() / 1.5f);
        button.setPosition(nextTo.getX() + nextTo.getWidth() / 2 - button.getWidth() / 2,
                nextTo.getY() - button.getHeight() - margin);
        return button;
    }

    public Button getAboutButton(final Stage stage) {
        Button button = new ImageButton(styleCreator.getAboutButtonStyle());
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                musicHandler.playButtonClickSound();
                currentScreen.fadeOutScreen(new AboutScreen(resourceHolder));
            }
        });
        // An eighth of the stage width, placed in the top right corner with a 5 pixel inset.
        button.setSize(stage.getWidth() / 8, stage.getWidth() / 8);
        button.setPosition(stage.getWidth() - button.getWidth() - 5, stage.getHeight() - button.getHeight() - 5);
        return button;
    }

    public Button getBackButton(final CommonScreen nextScreen, final Stage stage) {
        Button button = new ImageButton(styleCreator.getBackButtonStyle());
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                musicHandler.playButtonClickSound();
                // The target is the screen instance passed in, so it already exists before any
                // click.
                currentScreen.fadeOutScreen(nextScreen);
            }
        });
        button.setSize(stage.getWidth() / 8, stage.getWidth() / 8);
        // Same size as the about button, but in the top left corner, 5 pixels from the left and
        // top edges.
        button.setPosition(5, stage.getHeight() - button.getHeight() - 5);
        return button;
    }

    public Button getMusicButton(final boolean playThemeMusic) {
        Button button = new ImageButton(styleCreator.getMusicButtonStyle());
        // The checked state mirrors the stored music preference when the button is made, so its
        // look matches the current setting.
        button.setChecked(Prefs.isMusicOn());
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                musicHandler.playButtonClickSound();
                musicHandler.toggleMusic(playThemeMusic);
            }
        });
        return button;
    }

    public Button getSoundsButton() {
        Button button = new ImageButton(styleCreator.getSoundsButtonStyle());
        // The checked state starts from the stored sounds preference.
        button.setChecked(Prefs.isSoundsOn());
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                musicHandler.playButtonClickSound();
                musicHandler.toggleSounds();
            }
        });
        return button;
    }

    public Button getPauseButton(final GameWorld world, final Stage stage) {
        Button button = new Button(styleCreator.getPauseButtonStyle());
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                musicHandler.playButtonClickSound();
                world.setPausedGameState();
            }
        });
        // A ninth of the stage width, 10 pixels in from the right edge and 5 from the top.
        button.setSize(stage.getWidth() / 9, stage.getWidth() / 9);
        button.setPosition(stage.getWidth() - button.getWidth() - 10, stage.getHeight() - button.getHeight() - 5);
        return button;
    }

    public Button getBackFromPauseButton(final GameWorld world, final Button sizeFromHere) {
        Button button = new Button(styleCreator.getPlayButtonStyle());
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                musicHandler.playButtonClickSound();
                world.setRunningGameState();
            }
        });
        // Copies the reference button's size and sits 20 pixels to its left on the same row.
        button.setSize(sizeFromHere.getWidth(), sizeFromHere.getHeight());
        button.setPosition(sizeFromHere.getX() - button.getWidth() - 20, sizeFromHere.getY());
        return button;
    }

    public Button getHomeFromPauseButton(final Game game, final Stage stage, final WorldBiome biome) {
        Button button = new Button(styleCreator.getHomeButtonStyle());
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                musicHandler.playButtonClickSound();
                // Banner ads are hidden before leaving, then the biome level screen is reached
                // through a LoadingScreen using the LOAD_BIOMES loading type.
                resourceHolder.getAdsController().hideBannerAds();
                game.setScreen(new LoadingScreen(resourceHolder, new BiomeLevelScreen(biome, resourceHolder), LoadingScreen.LoadingType.LOAD_BIOMES));
            }
        });
        // Sized from the stage height rather than width, and not positioned here, so the caller
        // places it.
        button.setSize(stage.getHeight() / 9, stage.getHeight() / 9);
        return button;
    }

    public Button getResetLevelButton(final Game game, final Level level, final Button sizeFromHere) {
        Button button = new Button(styleCreator.getResetLevelButtonStyle());
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                musicHandler.playButtonClickSound();
                // Restarts by building a fresh GameScreen for the same Level object, with no fade.
                game.setScreen(new GameScreen(resourceHolder, level));
            }
        });
        button.setSize(sizeFromHere.getWidth(), sizeFromHere.getHeight());
        // Same size as the reference button, 20 pixels to its right on the same row.
        button.setPosition(sizeFromHere.getX() + sizeFromHere.getWidth() + 20, sizeFromHere.getY());
        return button;
    }

    public Button getNextLevelButton(final Game game, final Level level, final Button sizeFromHere) {
        Button button = new Button(styleCreator.getNextLevelButtonStyle());
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                musicHandler.playButtonClickSound();
                // The shared Level is advanced first so the new GameScreen receives the next
                // level; swapping these two lines would restart the current one.
                level.nextLevel();
                game.setScreen(new GameScreen(resourceHolder, level));
                musicHandler.startInGameMusic();
            }
        });
        button.setSize(sizeFromHere.getWidth(), sizeFromHere.getHeight());
        // Placed 20 pixels left of the reference button, the same slot used by
        // getWinLocationButton and getBackFromPauseButton.
        button.setPosition(sizeFromHere.getX() - button.getWidth() - 20, sizeFromHere.getY());
        return button;
    }

    public Button getWinLocationButton(final Game game, final Level level, final Button sizeFromHere) {
        Button button = new Button(styleCreator.getNextLevelButtonStyle());
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                musicHandler.playButtonClickSound();
                // Leads to the location win screen of the finished level's biome instead of a next
                // level, reusing the next-level style.
                game.setScreen(new LocationWinScreen(resourceHolder, level.getBiome()));
                musicHandler.startInGameMusic();
            }
        });
        button.setSize(sizeFromHere.getWidth(), sizeFromHere.getHeight());
        button.setPosition(sizeFromHere.getX() - button.getWidth() - 20, sizeFromHere.getY());
        return button;
    }

    public Button getLeftButton(final Stage stage) {
        Button button = new Button(styleCreator.getLeftButtonStyle());
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                musicHandler.playButtonClickSound();
            }
        });

        // scale the button relative to the stage width
        float scale = stage.getWidth() / (9.5f * button.getWidth());
        // Before setSize the button still has its style's preferred size, so scaling both sides
        // makes the width stage width / 9.5 and keeps the aspect ratio. A 40 wide button on a 480
        // wide stage gets a scale of about 1.26 and a width of about 50.5.
        button.setSize(scale*button.getWidth(), scale*button.getHeight());
        // Inset 10 pixels from the left edge and centred vertically.
        button.setPosition(10, (stage.getHeight() - button.getHeight()) / 2);
        return button;
    }

    public Button getRightButton(final Stage stage) {
        Button button = new Button(styleCreator.getRightButtonStyle());
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                musicHandler.playButtonClickSound();
            }
        });

        // scale the button relative to the stage width
        float scale = stage.getWidth() / (9.5f * button.getWidth());
        button.setSize(scale*button.getWidth(), scale*button.getHeight());
        // Mirrors the left button: 10 pixels from the right edge, centred vertically.
        button.setPosition(stage.getWidth() - button.getWidth() - 10, (stage.getHeight() - button.getHeight()) / 2);
        return button;
    }

    public Button getLanguageButton(final Game game, final float scale) {
        // The style is chosen by the current locale's language code, so the button reflects the
        // active language.
        Button button = new ImageButton(styleCreator.getLangButtonStyle(Messages.getInstance().getCurrentLocale().getLanguage()));
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                musicHandler.playButtonClickSound();
                // Switches the locale, then sets a new SettingsScreen directly without a fade, so
                // that screen is built after the change.
                Messages.getInstance().changeLocale();
                game.setScreen(new SettingsScreen(resourceHolder));
            }
        });
        // scale is the caller's unit size; this button is 80 percent of it, while the progress
        // reset, restore purchases and remove-ad buttons use the full unit.
        button.setSize(0.8f * scale, 0.8f * scale);
        return button;
    }

    public Button getProgressResetButton(final float scale) {
        Button button = new ImageButton(styleCreator.getProgressResetButtonStyle());
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                musicHandler.playButtonClickSound();
            }
        });
        button.setSize(scale, scale);
        return button;
    }

    public Button getRestorePurchasesButton(final float scale) {
        Button button = new ImageButton(styleCreator.getRestorePurchasesButtonStyle());
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                musicHandler.playButtonClickSound();
            }
        });
        button.setSize(scale, scale);
        return button;
    }

    public Button getRemoveAdButton(final float scale) {
        Button button = new ImageButton(styleCreator.getRemoveAdButtonStyle());
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                musicHandler.playButtonClickSound();
            }
        });
        button.setSize(scale, scale);
        return button;
    }

    public Button getYesButton(final Stage stage) {
        Button button = new ImageButton(styleCreator.getYesButtonStyle());
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                musicHandler.playButtonClickSound();
            }
        });
        // The yes and no buttons share one size, a square a quarter of the stage width, and
        // neither is positioned here.
        float width = stage.getWidth() / 4;
        button.setSize(width, width);
        return button;
    }

    public Button getNoButton(final Stage stage) {
        Button button = new ImageButton(styleCreator.getNoButtonStyle());
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                musicHandler.playButtonClickSound();
            }
        });
        float width = stage.getWidth() / 4;
        button.setSize(width, width);
        return button;
    }

    public TownButton getTownButton(final Game game, final WorldBiome biome,
                                    final Vector2 position,
                                    final int level, final int stars,
                                    final boolean unlocked) {
        // Unlocked towns show their level number as text and locked ones an empty string; the
        // style also depends on the lock state and the star count.
        TownButton button = new TownButton(game, biome, resourceHolder, position, unlocked ? String.valueOf(level) : "",
                styleCreator.getTownButtonStyle(unlocked, stars), level, unlocked);
        // Top padding of a quarter of the button's current height pushes its content down inside
        // the button.
        button.padTop(button.getHeight() / 4);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                musicHandler.playButtonClickSound();
            }
        });
        return button;
    }
}
