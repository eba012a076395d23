/*
 * Holds the region names the UI code passes to Skin lookups, grouped by the screen element they
 * draw.
 */
package com.raldanor.totems.ui;

/**
 * Region names looked up in the texture atlases. Each value must exactly match a region name,
 * including case, in the atlas the lookup uses, or the lookup fails at runtime. The members are
 * protected in a final class, so only code in this package can read them, as StyleCreator and
 * ImageCreator do through a static import.
 */
public final class UINameConstants {
	protected static final String BACK_OPACITY = "back_opacity";
	protected static final String BACK_BTN = "back_btn";
	protected static final String START_GAME_BTN = "start_game_btn";
	protected static final String SETTINGS_BTN = "settings_btn";
	protected static final String PLAY_BTN = "play_btn";
	protected static final String PAUSE_BTN = "pause_btn";
	protected static final String HOME_BTN = "home_btn";
	protected static final String RESET_LEVEL_BTN = "reset_level_btn";
	protected static final String RESET_BTN = "reset_btn";
	protected static final String YES_BTN = "yes_btn";
	protected static final String RESTORE_PURCHASES_BTN = "restore_purchases_btn";
	protected static final String REMOVE_AD_BTN = "remove_ad_btn";
	protected static final String NO_BTN = "no_btn";
	/**
	 * In StyleCreator the off value is the button's normal image and the on value its checked
	 * image, and both are read from the common atlas.
	 */
	protected static final String MUSIC_BTN_OFF = "music_btn_off";
	protected static final String MUSIC_BTN_ON = "music_btn_on";
	protected static final String SOUNDS_BTN_OFF = "sounds_btn_off";
	protected static final String SOUNDS_BTN_ON = "sounds_btn_on";
	/**
	 * StyleCreator reads LEFT_BTN from the in-menu atlas but RIGHT_BTN, below, from the common
	 * atlas, so the two regions sit in different packs.
	 */
	protected static final String LEFT_BTN = "left_btn";
	protected static final String RIGHT_BTN = "right_btn";
	protected static final String ABOUT_BTN = "about_btn";
	/**
	 * StyleCreator picks one of these five for a town button: TOWN_LOCKED when the town is closed,
	 * and TOWN_NO_STARS for an open town with any count other than 1, 2 or 3.
	 */
	protected static final String TOWN_LOCKED = "town_locked";
	protected static final String TOWN_NO_STARS = "town_no_stars";
	protected static final String TOWN_ONE_STAR = "town_one_star";
	protected static final String TOWN_TWO_STARS = "town_two_stars";
	protected static final String TOWN_THREE_STARS = "town_three_stars";
	protected static final String TOTEM_LEVEL_WON = "totem_level_won";
	protected static final String TOTEM_FAILED_LEVEL = "totem_failed_level";
	protected static final String TREE_DOWN = "tree_down";
	protected static final String TREE_TOP = "tree_top";
	protected static final String LOCKED_BIOME = "locked_biome";
	protected static final String PANEL_NO_STARS = "panel_no_stars";
	protected static final String PANEL_ONE_STAR = "panel_one_star";
	protected static final String PANEL_TWO_STARS = "panel_two_stars";
	protected static final String PANEL_THREE_STARS = "panel_three_stars";
	protected static final String DIAMOND_SMALL = "diamond_small";
	protected static final String LOGO_TOTEM_LIGHT = "logo_totem_light";
	protected static final String LOGO_PUDDING_LIGHT = "logo_pudding_light";
	protected static final String PIN_SMALL = "pin_small";
	protected static final String PIN_BIG = "pin_big";
	protected static final String UNLOCK_KEY = "unlock_key";
	/**
	 * Unlike the others, these three end in an underscore, so any name built from them keeps that
	 * underscore before whatever is appended; for example, HISTORY_INTRO + "1" would give
	 * "history_intro_1".
	 */
	protected static final String HISTORY_INTRO = "history_intro_";
	protected static final String IN_GAME_BACKGROUND = "in_game_background_";
	protected static final String WIN = "win_";
	protected static final String WIN_BG = "win_bg";

	/**
	 * PANEL_WIN_NO_STAR uses the singular no_star while PANEL_NO_STARS uses no_stars, and each
	 * value must be kept exactly as the atlas spells it.
	 */
	protected static final String PANEL_WIN_NO_STAR = "panel_win_no_star";
	protected static final String PANEL_WIN_ONE_STAR = "panel_win_one_star";
	protected static final String PANEL_WIN_TWO_STARS = "panel_win_two_stars";
	protected static final String PANEL_WIN_THREE_STARS = "panel_win_three_stars";
}
