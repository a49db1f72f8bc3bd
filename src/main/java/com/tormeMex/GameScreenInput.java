package com.tormeMex;

import com.badlogic.gdx.InputProcessor;

/**
 * Game taps: justDown[0] for the left half of the layout (player 1), justDown[1] for the right
 * half (player 2).
 */
public class GameScreenInput implements InputProcessor {
	public boolean[] justDown = new boolean[2];
	public static int x, y;

	/**
	 * Window pixels to the 480x800 layout, through the letterboxed viewport.
	 */
	public static int toLayoutX(int screenX) {
		return (int)((screenX - TormeMexApp.viewport.x) / Tools.getScaleX());
	}

	public static int toLayoutY(int screenY) {
		return (int)((screenY - TormeMexApp.viewport.y) / Tools.getScaleY());
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		x = toLayoutX(screenX);
		y = toLayoutY(screenY);
		justDown[x < (Tools.WIDTH >> 1) ? 0 : 1] = true;
		return true;
	}

	public boolean touchUp(int screenX, int screenY, int pointer, int button) { return false; }
	public boolean keyDown(int keycode) { return false; }
	public boolean keyUp(int keycode) { return false; }
	public boolean keyTyped(char character) { return false; }
	public boolean touchDragged(int screenX, int screenY, int pointer) { return false; }
	public boolean mouseMoved(int screenX, int screenY) { return false; }
	public boolean scrolled(int amount) { return false; }
}
