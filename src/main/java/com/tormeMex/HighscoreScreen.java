/*
 * Shows the online leaderboard over the running game, which keeps updating and drawing behind a
 * dimmed panel. init starts Network.receiveTimes. Rendering then reads Network.position as the
 * state: -1 while waiting, -2 on error, and otherwise the player's rank. The left column lists
 * Network.times, and the right column shows the rank with the surrounding entries. A tap at y
 * above 740 goes back to the menu and passes the same GameScreen along.
 */
package com.tormeMex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class HighscoreScreen implements Screen {
	private GameScreen gameBg;
	private SimpleScreenInput inputs;
	private BitmapFont.TextBounds tb;
	private int yStart = 35;

	public boolean canWork = false;

	public HighscoreScreen(GameScreen gameBg) {
		this.gameBg = gameBg;
	}

	public void update() {
		gameBg.update();

		if (inputs.justDown) {
			// The "Return to menu" text is drawn with its top at y 740, so any tap below that line
			// counts as pressing it.
			if (inputs.y > 740) {
				Sounds.play(Sounds.choose);
				TormeMexApp.setScreen(new MenuScreen(gameBg));
			}
			inputs.justDown = false;
		}
	}

	public void render() {
		gameBg.render();

		Art.spriteBatch.begin();
		Art.fullAlpha.setColor(0, 0, 0, 0.70f);
		Art.fullAlpha.draw(Art.spriteBatch);

		Art.menuBG.setScale(1.4f, 1.75f);
		Art.menuBG.setPosition(10, yStart);
		Art.menuBG.draw(Art.spriteBatch);

		if (Network.position == -1) {
			Art.drawText(50, yStart+35, "Receiving scores ...", 0.5f);
		} else if (Network.position != -2) {
			Art.drawText(50, yStart+35, "Top 20", 0.5f);
			for (int i = 0 ; i < Network.times.size() ; i++)
				Art.drawText(50, yStart+75+i*30, (i+1)+". "+Network.times.get(i), 0.5f);

			Art.drawText(280, yStart+35, "Your rank", 0.5f);
			Art.drawText(280, yStart+75, "#"+Network.position, 0.5f);
			for (int i = 0 ; i < Network.surroundingTimes.size() ; i++)
				Art.drawText(280,  (i+3)*30+(yStart+75), Network.surroundingTimes.get(i), 0.5f);
			// The upper ellipsis is shown only when the first nearby entry's text does not begin
			// with "1".
			if (Network.surroundingTimes.size() > 0 && !Network.surroundingTimes.get(0).startsWith("1"))
				Art.drawText(280, yStart+75+50, "...", 0.5f);
			// A trailing ellipsis always follows the last nearby entry.
			Art.drawText(280, yStart+75+(3+Network.surroundingTimes.size())*30, "...", 0.5f);

		} else {
			Art.drawText(50, yStart+35, "An error occured !", 0.5f);
		}

		Art.font.setScale(0.75f);
		tb = Art.font.getBounds("Return to menu");
		// Centers the label by subtracting half its measured width from half the screen width.
		Art.drawText((Tools.WIDTH>>1)-((int) tb.width>>1), 740, "Return to menu", 0.75f);

		Art.spriteBatch.end();
	}

	public void dispose() {
	}

	public void init() {
		inputs = new SimpleScreenInput();
		Gdx.input.setInputProcessor(inputs);
		Network.receiveTimes();
		canWork = true;
	}

	public boolean canWork() {
		return canWork;
	}
}
