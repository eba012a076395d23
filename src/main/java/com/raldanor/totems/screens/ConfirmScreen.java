/*
 * A generic yes/no dialog. The caller supplies the prompt label and the listener that runs on yes;
 * the no button and the back key both return to screenToSetBack. The two buttons sit side by side
 * at the vertical centre, with the prompt above them.
 */
package com.raldanor.totems.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.raldanor.totems.helpers.ResourceHolder;
import com.raldanor.totems.screens.util.BackButtonInputProcessor;

public class ConfirmScreen extends CommonScreen {

    private final CommonScreen screenToSetBack;
    private final Label text;
    private final ClickListener yesListener;

    public ConfirmScreen(ResourceHolder resourceHolder,CommonScreen screenToSetBack,Label text,ClickListener yesListener) {
        super(resourceHolder);
        this.screenToSetBack = screenToSetBack;
        this.text = text;
        this.yesListener = yesListener;
    }

    /**
     * super.show is not called, so fade-out stays off and fadeOutScreen on this screen switches
     * immediately.
     */
    @Override
    public void show() {
        stage.addActor(imageCreator.getMenuBackground(stage));
        stage.addActor(imageCreator.getBackOpacityImage(stage));

        Button yes = buttonCreator.getYesButton(stage);
        // For buttons of equal width w, yes spans from mid − 1.5w to mid − 0.5w and no from mid +
        // 0.5w to mid + 1.5w. The pair is centred with one button width between them.
        yes.setPosition((stage.getWidth() / 2) - (yes.getWidth() * 1.5f),(stage.getHeight() - yes.getHeight()) / 2);
        yes.addListener(yesListener);

        Button no = buttonCreator.getNoButton(stage);
        no.setPosition((stage.getWidth() / 2) + (no.getWidth() * 0.5f),(stage.getHeight() - no.getHeight()) / 2);
        no.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setScreen(screenToSetBack);
            }
        });

        stage.addActor(yes);
        stage.addActor(no);

        // The width is set first so that the centring below uses it; the label's y is one label
        // height above the top edge of the yes button.
        text.setWidth(stage.getWidth() * 4 / 5);
        text.setPosition((stage.getWidth() - text.getWidth()) / 2,yes.getY() + yes.getHeight() + text.getHeight());
        stage.addActor(text);

        // The back key is checked before the stage and returns to the same screen as the no
        // button.
        InputMultiplexer inputMultiplexer = new InputMultiplexer(new BackButtonInputProcessor(screenToSetBack, this), stage);
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
    }
}
