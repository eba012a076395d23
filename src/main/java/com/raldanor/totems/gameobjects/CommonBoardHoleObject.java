/*
 * Places a board object on a BoardHole, copying the hole's rounded position and giving the object
 * a 1.32-square size. It draws through a small strategy that wraps either a Texture or a
 * TextureRegion, chosen by which constructor runs. The hole-only constructor leaves the strategy
 * null, so subclasses built that way, like the animated one, must override drawObject.
 */
package com.raldanor.totems.gameobjects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.raldanor.totems.helpers.MusicHandler;

public class CommonBoardHoleObject extends AbstractGameObject implements Comparable<CommonBoardHoleObject> {

	private BoardHole boardHole;
	private DrawableMethod drawObject;

	protected MusicHandler musicHandler;

	/**
	 * Leaves the hole, position and size unset; a subclass using this constructor must assign them
	 * before drawing or placing the object.
	 */
	protected CommonBoardHoleObject() {
	}

	protected CommonBoardHoleObject(BoardHole boardHole) {
		this.boardHole = boardHole;
		this.position = getNormalizedPosition(boardHole.getPosition().x, boardHole.getPosition().y);
		this.size = new Vector2(SIDE_SIZE, SIDE_SIZE);
	}

	protected CommonBoardHoleObject(BoardHole boardHole, Texture objectTexture) {
		this(boardHole);
		this.drawObject = new ObjectWithTexture(objectTexture);
	}

	protected CommonBoardHoleObject(BoardHole boardHole, TextureRegion objectTextureRegion) {
		this(boardHole);
		this.drawObject = new ObjectWithRegion(objectTextureRegion);
	}

	public BoardHole getBoardHole() {
		return boardHole;
	}

	@Override
	public void drawObject(SpriteBatch batch) {
		drawObject.drawObject(batch, getX(), getY(), size.x, size.y);
	}

	public void setObjectTexture(Texture texture) {
		((ObjectWithTexture) drawObject).setObjectTexture(texture);
	}

	public void setObjectTextureRegion(TextureRegion textureRegion) {
		((ObjectWithRegion) drawObject).setObjectTextureRegion(textureRegion);
	}

	protected void setBoardHole(BoardHole boardHole) {
		this.boardHole = boardHole;
	}

	protected void setSizeAndCentralize(float width, float height) {
		// The object is centred over the hole horizontally and shares the hole's bottom edge. A
		// hole at x 2.0, width 1.32, with an object 0.8 wide gives x = 2.0 + 0.66 − 0.4 = 2.26,
		// which setPosition then rounds. The hole must already be set.
		this.size = new Vector2(width, height);
		this.setPosition(boardHole.getPosition().x + (boardHole.getSize().x / 2) - (size.x / 2),
				boardHole.getPosition().y);
	}

	protected void initMusicHandler(MusicHandler musicHandler) {
		this.musicHandler = musicHandler;
	}

	/**
	 * A higher hole sorts first, so lower rows come later in sorted order. On equal rows, a
	 * Diamond sorts after any other object, and two Diamonds are equal. Diamond is matched by
	 * simple class name only.
	 */
	@Override
	public int compareTo(CommonBoardHoleObject o) {
		// Compares the holes' positions rather than the objects' own, so an object recentred by
		// setSizeAndCentralize still sorts by its cell.
		if (this.getBoardHole().position.y > o.getBoardHole().position.y) {
			return -1;
		} else {
			if (this.getBoardHole().position.y < o.getBoardHole().position.y) {
				return 1;
			} else {
				// Only objects in the same row reach this point. The column is ignored, so two
				// non-Diamond objects in one row compare as equal.
				if (Diamond.class.getSimpleName().equals(o.getClass().getSimpleName())) {
					return Diamond.class.getSimpleName().equals(this.getClass().getSimpleName()) ? 0 : -1;
				} else {
					return Diamond.class.getSimpleName().equals(this.getClass().getSimpleName()) ? 1 : 0;
				}
			}
		}
	}

	private interface DrawableMethod {
		void drawObject(SpriteBatch batch, float x, float y, float scaleX, float scaleY);
	}

	/**
	 * Wraps a TextureRegion; setObjectTextureRegion changes the region drawn from then on.
	 */
	private class ObjectWithRegion implements DrawableMethod {

		private TextureRegion objectTexture;

		public ObjectWithRegion(TextureRegion objectTexture) {
			this.objectTexture = objectTexture;
		}

		@Override
		public void drawObject(SpriteBatch batch, float x, float y, float scaleX, float scaleY) {
			batch.draw(objectTexture, x, y, scaleX, scaleY);
		}

		public void setObjectTextureRegion(TextureRegion objectTexture) {
			this.objectTexture = objectTexture;
		}
	}

	private class ObjectWithTexture implements DrawableMethod {

		private Texture objectTexture;

		public ObjectWithTexture(Texture objectTexture) {
			this.objectTexture = objectTexture;
		}

		@Override
		public void drawObject(SpriteBatch batch, float x, float y, float scaleX, float scaleY) {
			batch.draw(objectTexture, x, y, scaleX, scaleY);
		}

		public void setObjectTexture(Texture objectTexture) {
			this.objectTexture = objectTexture;
		}
	}
}
