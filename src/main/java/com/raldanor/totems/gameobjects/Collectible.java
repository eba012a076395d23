/*
 * A board object with a one-shot animation: triggerAnimation plays it once from the first frame
 * and ignores every later call.
 */
package com.raldanor.totems.gameobjects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Collectible extends CommonAnimatedBoardHoleObject {

	private boolean isAnimationTriggered;

	public Collectible(BoardHole boardHole, Animation<TextureRegion> collectibleAnimation) {
		super(boardHole, collectibleAnimation);
	}

	public void triggerAnimation() {
		if (!isAnimationTriggered) {
			this.isAnimationTriggered = true;
			this.animate();
		}
	}

}
