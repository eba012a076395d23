/*
 * Shows the biomes as a horizontal carousel, one card group per biome, with only the current one
 * at x 0 and the others parked a stage width to either side. The left and right buttons and
 * horizontal swipes swap the current card with its neighbour, update currentBiome and button
 * visibility, and move the big pin along the small tracker pins. Every button and card is
 * untouchable while a move animates, and all are re-enabled when the incoming card stops. The back
 * button and the back key both lead to the main menu.
 */
package com.raldanor.totems.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.ObjectMap;
import com.raldanor.totems.helpers.MusicHandler;
import com.raldanor.totems.helpers.ResourceHolder;
import com.raldanor.totems.helpers.enums.WorldBiome;
import com.raldanor.totems.helpers.filehandle.json.JsonResultParser;
import com.raldanor.totems.screens.util.BackButtonInputProcessor;
import com.raldanor.totems.screens.util.SimpleDirectionGestureDetector;

import java.util.Locale;

public class LocationsScreen extends CommonScreen {
    private static final float MOVE_DURATION = 1.25f;
    private static final Interpolation INTERPOLATION = Interpolation.pow3;

    /**
     * One wrapper group per biome, keyed by biome and filled in setupLocations.
     */
    private final ObjectMap<WorldBiome, Group> locations = new ObjectMap<WorldBiome, Group>(4);
    /**
     * The biome whose card is at or heading to x 0; it is updated before the slide animation
     * starts.
     */
    private WorldBiome currentBiome;
    private final JsonResultParser resultParser;

    private final MusicHandler musicHandler;

    public LocationsScreen(ResourceHolder resourceHolder, WorldBiome biome) {
        super(resourceHolder);
        this.currentBiome = biome;
        this.resultParser = resourceHolder.getResultParser();
        this.musicHandler = new MusicHandler(resourceHolder.getAssetLoader().musicLoader);
    }

