/*
 * Builds the background board, sizes it from a column and row count, centres it in the camera
 * viewport and draws its texture over that area. One of the init methods must run before drawing,
 * because position and size are created there.
 */
package com.raldanor.totems.gameobjects;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class Board extends AbstractGameObject {

	private final Camera camera;
	private final TextureRegion objectTexture;

	private int columns, rows;

	public Board(Camera camera, TextureRegion objectTexture) {
		this.camera = camera;
		this.objectTexture = objectTexture;
	}

	public void initGameBoard() {
		columns = 7;
		rows = 9;
		initBoard();
	}

	public void initTutorialBoard() {
		columns = 5;
		rows = 4;
		initBoard();
	}

	private void initBoard() {
		// For the game board this gives 7 × 1.32 = 9.24 wide and 9 × 1.32 = 11.88 high, with x =
		// (viewportWidth − 9.24) / 2.
		float boardWidth = columns * SIDE_SIZE;
		float boardHeight = rows * SIDE_SIZE;
		position = new Vector2((camera.viewportWidth - boardWidth) / 2, (camera.viewportHeight - boardHeight) / 2);
		size = new Vector2(boardWidth, boardHeight);
	}

	public int getColumns() {
		return columns;
	}

	public int getRows() {
		return rows;
	}

	@Override
	public void drawObject(SpriteBatch batch) {
		batch.draw(objectTexture, getX(), getY(), size.x, size.y);
	}
}
