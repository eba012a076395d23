package com.raldanor.totems.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.Locale;

/**
 * Makes the game's fonts from one TTF in the assets. Label fonts are made on first use for each
 * language with only the glyphs that language needs; the authors font holds every glyph.
 */
public final class FontCreator implements Disposable {
	private static final String FONT_FILE = "fonts/DejaVuSans.ttf";
	/**
	 * Font sizes are fractions of the screen height: 800 pixels give 28 and 20.
	 */
	private static final int LABEL_SIZE_DIVIDER = 28;
	private static final int AUTHORS_SIZE_DIVIDER = 40;
	private static final String CYRILLIC_CHARS = getCyrillicChars();

	private final ObjectMap<String, BitmapFont> labelFonts = new ObjectMap<String, BitmapFont>(3);
	private FreeTypeFontGenerator generator;
	private BitmapFont authorsFont;

	public void initialize() {
		generator = new FreeTypeFontGenerator(Gdx.files.internal(FONT_FILE));
		authorsFont = generateFont(Gdx.graphics.getHeight() / AUTHORS_SIZE_DIVIDER,
				FreeTypeFontGenerator.DEFAULT_CHARS + CYRILLIC_CHARS);
	}

	/**
	 * Latin-1 covers English and Spanish; Russian adds the Cyrillic alphabet.
	 */
	public BitmapFont getFont(Locale locale) {
		String language = locale.getLanguage();
		BitmapFont font = labelFonts.get(language);
		if (font == null) {
			String characters = FreeTypeFontGenerator.DEFAULT_CHARS;
			if ("ru".equals(language)) {
				characters += CYRILLIC_CHARS;
			}
			font = generateFont(Gdx.graphics.getHeight() / LABEL_SIZE_DIVIDER, characters);
			labelFonts.put(language, font);
		}
		return font;
	}

	public BitmapFont getAuthorsFont() {
		return authorsFont;
	}

	private BitmapFont generateFont(int size, String characters) {
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = size;
		parameter.characters = characters;
		return generator.generateFont(parameter);
	}

	/**
	 * А to я, with Ё and ё.
	 */
	private static String getCyrillicChars() {
		StringBuilder chars = new StringBuilder("\u0401\u0451");
		for (char c = '\u0410'; c <= '\u044F'; c++) {
			chars.append(c);
		}
		return chars.toString();
	}

	@Override
	public void dispose() {
		for (BitmapFont font : labelFonts.values()) {
			font.dispose();
		}
		labelFonts.clear();
		if (authorsFont != null) {
			authorsFont.dispose();
		}
		if (generator != null) {
			generator.dispose();
		}
	}
}
