/*
 * Builds the scene2d Image actors used on the menu, level and in-game screens, taking drawables
 * from StyleCreator skins or textures straight from the AssetLoader. Each size is worked out from
 * the Stage it is given. Most images fix one side as a fraction of the stage and scale the other
 * from the drawable's own size, which keeps the drawable's aspect ratio. Some images also carry
 * click listeners that resume the game world or switch screens. changeStarsDrawable swaps the
 * drawable on an existing stars panel, so a panel can be built once and updated as the star count
 * changes.
 */
package com.raldanor.totems.ui;

import static com.raldanor.totems.ui.UINameConstants.*;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.raldanor.totems.gameworld.GameWorld;
import com.raldanor.totems.helpers.ResourceHolder;
import com.raldanor.totems.helpers.assets.AssetLoader;
import com.raldanor.totems.helpers.enums.WorldBiome;
import com.raldanor.totems.screens.CommonScreen;
import com.raldanor.totems.screens.ConfirmUnlockScreen;
import com.raldanor.totems.screens.biomes.BiomeLevelScreen;

import java.util.Locale;

public final class ImageCreator {
	
	/**
	 * Kept so click listeners created later can reach the game instance and build new screens.
	 */
	private final ResourceHolder resourceHolder;
	private final AssetLoader assetLoader;
	/**
	 * Each ImageCreator makes its own StyleCreator from the shared AssetLoader, and all skin
	 * lookups below go through it.
	 */
	private final StyleCreator styleCreator;
	
	public ImageCreator(ResourceHolder resourceHolder) {
		this.resourceHolder = resourceHolder;
		assetLoader = resourceHolder.getAssetLoader();
		styleCreator = new StyleCreator(assetLoader);
	}
    
	public Image getInGameBackground(WorldBiome biome, Stage stage) {
		// Locale.US keeps the lower-casing of the enum name independent of the device locale, so
		// the built skin key is the same on every device.
		Image bg = new Image(styleCreator.getInGameUiPackSkin().getDrawable(IN_GAME_BACKGROUND + biome.name().toLowerCase(Locale.US))); 
		// 0.5625 is the 9:16 aspect ratio
		float scaledHeight = stage.getWidth()/0.5625f;
		// The height is at least the stage height. On a 480x800 stage, scaledHeight is 480/0.5625
		// = 853.3, which is taller, so it is used and the image overflows top and bottom. On
		// 480x900, 853.3 is too short, so 900 is used and the image is stretched to fill.
		float height = scaledHeight < stage.getHeight() ? stage.getHeight() : scaledHeight;
		bg.setSize(stage.getWidth(), height);
		// Centres the image, giving a negative offset when it is taller than the stage. In the
		// 480x800 case y = (800 - 853.3) / 2 = -26.7, so equal strips are cut from the top and the
		// bottom.
		bg.setPosition((stage.getWidth() - bg.getWidth()) / 2, (stage.getHeight() - bg.getHeight()) / 2);
		return bg;
	}
	
	public Array<Image> getHistoryIntros(Stage stage) {
		// Uses the same 9:16 height rule as the in-game background so the history images match it.
		float scaledHeight = stage.getWidth()/0.5625f;
		float height = scaledHeight < stage.getHeight() ? stage.getHeight() : scaledHeight;
		// The initial capacity of 4 is only a sizing hint; one Image is added per texture the
		// loader returns.
		Array<Image> histories = new Array<Image>(4);
		for (Texture background : assetLoader.getHistories()) {
			Image bg = new Image(background);
			// These images are sized but not positioned; the caller places them.
			bg.setSize(stage.getWidth(), height);
			histories.add(bg);
		}
		return histories;
	}
	
	public Image getBackOpacityImage(Stage stage) {
		Image opacity = new Image(styleCreator.getCommonUiPackSkin().getDrawable(BACK_OPACITY));
		opacity.setSize(stage.getWidth(), stage.getHeight());
		opacity.setPosition(0, 0);
		return opacity;
	}
	
	/**
	 * Full-stage dimming layer for the pause screen. A tap anywhere on it that is not caught by an
	 * actor above it puts the world back into the running state.
	 */
	public Image getBackOpacityImagePauseStage(final GameWorld world, Stage stage) {
		Image opacity = new Image(styleCreator.getCommonUiPackSkin().getDrawable(BACK_OPACITY));
		opacity.setSize(stage.getWidth(), stage.getHeight());
		opacity.setPosition(0, 0);
		opacity.addListener(new ClickListener(){
        	@Override
            public void clicked(InputEvent event, float x, float y) {
        		world.setRunningGameState();
            }
        });
		return opacity;
	}
	
