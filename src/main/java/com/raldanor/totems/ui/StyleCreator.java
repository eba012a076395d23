/*
 * Builds scene2d widget styles from the game's texture atlases and fonts, all reached through the
 * one AssetLoader passed to the constructor. Each button getter picks a region name from
 * UINameConstants and one of three atlases, wraps that atlas in a new Skin, and copies the named
 * region into a new style object. Nothing is cached, so every call returns a fresh style backed by
 * a fresh Skin. Label styles skip the atlases and take a font from the loader's font creator
 * instead.
 */
package com.raldanor.totems.ui;

import static com.raldanor.totems.ui.UINameConstants.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.raldanor.totems.helpers.assets.AssetLoader;
import com.raldanor.totems.helpers.messages.Messages;

public final class StyleCreator {
	/**
	 * Read on every getter call and never copied, so each style reflects whatever atlases and
	 * fonts the loader returns at that moment.
	 */
	private final AssetLoader assetLoader;

	public StyleCreator(AssetLoader assetLoader) {
		this.assetLoader = assetLoader;
	}

	// ************************************************************************************************************ //
	// *** Image buttons styles
	// ************************************************************************************************************ //

	public ImageButton.ImageButtonStyle getStartGameButtonStyle(){
		return getImageButtonStyle(START_GAME_BTN, getInMenuUiPackSkin());
	}
	public ImageButton.ImageButtonStyle getSettingsButtonStyle(){
		return getImageButtonStyle(SETTINGS_BTN, getInMenuUiPackSkin());
	}
	public ImageButton.ImageButtonStyle getProgressResetButtonStyle(){
		return getImageButtonStyle(RESET_BTN, getInMenuUiPackSkin());
	}
	public ImageButton.ImageButtonStyle getYesButtonStyle(){
		return getImageButtonStyle(YES_BTN, getInMenuUiPackSkin());
	}
	public ImageButton.ImageButtonStyle getRestorePurchasesButtonStyle(){
		return getImageButtonStyle(RESTORE_PURCHASES_BTN, getInMenuUiPackSkin());
	}
	public ImageButton.ImageButtonStyle getRemoveAdButtonStyle(){
		return getImageButtonStyle(REMOVE_AD_BTN, getInMenuUiPackSkin());
	}
	public ImageButton.ImageButtonStyle getNoButtonStyle(){
		return getImageButtonStyle(NO_BTN, getInMenuUiPackSkin());
	}
	public ImageButton.ImageButtonStyle getMusicButtonStyle(){
		// Toggle style: the off region is the normal image and the on region is shown while the
		// button is checked, so the button's checked state has to mirror whether music is enabled.
		ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
		style.up = getCommonUiPackSkin().getDrawable(MUSIC_BTN_OFF);
		style.checked = getCommonUiPackSkin().getDrawable(MUSIC_BTN_ON);
		return style;
	}
	public ImageButton.ImageButtonStyle getSoundsButtonStyle(){
		ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
		// Same off/on pairing as the music button, also taken from the common atlas.
		style.up = getCommonUiPackSkin().getDrawable(SOUNDS_BTN_OFF);
		style.checked = getCommonUiPackSkin().getDrawable(SOUNDS_BTN_ON);
		return style;
	}
	public ImageButton.ImageButtonStyle getBackButtonStyle(){
		return getImageButtonStyle(BACK_BTN, getCommonUiPackSkin());
	}
	public ImageButton.ImageButtonStyle getLeftButtonStyle(){
		return getImageButtonStyle(LEFT_BTN, getInMenuUiPackSkin());
	}
	public ImageButton.ImageButtonStyle getRightButtonStyle(){
		return getImageButtonStyle(RIGHT_BTN, getCommonUiPackSkin());
	}
	public ImageButton.ImageButtonStyle getAboutButtonStyle(){
		return getImageButtonStyle(ABOUT_BTN, getInMenuUiPackSkin());
	}
	public ImageButton.ImageButtonStyle getLangButtonStyle(String langResName){
		// The caller supplies the region name, and it must exist in the in-menu atlas or
		// Skin.getDrawable throws at runtime.
		return getImageButtonStyle(langResName, getInMenuUiPackSkin());
	}
	public ImageButton.ImageButtonStyle getResetLevelButtonStyle(){
		return getImageButtonStyle(RESET_LEVEL_BTN, getInGameUiPackSkin());
	}
	public ImageButton.ImageButtonStyle getNextLevelButtonStyle(){
		// Shares the PLAY_BTN region with getPlayButtonStyle, so both buttons show the same image
		// unless the region name here changes.
		return getImageButtonStyle(PLAY_BTN, getInGameUiPackSkin());
	}
	public ImageButton.ImageButtonStyle getPauseButtonStyle(){
		return getImageButtonStyle(PAUSE_BTN, getInGameUiPackSkin());
	}
	public ImageButton.ImageButtonStyle getHomeButtonStyle(){
		return getImageButtonStyle(HOME_BTN, getInGameUiPackSkin());
	}
	public ImageButton.ImageButtonStyle getPlayButtonStyle(){
		return getImageButtonStyle(PLAY_BTN, getInGameUiPackSkin());
	}

