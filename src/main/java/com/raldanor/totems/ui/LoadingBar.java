/*
 * A scene2d widget that plays a TextureRegion animation. act advances the elapsed time and picks
 * the matching frame, and draw paints that frame at the widget's position using the size given to
 * setSize.
 */
package com.raldanor.totems.ui;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

public class LoadingBar extends Widget {
	
	float stateTime;
	Animation<TextureRegion> animation;
	TextureRegion reg;
	float width, height;
	
	public LoadingBar(Animation<TextureRegion> animation) {
		this.animation = animation;
		// Seeds reg with the first frame so draw has a region before the first act call.
		reg = animation.getKeyFrame(0);	
	}
	
	@Override
	public void act(float delta) {
		stateTime += delta;
		reg = animation.getKeyFrame(stateTime);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.draw(reg, getX(), getY(), width, height);
	}
	
	/**
	 * Only records the size draw uses. Until this is called, width and height are zero.
	 */
	@Override
	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