	public Image getStarsPanel(Stage stage) {
		Image panelStars = new Image(styleCreator.getInGameUiPackSkin().getDrawable(PANEL_NO_STARS));
		// Height is 7.5% of the stage and width follows the drawable's ratio. For a stage 800 high
		// and a 200x50 drawable, height = 60 and width = 200 * 60 / 50 = 240.
		float height = stage.getHeight() * 0.075f;
		float width = panelStars.getWidth() * height/panelStars.getHeight();
		panelStars.setSize(width, height);
		// Pinned to the top-left corner with a 10 unit left margin and a 5 unit top margin; in the
		// example above y = 800 - 60 - 5 = 735.
		panelStars.setPosition(10, stage.getHeight() - panelStars.getHeight() - 5);
		return panelStars;
	}
	
	public Image getStarsPanelForStarsCount(Stage stage, int starsCount) {
		// Selects the larger "win" set of panel drawables. The initial drawable is only a
		// placeholder until changeStarsDrawable replaces it on the next line. The panel is not
		// positioned.
		final boolean win = true;
		Image panelStars = new Image(styleCreator.getInGameUiPackSkin().getDrawable(PANEL_WIN_NO_STAR));
		float height = stage.getHeight() * 0.125f;
		float width = panelStars.getWidth() * height/panelStars.getHeight();
		panelStars.setSize(width, height);
		changeStarsDrawable(panelStars, starsCount, win);
		return panelStars;
	}
	
	public Image getFailedLevelTotem(Stage stage) {
		Image totemFailedLevel = new Image(styleCreator.getInGameUiPackSkin().getDrawable(TOTEM_FAILED_LEVEL));
		float height = stage.getHeight() * 0.5f;
		float width = totemFailedLevel.getWidth() * height/totemFailedLevel.getHeight();
		totemFailedLevel.setSize(width, height);
		totemFailedLevel.setPosition((stage.getWidth() - totemFailedLevel.getWidth()) / 2, (stage.getHeight() - totemFailedLevel.getHeight()) / 2);
		return totemFailedLevel;
	}
	
	public Image getLevelWonTotem(Stage stage) {
		Image totemLevelWon = new Image(styleCreator.getInGameUiPackSkin().getDrawable(TOTEM_LEVEL_WON));
		float height = stage.getHeight() * 0.5f;
		float width = totemLevelWon.getWidth() * height/totemLevelWon.getHeight();
		totemLevelWon.setSize(width, height);
		totemLevelWon.setPosition((stage.getWidth() - totemLevelWon.getWidth()) / 2, (stage.getHeight() - totemLevelWon.getHeight()) / 2);
		return totemLevelWon;
		
	}
	
    /**
     * Public entry point for the in-game panel made by getStarsPanel; it always uses the non-win
     * drawables.
     */
    public void changeStarsDrawable(Image stars, int starsCount) {
    	final boolean win = false;
    	changeStarsDrawable(stars, starsCount, win);
    }
    
    /**
     * Maps a star count to a drawable key. Only 1, 2 and 3 have their own art; 0, negatives and
     * anything above 3 fall through to the no-star drawable. Replacing the drawable leaves the
     * image's size unchanged.
     */
    private void changeStarsDrawable(Image stars, int starsCount, boolean win) {
    	String drawableName;
    	if (starsCount == 1) {
    		drawableName = win ? PANEL_WIN_ONE_STAR : PANEL_ONE_STAR;
    	} else if (starsCount == 2) {
    		drawableName = win ? PANEL_WIN_TWO_STARS : PANEL_TWO_STARS;
    	} else if (starsCount == 3) {
    		drawableName = win ? PANEL_WIN_THREE_STARS : PANEL_THREE_STARS;
    	} else {
    		drawableName = win ? PANEL_WIN_NO_STAR : PANEL_NO_STARS;
    	}
		Drawable drawable = styleCreator.getInGameUiPackSkin().getDrawable(drawableName);
    	stars.setDrawable(drawable);
    }    
    
