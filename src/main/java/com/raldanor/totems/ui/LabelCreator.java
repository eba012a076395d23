/*
 * Creates the scene2d Labels for menus, level results, the credits and the story screens. Almost
 * every text is looked up by key in the Messages bundle for the current language. Labels made
 * through getLabel use the normal label style, while the credit names and the diamond counter use
 * the authors style. Most labels are centred and wrapped and left unpositioned for the caller.
 * Some are placed relative to the stage or to an actor that must already be positioned.
 */
package com.raldanor.totems.ui;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.StringBuilder;
import com.raldanor.totems.helpers.assets.AssetLoader;
import com.raldanor.totems.helpers.messages.Messages;

public final class LabelCreator {
	
	private final StyleCreator styleCreator;
	
	public LabelCreator(AssetLoader assetLoader) {
		styleCreator = new StyleCreator(assetLoader);
	}
    
	public Label getMovesLeftLabel(Stage stage) {
		final Label movesLeftLabel = getLabel(Messages.getInstance().getBundle().get("moves"));
		// Centred horizontally, 5 units below the top of the stage.
		movesLeftLabel.setPosition(stage.getWidth() / 2 - movesLeftLabel.getWidth() / 2, stage.getHeight() - movesLeftLabel.getHeight() - 5);
		return movesLeftLabel;
	}
	
	public Label getTryAgainLabel() {
		return getLabel(Messages.getInstance().getBundle().get("try_again"));
	}
	
	/**
	 * Call this only after textLabel is positioned, because the count is placed from its
	 * coordinates. The count is centred under textLabel, one textLabel height lower.
	 */
	public Label getMovesCountLabel(Label textLabel, String movesCount) {
		Label movesCountLabel = getLabel(movesCount);
		movesCountLabel.setPosition(textLabel.getX() + textLabel.getWidth() / 2 - movesCountLabel.getWidth() / 2, textLabel.getY() - textLabel.getHeight());
		movesCountLabel.setAlignment(Align.center);
		return movesCountLabel;
	}
	
	public Label getLevelLabel(int level, Stage stage) {
		final Label levelLabel = getLabel(Messages.getInstance().getBundle().get("level") + " " + level);
		// The text reads as the bundle's "level" word, a space and the number. It is centred
		// horizontally at two thirds of the stage height.
		levelLabel.setPosition((stage.getWidth() - levelLabel.getWidth()) / 2, stage.getHeight() / 1.5f - levelLabel.getHeight() / 2);
		levelLabel.setAlignment(Align.center);
		return levelLabel;
	}
	
	public Label getLevelCompleteLabel(int level) {
		// The bundle's "complete" text is appended straight after the number, so any separating
		// space has to come from the bundle value.
		final Label levelLabel = getLabel(Messages.getInstance().getBundle().get("level") + " " + level + Messages.getInstance().getBundle().get("complete"));
		levelLabel.setAlignment(Align.center);
		return levelLabel;
	}
	
	public Label getLocationName(String description) {
		// The description is used as a bundle key, not as display text.
		return getAlignedWrappedLabel(description);
	}
	
	public Label getUnlockLocationsText() {
		return getAlignedWrappedLabel("unlock_locations");
	}
	
	public Label getUnlockAllText() {
		return getAlignedWrappedLabel("unlock_all");
	}
	
	public Label getCollectText() {
		return getAlignedWrappedLabel("collect");
	}
	
	public Label getDiamondsCollectedLabel(int diamondsCollected, Image diamondSmall) {
		// The total is fixed at 60 here, so the text reads e.g. "12/60".
		return getLabelForLocation(diamondsCollected, 60, diamondSmall);
	}

	public Label getDiamondsToCollectLabel(int diamondsCount) {
		return getLabel(String.valueOf(diamondsCount));
	}
	
	private Label getLabelForLocation(int firstNumber, int secondNumber, Image imageOnWhereLabelPositioned) {
		// Uses the authors style, unlike the other plain labels.
		Label diamondsLabel = new Label(firstNumber + "/" + secondNumber, styleCreator.getAuthorsLabelStyle());
		diamondsLabel.setAlignment(Align.center);
		// Starts 1.25 image widths right of the image's left edge and is vertically centred on it.
		// For an image at x=20 with width 40, the label's x is 70. The image must be positioned
		// before this is called.
		diamondsLabel.setPosition(imageOnWhereLabelPositioned.getX() + imageOnWhereLabelPositioned.getWidth() * 1.25f, 
				imageOnWhereLabelPositioned.getY() + imageOnWhereLabelPositioned.getHeight() / 2 - diamondsLabel.getHeight() / 2);
		return diamondsLabel;
	}
	
