/*
 * Holds one board cell: the texture it draws, an optional colour, a blocked flag and a hover
 * overlay. The hover methods take the overlay from holesTextures by index: 0 is the default hole,
 * 1 a valid move and 2 a hole with no move. The array therefore needs at least three entries.
 */
package com.raldanor.totems.gameobjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.raldanor.totems.gameobjects.utils.ObjectColour;

public class BoardHole extends AbstractGameObject {

	private boolean isBlockedHole, isHover, isValidHole;
	private Array<TextureRegion> holesTextures;
	private TextureRegion moveTexture, texture;
	private ObjectColour colour;

	public BoardHole(Vector2 position, Array<TextureRegion> holesTextures) {
		// The caller's vector is copied, so later changes to it do not move the hole.
		this.position = new Vector2(position);
		this.size = new Vector2(SIDE_SIZE, SIDE_SIZE);
		this.texture = holesTextures.first();
		this.holesTextures = holesTextures;
	}

	@Override
	public void drawObject(SpriteBatch batch) {
		batch.draw(texture, getX(), getY(), size.x, size.y);
	}

	/**
	 * Call holeValidHover or holeHoverNoMove before holeStartHover, since moveTexture is only set
	 * by those two.
	 */
	public void drawHover(SpriteBatch batch) {
		if (isHover) {
			batch.draw(moveTexture, getX(), getY(), size.x, size.y);
		}
	}

	public void setColourAndTexture(ObjectColour colour, TextureRegion texture) {
		this.colour = colour;
		this.texture = texture;
	}

	public void makeBlockedHole(TextureRegion texture) {
		this.isBlockedHole = true;
		this.texture = texture;
	}

	public void setBlocked() {
		// Unlike makeBlockedHole, this keeps the current texture; nothing in this class clears the
		// flag again.
		this.isBlockedHole = true;
	}

	public boolean isBlockedHole() {
		return isBlockedHole;
	}

	public void holeValidHover() {
		this.moveTexture = holesTextures.get(1);
		this.isValidHole = true;
	}

	public void holeHoverNoMove() {
		this.moveTexture = holesTextures.get(2);
		this.isValidHole = false;
	}

	public void holeStartHover() {
		this.isHover = true;
	}

	public void holeStopHover() {
		this.isHover = false;
	}

	public boolean isValidHole() {
		return isValidHole;
	}

	public ObjectColour getColour() {
		return colour;
	}
}