	public Image getTreeTop(Stage stage) {
		Image topTree = new Image(styleCreator.getInMenuUiPackSkin().getDrawable(TREE_TOP));
		float width = stage.getWidth();
		// The width spans the stage and the height is scaled to keep the drawable's ratio. The top
		// tree is anchored to the top edge and the bottom tree to the bottom.
		float height = topTree.getHeight() * width/topTree.getWidth();
		topTree.setSize(width, height);
		topTree.setPosition(0, stage.getHeight() - topTree.getHeight());
		return topTree;
	}
	
	public Image getTreeDown(Stage stage) {
		Image downTree = new Image(styleCreator.getInMenuUiPackSkin().getDrawable(TREE_DOWN));
		float width = stage.getWidth();
		float height = downTree.getHeight() * width/downTree.getWidth();
		downTree.setSize(width, height);
		downTree.setPosition(0, 0);
		return downTree;
	}
	
	public Image getLocationImage(final CommonScreen currentScreen, Stage stage, final WorldBiome biome, final boolean isUnlocked) {
		// The key is built as the lower-cased biome name plus "_level", with "_locked" appended
		// when the biome is locked. Both keys must exist in the in-menu skin.
		String drawableName = biome.name().toLowerCase(Locale.US) + "_level";
		drawableName = isUnlocked ? drawableName : drawableName.concat("_locked");
		Image location = new Image(styleCreator.getInMenuUiPackSkin().getDrawable(drawableName));
		// The image is 60% of the stage height, keeps its aspect ratio and is centred on the
		// stage.
		float height = stage.getHeight() * 0.6f;
		float width = location.getWidth() * height/location.getHeight();
		location.setSize(width, height);
		location.setPosition((stage.getWidth() - location.getWidth()) / 2, (stage.getHeight() - location.getHeight()) / 2);
		// The listener captures isUnlocked at creation time, so a biome unlocked later needs a new
		// image. An unlocked biome fades the current screen into its level screen. A locked one
		// switches the game directly to the unlock confirmation screen, passing the current screen
		// along.
		location.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (isUnlocked) {
					currentScreen.fadeOutScreen(new BiomeLevelScreen(biome, resourceHolder));
				} else {
					resourceHolder.getGame().setScreen(new ConfirmUnlockScreen(resourceHolder, currentScreen));
				}
			}
		});
		return location;
	}
	
	public Image getLockedBiomeImage(Stage stage, Image locationImage) {
		Image lock = new Image(styleCreator.getInMenuUiPackSkin().getDrawable(LOCKED_BIOME));
		// The lock is a third of the location image's width. Because both images are centred on
		// the same stage, it sits over the middle of the location image, so the location image
		// must be sized first.
		float width = locationImage.getWidth()/3;
		float height = lock.getHeight() * width/lock.getWidth();
		lock.setSize(width, height);
		lock.setPosition((stage.getWidth() - lock.getWidth()) / 2, (stage.getHeight() - lock.getHeight()) / 2);
		// Disabling touch lets clicks pass through the lock to the location image underneath, so
		// its unlock listener still fires.
		lock.setTouchable(Touchable.disabled);
		return lock;
	}
	
	public Image getSmallPin(Stage stage) {
		Image smallPin = new Image(styleCreator.getInMenuUiPackSkin().getDrawable(PIN_SMALL));
		// Pins are square, sized at 1/13 of the stage width, and left unpositioned for the caller.
		smallPin.setSize(stage.getWidth()/ 13, stage.getWidth()/ 13);
		return smallPin;
	}
	
	public Image getBigPin(Stage stage) {
		Image bigPin = new Image(styleCreator.getInMenuUiPackSkin().getDrawable(PIN_BIG));
		bigPin.setSize(stage.getWidth()/ 13, stage.getWidth()/ 13);
		return bigPin;
	}
	
	public Image getDiamondSmall(Stage stage) {
		Image diamondSmall = new Image(styleCreator.getInMenuUiPackSkin().getDrawable(DIAMOND_SMALL));
		// Square, 1/12 of the stage width, slightly larger than the pins.
		diamondSmall.setSize(stage.getWidth()/ 12, stage.getWidth()/ 12);
		return diamondSmall;
	}
	
	public Image getUnlockKey(Stage stage) {
		Image key = new Image(styleCreator.getInMenuUiPackSkin().getDrawable(UNLOCK_KEY));
		float height = stage.getHeight() * 0.5f;
		float width = key.getWidth() * height/key.getHeight();
		key.setSize(width, height);
		// Horizontally centred and hung 10 units below the top of the stage.
		key.setPosition((stage.getWidth() - key.getWidth()) / 2, stage.getHeight() - key.getHeight() - 10);
		return key;
	}
	
	public Image getWinLocationGod(Stage stage, WorldBiome biome) {
		// The key is the WIN prefix plus the lower-cased biome name, so each biome needs its own
		// entry in the in-game skin.
		Image biomeGod = new Image(styleCreator.getInGameUiPackSkin().getDrawable(WIN +biome.name().toLowerCase(Locale.US)));
		float height = stage.getHeight() * 0.5f;
		float width = biomeGod.getWidth() * height/biomeGod.getHeight();
		biomeGod.setSize(width, height);
		biomeGod.setPosition((stage.getWidth() - biomeGod.getWidth()) / 2, (stage.getHeight() - biomeGod.getHeight()) / 2);
		return biomeGod;
	}
	
	public Image getWinLocation(Stage stage) {
		// These methods delegate to the shared full-stage background builders; the level loading
		// image and the menu background use the same texture.
		return getBg(stage, styleCreator.getInGameUiPackSkin().getDrawable(WIN_BG));
	}
	
	public Image getIntro(Stage stage) {
		return getBg(stage, assetLoader.getIntroTexture());
	}
	
	public Image getLevelLoading(Stage stage) {
		return getBg(stage, assetLoader.getMenuBgTexture());
	}
	
	public Image getLogoPudding(Stage stage) {
		Image logoPudding = new Image(assetLoader.getLogoPudding());
		float height = stage.getHeight() / 9;
		float width = logoPudding.getWidth() * height/logoPudding.getHeight();
		logoPudding.setSize(width, height);
		// Centred horizontally, 15 units above the bottom edge, at one ninth of the stage height.
		logoPudding.setPosition((stage.getWidth() - logoPudding.getWidth()) / 2, 15);
		return logoPudding;
	}
	
	public Image getLogoPuddingLight(Stage stage) {
		// The light logo variants are sized but not positioned; the caller places them.
		Image logoPudding = new Image(styleCreator.getInMenuUiPackSkin().getDrawable(LOGO_PUDDING_LIGHT));
		float height = stage.getHeight() / 9;
		float width = logoPudding.getWidth() * height/logoPudding.getHeight();
		logoPudding.setSize(width, height);
		return logoPudding;
	}
	
	public Image getLogoTotem(Stage stage) {
		Image logoTotem = new Image(assetLoader.getLogoTotem());
		// The totem logo is two-fifths of the stage height, centred horizontally and touching the
		// top edge.
		float height = stage.getHeight() / 2.5f;
		float width = logoTotem.getWidth() * height/logoTotem.getHeight();
		logoTotem.setSize(width, height);
		logoTotem.setPosition((stage.getWidth() - logoTotem.getWidth()) / 2, stage.getHeight() - logoTotem.getHeight());
		return logoTotem;
	}
	
	public Image getLogoTotemLight(Stage stage) {
		Image logoTotem = new Image(styleCreator.getInMenuUiPackSkin().getDrawable(LOGO_TOTEM_LIGHT));
		float height = stage.getHeight() / 6;
		float width = logoTotem.getWidth() * height/logoTotem.getHeight();
		logoTotem.setSize(width, height);
		return logoTotem;
	}
	
	public Image getMenuBackground(Stage stage) {
		return getBg(stage, assetLoader.getMenuBgTexture());
	}
	
	/**
	 * Sizes the image to the whole stage. Scaling.fill then scales the texture to cover those
	 * bounds while keeping its aspect ratio, so one axis can extend past the stage instead of
	 * being distorted.
	 */
	private Image getBg(Stage stage, Texture background) {
		Image bg = new Image(background);
		bg.setSize(stage.getWidth(), stage.getHeight());
		bg.setPosition(0, 0);
		bg.setScaling(Scaling.fill);
		return bg;
	}
	
	/**
	 * Same as the Texture overload, for drawables taken from a skin.
	 */
	private Image getBg(Stage stage, Drawable background) {
		Image bg = new Image(background);
		bg.setSize(stage.getWidth(), stage.getHeight());
		bg.setPosition(0, 0);
		bg.setScaling(Scaling.fill);
		return bg;
	}
}
