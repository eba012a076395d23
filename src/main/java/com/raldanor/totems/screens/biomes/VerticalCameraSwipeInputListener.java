/*
 * Scrolls a camera up and down as the finger drags, moving it by the drag's vertical distance in
 * screen pixels. Each drag step is checked against the bottom and top of the background, and a
 * step that would leave it is skipped whole, not clamped. Every handler returns false, so the same
 * touches still reach later input processors.
 */
package com.raldanor.totems.screens.biomes;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class VerticalCameraSwipeInputListener extends InputAdapter
{
	private final OrthographicCamera camera;
	private final Rectangle background;
	private final Vector2 lastTouchDown;
	private final Vector2 initialTouchDown;

	public VerticalCameraSwipeInputListener(OrthographicCamera camera, Rectangle boundingRectangle)
	{
		this.camera = camera;
		background = boundingRectangle;
		lastTouchDown = new Vector2();
		initialTouchDown = new Vector2();
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		// Starting point for the first drag step; later steps measure from the previous drag
		// point.
		lastTouchDown.set(screenX, screenY);
		initialTouchDown.set(screenX, screenY);
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer)
	{
		moveCamera(screenY);
		return false;
	}

	private void moveCamera(int screenY)
	{
		Vector2 vector = getNewCameraPosition(screenY);
		// For example, the last touch at y 500, a drag to 520 and the camera at y 800 give a
		// target of 820, so the camera moves up by 20.
		if (!isCameraOutOfLimit(vector)) camera.translate(vector.sub(camera.position.x, camera.position.y));
		// Stored after every drag step, even a rejected one, so the next step measures from this
		// point.
		lastTouchDown.y = screenY;
	}

	private Vector2 getNewCameraPosition(int screenY) {
		// This reuses lastTouchDown itself, not a copy, so the calculation overwrites its
		// contents; moveCamera resets its y afterwards.
		Vector2 vector = lastTouchDown;
		vector.sub(vector.x, screenY);
		vector.y = -vector.y;
		vector.add(camera.position.x, camera.position.y);
		return vector;
	}

	private boolean isCameraOutOfLimit(Vector2 vector) {
		// The camera's centre must stay at least half a view above the background's bottom and
		// half a view below its height.
		float bottom = background.getY() + camera.viewportHeight / 2;
		float top = background.getHeight() - camera.viewportHeight / 2;
		return vector.y < bottom || vector.y > top;
	}
}