	public Label getResetTextLabel() {
		return getAlignedWrappedLabel("confirm_reset");
	}
	
	public Label getRestorePurchasesLabel() {
		return getAlignedWrappedLabel("restore_purchases");
	}
	
	public Label getMusicLabel() {
		return getAlignedWrappedLabel("music");
	}
	
	public Label getSoundLabel() {
		return getAlignedWrappedLabel("sound");
	}
	
	public Label getLangLabel() {
		// The current locale's language code is itself the bundle key, so every supported language
		// needs an entry keyed by its own code.
		return getAlignedWrappedLabel(Messages.getInstance().getCurrentLocale().getLanguage());
	}
	
	public Label getDevelopedLabel() {
		return getAlignedWrappedLabel("developed");
	}
	
	public Label getProgrammingLabel() {
		return getAlignedWrappedLabel("prog");
	}
	
	public Label getProgrammingAuthorsLabel() {
		return getAlignedWrappedLabelAuthorStyle("author_one");
	}
	
	public Label getConceptLabel() {
		return getAlignedWrappedLabel("concept");
	}
	
	public Label getConceptAuthorsLabel() {
		return getAlignedWrappedLabelAuthorStyle("author_two", "author_one");
	}
	
	public Label getArtLabel() {
		return getAlignedWrappedLabel("art");
	}
	
	public Label getArtAuthorsLabel() {
		return getAlignedWrappedLabelAuthorStyle("author_three", "author_four");
	}
	
	public Label getUXLabel() {
		return getAlignedWrappedLabel("ux");
	}
	
	public Label getUXAuthorsLabel() {
		return getAlignedWrappedLabelAuthorStyle("author_four", "author_one");
	}
	
	public Label getSoundMusicLabel() {
		return getAlignedWrappedLabel("sound+music");
	}
	
	public Label getMusicAuthorsLabel() {
		return getAlignedWrappedLabelAuthorStyle("author_five", "author_six");
	}
	
	public Label getBuildVersionLabel() {
		return getAlignedWrappedLabel("build_version");
	}
	
	public Array<Label> getHistoryLabels(Stage stage) {
		Array<Label> histories = new Array<Label>(4);
		// Reads keys history_1 to history_4; adding a story page means adding a key and raising
		// the bound.
		for (int i = 1; i <= 4; i++) {
			Label history = getAlignedWrappedLabel("history_" + i);
			// Setting the width to the full stage gives wrapping a line length. With that width
			// the x below works out to 0 and y to three quarters of the stage height.
			history.setSize(stage.getWidth(), history.getHeight());
			history.setPosition((stage.getWidth()) / 2 - history.getWidth() / 2, (stage.getHeight()) / 4 * 3);
			histories.add(history);
		}
		return histories;
	}
	
	public Label getLocationWinLabel(Stage stage) {
		Label win = getAlignedWrappedLabel("location_win");
		win.setSize(stage.getWidth(), win.getHeight());
		win.setPosition((stage.getWidth()) / 2 - win.getWidth() / 2, (stage.getHeight()) / 4 * 3);
		return win;
	}
	
	/**
	 * Looks up the key, then centres and wraps the text. The caller must give it a width for
	 * wrapping to break lines.
	 */
	private Label getAlignedWrappedLabel(String string) {
		Label label = getLabel(Messages.getInstance().getBundle().get(string));
		label.setWrap(true);
		label.setAlignment(Align.center);
		return label;
	}
	
	/**
	 * Each key is resolved through the bundle and the results are joined with ", " and no trailing
	 * separator. For example ("author_two", "author_one") gives "<two>, <one>". An empty argument
	 * list gives an empty label.
	 */
	private Label getAlignedWrappedLabelAuthorStyle(String... strings) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < strings.length; i++) {
			names.append(Messages.getInstance().getBundle().get(strings[i]));
			if (i != strings.length - 1) {
				names.append(", ");
			}
		}
		Label label = new Label(names.toString(), styleCreator.getAuthorsLabelStyle());
		label.setWrap(true);
		label.setAlignment(Align.center);
		return label;
	}
	
	private Label getLabel(String text) {
		return new Label(text, styleCreator.getLabelStyle());
	}
}
