/*
 * Draws a board object from an animation, either looping with time always moving or as a one-shot
 * run started by animate. stateTime is the clock: the select methods set it directly to freeze on
 * a frame, and a one-shot run calls onAnimationFinished once the clock passes the animation's
 * duration. The array constructor keeps a set of animations and starts with the first one.
 */
package com.raldanor.totems.gameobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class CommonAnimatedBoardHoleObject extends CommonBoardHoleObject {

	protected Array<Animation<TextureRegion>> animations;
	private Animation<TextureRegion> animation;
	private boolean isToAnimate, isLoopAnimation;
	private float stateTime = 0;

	public CommonAnimatedBoardHoleObject(BoardHole boardHole, Animation<TextureRegion> animation) {
		super(boardHole);
		this.animation = animation;
		isLoopAnimation = animation.getPlayMode() == Animation.PlayMode.LOOP || animation.getPlayMode() ==
				Animation.PlayMode.LOOP_PINGPONG;

	}

	public CommonAnimatedBoardHoleObject(BoardHole boardHole, Array<Animation<TextureRegion>> gemAnimations) {
		this(boardHole, gemAnimations.first());
		this.animations = gemAnimations;
	}

	@Override
	public void drawObject(SpriteBatch batch) {
		// A looping animation advances before drawing, while a one-shot run advances after
		// drawing, so its first frame is drawn at time 0.
		if (isLoopAnimation) {
			stateTime += Gdx.graphics.getDeltaTime();
		}

		batch.draw(animation.getKeyFrame(stateTime), getX(), getY(), size.x, size.y);

		if (isToAnimate) {
			stateTime += Gdx.graphics.getDeltaTime();
			// For example, a 0.5 s run at 60 frames per second finishes after about 30 draws.
			if (stateTime > animation.getAnimationDuration()) {
				isToAnimate = false;
				onAnimationFinished();
			}
		}
	}

	public void changeAnimation(Animation<TextureRegion> animation) {
		// Keeps the current loop flag and any one-shot run already under way.
		this.animation = animation;
		this.stateTime = 0;
	}

	public void changeToLoopAnimation(Animation<TextureRegion> animation) {
		this.animation = animation;
		this.stateTime = 0;
		isLoopAnimation = true;
	}

	protected void animate() {
		animate(Animation.PlayMode.NORMAL);
	}

	protected void animateReversed() {
		animate(Animation.PlayMode.REVERSED);
	}

	private void animate(Animation.PlayMode mode) {
		this.animation.setPlayMode(mode);
		// A one-shot run turns looping off; only changeToLoopAnimation turns it back on.
		this.isLoopAnimation = false;
		this.stateTime = 0;
		this.isToAnimate = true;
	}

	protected void selectObject() {
		this.stateTime = animation.getFrameDuration();
	}

	protected void selectFirstFrame() {
		this.stateTime = 0;
	}

	protected void selectLastFrame() {
		this.stateTime = animation.getKeyFrames().length;
	}

	protected void selectFrame(int index) {
		// For example, a frame duration of 0.25 and index 2 give 0.5, which is the third key
		// frame.
		this.stateTime = animation.getFrameDuration() * index;
	}

	protected void onAnimationFinished() {

	}

}
