/*
 * A base for menu-style screens. Each instance owns its own SpriteBatch, Stage and UI factories,
 * and render clears to white, then advances and draws the stage. It also gives a half-second fade
 * through one overlay image: fadeOutScreen darkens the overlay to black and then switches screens,
 * while fadeInScreen fades it clear and then removes it. show creates that overlay and enables
 * fade-out, so it must run before either fade. Other helpers give layout spacing, switch touch for
 * the top-level actors and build a row of small tracker pins.
 */
package com.raldanor.totems.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.raldanor.totems.helpers.ResourceHolder;
import com.raldanor.totems.ui.ButtonCreator;
import com.raldanor.totems.ui.ImageCreator;
import com.raldanor.totems.ui.LabelCreator;

public abstract class CommonScreen implements Screen {
    private static final float TRANSITION_DURATION = 0.5f;
    private static final float PAD_BOTTOM_BUTTON_DIVIDER = 20f;

    protected final Game game;
    protected final ResourceHolder resourceHolder;
    protected final SpriteBatch batch;
    protected final ButtonCreator buttonCreator;
    protected final LabelCreator labelCreator;
    protected final ImageCreator imageCreator;
    protected final Stage stage;

    private Image backOpacityImage;
    /**
     * Stays false until show runs. A subclass whose show skips super therefore switches screens at
     * once, without the overlay.
     */
    private boolean isFadeOutSupported;

    public CommonScreen(ResourceHolder resourceHolder) {
        this.game = resourceHolder.getGame();
        this.resourceHolder = resourceHolder;
        this.batch = new SpriteBatch();
        this.buttonCreator = new ButtonCreator(resourceHolder,this);
        this.labelCreator = new LabelCreator(resourceHolder.getAssetLoader());
        this.imageCreator = new ImageCreator(resourceHolder);
        this.stage = new Stage();
    }

    @Override
    public void show() {
        // A fresh overlay is made on each show, so the fades never share an image across screens.
        backOpacityImage = imageCreator.getBackOpacityImage(stage);
        isFadeOutSupported = true;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1f,1f,1f,1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);

        batch.begin();
        stage.draw();
        batch.end();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        stage.dispose();
        batch.dispose();
    }

    public void fadeOutScreen(final CommonScreen newScreen){
        if(isFadeOutSupported){
            // Alpha starts at 0, so the color action fades from transparent to opaque black, and
            // the screen switches only after the 0.5 second fade ends. The overlay is added last
            // so that it draws above the other actors.
            backOpacityImage.getColor().a = 0.0f;
            stage.addActor(backOpacityImage);

            backOpacityImage.addAction(Actions.sequence(Actions.color(Color.BLACK,TRANSITION_DURATION, Interpolation.fade),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            game.setScreen(newScreen);
                        }
                    })));
        }else{
            game.setScreen(newScreen);
        }
    }

    public void fadeInScreen(){
        // The reverse of fadeOutScreen: the overlay starts fully opaque and fades to clear over
        // 0.5 seconds.
        backOpacityImage.getColor().a = 1.0f;
        stage.addActor(backOpacityImage);

        backOpacityImage.addAction(Actions.sequence(Actions.color(Color.CLEAR,TRANSITION_DURATION,Interpolation.fade),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Once the fade ends, the overlay is removed from the stage by its index;
                        // the -1 check skips this if the overlay is no longer among the actors.
                        Array<Actor> actors = stage.getActors();
                        int indexOfOpacity = actors.indexOf(backOpacityImage,false);
                        if(indexOfOpacity != -1){
                            actors.removeIndex(indexOfOpacity);
                        }
                    }
                })));
    }

    /**
     * Returns 10 on a stage 640 units tall or less, and 20 otherwise.
     */
    protected float getPadBottomDivider(){
        if(stage.getHeight() <= 640){
            return PAD_BOTTOM_BUTTON_DIVIDER / 2;
        }
        return PAD_BOTTOM_BUTTON_DIVIDER;
    }

    /**
     * Only direct children of the stage root are changed, but a Group set to Touchable.disabled
     * also keeps touches from all of its descendants.
     */
    protected void enableStage(){
        for(Actor actor:stage.getActors()){
            actor.setTouchable(Touchable.enabled);
        }
    }

    protected void disableStage(){
        for(Actor actor:stage.getActors()){
            actor.setTouchable(Touchable.disabled);
        }
    }

    /**
     * Builds pinsCount + 1 pins, each 1.25 pin widths to the right of the one before it; the first
     * x is computed as if the pins touched edge to edge. With stage width 480, pin width 20 and
     * pinsCount 3, the 4 pins sit at x = (480 − 80) / 2 = 200, then 225, 250 and 275.
     */
    protected Group setupSmallTrackerPins(int pinsCount){
        Group trackerGroup = new Group();

        for(int i = 0;i <= pinsCount;i++){
            Image smallPin = imageCreator.getSmallPin(stage);

            if(i == 0){
                smallPin.setPosition((stage.getWidth() - (smallPin.getWidth() * (pinsCount + 1))) / 2,0);
            }else{
                SnapshotArray<Actor> children = trackerGroup.getChildren();
                // The last child is the pin added in the previous pass of the loop.
                smallPin.setPosition(children.get((children.size) - 1).getX() + (smallPin.getWidth() * 1.25f),0);
            }

            trackerGroup.addActor(smallPin);
        }

        return trackerGroup;
    }

    /**
     * Unlike getPadBottomDivider, this grows with the stage: a height of 800 gives 800 / 20 = 40.
     */
    protected float getButtonPadBottom(){
        return stage.getHeight() / PAD_BOTTOM_BUTTON_DIVIDER;
    }
}