    @Override
    public void show() {

        super.show();
        stage.addActor(imageCreator.getMenuBackground(stage));
        // toLeft is one stage width right of the origin and toRight one stage width left of it;
        // cards are parked at these off-screen positions.
        final float toLeft = stage.getWidth();
        final float toRight = -stage.getWidth();

        setupLocations(toLeft, toRight);

        // Small pins are indexed by biome index, and the big pin starts over the current biome's
        // pin.
        final Group trackerGroup = setupSmallTrackerPins(WorldBiome.getLast().getIndex());
        Actor actor = trackerGroup.getChildren().get(currentBiome.getIndex());

        final Image bigPin = imageCreator.getBigPin(stage);
        bigPin.setPosition(actor.getX(), actor.getY());
        trackerGroup.addActor(bigPin);
        stage.addActor(trackerGroup);

        final Button leftLocationButton = buttonCreator.getLeftButton(stage);

        final Button rightLocationButton = buttonCreator.getRightButton(stage);

        leftLocationButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                moveToRightEvent(leftLocationButton, rightLocationButton, toLeft, trackerGroup, bigPin);
            }
        });
        rightLocationButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                moveToLeftEvent(leftLocationButton, rightLocationButton, toRight, trackerGroup, bigPin);
            }
        });
        // The left button is hidden at the first biome and the right one at the last, so a move
        // never asks for an index outside the enum.
        leftLocationButton.setVisible(!currentBiome.isFirst());
        rightLocationButton.setVisible(!currentBiome.isLast());

        stage.addActor(leftLocationButton);
        stage.addActor(rightLocationButton);
        // One MainMenuScreen instance serves both the on-screen back button and the back-key
        // processor.
        MainMenuScreen mainMenuScreen = new MainMenuScreen(resourceHolder);
        stage.addActor(buttonCreator.getBackButton(mainMenuScreen, stage));

        SimpleDirectionGestureDetector directionGestureDetector
                = getHorizontalSwipeListener(toLeft, toRight, trackerGroup, bigPin, leftLocationButton, rightLocationButton);
        // Back key handling comes first, then swipes, then the stage's own actors.
        InputMultiplexer inputMultiplexer = new InputMultiplexer(new BackButtonInputProcessor(mainMenuScreen, this),
                directionGestureDetector, stage);

        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
    }

    private void setupLocations(float toLeft, float toRight) {
        // The map needs an entry for each biome, because the Boolean read from it is unboxed by
        // !unlocked.
        ObjectMap<WorldBiome, Boolean> biomesUnlocked = resultParser.getBiomesUnlocked();
        for (WorldBiome biome : WorldBiome.values()) {
            Boolean unlocked = biomesUnlocked.get(biome);
            Image locationImage = imageCreator.getLocationImage(this, stage, biome, unlocked);
            Group wrapper = new Group();
            wrapper.addActor(locationImage);

            Label starsForBiomeLabel;
            Image starSmall;
            if (!unlocked) {
                Image lockedBiomeImage = imageCreator.getLockedBiomeImage(stage, locationImage);
                wrapper.addActor(lockedBiomeImage);

                // The label shows how many more diamonds are needed. For example, 30 required and
                // 12 collected gives 18.
                int diamondsLeft = biome.getStarsToUnlock() - resultParser.getCollectedStarsCount();
                starsForBiomeLabel = labelCreator.getDiamondsToCollectLabel(diamondsLeft);
                starsForBiomeLabel.setPosition(lockedBiomeImage.getX() + (lockedBiomeImage.getWidth() - starsForBiomeLabel.getWidth()) / 2,
                        locationImage.getY() - starsForBiomeLabel.getHeight());
                starSmall = imageCreator.getDiamondSmall(stage);
                // The small diamond is placed to the right of the count, at 1.5 times the label's
                // width from the label's left edge, on the same baseline.
                starSmall.setPosition(starsForBiomeLabel.getX() + starsForBiomeLabel.getWidth() * 1.5f, starsForBiomeLabel.getY());

                Label unlockAllLabel = labelCreator.getUnlockAllText();
                unlockAllLabel.setTouchable(Touchable.disabled);
                unlockAllLabel.setPosition(lockedBiomeImage.getX() + (lockedBiomeImage.getWidth() - unlockAllLabel.getWidth()) / 2,
                        lockedBiomeImage.getY() - unlockAllLabel.getHeight());

                Label collectText = labelCreator.getCollectText();
                collectText.setPosition(lockedBiomeImage.getX() + (lockedBiomeImage.getWidth() - collectText.getWidth()) / 2,
                        starsForBiomeLabel.getY() - collectText.getHeight());

                wrapper.addActor(unlockAllLabel);
                wrapper.addActor(collectText);
            } else {
                // For an unlocked biome the diamond is centred under the card, and the
                // collected-count label is built from the biome's stars and that icon.
                starSmall = imageCreator.getDiamondSmall(stage);
                starSmall.setPosition((stage.getWidth() - starSmall.getWidth()) / 2,
                        locationImage.getY() - starSmall.getHeight());
                starsForBiomeLabel = labelCreator.getDiamondsCollectedLabel(resultParser.getStarsForBiome(biome), starSmall);
            }
            wrapper.addActor(starSmall);
            wrapper.addActor(starsForBiomeLabel);

            // Lowercasing with Locale.US keeps the name the same on devices whose default locale
            // changes letter case, such as Turkish dotted and dotless i.
            Label locationName = labelCreator.getLocationName(biome.name().toLowerCase(Locale.US));
            locationName.setPosition((stage.getWidth() - locationName.getWidth()) / 2, locationImage.getY()
                    + locationImage.getHeight() + locationName.getHeight());
            wrapper.addActor(locationName);

            locations.put(biome, wrapper);
            // Cards with a higher index wait at toLeft, to the right, and lower ones at toRight,
            // to the left. With current index 1, biome 0 sits at -width, and biomes 2 and 3 sit at
            // +width.
            if (biome != currentBiome) {
                wrapper.setPosition(biome.getIndex() > currentBiome.getIndex() ? toLeft : toRight, wrapper.getY());
            }
            stage.addActor(wrapper);
        }
    }

    private SimpleDirectionGestureDetector getHorizontalSwipeListener(final float toLeft, final float toRight,
                                                                      final Group trackerGroup, final Image bigPin,
                                                                      final Button leftLocationButton, final Button rightLocationButton) {
        return new SimpleDirectionGestureDetector(new SimpleDirectionGestureDetector.DirectionListenerAdapter() {
            @Override
            public void onRight() {
                // A swipe only acts when the matching button is visible and touchable. This keeps
                // swipes to the same limits as the buttons: no move past the ends and none
                // mid-animation.
                if (leftLocationButton.isVisible() && leftLocationButton.isTouchable()) {
                    moveToRightEvent(leftLocationButton, rightLocationButton, toLeft, trackerGroup, bigPin);
                }
            }

            @Override
            public void onLeft() {
                if (rightLocationButton.isVisible() && rightLocationButton.isTouchable()) {
                    moveToLeftEvent(leftLocationButton, rightLocationButton, toRight, trackerGroup, bigPin);
                }
            }
        });
    }

    /**
     * Shows the next biome. The current card slides off to toRight, currentBiome moves up one
     * index, and the new card slides to (0, 0) and re-enables input when it arrives.
     */
    private void moveToLeftEvent(Button leftLocationButton, Button rightLocationButton, float toRight, Group trackerGroup, Image bigPin) {
        musicHandler.playFrameSwitchSound();
        disableAfterTouch(leftLocationButton, rightLocationButton);

        locations.get(currentBiome).addAction(getMoveToAction(toRight, 0));
        // The index + 1 exists because this is reached only while the right button is visible, and
        // that button is hidden at the last biome.
        currentBiome = WorldBiome.getByIndex(currentBiome.getIndex() + 1);
        locations.get(currentBiome).addAction(Actions.sequence(getMoveToAction(0, 0),
                Actions.run(getOnCompleteAction(leftLocationButton, rightLocationButton))));
        leftLocationButton.setVisible(true);
        rightLocationButton.setVisible(!currentBiome.isLast());
        // The big pin jumps to the new pin at once; only the cards are animated.
        bigPin.setX(trackerGroup.getChildren().get(currentBiome.getIndex()).getX());
    }

    /**
     * The mirror of moveToLeftEvent: the current card goes to toLeft and the previous biome's card
     * slides in.
     */
    private void moveToRightEvent(Button leftLocationButton, Button rightLocationButton, float toLeft, Group trackerGroup, Image bigPin) {
        musicHandler.playFrameSwitchSound();
        disableAfterTouch(leftLocationButton, rightLocationButton);

        locations.get(currentBiome).addAction(getMoveToAction(toLeft, 0));
        currentBiome = WorldBiome.getByIndex(currentBiome.getIndex() - 1);
        locations.get(currentBiome).addAction(Actions.sequence(getMoveToAction(0, 0),
                Actions.run(getOnCompleteAction(leftLocationButton, rightLocationButton))));
        rightLocationButton.setVisible(true);
        leftLocationButton.setVisible(!currentBiome.isFirst());
        bigPin.setX(trackerGroup.getChildren().get(currentBiome.getIndex()).getX());
    }

    /**
     * Blocks the buttons and every card until the move ends; getOnCompleteAction undoes this.
     */
    private void disableAfterTouch(Button leftLocationButton, Button rightLocationButton) {
        leftLocationButton.setTouchable(Touchable.disabled);
        rightLocationButton.setTouchable(Touchable.disabled);
        for (ObjectMap.Entry<WorldBiome, Group> e : locations.entries()) {
            e.value.setTouchable(Touchable.disabled);
        }
    }

    /**
     * Restores touchability only; visibility set during the move is kept, so a hidden end-of-list
     * button stays hidden.
     */
    private Runnable getOnCompleteAction(final Button leftLocationButton, final Button rightLocationButton) {
        return new Runnable() {
            @Override
            public void run() {
                leftLocationButton.setTouchable(Touchable.enabled);
                rightLocationButton.setTouchable(Touchable.enabled);
                for (ObjectMap.Entry<WorldBiome, Group> e : locations.entries()) {
                    e.value.setTouchable(Touchable.enabled);
                }
            }
        };
    }

    /**
     * Builds a pooled move to (x, y) lasting MOVE_DURATION seconds with pow3 easing; each call
     * returns a fresh action for one actor.
     */
    private static MoveToAction getMoveToAction(float x, float y) {
        MoveToAction moveToAction = Actions.action(MoveToAction.class);
        moveToAction.setPosition(x, y);
        moveToAction.setDuration(MOVE_DURATION);
        moveToAction.setInterpolation(INTERPOLATION);
        return moveToAction;
    }

}
