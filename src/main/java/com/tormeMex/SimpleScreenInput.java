/*
 * Keeps the point of the latest touch-down or touch-up, mapped from window pixels to the 480x800
 * layout through GameScreenInput's static conversion, and raises the matching flag. The flags stay
 * set until a screen clears them; key, drag, move and scroll events all return false.
 */
package com.tormeMex;

import com.badlogic.gdx.InputProcessor;

/**
 * Keeps the last touch in layout coordinates; the screens clear the flags themselves.
 */
public class SimpleScreenInput implements InputProcessor {
	public boolean justDown, justUp;
	public int x, y;

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Returning true tells libGDX the touch was handled here.
		x = GameScreenInput.toLayoutX(screenX);
		y = GameScreenInput.toLayoutY(screenY);
		justDown = true;
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// A touch-up overwrites x and y, so after a tap the stored point is where the finger left.
		x = GameScreenInput.toLayoutX(screenX);
		y = GameScreenInput.toLayoutY(screenY);
		justUp = true;
		return true;
	}

	public boolean keyDown(int keycode) { return false; }
	public boolean keyUp(int keycode) { return false; }
	public boolean keyTyped(char character) { return false; }
	public boolean touchDragged(int screenX, int screenY, int pointer) { return false; }
	public boolean mouseMoved(int screenX, int screenY) { return false; }
	public boolean scrolled(int amount) { return false; }
}
