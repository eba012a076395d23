/*
 * Shows the intro story as a row of slides, each an image with its label, that the player pages
 * through leftward with the right button or a left swipe. The slides sit in a queue whose head is
 * the one on screen. Each advance slides the head off to the left, slides the new head in to x 0,
 * and moves the big pin to the next small tracker pin. Input stays off until the incoming slide
 * stops. On the last slide the right button also gains a listener that fades out to the first
 * biome's locations screen.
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
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Queue;
import com.raldanor.totems.helpers.MusicHandler;
import com.raldanor.totems.helpers.ResourceHolder;
import com.raldanor.totems.helpers.enums.WorldBiome;
import com.raldanor.totems.screens.util.SimpleDirectionGestureDetector;

public class HistoryScreen extends CommonScreen {
    private static final float MOVE_DURATION = 1.25f;
    private static final Interpolation INTERPOLATION = Interpolation.pow3;

    /**
     * Holds the slides in display order; the head is the slide now on screen, and it is removed as
     * the player advances.
     */
    private final Queue<Group> slides = new Queue<Group>();
    /**
     * Total slide count, fixed in show; slidesSize - slides.size gives the index of the current
     * slide and of its tracker pin.
     */
    private int slidesSize;
    private final MusicHandler musicHandler;

    public HistoryScreen(ResourceHolder resourceHolder) {
        super(resourceHolder);
        this.musicHandler = new MusicHandler(resourceHolder.getAssetLoader().musicLoader);
    }

    @Override
    public void show() {
        super.show();

        resourceHolder.getResultParser().introPlayed();

        Array<Image> historyIntros = imageCreator.getHistoryIntros(stage);
        Array<Label> historyLabels = labelCreator.getHistoryLabels(stage);

        // The slide count comes from the images; labels are read with the same index, so there
        // must be at least as many labels as images.
        slidesSize = historyIntros.size;
        final float toRight = -stage.getWidth();
        for (int i = 0; i < slidesSize; i++) {
            Image image = historyIntros.get(i);
            Group group = new Group();
            group.addActor(image);
            group.addActor(historyLabels.get(i));

            // Only the first slide starts visible, centred horizontally; every other slide waits
            // at x = stage width, just past the right edge, until it slides in.
            if (i == 0) {
                group.setPosition((stage.getWidth() - image.getWidth()) / 2, group.getY());
            } else {
                group.setPosition(stage.getWidth(), group.getY());
            }
            slides.addLast(group);
            stage.addActor(group);
        }
        // The pins are set up from the last slide index, and the big pin starts over the first
        // pin.
        final Group trackerGroup = setupSmallTrackerPins(slides.size - 1);
        Actor childActor = trackerGroup.getChildren().first();

        final Image bigPin = imageCreator.getBigPin(stage);
        bigPin.setPosition(childActor.getX(), childActor.getY());
        trackerGroup.addActor(bigPin);

        stage.addActor(trackerGroup);

        final Button rightButton = buttonCreator.getRightButton(stage);
        rightButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                moveToLeftEvent(rightButton, toRight, trackerGroup, bigPin);
            }
        });
        stage.addActor(rightButton);

        // A left swipe does the same as the right button, but only while the button is touchable,
        // so swipes during an animation are ignored.
        SimpleDirectionGestureDetector directionGestureDetector
                = new SimpleDirectionGestureDetector(new SimpleDirectionGestureDetector.DirectionListenerAdapter() {
            @Override
            public void onLeft() {
                if (rightButton.isTouchable()) {
                    moveToLeftEvent(rightButton, toRight, trackerGroup, bigPin);
                }
            }
        });
        // The gesture detector comes before the stage, so it sees each touch first.
        InputMultiplexer inputMultiplexer = new InputMultiplexer(directionGestureDetector, stage);
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
    }

    /**
     * Does nothing once a single slide remains. Trace with 3 slides: the first advance leaves 2 in
     * the queue and puts the big pin on pin 3 - 2 = 1. The second leaves 1, puts the pin on pin 2
     * and adds the exit listener. Later clicks reach this method but stop at the size check, and
     * only the exit listener acts.
     */
    private void moveToLeftEvent(Button rightButton, float toRight, Group trackerGroup, Image bigPin) {
        if (slides.size != 1) {
            disableStage();
            slides.removeFirst().addAction(getMoveToAction(toRight));
            // The new head slides to x 0. Input is re-enabled only after that move ends.
            slides.first().addAction(Actions.sequence(getMoveToAction(0), Actions.run(getOnCompleteAction(rightButton))));
            if (slides.size == 1) {
                rightButton.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        fadeOutScreen(new LocationsScreen(resourceHolder, WorldBiome.getFirst()));
                    }
                });
            }
            musicHandler.playFrameSwitchSound();
            bigPin.setX(trackerGroup.getChildren().get(slidesSize - slides.size).getX());
        }
    }

    private Runnable getOnCompleteAction(final Button rightButton) {
        return new Runnable() {
            @Override
            public void run() {
                enableStage();
                // slides.size is 0 only if the queue has been emptied; otherwise the button
                // becomes touchable again.
                rightButton.setTouchable(slides.size == 0 ? Touchable.disabled : Touchable.enabled);
            }
        };
    }

    private static MoveToAction getMoveToAction(float x) {
        MoveToAction moveToAction = Actions.action(MoveToAction.class);
        moveToAction.setX(x);
        moveToAction.setDuration(MOVE_DURATION);
        moveToAction.setInterpolation(INTERPOLATION);
        return moveToAction;
    }


}
