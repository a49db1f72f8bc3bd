/*
 * Overlay shown over the finished game, which keeps rendering underneath. It shows the run's
 * height and the best score, offers Retry and Menu, and can upload the best score. The panel
 * slides down from y -400 at 20 per update, 30 updates to reach 200, and taps are dropped while it
 * moves. Picking Retry or Menu makes it slide on past the screen bottom before the screen
 * switches. Network.position doubles as upload status: -1 means pending, -2 means error, and any
 * other value is the rank. init must run before update, because it creates the input handler.
 */
package com.tormeMex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class EndScreen implements Screen {
	private GameScreen parent;
	private SimpleScreenInput inputs;

	public boolean canWork = false;
	private int currentHeight;
	private int bestScore;
	private int yBg;
	private int oldScore;
	private boolean highscoreSent;
	private int ox, choice;
	private boolean sendingHS;

	public EndScreen(GameScreen parent, int currentHeight) {
		this.currentHeight = currentHeight;
		this.parent = parent;
		this.bestScore = parent.maxHeights.get(0);
		// This stored value is only read here, and the send button appears only when the best
		// height beats it.
		this.oldScore = TormeMexApp.prefs.getInteger("oldHighscore", 0);
		this.highscoreSent = false;
		this.ox = 80;
		this.choice = -1;
		this.sendingHS = false;
	}

	public void update() {
		// Flags are cleared during the slide, so a tap made while the panel moves is not applied
		// once it stops.
		if (yBg < 200 && choice < 0) {
			yBg += 20;
			inputs.justDown = false;
		} else if (choice > 0) {
			yBg += 20;
			inputs.justDown = false;

			if (yBg > Tools.HEIGHT) {
				if (choice == 1)
					TormeMexApp.setScreen(new GameScreen(1, false));
				else if (choice == 2)
					TormeMexApp.setScreen(new MenuScreen());
			}
		} else if (inputs.justDown && choice < 0) {
			int x = inputs.x;
			int y = inputs.y;

			// The send hit zone is active only while no upload is running and none has succeeded,
			// so repeated taps do not send twice.
			if (bestScore > oldScore && !highscoreSent && !sendingHS)
				if (Tools.pointInZone(x, y, ox+50, yBg+280, 220, 52)) {
					Network.sendScore(bestScore);
					sendingHS = true;
				}
			// Retry and Menu zones are checked with the panel offset yBg, so they follow the panel
			// as it slides.
			if (Tools.pointInZone(x, y, ox, yBg+175, 144, 62)) {
				Sounds.play(Sounds.choose);
				choice = 1;
			}
			else if (Tools.pointInZone(x, y, ox + 176, yBg+175, 134, 62)) {
				Sounds.play(Sounds.choose);
				choice = 2;
			}

			inputs.justDown = false;
		}
	}

	public void render() {
		parent.render();

		Art.spriteBatch.begin();
		Art.fullAlpha.setColor(0, 0, 0, 0.70f);
		Art.fullAlpha.draw(Art.spriteBatch);

		Art.endBG.setScale(1.1f, 1);
		Art.endBG.setPosition(ox, yBg);
		Art.endBG.draw(Art.spriteBatch);

		Art.button.setScale(1.2f);
		Art.button.setPosition(ox + 25, yBg + 180);
		Art.button.draw(Art.spriteBatch);
		Art.drawText(ox + 45, yBg + 188, "Retry", 0.5f);

		Art.button.setScale(1.2f);
		Art.button.setPosition(ox + 186, yBg + 180);
		Art.button.draw(Art.spriteBatch);
		Art.drawText(ox + 211, yBg + 188, "Menu", 0.5f);

		if (bestScore > oldScore) {
			Art.button.setScale(2.3f, 1);
			Art.button.setPosition(ox + 110, yBg + 280);
			Art.button.draw(Art.spriteBatch);

			if (highscoreSent) {
				Art.drawText(ox+98, yBg+290, "Score sent", 0.5f);
				BitmapFont.TextBounds tb = Art.font.getBounds("Ranked #"+Network.position);
				Art.drawText(ox+160-((int) tb.width>>1), yBg+340, "Ranked #"+Network.position, 0.5f);
			} else if (sendingHS && Network.position == -1) {
				Art.drawText(ox+98, yBg+290, "Sending ...", 0.5f);
			} else if (sendingHS && Network.position != -1) {
				sendingHS = false;
				if (Network.position > -1)
					highscoreSent = true;
			} else {
				Art.drawText(ox+74, yBg+290, "Send best score", 0.5f);
			}

			if (Network.position == -2) {
				// The font scale is set before getBounds, because the measured width depends on
				// the current scale. Setting it first keeps the centering right.
				Art.font.setScale(0.4f);
				BitmapFont.TextBounds tb = Art.font.getBounds("Network error, try again");
				Art.drawText(ox+160-((int) tb.width>>1), yBg+340, "Network error, try again", 0.4f);
			}
			Art.button.setScale(1);
		} else {
			BitmapFont.TextBounds tb = Art.font.getBounds("No highscore");
			Art.drawText(ox+160-((int) tb.width>>1), yBg+310, "No highscore", 0.5f);
		}

		Art.font.setScale(0.5f);
		BitmapFont.TextBounds tb = Art.font.getBounds(currentHeight+"");
		// Centers the run height on x ox + 115 by subtracting half the measured width. For
		// example, a 60-unit-wide number starts at ox + 85.
		Art.drawText(ox+25+90-((int) tb.width>>1), yBg + 110, currentHeight+"", 0.5f);

		Art.font.setScale(0.35f);
		tb = Art.font.getBounds(bestScore+"");
		Art.drawText(ox+220+42-((int) tb.width>>1), yBg + 130, bestScore+"", 0.35f);

		Art.spriteBatch.end();
	}

	public void dispose() {
	}

	public void init() {
		inputs = new SimpleScreenInput();
		Gdx.input.setInputProcessor(inputs);
		yBg = -400;
		// Resets the shared status to pending, so a rank left over from an earlier upload is not
		// shown as this run's result.
		Network.position = -1;
		canWork = true;
	}

	public boolean canWork() {
		return canWork;
	}
}
