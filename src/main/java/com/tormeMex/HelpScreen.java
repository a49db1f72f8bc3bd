/*
 * Pauses the game to show one numbered help image over a dimmed view of the game. The constructor
 * records in preferences that this help page has been shown. Taps are ignored for the first 45
 * updates, about one second at 45 steps per second. The next tap gives input back to the game and
 * returns to it without re-running its init.
 */
package com.tormeMex;

import com.badlogic.gdx.Gdx;

public class HelpScreen implements Screen {
	private GameScreen gameBg;
	private SimpleScreenInput inputs;
	private int help, wait;

	public boolean canWork = false;

	public HelpScreen(GameScreen gameBg, int help) {
		this.gameBg = gameBg;
		this.help = help;
		// Saved as soon as the screen is built, so the page counts as seen even if it is never
		// dismissed.
		TormeMexApp.prefs.putBoolean("help" + help, true);
		TormeMexApp.prefs.flush();
		wait = 45;
		Sounds.play(Sounds.help);
	}

	public void update() {
		if (wait > 0) {
			wait--;
			inputs.justDown = false;
			return;
		}

		if (inputs.justDown) {
			// Restores the game's own input processor, because setScreenNoInit skips the init that
			// would install one.
			Gdx.input.setInputProcessor(gameBg.inputs);
			// Clears the game's tap flags, so the tap that closes the help is not also read by the
			// game.
			gameBg.inputs.justDown[0] = false;
			gameBg.inputs.justDown[1] = false;
			if (help == 2)
				Sounds.play(Sounds.bonus[2]);
			TormeMexApp.setScreenNoInit(gameBg);
			inputs.justDown = false;
		}
	}

	public void render() {
		gameBg.render();

		Art.spriteBatch.begin();
		Art.fullAlpha.setColor(0, 0, 0, 0.70f);
		Art.fullAlpha.draw(Art.spriteBatch);

		// help indexes Art.helps, which holds seven images, so help must be 0 to 6.
		Art.helps[help].setPosition(80, 200);
		Art.helps[help].draw(Art.spriteBatch);

		Art.spriteBatch.end();
	}

	public void dispose() {
	}

	public void init() {
		inputs = new SimpleScreenInput();
		Gdx.input.setInputProcessor(inputs);
		canWork = true;
	}

	public boolean canWork() {
		return canWork;
	}
}
