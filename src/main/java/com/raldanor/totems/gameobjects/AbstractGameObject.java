/*
 * Base class for the board's drawable objects. It keeps their place and size in its own position
 * and size vectors rather than in Sprite's fields, and routes Sprite's position and scale getters
 * and setters to those vectors. Positions are rounded to two decimals when set. Subclasses must
 * assign both vectors before any of these methods is used.
 */
package com.raldanor.totems.gameobjects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class AbstractGameObject extends Sprite {

	private static final int NORMALIZED_SCALE = 2;

	public static final float SIDE_SIZE = 1.32F;

	protected Vector2 position, size;

	public abstract void drawObject(SpriteBatch batch);

	public Vector2 getPosition() {
		return position;
	}

	public Vector2 getSize() {
		return size;
	}

	@Override
	public float getX() {
		return position.x;
	}

	@Override
	public float getY() {
		return position.y;
	}

	@Override
	public void setPosition(float x, float y) {
		// Copies into the existing vector, so any reference returned by getPosition stays current.
		this.position.set(getNormalizedPosition(x, y));
	}

	public void setPosition(Vector2 position) {
		setPosition(position.x, position.y);
	}

	@Override
	public void setScale(float scaleX, float scaleY) {
		// Here scale means width and height in world units, the same values drawObject draws with.
		this.size.set(scaleX, scaleY);
	}

	@Override
	public float getScaleX() {
		return size.x;
	}

	@Override
	public float getScaleY() {
		return size.y;
	}

	protected Vector2 getNormalizedPosition(float x, float y) {
		// BigDecimal.valueOf goes through the double's decimal string and rounds half up; for
		// example, 0.666f becomes 0.67.
		return new Vector2(BigDecimal.valueOf(x).setScale(NORMALIZED_SCALE, RoundingMode.HALF_UP).floatValue(),
				BigDecimal.valueOf(y).setScale(NORMALIZED_SCALE, RoundingMode.HALF_UP).floatValue());
	}

	protected void normalizePosition() {
		this.position.set(BigDecimal.valueOf(this.position.x).setScale(NORMALIZED_SCALE, RoundingMode.HALF_UP).floatValue(),
				BigDecimal.valueOf(this.position.y).setScale(NORMALIZED_SCALE, RoundingMode.HALF_UP).floatValue());
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "{" +
				"position=" + position +
				", size=" + size +
				'}';
	}
}