	// ************************************************************************************************************ //
	// *** Text buttons styles
	// ************************************************************************************************************ //

	public TextButton.TextButtonStyle getTownButtonStyle(boolean open, int stars){
		String name;
		// A closed town is always locked, whatever its star count. An open town with a count
		// outside 1 to 3 gets the no-stars image: open with 0 stars, or open with 5, both give
		// TOWN_NO_STARS.
		if (open){
			if (stars == 1){
				name = TOWN_ONE_STAR;
			} else if (stars == 2){
				name = TOWN_TWO_STARS;
			} else if (stars == 3){
				name = TOWN_THREE_STARS;
			} else {
				name = TOWN_NO_STARS;
			}
		} else {
			name = TOWN_LOCKED;
		}
		return getSmallTextButtonStyle(name, getInMenuUiPackSkin());
	}

	// ************************************************************************************************************ //
	// *** Skins
	// ************************************************************************************************************ //

	protected Skin getCommonUiPackSkin() {
		// The back, right, music and sounds regions are looked up in this atlas, so they have to
		// live in it.
		return getSkinFromPack(assetLoader.getUiPackTextureAtlas());
	}

	protected Skin getInGameUiPackSkin() {
		return getSkinFromPack(assetLoader.getInGameUiPack());
	}

	protected Skin getInMenuUiPackSkin() {
		return getSkinFromPack(assetLoader.getInMenuUiPack());
	}

	private static Skin getSkinFromPack(TextureAtlas pack) {
		// A new Skin is built per call, with every region of the pack added under its atlas name,
		// which is the name getDrawable later matches.
		Skin skin = new Skin();
		skin.addRegions(pack);
		return skin;
	}

	// ************************************************************************************************************ //
	// *** Private utils
	// ************************************************************************************************************ //

	private TextButton.TextButtonStyle getSmallTextButtonStyle(String up, Skin skin){
		TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
		style.up = skin.getDrawable(up);
		// Only the up image and the font are set, so the button looks the same when pressed or
		// checked. The font is the authors font, not the locale-based font that getLabelStyle
		// uses.
		style.font = assetLoader.fontCreator.getAuthorsFont();
		return style;
	}

	private static ImageButton.ImageButtonStyle getImageButtonStyle(String up, Skin skin){
		ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
		style.up = skin.getDrawable(up);
		return style;
	}

	// ************************************************************************************************************ //
	// *** Label styles
	// ************************************************************************************************************ //

	public Label.LabelStyle getLabelStyle() {
		// The font is chosen by the current locale at call time, so a style built before a
		// language change keeps the old font, and a new style is needed after switching.
		return new Label.LabelStyle(assetLoader.fontCreator.getFont(Messages.getInstance().getCurrentLocale()), Color.WHITE);
	}

	public Label.LabelStyle getAuthorsLabelStyle() {
		return new Label.LabelStyle(assetLoader.fontCreator.getAuthorsFont(), Color.WHITE);
	}
}
